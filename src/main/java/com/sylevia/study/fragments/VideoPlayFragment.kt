/*
 * Hosts a video player and a course playlist inside ClassDetailActivity, which does the actual
 * video switching and receives all player events. A new instance gets its start index from its
 * arguments, fills the list from the activity's playlist, and queues switches as delayed Handler
 * messages. Because each new request cancels the queued one, quick repeated taps end in a single
 * switch. Player callbacks either change the layout or are passed on to the activity. initViews
 * must store the activity and the index before onInit runs, because onInit reads both.
 */
package com.sylevia.study.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout

import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.aliyun.vodplayerview.widget.AliyunScreenMode
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView
import com.cydadex.library.base.BaseFragment
import com.cydadex.library.utils.DisplayUtil
import com.cydadex.library.utils.ToastUtils
import com.cydadex.library.utils.ViewUtils
import com.sylevia.study.R
import com.sylevia.study.activity.ClassDetailActivity
import com.sylevia.study.adapters.CourseListAdapter
import com.sylevia.study.databinding.FragmentVideoPlayBinding
import com.sylevia.study.entity.CourseVideoList
import com.sylevia.study.entity.VideoItem
import com.sylevia.study.viewmodel.VideoPlayViewModel

class VideoPlayFragment : BaseFragment<VideoPlayViewModel, FragmentVideoPlayBinding>() {

    companion object {

        /**
         * Stores the playlist index under "key1"; initViews reads it back into playPosition, so
         * both must use the same key.
         */
        fun getNewFragment(position: Int): VideoPlayFragment {
            val mVideoPlayFragment = VideoPlayFragment()
            val bundle = Bundle()
            bundle.putInt("key1", position)
            mVideoPlayFragment.arguments = bundle
            return mVideoPlayFragment
        }
    }

    /**
     * Set in initViews by casting the host activity. Every callback dereferences it with !!, so a
     * host of any other type, or a call made before initViews, throws.
     */
    private var mClassDetailPlayerActivity: ClassDetailActivity? = null
    private var playPosition = 0

    override fun onInit() {
        setPlayList(mClassDetailPlayerActivity!!.getVideoPlayList(), playPosition)
    }

    override fun initViews() {
        mClassDetailPlayerActivity = activity as ClassDetailActivity
        playPosition = arguments!!.getInt("key1")
        // One adapter is shared by the list view and the view model, so the list shows whatever
        // viewModel.setPlayList loads into it.
        viewModel = VideoPlayViewModel()
        val courseListAdapter = CourseListAdapter()
        binding.mPlayListView.adapter = courseListAdapter
        viewModel.adapter = courseListAdapter
        initAliyunMediaPlayer()
    }

    override fun setListener() {
        binding.mPlayListView.onItemClickListener = OnPlayItemClickListener()
        binding.textDownload.setOnClickListener(OnBtnClickListener())
        binding.imageBack.setOnClickListener(OnBtnClickListener())
        binding.textPreview.setOnClickListener(OnBtnClickListener())
    }

    /**
     * Only members of a class that has not opened are limited to preview: childPosition is
     * ignored, the first item is chosen, and the player is replaced by a hint. Everyone else gets
     * a 100 ms delayed switch to childPosition.
     */
    fun setPlayList(mCourseVideoList: CourseVideoList, childPosition: Int) {
        binding.textCourseName.text = mCourseVideoList.courseName
        if (mClassDetailPlayerActivity!!.isJoinClass() &&
            !mClassDetailPlayerActivity!!.isOpenClass()
        ) {
            //已加入班级但没有开班，则只允许预览第一节课
            viewModel.setPlayList(mCourseVideoList, 0)
            // This local hides the field of the same name, so the field keeps the index from the
            // arguments.
            val playPosition = 0
            val mVideoItem = viewModel.adapter!!.getItem(playPosition)
            // Calls the activity directly rather than through the handler, and passes false where
            // the handler passes true.
            mClassDetailPlayerActivity!!.switching(0, mVideoItem.videoItem, false)
            showHavenotView()
            return
        }
        viewModel.setPlayList(mCourseVideoList, childPosition)
        val mVideoItem = viewModel.adapter!!.getItem(childPosition)
        selectVideo(childPosition, mVideoItem.videoItem, 100)
    }

    /**
     * Message code shared by selectVideo, the handler and removeMessages, so a pending switch can
     * be found and cancelled.
     */
    private val VIDEO_ITEM_CLICK = 0
    private var handler = MyHandler()

    /**
     * Uses the no-argument Handler constructor, so messages are delivered on the thread that
     * created the fragment. It first moves the list selection, then asks the activity to switch to
     * the video carried in msg.obj.
     */
    private inner class MyHandler : Handler() {
        override fun handleMessage(msg: Message?) {
            if (msg!!.what == VIDEO_ITEM_CLICK) {
                val position = msg.arg1
                viewModel.select(position)
                val mVideoItem = msg.obj as VideoItem
                mClassDetailPlayerActivity!!.switching(position, mVideoItem, true)
            }
        }
    }

    /**
     * Releases the player, then drops any queued switch so that no message reaches the activity
     * after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        onRelease()
        handler.removeCallbacksAndMessages(null)
    }

    fun setDownloadVisibility(visibility: Int) {
        binding.textDownload.visibility = visibility
    }

    /**
     * The hint text depends on isOverClass. The player is hidden until the preview button brings
     * it back.
     */
    fun showHavenotView() {
        if (mClassDetailPlayerActivity!!.isOverClass()) {
            binding.textClassHint.text = "本班级已结业，仅可预览第一节内容"
        } else {
            binding.textClassHint.text = "本班级尚未开课，仅可预览第一节内容"
        }
        binding.mVideoView.visibility = View.GONE
        binding.layoutPlayHint.visibility = View.VISIBLE
    }

    private inner class OnPlayItemClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Users who are not members and classes that are not open both get the same refusal
            // toast.
            if (!mClassDetailPlayerActivity!!.isJoinClass()) {
                ToastUtils.showToast("暂无查看权限!")
                return
            }
            if (!mClassDetailPlayerActivity!!.isOpenClass()) {
                ToastUtils.showToast("暂无查看权限!")
                return
            }
            // Tapping the item already selected only drops a pending switch to another item, so
            // the current video is not restarted.
            if (position == viewModel.adapter!!.selectPosition) {
                handler.removeMessages(VIDEO_ITEM_CLICK)
                return
            }
            val mVideoItem = viewModel.adapter!!.getItem(position)
            // The 1300 ms delay lets taps coalesce. For example, if item 2 and then item 4 are
            // tapped within 1300 ms, only the switch to item 4 runs.
            selectVideo(position, mVideoItem.videoItem, 1300)
        }
    }

    /**
     * Removes any pending switch before queuing the new one, so at most one switch message is
     * waiting at a time.
     */
    private fun selectVideo(position: Int, mVideoItem: VideoItem, delayMillis: Long) {
        handler.removeMessages(VIDEO_ITEM_CLICK)
        val message = Message()
        message.what = VIDEO_ITEM_CLICK
        message.arg1 = position
        message.obj = mVideoItem
        handler.sendMessageDelayed(message, delayMillis)
    }

    private inner class OnBtnClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            when (view!!.id) {
                R.id.imageBack -> mClassDetailPlayerActivity!!.openClassDetail()
                R.id.textDownload -> mClassDetailPlayerActivity!!.download()
                // Reverses showHavenotView: the player comes back, the hint goes, and the activity
                // plays its current video.
                R.id.textPreview -> {
                    binding.mVideoView.visibility = View.VISIBLE
                    binding.layoutPlayHint.visibility = View.GONE
                    mClassDetailPlayerActivity!!.playCurrentVideo()
                }
            }
        }
    }

    /**
     * Passes every player event to the inner listener classes below.
     */
    private fun initAliyunMediaPlayer() {
        binding.mVideoView.setOrientationChangeListener(MyOrientationChangeListener());

        binding.mVideoView.setOnPreparedListener(MyOnPreparedListener());
        binding.mVideoView.setmOnPlayerViewClickListener(MyOnPlayerViewClickListener());

        binding.mVideoView.setOnCompletionListener(MyOnCompletionListener());

        binding.mVideoView.setOnPlayerProgressListener(MyOnPlayerProgressListener());
        binding.mVideoView.setOnBackClickListener(OnBackClickListener());
    }

    private inner class OnBackClickListener : AliyunVodPlayerView.OnBackClickListener {
        override fun onClick() {
            mClassDetailPlayerActivity!!.openClassDetail()
        }
    }

    //视频播放界面横竖屏样式变化监听
    private inner class MyOrientationChangeListener : AliyunVodPlayerView.OnOrientationChangeListener {
        override fun orientationChange(from: Boolean, currentMode: AliyunScreenMode?) {

            if (currentMode != null) {
                when (currentMode) {

                    // In full screen the info panel is hidden and the player container fills its
                    // parent.
                    AliyunScreenMode.Full -> {
                        //全屏
                        binding.layoutPlayInfo.visibility = View.GONE
                        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        binding.linearPlayerMediaer.layoutParams = (params)
                    }

                    AliyunScreenMode.Small -> {
                        //小屏
                        binding.layoutPlayInfo.visibility = View.VISIBLE
                        ViewUtils.setHeight(binding.linearPlayerMediaer,
                            DisplayUtil.dip2px(getApplication(), 200f)
                        )
                    }
                    else -> {
                    }
                }
            }
        }
    }

    //播放器界面点击事件
    private inner class MyOnPlayerViewClickListener : AliyunVodPlayerView.OnPlayerViewClickListener {
        override fun onClick(screenMode: AliyunScreenMode?, viewType: AliyunVodPlayerView.PlayViewType?) {
            // Any tap on the player view, whatever its screen mode or view type, is handled as a
            // download request.
            mClassDetailPlayerActivity!!.download()
        }
    }

    //准备成功事件
    private inner class MyOnPreparedListener : IAliyunVodPlayer.OnPreparedListener {
        override fun onPrepared() {
            // Playback starts only while the activity's isOpenPlayFragment flag is set; otherwise
            // the prepared player is left paused.
            if (mClassDetailPlayerActivity!!.isOpenPlayFragment) {
                binding.mVideoView.start()
                mClassDetailPlayerActivity!!.onPrepared()
            }
        }
    }

    //视频播放进度条监听
    private inner class MyOnPlayerProgressListener : AliyunVodPlayerView.OnPlayerProgressListener {
        override fun progress(progress: Int, mPlayerState: IAliyunVodPlayer.PlayerState?) {
            val activity = mClassDetailPlayerActivity!!
            // Progress updates that arrive without a player state are dropped rather than
            // forwarded.
            mPlayerState?.let {
                activity.progress(progress, it)
            }
        }

    }

    private inner class MyOnCompletionListener : IAliyunVodPlayer.OnCompletionListener {
        override fun onCompletion() {
            mClassDetailPlayerActivity!!.onCompletion()
        }
    }

    fun getAliyunVodPlayerView(): AliyunVodPlayerView {
        return binding.mVideoView
    }

    fun setAliyunPlayAuth(mAliyunPlayAuth: AliyunPlayAuth) {
        // The auth info comes from the caller; this method only hands it to the player view.
        binding.mVideoView.setAuthInfo(mAliyunPlayAuth)
    }

    /**
     * Returns the player to small mode before stopping it. It also runs on every onStop.
     */
    fun stop() {
        binding.mVideoView.changeScreenMode(AliyunScreenMode.Small)
        binding.mVideoView.onStop()
    }

    /**
     * Called from onDestroyView, before the pending messages are cleared.
     */
    fun onRelease() {
        binding.mVideoView.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        stop()
    }

    override fun getLayoutId(): Int = R.layout.fragment_video_play

    override fun onResume() {
        super.onResume()
        // Forwards the fragment's resume to the player view so it follows the lifecycle.
        binding.mVideoView.onResume()
    }


}
