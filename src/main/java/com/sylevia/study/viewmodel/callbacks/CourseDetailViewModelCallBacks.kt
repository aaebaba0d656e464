/*
 * Course detail hooks for collect-view refresh, join, grading and recommendation visibility; every
 * body is empty, so hooks that are not overridden do nothing.
 */
package com.sylevia.study.viewmodel.callbacks

import com.cydadex.library.viewmodel.OnViewModelCallback

open class CourseDetailViewModelCallBacks : OnViewModelCallback() {
              open fun updateCollectView() {}

              open fun joinCourseSuccess(){}// 加入课程成功

              open fun onGradeSuccess(){}
              
              open fun showRecommendCourse(showRecommendCourse:Boolean){}// 是否显示推荐课程
}
