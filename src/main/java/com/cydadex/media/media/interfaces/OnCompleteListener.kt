/*
 * Callback interface an implementer registers to learn when playback finishes.
 */
package com.cydadex.media.media.interfaces

interface OnCompleteListener {
    /**
     * 播放完成
     */
    fun onComplete()
}
