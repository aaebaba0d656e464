package com.sylevia.study.viewmodel.callbacks

import com.cydadex.library.viewmodel.OnViewModelCallback

/**
 * 班级展示
 */
class ClassViewModelCallBacks : OnViewModelCallback()
