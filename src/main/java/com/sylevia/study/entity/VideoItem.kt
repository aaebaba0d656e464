package com.sylevia.study.entity

// 嵌套：Videos列表项
data class VideoItem(
    val Id: String,
    val CourseVideoName: String,
    var CourseId: String,  // var 标记为可修改
    val CourseVideoLength: Int,
    val CourseVideoUrl: String,
    val ImgUrl: String,
    val CourseVideoOrder: Int,
    val PlayTime: Int
)
