/*
 * Holds one class's details as read from JSON with fastjson, including schedule, exam window,
 * sign-in rules, location, summary and progress fields. Properties annotated with JSONField bind
 * to the PascalCase JSON key named in the annotation. Unannotated properties are already named in
 * PascalCase to match their keys. Dates, times and coordinates stay as strings.
 */
package com.sylevia.study.entity

import com.alibaba.fastjson.annotation.JSONField

/**
 * The five var properties (the two class dates, isTest, isSummary, classUserMapId) can be
 * reassigned after parsing. isTest and isSummary also annotate their getters, since by bean naming
 * a getter such as isTest() would otherwise give the key "test" rather than "IsTest" when
 * serialized.
 */
data class ClassDetail(
    @JSONField(name = "Id") val id: String,  //主键标识
    val ClassLogo: String, //logo图片
    @JSONField(name = "AppImgUrl") val appImgUrl: String,  //预览图片image
    @JSONField(name = "ClassName") val className: String, // 班级名称
    val ClassAdminId: String, //班主任Id
    @JSONField(name = "ClassAdminName") val classAdminName: String, //班主任姓名
    @JSONField(name = "ClassIntroduce") val classIntroduce: String,//班级简介
    @JSONField(name = "ClassBeginTime") var  classBeginTime: String, //课程起始日期
    @JSONField(name = "ClassEndTime") var  classEndTime: String, //课程截止日期
    val ExamBeginTime: String, //考试起始日期
    val ExamEndTime: String, //考试截止日期
    val UserCount: Int, //课程开放范围
    val CourseNum: Int, //课程数量
    val CourseTime: Int, //课程学习时长
    val ClassType: Int, // 课程类型
    val ClassState: String, // 课程状态
    val ClassTag: String, //所授课程标签
    val CourseCatagory: String, //学习课程分类
    val StudentNumber: Int,//学员总数
    val ClassTagIds: String, //所属课程标签
    //总目
    val ConclusionTitle: String,//总结标题
    val ConclusionContent: String,//总结内容
    val ConclusionSubmitMark: Boolean, //是否提交过总结
    val IsRecommend: Boolean,
    @JSONField(name = "IsTest") @get:JSONField(name = "IsTest") var isTest: Boolean,
    @JSONField(name = "IsSummary") @get:JSONField(name = "IsSummary") var isSummary: Boolean,//是否显示总结
    val IsSignIn: Boolean, //是否需要签到
    val IsSignEveryday: Boolean,//是否每日签到
    val ClassAddress: String,
    val PeriodTimes: String,
    val SignTime: String,
    val SignArea: String,
    val Latitude: String,//纬度
    val Longitude: String,//经度
    @JSONField(name = "TheSumId") val theSumId: String,
    @JSONField(name = "TheSumAuditState") val theSumAuditState: Int,
    @JSONField(name = "ClassUserMapId") var classUserMapId: String,
    val IsLoginOut: Boolean,
    @JSONField(name = "ServiceNowTime") val serviceNowTime: String,
    @JSONField(name = "ClassAdminImage") val classAdminImage: String,
    @JSONField(name = "Process") val process: String,//综合进度

)
