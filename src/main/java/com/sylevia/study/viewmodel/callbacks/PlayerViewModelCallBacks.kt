/*
 * Base player hook taking a playauth string; both player callback classes here extend it.
 */
package com.sylevia.study.viewmodel.callbacks

import com.cydadex.library.viewmodel.OnViewModelCallback

open class PlayerViewModelCallBacks : OnViewModelCallback() {
              open fun onPlayerInfo(playauth: String) {}
}
