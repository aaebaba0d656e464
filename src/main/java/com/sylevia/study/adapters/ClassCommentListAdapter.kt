/*
 * Fills each row of a comment list with the commenter's name, the comment text, the creation time
 * and an avatar, using data binding on a layout inflated for each row.
 */
package com.sylevia.study.adapters

import android.databinding.DataBindingUtil
import android.view.View
import android.view.ViewGroup
import com.cydadex.library.adapter.ListBaseAdapter
import com.cydadex.library.image.ImageLoader
import com.cydadex.library.utils.DateUtils
import com.cydadex.library.utils.StringUtils
import com.sylevia.study.R
import com.sylevia.study.databinding.ClassCommentListItemBinding
import com.sylevia.study.entity.ClassComment

class ClassCommentListAdapter : ListBaseAdapter<ClassComment>() {

    override fun newView(position: Int, view: View?, parent: ViewGroup?): View {
        val binding = inflate(parent!!.context, R.layout.class_comment_list_item)
        return binding.root
    }

    override fun bindView(view: View?, position: Int, mClassComment: ClassComment?) {
        // Binds onto the row view built by newView; the view and the comment must be non-null, as
        // both are forced with !!.
        val binding = DataBindingUtil.bind<ClassCommentListItemBinding>(view!!)!!
        binding.textName.text = mClassComment!!.userAccountName
        binding.textContent.text = mClassComment.reviewContent
        // The input and output patterns are the same, so the time is parsed and printed again in
        // that format.
        binding.textTime.text = DateUtils.fromDate(mClassComment.createTime, "yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm:ss")

        ImageLoader.displayQxuImage(binding.imageAvatar,
                mClassComment.headImage,
                mClassComment.userAccountName,
                StringUtils.getColorValue(R.color.white),
                StringUtils.getColorValue(R.color.bg_66c6ea))
        // Applies the binding right away so the row shows the new values before it is drawn.
        binding.executePendingBindings()
    }
}
