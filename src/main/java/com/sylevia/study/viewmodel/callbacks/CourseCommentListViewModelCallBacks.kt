/*
 * A single hook, empty by default, signals a successful course join.
 */
package com.sylevia.study.viewmodel.callbacks

import com.cydadex.library.viewmodel.OnViewModelCallback

open class CourseCommentListViewModelCallBacks : OnViewModelCallback() {
              open fun joinCourseSuccess(){}// 加入课程成功
}
