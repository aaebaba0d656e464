/*
 * Binds a list of courses, each showing a name and a rounded picture, and forwards item clicks to
 * the base adapter's onItemClickListener.
 */
package com.sylevia.study.adapters

import android.view.View
import android.view.ViewGroup
import com.cydadex.library.adapter.BaseAdapter
import com.cydadex.library.adapter.ViewHolder
import com.cydadex.library.image.ImageLoader
import com.sylevia.study.R
import com.sylevia.study.databinding.CourseDetailListItemBinding
import com.sylevia.study.entity.CourseDetail

class CourseDetailAdapter : BaseAdapter<CourseDetail>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = inflate(parent.context, R.layout.course_detail_list_item)
        val viewHolder = ViewHolder(binding.root)
        // The binding is kept on the holder so onBindViewHolder can cast it back instead of
        // binding again.
        viewHolder.binding = binding
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding as CourseDetailListItemBinding
        val entity: CourseDetail = mData[position]

        binding.textName.text = entity.courseName
        ImageLoader.displayRoundImage(binding.imagePic,entity.imageUrl)

        // A new listener is set on each bind, capturing this position and entity; with no
        // onItemClickListener set, the click does nothing.
        binding.linearItem.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onItemClickListener?.onItemClick1(position, entity)
            }
        })

        binding.executePendingBindings()
    }

}
