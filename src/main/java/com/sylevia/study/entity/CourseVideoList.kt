/*
 * Holds one course's details and its VideoItem list as a data class that fastjson maps to and from
 * JSON.
 */
package com.sylevia.study.entity

import com.alibaba.fastjson.annotation.JSONField

/**
 * Each JSONField name sets the JSON key for its property, while the unannotated properties have no
 * explicit key.
 */
data class CourseVideoList(
    @JSONField(name = "CourseId") val courseId: String,
    @JSONField(name = "CourseName") val courseName: String,
    val CoursePeriod: String,
    @JSONField(name = "AppImgUrl") val appImgUrl: String,
    val ImageUrl: String,
    @JSONField(name = "CourseIntroduce") val courseIntroduce: String,
    val CourseEnable: Int,
    val IsUpLoadToMall: Boolean,
    val CourseAuditState: Int,
    @JSONField(name = "CourseResourceType") val courseResourceType: Int,
    @JSONField(name = "Videos") val videos: List<VideoItem>
)
