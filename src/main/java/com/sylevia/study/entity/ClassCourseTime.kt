package com.sylevia.study.entity

/**
 * Time values are Float; ClassUserCount is an Int, yet LessThanUserCount is Float.
 */
data class ClassCourseTime(
    val CourseTime: Float,
    val UserCourseTime: Float,
    val ClassUserCourseTime: Float,
    val ClassUserCount: Int,
    val LessThanUserCount: Float

)
