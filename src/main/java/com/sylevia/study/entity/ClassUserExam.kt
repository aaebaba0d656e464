/*
 * Describes one exam attempt as fastjson data, covering schedule, paper, score, pass state and
 * server times; unannotated capitalized properties rely on fastjson's default name mapping.
 */
package com.sylevia.study.entity

import com.alibaba.fastjson.annotation.JSONField

/**
 * All time values stay raw strings with no parsing here, so any comparison or countdown must parse
 * them first.
 */
data class ClassUserExam(
    @JSONField(name = "Id") val id: String,
    @JSONField(name = "ExamBeginTime") val examBeginTime: String,              //考试开始时间
    @JSONField(name = "ExamEndTime") val examEndTime: String,                //考试结束时间
    @JSONField(name = "ExamDuration") val examDuration: Int,          //考试时长
    val ReExamTimes: Int,           //可重考次数
    @JSONField(name = "ExamPaperId") val examPaperId: String,                //试卷id
    val TotalScore: Double,         //总分
    @JSONField(name = "ExamState") val examState: Int,             //考试状态
    val ExamSequence: Int,          //考试次序
    @JSONField(name = "Score") val score: Double,              //考试分数
    val IsPassed: Boolean,          //考试是否通过
    @JSONField(name = "ServiceNowTime") val serviceNowTime: String,             //服务端当前时间
    val ServiceUtcTime: String              //服务端当前UTC时间
)
