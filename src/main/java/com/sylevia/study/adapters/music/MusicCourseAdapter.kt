/*
 * Lists a course's videos, each with a 1-based number, its name and its length, and switches
 * between a play mode and a download-selection mode through isDownload. In download mode,
 * selectMap holds each row's checked state under its position. Videos that DBManage reports as
 * cached, looked up by course id and video id, show a downloaded label instead of a checkbox.
 * Tapping an uncached row flips its entry and redraws the list. In play mode, a row tap goes to
 * onItemClickListener and the more area goes to the manuscript listener.
 */
package com.sylevia.study.adapters.music

import android.databinding.DataBindingUtil
import android.view.View
import android.view.ViewGroup

import com.cydadex.library.adapter.ListBaseAdapter
import com.cydadex.library.interfaces.OnItemClickListener
import com.cydadex.library.utils.StringUtils
import com.cydadex.library.utils.ToastUtils
import com.sylevia.study.R
import com.sylevia.study.databinding.MusicCourseItemBinding
import com.sylevia.study.db.DBManage
import com.sylevia.study.entity.VideoItem

import java.util.LinkedHashMap

class MusicCourseAdapter(val dbManager: DBManage) : ListBaseAdapter<VideoItem>() {
    var isDownload = false
    /**
     * Selection state is keyed by row position, not by video, and it persists across binds until
     * MusicDetailActivity clears it once a download is started.
     */
    val selectMap: MutableMap<Int, Boolean> = LinkedHashMap()
    private var mOnManuscriptClickListener: OnManuscriptClickListener? = null
    //播放点击
    var onItemClickListener: OnItemClickListener? = null
    private var totalCount = 0//总共数量,不设置默认全部显示

    fun setTotalCount(totalCount: Int) {
        this.totalCount = totalCount
    }

    /**
     * With totalCount 3 and ten items, only three rows show; when totalCount is 0, or the list has
     * no more items than that, the base count is used.
     */
    override fun getCount(): Int {
        if (totalCount > 0 && mListData.size > totalCount) {
            return totalCount
        } else {
            return super.getCount()
        }
    }

    override fun newView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = inflate<MusicCourseItemBinding>(parent!!.context, R.layout.music_course_item)
        return binding.root
    }

    override fun bindView(convertView: View?, position: Int, entity: VideoItem?) {
        val binding = DataBindingUtil.bind<MusicCourseItemBinding>(convertView!!)
        binding!!.textName.text = entity!!.courseVideoName
        binding.textPosition.text = "" + (position + 1)
        binding.textDuration.text = StringUtils.getTime(entity.courseVideoLength)
        var isSelect = false
        var isCache = false
        if (isDownload) {
            binding.textFileType.visibility = View.GONE
            binding.checkDownloadSelect.visibility = View.VISIBLE
            if (selectMap.containsKey(position)) {
                isSelect = selectMap[position]!!
            } else {
                // The first bind of a position in download mode records it as unselected, so every
                // row shown has an entry.
                selectMap[position] = isSelect
            }
            //判断是否已缓存
            isCache = dbManager.isExistCache(entity.courseId, entity.id)
            if (isCache) {
                binding.checkDownloadSelect.visibility = View.GONE
                binding.textFileDownload.visibility = View.VISIBLE
            } else {
                binding.textFileDownload.visibility = View.GONE
            }
            //是否选中状态
            binding.checkDownloadSelect.isChecked = isSelect
        } else {
            binding.textFileDownload.visibility = View.GONE
            binding.textFileType.visibility = View.VISIBLE
            binding.checkDownloadSelect.visibility = View.GONE
            binding.layoutMore.setOnClickListener { view ->
                if (!isDownload && mOnManuscriptClickListener != null) {
                    mOnManuscriptClickListener!!.onClick(entity)
                }
            }
        }
        binding.layoutItem.setOnClickListener {
            if (isDownload) {
                // isCache is the value captured when this row was bound.
                if (isCache) {
                    ToastUtils.showToast("已缓存")
                } else {
                    // The map is read again because it holds the current state, while the captured
                    // isSelect holds the value from bind time.
                    if (selectMap.containsKey(position)) {
                        isSelect = selectMap[position]!!
                    }
                    if (isSelect) {
                        selectMap[position] = false
                    } else {
                        selectMap[position] = true
                    }
                    // The redraw makes bindView read the new map value into the checkbox.
                    notifyDataSetChanged()
                }
            } else if (onItemClickListener != null) {
                onItemClickListener!!.onItemClick1(position, entity)
            }
        }
        binding.executePendingBindings()
    }

    /**
     * onClick has an empty default body, so implementers need not override it.
     */
    interface OnManuscriptClickListener {
        fun onClick(mVideoItem: VideoItem) {}
    }

    fun setOnManuscriptClickListener(mOnManuscriptClickListener: OnManuscriptClickListener) {
        this.mOnManuscriptClickListener = mOnManuscriptClickListener
    }
}
