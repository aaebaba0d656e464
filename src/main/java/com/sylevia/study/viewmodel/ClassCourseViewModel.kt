/*
 * Declares an empty view model bound to ClassCourseViewModelCallBacks callbacks.
 */
package com.sylevia.study.viewmodel

import com.cydadex.library.viewmodel.ViewModel
import com.sylevia.study.viewmodel.callbacks.ClassCourseViewModelCallBacks

class ClassCourseViewModel : ViewModel<ClassCourseViewModelCallBacks>() {}
