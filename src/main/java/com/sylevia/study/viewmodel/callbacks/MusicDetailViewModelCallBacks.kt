/*
 * Music detail hooks for course detail, join result, play permission, comment and more-course
 * totals, and collect refresh. Every body is empty, so only overridden hooks take effect.
 */
package com.sylevia.study.viewmodel.callbacks

import com.cydadex.library.viewmodel.OnViewModelCallback
import com.sylevia.study.entity.CourseDetail

open class MusicDetailViewModelCallBacks : OnViewModelCallback() {
              open fun onCourseDetail(mCourseDetail: CourseDetail) {}

              open fun onCourseJoinSuccess(){}// 加入课程成功

              open fun onPlayPermission(isPlay:Boolean){}//是否有权限播放音频

              open fun onCommentTotalCount(total:Int){} //评论总数

              open fun onMusicCourseTotalCount(total:Int){} //更多课程总数

              open fun updateCollectView() {}
}
