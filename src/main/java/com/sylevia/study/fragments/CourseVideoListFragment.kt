/*
 * Shows a course's video list inside one of two player activities and passes the chosen video to
 * that host. initViews records which activity hosts the fragment, inflates a download header above
 * the list and links the adapter to CourseListViewModel. setListener must run after initViews,
 * because it uses the header's text view. Row taps go through a permission check and a delayed
 * Handler message, so only the last of several quick taps selects a video; the view model is told
 * of it before the host. The host supplies course data through onCourseDetail, which also decides
 * whether the download header shows.
 */
package com.sylevia.study.fragments

import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import com.cydadex.library.base.BaseFragment
import com.cydadex.library.databinding.ActivityListBinding
import com.cydadex.library.interfaces.NoDoubleClickListener
import com.cydadex.library.utils.ToastUtils
import com.sylevia.study.R
import com.sylevia.study.activity.CourseDetailPlayerActivity
import com.sylevia.study.activity.CourseVideoPlayerActivity
import com.sylevia.study.adapters.CourseListAdapter
import com.sylevia.study.entity.CourseDetail
import com.sylevia.study.entity.VideoItem
import com.sylevia.study.viewmodel.CourseListViewModel
import com.sylevia.study.viewmodel.callbacks.CourseListViewModelCallBacks

/**
 * 视频列表界面
 */
class CourseVideoListFragment : BaseFragment<CourseListViewModel, ActivityListBinding>() {

    /**
     * Set by addListHeader, so it stays null until initViews has run.
     */
    private var textDownload: TextView? = null

    /**
     * initViews sets exactly one of these two, and every later branch picks the host by checking
     * which one is non-null.
     */
    private var mCourseDetailPlayerActivity: CourseDetailPlayerActivity? = null
    private var mCourseVideoPlayerActivity: CourseVideoPlayerActivity? = null

    companion object {
        fun getNewFragment(): CourseVideoListFragment {
            return CourseVideoListFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_list
    }

    override fun initViews() {
        // The host must be one of the two player activities, because for any other host the cast
        // on the else branch fails.
        if (activity is CourseDetailPlayerActivity) {
            mCourseDetailPlayerActivity = activity as CourseDetailPlayerActivity
        } else {
            mCourseVideoPlayerActivity = activity as CourseVideoPlayerActivity
        }

        viewModel = CourseListViewModel()
        // Refresh and load-more are both off, so the list changes only when onCourseDetail asks
        // the view model for the video list.
        binding.mRefreshLayout.setEnableLoadmore(false)
        binding.mRefreshLayout.setEnableRefresh(false)
        val adapter = CourseListAdapter()
        // The header is added before setAdapter, so it sits at list position 0 and every item row
        // is offset by one.
        addListHeader()
        binding.mListView.setAdapter(adapter)
        viewModel.adapter = adapter
    }

    override fun setListener() {
        textDownload!!.setOnClickListener(OnDownloadClickListener())
        binding.mListView.setOnItemClickListener(MyItemClickListener())
        viewModel.setOnViewModelCallback(OnCourseListViewModelCallBacks())
    }

    private fun addListHeader() {
        val mView = LayoutInflater.from(activity).inflate(R.layout.course_download_header, null, false)
        binding.mListView.addHeaderView(mView)
        textDownload = mView.findViewById(R.id.textDownload)
    }

    /**
     * Message code for the delayed selection; select and MyHandler must use the same value so that
     * removeMessages cancels a pending tap.
     */
    private var VIDEO_ITEM_CLICK = 0

    private inner class MyItemClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Account for the download header at the top of the list
            var mPosition = position
            // The list's position 0 is the download header, so item rows are shifted down by one.
            // A click on the header itself selects no item.
            if (mPosition > 0) {
                mPosition--
            } else {
                return
            }
            // In the plain video player any row can be chosen; in the detail player a row is
            // chosen only when the course is added and play-all is allowed.
            if (mCourseVideoPlayerActivity != null) {
                select(mPosition)
            } else {
                if (mCourseDetailPlayerActivity!!.AddedCourseEnable() && mCourseDetailPlayerActivity!!.isPlayAll()) {
                    select(mPosition)
                } else {
                    ToastUtils.showToast("暂无查看权限!")
                }
            }
        }
    }

    private inner class MyHandler : Handler() {
        override fun handleMessage(msg: Message) {
            // Messages with any other code are ignored.
            if (msg.what == VIDEO_ITEM_CLICK) {
                val position = msg.arg1
                // The video object was read from the adapter at tap time and travels inside the
                // message.
                val item = msg.obj as VideoItem
                viewModel.select(position)
                if (mCourseVideoPlayerActivity != null) {
                    mCourseVideoPlayerActivity!!.onVideoItemSelect(item)
                } else {
                    mCourseDetailPlayerActivity!!.onVideoItemSelect(item)
                }
            }
        }
    }


    private val handler = MyHandler()

    /**
     * position is already adjusted for the header, so it is an adapter index.
     */
    private fun select(position: Int) {
        // selectPosition changes only when the delayed message runs, so a second click on the same
        // row during the delay is not caught here and simply reschedules it. A click on the row
        // already selected drops a pending switch to another row.
        if (position == viewModel.adapter!!.selectPosition) {
            handler.removeMessages(VIDEO_ITEM_CLICK)
            return
        }
        val item = viewModel.adapter!!.getItem(position)
        // Title rows carry no video and are skipped, so any pending selection stays in place.
        if (!item.isTitle) {
            // Delay the selection so that only the last of several quick clicks takes effect
            handler.removeMessages(VIDEO_ITEM_CLICK)
            val msg = Message()
            msg.what = VIDEO_ITEM_CLICK
            msg.arg1 = position
            msg.obj = item.videoItem
            // Taps on rows 3 and then 5 within 1300 ms remove the first message, so only row 5 is
            // selected, 1.3 s after the second tap.
            handler.sendMessageDelayed(msg, 1300)
        }
    }

    fun onCourseDetail(mCourseDetail: CourseDetail, updatePlayerMedia: Boolean) {
        viewModel.updatePlayerMedia = updatePlayerMedia
        viewModel.mCourseDetail = mCourseDetail
        // With false, only the stored course detail changes and the list is not reloaded.
        if (updatePlayerMedia) {
            viewModel.getVideoList()
        }
        // The download header shows only in the detail player, and only under the same permission
        // check that gates row taps.
        if (mCourseVideoPlayerActivity != null) {
            textDownload!!.visibility = View.GONE
        } else {
            if (mCourseDetailPlayerActivity!!.AddedCourseEnable() && mCourseDetailPlayerActivity!!.isPlayAll()) {
                textDownload!!.visibility = View.VISIBLE
            } else {
                textDownload!!.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A pending delayed tap is dropped, so it cannot reach the activity once it is gone.
        handler.removeCallbacksAndMessages(null)
    }

    private inner class OnCourseListViewModelCallBacks : CourseListViewModelCallBacks() {
        /**
         * Unlike a tap, this item comes from the view model with no delay and goes straight to
         * whichever host is set.
         */
        override fun onVideoItem(mVideoItem: VideoItem) {
            if (mCourseVideoPlayerActivity != null) {
                mCourseVideoPlayerActivity!!.onVideoItemSelect(mVideoItem)
            } else {
                mCourseDetailPlayerActivity!!.onVideoItemSelect(mVideoItem)
            }
        }
    }

    private inner class OnDownloadClickListener : NoDoubleClickListener() {
        override fun onNoDoubleClick(view: View?) {
            // The detail player must be the host here; onCourseDetail hides the header when the
            // video player is the host.
            mCourseDetailPlayerActivity!!.download()
        }
    }
}
