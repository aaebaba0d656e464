/*
 * Mutable data holder for one course video; every field starts null or false until assigned.
 */
package com.cydadex.media.media

class MediaList {

    var courseId:String?  = null  //课程ID
    var courseName:String? = null  //课程名
    var courseVideoUrl:String? = null  //视频url
    var imgUrl:String? = null  //图片
    var courseVideoLength:Int? = null  //时长
    var id:String? = null  // 视频ID

    var localSource:Boolean = false
    var savePath:String? = null
}
