/*
 * Holds mutable descriptive data about a course tied to media; every field starts as null or false
 * until a caller sets it.
 */
package com.cydadex.media.entity

/**
 * 功　　能: 多媒体附加信息
 *
 */
class MediaAdditionInfo {
    var id: String? = null
    var courseName: String? = null
    var courseIntroduction: String? = null
    var imageUrl: String? = null
    var isAddedCourseEnable: Boolean = false
    var isAlreadyAddedCourseEnable: Boolean = false
    var reviewRate: Double? = null
    var isClass: Boolean = false
    var localCourse: Boolean = false
}
