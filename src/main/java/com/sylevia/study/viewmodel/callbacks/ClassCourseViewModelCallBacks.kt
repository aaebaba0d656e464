package com.sylevia.study.viewmodel.callbacks

import com.cydadex.library.viewmodel.OnViewModelCallback

/**
 * 班级课程表
 */
class ClassCourseViewModelCallBacks : OnViewModelCallback()
