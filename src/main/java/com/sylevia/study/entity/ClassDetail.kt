package com.sylevia.study.entity

/**
 * Dates, times and coordinates are kept as plain strings, unparsed. Five fields are var, and
 * equals and hashCode read every constructor field, so changing one after the object is placed in
 * a HashSet or HashMap key makes it impossible to find there.
 */
data class ClassDetail(
    val Id: String,  //主键标识
    val ClassLogo: String, //logo图片
    val AppImgUrl: String,  //预览图片image
    val ClassName: String, // 班级名称
    val ClassAdminId: String, //班主任Id
    val ClassAdminName: String, //班主任姓名
    val ClassIntroduce: String,//班级简介
    var  ClassBeginTime: String, //课程起始日期
    var  ClassEndTime: String, //课程截止日期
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
    var IsTest: Boolean,
    var IsSummary: Boolean,//是否显示总结
    val IsSignIn: Boolean, //是否需要签到
    val IsSignEveryday: Boolean,//是否每日签到
    val ClassAddress: String,
    val PeriodTimes: String,
    val SignTime: String,
    val SignArea: String,
    val Latitude: String,//纬度
    val Longitude: String,//经度
    val TheSumId: String,
    val TheSumAuditState: Int,
    var ClassUserMapId: String,
    val IsLoginOut: Boolean,
    val ServiceNowTime: String,
    val ClassAdminImage: String,
    val Process: String,//综合进度

)
