/*
 * Declares an empty view model bound to ClassViewModelCallBacks callbacks.
 */
package com.sylevia.study.viewmodel

import com.cydadex.library.viewmodel.ViewModel
import com.sylevia.study.viewmodel.callbacks.ClassViewModelCallBacks

class ClassViewModel : ViewModel<ClassViewModelCallBacks>() {

}
