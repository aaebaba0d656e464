package com.sylevia.study.entity

/**
 * Equality and hashCode cover every field, so two instances match only if their Videos lists match
 * item by item.
 */
data class CourseVideoList(
    val CourseId: String,
    val CourseName: String,
    val CoursePeriod: String,
    val AppImgUrl: String,
    val ImageUrl: String,
    val CourseIntroduce: String,
    val CourseEnable: Int,
    val IsUpLoadToMall: Boolean,
    val CourseAuditState: Int,
    val CourseResourceType: Int,
    val Videos: List<VideoItem>
)
