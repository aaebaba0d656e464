/*
 * Holds one course's details as parsed from JSON with fastjson, with one Kotlin property per key.
 * Annotated properties are bound to a capitalized JSON key through @JSONField, while the rest
 * already carry capitalized names. Only added, addedEnable, isPlayAll and reviewRate are var, so
 * only these can be changed after the object is built.
 */
package com.sylevia.study.entity

import com.alibaba.fastjson.annotation.JSONField

data class CourseDetail(
    @JSONField(name = "Id") val id: String, @JSONField(name = "CourseName") val courseName: String, @JSONField(name = "CourseTypeId") val courseTypeId: String,
    val CourseTypeName: String, @JSONField(name = "CourseIntroduce") val courseIntroduce: String,
    val CoursePeriod: String, val CourseEnable: Int,
    val IsUpLoadToMall: Boolean, @JSONField(name = "Added") var added: Boolean,
    @JSONField(name = "AddedEnable") var addedEnable: Boolean, @JSONField(name = "IsPlayAll") @get:JSONField(name = "IsPlayAll") var isPlayAll: Boolean,
    @JSONField(name = "CourseUserMapMsg") val courseUserMapMsg: String, @JSONField(name = "CoursePriceOfStudent") val coursePriceOfStudent: Double,
    val CoursePrice: Double, val CourseSource: String,
    val CourseAuditState: Int, @JSONField(name = "ImageUrl") val imageUrl: String, @JSONField(name = "AppImgUrl") val appImgUrl: String,
    val CreateTime: String, val CreateUserId: String,
    val CreateUserName: String, val DeleteMark: String,
    @JSONField(name = "CourseResourceType") val courseResourceType: Int, val DeleteUserId: String,
    val DeleteTime: String, val CourseCollection: Int, @JSONField(name = "LearnNumber") val learnNumber: Int,
    @JSONField(name = "CourseGrade") val courseGrade: Double, @JSONField(name = "CourseGradeCount") val courseGradeCount: Float,
    val ClassCourseMapId: String, val ForbidenReason: String,
    val ForbidenTime: String, val AccountName: String, @JSONField(name = "UserAccountName") val userAccountName: String,
    @JSONField(name = "HeadImage") val headImage: String, @JSONField(name = "GoodCourseGrade") val goodCourseGrade: Float, @JSONField(name = "MiddleCourseGrade") val middleCourseGrade: Float,
    @JSONField(name = "BadCourseGrade") val badCourseGrade: Float, @JSONField(name = "CourseCollectionId") val courseCollectionId: String,
    val CourseUserMapId: String, @JSONField(name = "ReviewRate") var reviewRate: Double,
    val VideoCount: Int, @JSONField(name = "From") val from: From, val SalerCustomerId: String,
    val BuyerCustomerId: String, val BuyerUserType: String,
    val CoursePuchaseDate: String, val ExpiredTime: String,
    val FirstPayTime: String, val LastPayTime: String,
    val CoursePuchaseDate1: String, val ExpiredTime1: String,
    val FirstPayTime1: String, val LastPayTime1: String,
    val ServiceNowTime: String,
    val ServiceUtcTime: String
) {
}
