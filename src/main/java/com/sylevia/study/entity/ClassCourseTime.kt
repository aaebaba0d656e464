/*
 * Carries course-time totals and class user counts for fastjson; CourseTime and LessThanUserCount
 * lack @JSONField and rely on default name mapping.
 */
package com.sylevia.study.entity

import com.alibaba.fastjson.annotation.JSONField

data class ClassCourseTime(
    val CourseTime: Float,
    @JSONField(name = "UserCourseTime") val userCourseTime: Float,
    @JSONField(name = "ClassUserCourseTime") val classUserCourseTime: Float,
    @JSONField(name = "ClassUserCount") val classUserCount: Int,
    val LessThanUserCount: Float

)
