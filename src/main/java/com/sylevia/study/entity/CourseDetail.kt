package com.sylevia.study.entity

/**
 * Only Added, AddedEnable, IsPlayAll and ReviewRate can change after construction. As a data
 * class, equals, hashCode and copy cover every constructor property, including those four, so
 * changing one changes the hash. An instance changed after being put in a hash-based set or map as
 * a key can no longer be found there.
 */
data class CourseDetail(
    val Id: String, val CourseName: String, val CourseTypeId: String,
    val CourseTypeName: String, val CourseIntroduce: String,
    val CoursePeriod: String, val CourseEnable: Int,
    val IsUpLoadToMall: Boolean, var Added: Boolean,
    var AddedEnable: Boolean, var IsPlayAll: Boolean,
    val CourseUserMapMsg: String, val CoursePriceOfStudent: Double,
    val CoursePrice: Double, val CourseSource: String,
    val CourseAuditState: Int, val ImageUrl: String, val AppImgUrl: String,
    val CreateTime: String, val CreateUserId: String,
    val CreateUserName: String, val DeleteMark: String,
    val CourseResourceType: Int, val DeleteUserId: String,
    val DeleteTime: String, val CourseCollection: Int, val LearnNumber: Int,
    val CourseGrade: Double, val CourseGradeCount: Float,
    val ClassCourseMapId: String, val ForbidenReason: String,
    val ForbidenTime: String, val AccountName: String, val UserAccountName: String,
    val HeadImage: String, val GoodCourseGrade: Float, val MiddleCourseGrade: Float,
    val BadCourseGrade: Float, val CourseCollectionId: String,
    val CourseUserMapId: String, var ReviewRate: Double,
    val VideoCount: Int, val From: From, val SalerCustomerId: String,
    val BuyerCustomerId: String, val BuyerUserType: String,
    val CoursePuchaseDate: String, val ExpiredTime: String,
    val FirstPayTime: String, val LastPayTime: String,
    val CoursePuchaseDate1: String, val ExpiredTime1: String,
    val FirstPayTime1: String, val LastPayTime1: String,
    val ServiceNowTime: String,
    val ServiceUtcTime: String
) {
}
