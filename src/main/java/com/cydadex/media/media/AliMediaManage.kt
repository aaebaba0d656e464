/*
 * Keeps one shared instance that holds the current play list, the extra course info and one
 * MediaOperation and one MediaHandler, so separate callers reach the same state through
 * getInstance or instance.
 */
package com.cydadex.media.media

import com.cydadex.media.entity.MediaAdditionInfo

/**
 * 功　　能: 多媒体管理
 *
 */
class AliMediaManage private constructor() {

    private val mMediaPlayList = mutableListOf<MediaList>()

    var mMediaAdditionInfo: MediaAdditionInfo? = null

    private var mMediaOperation = MediaOperation()

    private var mMediaHandler = MediaHandler()

    companion object {

        private var mAliMediaManage: AliMediaManage? = null

        // Synchronized so two threads calling at once cannot each build an instance; the first
        // call creates it and every later call returns that same object.
        @Synchronized
        fun getInstance(): AliMediaManage? {
            if (mAliMediaManage == null) {
                mAliMediaManage = AliMediaManage()
            }
            return mAliMediaManage
        }

        val instance: AliMediaManage? @JvmName("instance") get() = getInstance()
    }

    fun addMediaPlayMedia(mMedia: MediaList) {
        mMediaPlayList.add(mMedia)
    }

    fun clearPlayList() {
        mMediaPlayList.clear()
    }

    /**
     * Returns the backing list itself typed as read-only, so later add or clear calls show up in
     * it.
     */
    val playList: List<MediaList> get() {
        return mMediaPlayList
    }

    fun getMediaOperation(): MediaOperation? {
        return mMediaOperation
    }

    val mediaOperation: MediaOperation? @JvmName("mediaOperation") get() = mMediaOperation

    fun getMediaHandler(): MediaHandler? {
        return mMediaHandler
    }

    val mediaHandler: MediaHandler? @JvmName("mediaHandler") get() = mMediaHandler
}
