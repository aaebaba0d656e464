/*
 * Shows a course's comment list with pull-to-refresh and load-more. It also lets the user write a
 * comment, and a star rating too when the course has no rating yet. The start helper packs the
 * course id, two flags, the rating and the course name into extras, and initViews reads them back
 * and hands the list adapter to the view model. A write-comment click opens the text dialog, whose
 * completion listener checks the input and sends the comment to the view model.
 */
package com.sylevia.study.activity.music

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.cydadex.library.base.MTitleBaseActivity
import com.cydadex.library.configs.EmptyConfig
import com.cydadex.library.databinding.ActivityListBinding
import com.cydadex.library.utils.ToastUtils
import com.cydadex.library.viewmodel.OnViewModelCallback
import com.sylevia.study.R
import com.sylevia.study.adapters.music.MusicCommentAdapter
import com.sylevia.study.dialogs.MusicCourseCommentDialog
import com.sylevia.study.dialogs.MusicCourseGradeDialog
import com.sylevia.study.viewmodel.MusicCommentListViewModel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

/**
 * 课程评论
 */
class MusicCommentListActivity : MTitleBaseActivity<MusicCommentListViewModel, ActivityListBinding>() {

    companion object {

        /**
         * Extras use the keys key1 to key5, and initViews reads them back by the same keys, so
         * both sides must change together; reviewRate travels as a Double and is narrowed to Float
         * when read.
         */
        fun start(activity: Activity, id: String, isAlreadyAddedCourseEnable: Boolean, isAddedCourseEnable: Boolean, reviewRate: Double, courseName: String) {
            val intent = Intent()
            intent.putExtra("key1", id)
            intent.putExtra("key2", isAlreadyAddedCourseEnable)
            intent.putExtra("key3", isAddedCourseEnable)
            intent.putExtra("key4", reviewRate)
            intent.putExtra("key5", courseName)
            intent.setClass(activity, MusicCommentListActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Decides whether the write-comment button is added in initViews and wired in setListener.
     */
    private var isAlreadyAddedCourseEnable: Boolean = false
    private var isAddedCourseEnable: Boolean = false
    private var mMusicCourseGradeDialog: MusicCourseGradeDialog? = null
    /**
     * Rating on the scale passed in, which the click handler divides by 20 into stars, e.g. 80
     * gives 4; 0 means not yet rated.
     */
    private var mReviewRate: Float? = null
    private var mCourseName: String? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_list
    }

    override fun onInit(intent: Intent?) {
        viewModel.init();
    }

    override fun initViews() {
        val id = getIntent().getStringExtra("key1")
        isAlreadyAddedCourseEnable = getIntent().getBooleanExtra("key2", false)
        isAddedCourseEnable = getIntent().getBooleanExtra("key3", false)
        mCourseName = getIntent().getStringExtra("key5")
        // A missing rating extra reads as 0, which later opens the dialog in rating mode.
        mReviewRate = getIntent().getDoubleExtra("key4", 0.0).toFloat()

        setToolBarTitle("评价列表")

        if (isAlreadyAddedCourseEnable) {
            addRigthText("写评价")
        }

        // Replaces the view model that onInit initialised, so the adapter set here and the
        // callback set in setListener attach to this new instance.
        viewModel = MusicCommentListViewModel(id)
        val adapter = MusicCommentAdapter();
        binding.mListView.setAdapter(adapter)
        viewModel.mMusicCommentAdapter = adapter
    }

    override fun setListener() {
        if (isAlreadyAddedCourseEnable) {
            // Index 0 is the button added by addRigthText in initViews under the same flag.
            getRightView(0).setOnClickListener(OnWriteCommentListener())
        }
        viewModel.setOnViewModelCallback(OnCommentViewModelCallBacks())
        binding.mRefreshLayout.setOnRefreshLoadmoreListener(OnListRefreshLoadmoreListener())
    }

    /**
     * 显示文本评论界面
     */
    private fun showTextCommentDialog(mRatingNum: Float, ratingComment: Boolean) {
        // The dialog's third argument is the inverse of ratingComment, so it is true when a rating
        // already exists.
        val dialog = MusicCourseCommentDialog(activity, mRatingNum, !ratingComment);
        dialog.setTitle(mCourseName);
        dialog.setOnCommentCompleteListener(OnMusicCourseCommentListener(ratingComment))
        dialog.show()
    }

    private inner class OnWriteCommentListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Throws if clicked before initViews has set mReviewRate.
            val reviewRate : Float = mReviewRate ?: throw NullPointerException()
            var currentReviewRate = reviewRate / 20
            // A positive star count means the course was rated, so only text is asked for; 0 or
            // less opens rating mode, whose result also sets the grade.
            if (currentReviewRate > 0) {
                showTextCommentDialog(currentReviewRate, false)
            } else {
                showTextCommentDialog(currentReviewRate, true)
            }
        }
    }

    /**
     * 评分完成后显示文本评论
     */
    private inner class OnMusicCourseGradeListener : MusicCourseGradeDialog.OnCommentCompleteListener {
        /**
         * Opens the text dialog in rating mode with the chosen stars.
         */
        override fun onComment(rating: Float) {
            showTextCommentDialog(rating, true)
        }
    }

    /**
     * 评论完成监听器
     */
    private inner class OnMusicCourseCommentListener(val ratingComment: Boolean) : MusicCourseCommentDialog.OnCommentCompleteListener {

        override fun onComment(rating: Float, text: String?) {
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showToast("评论内容不能为空")
                return
            }
            // Only rating mode needs at least one star; e.g. 0.5 is rejected, while 3 passes and
            // is saved below as 60.
            if (ratingComment && rating < 1) {
                ToastUtils.showToast("请选择一星及以上评论!")
                return
            }
            if (text != null) {
                viewModel.comment(text)
                if (ratingComment) {
                    // Storing the converted rating makes the next write-comment click see a
                    // positive value and ask for text only.
                    mReviewRate = rating * 20
                    viewModel.settingGrade(mReviewRate ?: throw NullPointerException())
                }
            }
        }
    }

    /**
     * 列表的刷新与加载更多
     */
    private inner class OnListRefreshLoadmoreListener : OnRefreshLoadmoreListener {
        override fun onRefresh(refreshlayout: RefreshLayout?) {
            // Passes false for pull-to-refresh and true for load-more.
            viewModel.getListData(false)
        }

        override fun onLoadmore(refreshlayout: RefreshLayout?) {
            viewModel.getListData(true)
        }
    }

    private inner class OnCommentViewModelCallBacks : OnViewModelCallback() {

        override fun onReminder(mEmptyConfig: EmptyConfig?) {
            binding.linearEmptyList.showHint(mEmptyConfig)
        }

        override fun onLoadMoreComplete(success: Boolean) {
            // Ends the load-more animation whatever the success value.
            binding.mRefreshLayout.finishLoadmore()
        }

        override fun onRefreshComplete() {
            binding.mRefreshLayout.finishRefresh()
        }
    }
}
