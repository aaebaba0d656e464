/*
 * Callback that receives the new AliMediaPlayer play state when it changes.
 */
package com.cydadex.media.media.interfaces

import com.cydadex.media.media.AliMediaPlayer

interface OnPlayChangeListener {
    fun onChange(mPlayState: AliMediaPlayer.PlayState)
}
