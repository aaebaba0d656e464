/*
 * Callback that receives the current playback position in milliseconds.
 */
package com.cydadex.media.media.interfaces

interface OnProgressChangeListener {
    /**
     * 播放进度改变，currentDuration 为当前播放位置(毫秒)
     */
    fun progressChange(currentDuration: Int)
}
