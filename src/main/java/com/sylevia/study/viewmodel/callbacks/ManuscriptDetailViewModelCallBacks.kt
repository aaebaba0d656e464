/*
 * One hook passes content as a String; by default it does nothing.
 */
package com.sylevia.study.viewmodel.callbacks

import com.cydadex.library.viewmodel.OnViewModelCallback

open class ManuscriptDetailViewModelCallBacks : OnViewModelCallback() {
              open fun onContent(content: String) {}

}
