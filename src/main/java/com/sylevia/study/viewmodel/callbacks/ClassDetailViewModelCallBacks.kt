/*
 * Hooks for class course times and exam records, no-ops unless overridden.
 */
package com.sylevia.study.viewmodel.callbacks

import com.cydadex.library.viewmodel.OnViewModelCallback
import com.sylevia.study.entity.ClassCourseTime
import com.sylevia.study.entity.ClassUserExam

open class ClassDetailViewModelCallBacks : OnViewModelCallback() {
              open fun onClassCourseTime(mClassCourseTime: ClassCourseTime) {}

              /**
               * The exam argument may be null, so overrides must handle that case.
               */
              open fun onClassUserExam(mClassUserExam: ClassUserExam?) {}

}
