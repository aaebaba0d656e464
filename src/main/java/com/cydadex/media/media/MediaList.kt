package com.cydadex.media.media

class MediaList {

    var CourseId:String?  = null  //课程ID
    var CourseName:String? = null  //课程名
    var CourseVideoUrl:String? = null  //视频url
    var ImgUrl:String? = null  //图片
    /**
     * This is nullable, so a course without a known length stays null.
     */
    var CourseVideoLength:Int? = null  //时长
    var Id:String? = null  // 视频ID

    var LocalSourse:Boolean = false
    var SavePath:String? = null
}
