/*
 * Shows one flat list that mixes course heading rows and video rows, and tells them apart by each
 * item's isTitle flag. getItemViewType maps that flag to one of two type values. newView inflates
 * the layout for that type, and bindView fills it through data binding for the same position.
 * Video rows show the video name and its formatted length. The row whose index equals
 * selectPosition is drawn in the highlight color with the selected icon.
 */
package com.sylevia.study.adapters

import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cydadex.library.adapter.ListBaseAdapter
import com.cydadex.library.utils.StringUtils
import com.sylevia.study.R
import com.sylevia.study.databinding.CourseListDataItemBinding
import com.sylevia.study.databinding.CourseListTitleItemBinding
import com.sylevia.study.entity.CourseVideoItem

class CourseListAdapter : ListBaseAdapter<CourseVideoItem>() {
    private var VIEW_TITLE_ITEM = 0
    private val VIEW_DATA_ITEM = 1
    /**
     * Defaults to 1, so the row at index 1 is highlighted until a caller assigns another index.
     */
    var selectPosition = 1

    override fun getItemViewType(position: Int): Int {
        return if (mListData[position].isTitle) VIEW_TITLE_ITEM else VIEW_DATA_ITEM
    }

    /**
     * Both branches overwrite the convertView argument, so every call inflates a new row instead
     * of reusing one.
     */
    override fun newView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var convertView = convertView
        val type = getItemViewType(position)
        if (type == VIEW_TITLE_ITEM) {
            convertView = LayoutInflater.from(parent!!.context).inflate(R.layout.course_list_title_item, null, false)
        } else {
            if (type == VIEW_DATA_ITEM) {
                convertView = LayoutInflater.from(parent!!.context).inflate(R.layout.course_list_data_item, null, false)
            }
        }
        return convertView
    }

    override fun bindView(convertView: View?, position: Int, entity: CourseVideoItem?) {
        val type = getItemViewType(position)
        if (type == VIEW_TITLE_ITEM) {
            val binding = DataBindingUtil.bind<CourseListTitleItemBinding>(convertView!!)
            binding!!.textTitle.text = entity!!.courseVideoList.courseName
            binding.executePendingBindings()
        } else {
            if (type == VIEW_DATA_ITEM) {
                val binding = DataBindingUtil.bind<CourseListDataItemBinding>(convertView!!)
                binding!!.textName.text = entity!!.videoItem.courseVideoName
                binding.textSize.text = StringUtils.getTime(entity.videoItem.courseVideoLength)
                // Both branches set the two colors and the left icon, so a row view bound again
                // for another position never keeps an old highlight.
                if (selectPosition == position) {
                    binding.textName.setTextColor(StringUtils.getColorValue(R.color.text_EB4438))
                    binding.textSize.setTextColor(StringUtils.getColorValue(R.color.text_EB4438))
                    binding.textName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.video_list_select, 0, 0, 0)
                } else {
                    binding.textName.setTextColor(StringUtils.getColorValue(R.color.text_3E3E3E))
                    binding.textSize.setTextColor(StringUtils.getColorValue(R.color.text_3E3E3E))
                    binding.textName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.video_list_no_selected, 0, 0, 0)
                }
                binding.executePendingBindings()
            }
        }
    }

    /**
     * Must equal the number of distinct values getItemViewType can return, here 0 and 1.
     */
    override fun getViewTypeCount(): Int {
        return 2
    }
}
