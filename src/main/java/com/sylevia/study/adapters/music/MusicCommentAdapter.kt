/*
 * Fills a comment row with the author's name, the comment text, the creation time, an avatar and a
 * star rating. It uses data binding on a freshly inflated layout.
 */
package com.sylevia.study.adapters.music

import android.databinding.DataBindingUtil
import android.view.View
import android.view.ViewGroup

import com.cydadex.library.adapter.ListBaseAdapter
import com.cydadex.library.image.ImageLoader
import com.cydadex.library.utils.DateUtils
import com.cydadex.library.utils.StringUtils
import com.sylevia.study.R
import com.sylevia.study.databinding.MusicCommentItemBinding
import com.sylevia.study.entity.ClassComment

class MusicCommentAdapter : ListBaseAdapter<ClassComment>() {

    override fun newView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = inflate<MusicCommentItemBinding>(parent!!.context, R.layout.music_comment_item)
        return binding.root
    }

    override fun bindView(convertView: View?, position: Int, entity: ClassComment?) {
        // bind returns the binding already attached to this row view, or creates one if there is
        // none.
        val binding = DataBindingUtil.bind<MusicCommentItemBinding>(convertView!!)
        binding!!.textName.text = entity!!.userAccountName
        binding.textContent.text = entity.reviewContent
        binding.textTime.text = DateUtils.fromDate(entity.createTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss")
        ImageLoader.displayQxuImage(binding.imageAvatar, entity.headImage, entity.userAccountName, StringUtils.getColorValue(R.color.white), StringUtils.getColorValue(R.color.bg_66c6ea))
        val reviewRate = entity.reviewRate
        // reviewRate is divided by 20 before it becomes the bar's rating, so 100 gives 5.0 and 70
        // gives 3.5.
        val rating: Float = (reviewRate / 20.0).toFloat()
        binding.mRatingBar.rating = rating
        binding.executePendingBindings()
    }
}
