/*
 * Prepared callback with two overloads, so implementers must supply both, including the
 * position-and-media one.
 */
package com.cydadex.media.media.interfaces

import com.cydadex.media.media.MediaList

interface OnPreparedListener {
    fun onPrepared(totalDuration: Int, playPosition: Int, mediaList: MediaList)
    fun onPrepared(totalDuration: Int)
}
