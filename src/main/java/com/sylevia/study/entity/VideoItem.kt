package com.sylevia.study.entity

import com.alibaba.fastjson.annotation.JSONField

// 嵌套：Videos列表项
data class VideoItem(
    @JSONField(name = "Id") val id: String,
    @JSONField(name = "CourseVideoName") val courseVideoName: String,
    @JSONField(name = "CourseId") var courseId: String,  // var 标记为可修改
    @JSONField(name = "CourseVideoLength") val courseVideoLength: Int,
    @JSONField(name = "CourseVideoUrl") val courseVideoUrl: String,
    @JSONField(name = "ImgUrl") val imgUrl: String,
    val CourseVideoOrder: Int,
    val PlayTime: Int
)
