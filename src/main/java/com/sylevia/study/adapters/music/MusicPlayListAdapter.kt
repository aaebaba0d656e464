/*
 * Shows the play queue, one MediaList per row, with its name, its length and a 1-based number. The
 * row whose index equals selectPosition, which starts at 1, gets highlight-colored text and a play
 * icon in place of its number. Every other row is white, shows its number and has no icon.
 */
package com.sylevia.study.adapters.music

import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cydadex.library.adapter.ListBaseAdapter
import com.cydadex.library.utils.StringUtils
import com.cydadex.media.media.MediaList
import com.sylevia.study.R
import com.sylevia.study.databinding.MusicPlayListItemBinding

class MusicPlayListAdapter : ListBaseAdapter<MediaList>() {
    var selectPosition = 1
    override fun newView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.music_play_list_item, null, false)
        // The inflated view has no parent, so rootView is the inflated view itself.
        return view.rootView
    }

    override fun bindView(convertView: View?, position: Int, entity: MediaList?) {
        val binding = DataBindingUtil.bind<MusicPlayListItemBinding>(convertView!!)
        binding!!.textName.text = entity!!.courseName
        // A null courseVideoLength shows no time; the rest of the row is still bound.
        binding.textSize.text = entity.courseVideoLength?.let { StringUtils.getTime(it) } ?: ""
        if (selectPosition == position) {
            //选中
            binding.textName.setTextColor(StringUtils.getColorValue(R.color.text_EB4438))
            binding.textSize.setTextColor(StringUtils.getColorValue(R.color.text_EB4438))
            // The number text is emptied so that only the icon marks the playing row, which is why
            // its color is not set in this branch.
            binding.textPosition.text = ""
            binding.textPosition.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_music_item_play, 0, 0, 0)
        } else {
            binding.textName.setTextColor(StringUtils.getColorValue(R.color.white))
            binding.textSize.setTextColor(StringUtils.getColorValue(R.color.white))
            binding.textPosition.setTextColor(StringUtils.getColorValue(R.color.white))
            binding.textPosition.text = "" + (position + 1)
            // Clearing the drawable removes the play icon if this row view was last bound as the
            // selected one.
            binding.textPosition.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        binding.executePendingBindings()
    }
}
