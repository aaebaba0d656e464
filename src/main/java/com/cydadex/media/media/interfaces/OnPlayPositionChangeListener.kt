/*
 * Callback that receives an integer position together with its media.
 */
package com.cydadex.media.media.interfaces

import com.cydadex.media.media.MediaList

interface OnPlayPositionChangeListener {
    fun onPosition(position: Int, mMediaList: MediaList)
}
