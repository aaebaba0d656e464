/*
 * Shows a class's courses and videos as one list inside ClassDetailPlayerActivity, with a download
 * header row, and turns taps on video rows into a delayed switch of the playing video. initViews
 * builds the view model from the "key1" argument and gives the same adapter to the list and the
 * view model. setListener then attaches the click handlers and the view model callback. A tap
 * posts a message that the handler delivers after 1300 ms, and each new tap cancels the pending
 * one, so only the last tap in that window takes effect. Both the first loaded video and each
 * delivered message end up in the activity's onVideoItemSelect.
 */
package com.sylevia.study.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.cydadex.library.base.BaseFragment
import com.cydadex.library.databinding.ActivityListBinding
import com.sylevia.study.R
import com.sylevia.study.activity.ClassDetailPlayerActivity
import com.sylevia.study.adapters.CourseListAdapter
import com.sylevia.study.entity.ClassDetail
import com.sylevia.study.entity.VideoItem
import com.sylevia.study.viewmodel.ClassListViewModel

/*
    Fragment视频列表列表,播放控制
*/
class ClassVideoListFragment : BaseFragment<ClassListViewModel, ActivityListBinding>() {

    companion object {
        /**
         * initViews reads the id back under the same key and passes it to ClassListViewModel,
         * which sends it as classId.
         */
        fun getNewFragment(id: String): ClassVideoListFragment {
            val mCourseListFragment = ClassVideoListFragment()
            val bundle = Bundle()
            bundle.putString("key1", id)
            mCourseListFragment.arguments = bundle
            return mCourseListFragment
        }
    }

    /**
     * Message code for the delayed selection; handleMessage checks it and removeMessages uses it
     * to cancel a pending selection.
     */
    private var VIDEO_ITEM_CLICK: Int = 0
    private var handler: MyHandler
    private var mClassDetailPlayerActivity: ClassDetailPlayerActivity? = null

    override fun onInit() {
        viewModel.init()
    }

    private var textDownload: TextView? = null
    private var mClassDetail: ClassDetail? = null

    init {
        // Handler() with no arguments binds to the looper of the thread that constructs the
        // fragment, so messages are handled on that thread.
        handler = MyHandler()
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_list
    }

    override fun initViews() {
        // The host must be ClassDetailPlayerActivity; the cast throws otherwise.
        mClassDetailPlayerActivity = activity as ClassDetailPlayerActivity
        // Throws if the fragment was created without arguments, as getNewFragment supplies them.
        val key1 = arguments!!.getString("key1")
        viewModel = ClassListViewModel(key1)
        binding.mRefreshLayout.setEnableLoadmore(false)
        binding.mRefreshLayout.setEnableRefresh(false)
        val adapter = CourseListAdapter()
        // The header is added before the adapter is set, which older ListView versions require,
        // and it takes list position 0.
        addListHeader()
        val mListView = binding.mListView
        mListView.adapter = adapter
        viewModel.adapter = adapter
    }

    override fun setListener() {
        // textDownload is only set by addListHeader in initViews, so setListener must run after
        // initViews.
        textDownload!!.setOnClickListener(OnDownloadClickListener())
        binding.mListView.onItemClickListener = MyItemClickListener()
        viewModel!!.setOnViewModelCallback(OnCourseListViewModelCallBacks())
    }

    private inner class OnDownloadClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            mClassDetailPlayerActivity!!.download()
        }
    }

    private fun addListHeader() {
        val view = LayoutInflater.from(activity).inflate(R.layout.course_download_header, null, false)
        binding.mListView.addHeaderView(view)
        textDownload = view.findViewById<TextView>(R.id.textDownload)
    }

    fun onClassDetail(mClassDetail: ClassDetail) {
        this.mClassDetail = mClassDetail
        // The download button is shown only when the user has joined and the class is open;
        // nothing here hides it again.
        if (mClassDetailPlayerActivity!!.isJoinClass() && mClassDetailPlayerActivity!!.isOpenClass()) {
            textDownload!!.visibility = View.VISIBLE
        }
    }

    private inner class MyItemClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // The header row takes list position 0, so item rows are shifted by one. For example,
            // a tap at list position 3 means adapter index 2. A tap on the header selects no item.
            var pos = position
            if (pos > 0) {
                pos -= 1
            } else {
                return
            }
            // Taps change nothing unless the user has joined the class and the class is open.
            if (!mClassDetailPlayerActivity!!.isJoinClass()) {
                return
            }
            if (!mClassDetailPlayerActivity!!.isOpenClass()) {
                return
            }
            // Tapping the row that is already selected only drops a pending switch to another row.
            if (pos == viewModel.adapter!!.selectPosition) {
                handler.removeMessages(VIDEO_ITEM_CLICK)
                return
            }
            val mCourseVideoItem = viewModel.adapter!!.getItem(pos)
            // Course title rows carry no video and cannot be selected.
            if (mCourseVideoItem.isTitle) {
                return
            }
            // Cancelling first makes rapid taps collapse: tapping index 2, then index 4 within
            // 1300 ms selects only index 4.
            handler.removeMessages(VIDEO_ITEM_CLICK)
            val msg = Message()
            msg.what = VIDEO_ITEM_CLICK
            // arg1 holds the adapter index, which select uses as the highlighted row.
            msg.arg1 = pos
            msg.obj =mCourseVideoItem.videoItem
            handler.sendMessageDelayed(msg, 1300)
        }
    }

    private inner class OnCourseListViewModelCallBacks : com.sylevia.study.viewmodel.callbacks.CourseListViewModelCallBacks() {
        /**
         * Receives the first video of the first course after a load and passes it on at once,
         * without moving the highlighted row.
         */
        override fun onVideoItem(mVideoItem: VideoItem) {
            mClassDetailPlayerActivity!!.onVideoItemSelect(mVideoItem)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending selections are dropped so none is delivered after the fragment's view is gone.
        handler.removeCallbacksAndMessages(null)
    }

    private inner class MyHandler : Handler() {
        override fun handleMessage(msg: Message?) {
            if (msg!!.what == VIDEO_ITEM_CLICK) {
                val position = msg.arg1
                // The adapter highlight moves first, then the activity switches to the video
                // carried in the message.
                viewModel!!.select(position)
                val mVideoItem = msg.obj as VideoItem
                viewModel!!.select(position)
                mClassDetailPlayerActivity!!.onVideoItemSelect(mVideoItem)
            }
        }

    }
}
