/*
 * Callback notified when playback fails; it carries no error details.
 */
package com.cydadex.media.media.interfaces

interface OnErrorListener {
    /**
     * 播放出错
     */
    fun onError()
}
