/*
 * Shows a course's comment list inside CourseDetailPlayerActivity, with a comment input box added
 * under the list. initViews creates the view model, inflates the input view and gives one adapter
 * to both the list view and the view model. setListener then wires pull-to-refresh, view-model
 * callbacks and the send button, and uses commentDatabinding with !!, so it must run after
 * initViews. Nothing loads until the activity calls onCourseDetail. Sending either posts directly
 * or opens a dialog offering to join or buy the course.
 */
package com.sylevia.study.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.databinding.DataBindingUtil
import android.text.TextUtils
import android.view.View
import com.cydadex.library.base.BaseFragment
import com.cydadex.library.databinding.ActivityListBinding
import com.cydadex.library.utils.AndroidDevices
import com.sylevia.study.R
import com.sylevia.study.activity.CourseDetailPlayerActivity
import com.sylevia.study.adapters.ClassCommentListAdapter
import com.sylevia.study.databinding.ClassCommentEditBinding
import com.sylevia.study.entity.CourseDetail
import com.sylevia.study.viewmodel.CourseCommentListViewModel
import com.sylevia.study.viewmodel.callbacks.CourseCommentListViewModelCallBacks
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

class CourseCommentListFragment : BaseFragment<CourseCommentListViewModel, ActivityListBinding>() {
    private var mCourseDetailPlayerActivity: CourseDetailPlayerActivity? = null

    override fun initViews() {
        // The unchecked cast means only CourseDetailPlayerActivity can host this fragment; any
        // other host throws ClassCastException here.
        mCourseDetailPlayerActivity = activity as CourseDetailPlayerActivity
        viewModel = CourseCommentListViewModel()
        addCommentInputView()
        // The same adapter instance goes to the list view and the view model, so data the view
        // model puts into it shows up in the list.
        val adapter = ClassCommentListAdapter()
        binding.mListView.adapter = adapter
        viewModel.adapter = adapter
    }

    override fun setListener() {
        binding.mRefreshLayout.setOnRefreshLoadmoreListener(OnListRefreshLoadmoreListener())
        viewModel.setOnViewModelCallback(OnListViewModelCallBack())
        commentDatabinding!!.btnSend.setOnClickListener(OnBtnClickListener())
    }

    /**
     * Stays null until addCommentInputView runs, and every !! on it relies on that having happened
     * first.
     */
    private var commentDatabinding: ClassCommentEditBinding? = null

    private fun addCommentInputView() {
        // Inflated with no parent and attachToRoot false, so the next line must add the root to
        // linearContentMore2 by hand.
        commentDatabinding = DataBindingUtil.inflate<ClassCommentEditBinding>(activity!!.layoutInflater, R.layout.class_comment_edit, null, false)
        binding.linearContentMore2.addView(commentDatabinding!!.root)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_list
    }


    /**
     * onRefresh passes false and onLoadmore passes true to getListData; onCourseDetail also passes
     * false for the first load.
     */
    private inner class OnListRefreshLoadmoreListener : OnRefreshLoadmoreListener {
        override fun onRefresh(refreshlayout: RefreshLayout?) {
            viewModel.getListData(false)
        }

        override fun onLoadmore(refreshlayout: RefreshLayout?) {
            viewModel.getListData(true)
        }
    }

    /**
     * The activity calls this once the course is known. It stores the course on the view model
     * before loading, since the request depends on it.
     */
    fun onCourseDetail(mCourseDetail: CourseDetail) {
        viewModel.mCourseDetail = mCourseDetail
        viewModel.getListData(false)
    }
    private inner class OnListViewModelCallBack : CourseCommentListViewModelCallBacks() {
        override fun onRefreshComplete() {
            binding.mRefreshLayout.finishRefresh()
        }

        /**
         * The load-more spinner is stopped whether or not loading succeeded.
         */
        override fun onLoadMoreComplete(success: Boolean) {
            binding.mRefreshLayout.finishLoadmore()
        }

        /**
         * After a join succeeds, the host activity is told through onJoinCourseSuccess with false.
         */
        override fun joinCourseSuccess() {
            super.joinCourseSuccess()
            mCourseDetailPlayerActivity!!.onJoinCourseSuccess(false)
        }
    }

    inner class OnBtnClickListener : View.OnClickListener{
        override fun onClick(v: View?){
            if (v!!.id == R.id.btnSend) {
                // Trimmed text that is empty does nothing, and the editor keeps its whitespace.
                val content = commentDatabinding!!.editComment.text.toString().trim()
                if (TextUtils.isEmpty(content)) return
                // Members post at once. Others get a dialog, and AddedCourseEnable decides whether
                // it offers to join or to buy.
                if (mCourseDetailPlayerActivity!!.isAlreadyAddedCourseEnable()) {
                    viewModel.comment(content)
                    // Only a posted comment clears the editor; both dialog paths leave the text in
                    // place.
                    commentDatabinding!!.editComment.setText("")
                } else {
                    val alertDialog = AlertDialog.Builder(activity).create()
                    if (mCourseDetailPlayerActivity!!.AddedCourseEnable()) {
                        alertDialog.setMessage("加入课程才能评论,是否加入?")
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "加入", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                dialog!!.cancel()
                                // Passes the text captured at the send click to joinCourse.
                                viewModel.joinCourse(content)
                            }
                        })
                    } else {
                        alertDialog.setMessage("购买课程才能评论，是否购买")
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "购买", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                dialog!!.cancel()
                                // Hides the soft keyboard before handing off to the activity's
                                // payment flow.
                                AndroidDevices.hideSoftInput(commentDatabinding!!.editComment, application)
                                mCourseDetailPlayerActivity!!.nowPay()
                            }
                        })
                    }
                    // Both dialog variants get the same cancel button, which only closes the
                    // dialog.
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            dialog!!.cancel()
                        }
                    })

                    alertDialog.show()
                }
            }
        }
    }

    companion object {
        fun getNewFragment(): CourseCommentListFragment {
            return CourseCommentListFragment()
        }
    }
}
