/*
 * Shows the media manager's current play list in an adapter. The owner must assign the adapter
 * before init runs, because init loads the list at once and setPlayList uses the adapter without a
 * check.
 */
package com.sylevia.study.viewmodel

import com.cydadex.library.viewmodel.ViewModel
import com.cydadex.media.media.AliMediaManage
import com.cydadex.media.media.MediaList
import com.sylevia.study.adapters.music.MusicPlayListAdapter
import com.sylevia.study.viewmodel.callbacks.MusicPlayViewModelCallBacks

class MusicPlayViewModel : ViewModel<MusicPlayViewModelCallBacks>() {
    private var mAliMediaManage: AliMediaManage? = AliMediaManage.getInstance()
    var gifResource = 0
    var mMusicPlayListAdapter: MusicPlayListAdapter? = null
    override fun init() {
        setPlayList()
    }

    /**
     * Can be called again to refresh the adapter after the manager's list changes.
     */
    fun setPlayList() {
        val mediaLists: List<MediaList> = mAliMediaManage!!.playList
        mMusicPlayListAdapter!!.setData(mediaLists)
        mMusicPlayListAdapter!!.notifyDataSetChanged()
    }
}
