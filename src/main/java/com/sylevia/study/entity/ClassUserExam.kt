package com.sylevia.study.entity

/**
 * Exam and server times stay unparsed strings; data class equality compares every field, so
 * snapshots differing only in server time are unequal.
 */
data class ClassUserExam(
    val Id: String,
    val ExamBeginTime: String,              //考试开始时间
    val ExamEndTime: String,                //考试结束时间
    val ExamDuration: Int,          //考试时长
    val ReExamTimes: Int,           //可重考次数
    val ExamPaperId: String,                //试卷id
    val TotalScore: Double,         //总分
    val ExamState: Int,             //考试状态
    val ExamSequence: Int,          //考试次序
    val Score: Double,              //考试分数
    val IsPassed: Boolean,          //考试是否通过
    val ServiceNowTime: String,             //服务端当前时间
    val ServiceUtcTime: String              //服务端当前UTC时间
)
