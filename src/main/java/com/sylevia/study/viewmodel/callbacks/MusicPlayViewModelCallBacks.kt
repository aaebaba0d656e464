/*
 * Adds no members; it only names a distinct, open OnViewModelCallback subtype.
 */
package com.sylevia.study.viewmodel.callbacks

import com.cydadex.library.viewmodel.OnViewModelCallback

open class MusicPlayViewModelCallBacks : OnViewModelCallback()
