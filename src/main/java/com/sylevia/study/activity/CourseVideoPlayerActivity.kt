/*
 * Plays a course's videos in an Aliyun VOD player view above a two-tab pager holding the video
 * list and introduction fragments. initViews reads the course and chapter ids from the intent,
 * builds the view model, fragments and player settings, and onInit starts loading. The view model
 * callbacks then run a chain: course detail, play permission for the chapter, and either feeding
 * both fragments or showing a blocking dialog. Play auth arrives later and is handed to the
 * player. While the player reports Started, a 30-second handler loop uploads study records, and
 * each video's position is kept in preferences keyed by its id.
 */
package com.sylevia.study.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v4.app.Fragment
import android.view.View
import android.widget.LinearLayout

import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.aliyun.vodplayerview.widget.AliyunScreenMode
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView
import com.cydadex.library.adapter.TabPagerAdapter
import com.cydadex.library.base.MTitleBaseActivity
import com.sylevia.study.prefs.VideoPreferenceUtils
import com.cydadex.library.utils.DisplayUtil
import com.cydadex.library.utils.ViewUtils
import com.cydadex.media.media.AliMediaManage
import com.cydadex.media.media.MediaHandler
import com.cydadex.media.media.MediaOperation
import com.sylevia.study.R
import com.sylevia.study.aliyun.QxuAliyunDownloadManage
import com.sylevia.study.databinding.ActivityCourseDetailPlayerBinding
import com.sylevia.study.db.DBManage
import com.sylevia.study.entity.CourseDetail
import com.sylevia.study.entity.VideoItem
import com.sylevia.study.fragments.CourseVideoIntruductionFragment
import com.sylevia.study.fragments.CourseVideoListFragment
import com.sylevia.study.media.QxyMusicService
import com.sylevia.study.viewmodel.CourseDetailPlayerViewModel
import com.sylevia.study.viewmodel.callbacks.CourseDetailPlayerViewModelCallBacks

import java.util.ArrayList

/*
*    课程详情播放页面
* */
class CourseVideoPlayerActivity : MTitleBaseActivity<CourseDetailPlayerViewModel, ActivityCourseDetailPlayerBinding>() {

    override fun isCreateTitle(): Boolean =false
    //key1: 课程 id, key2: 章节 id
    companion object {
        val MY_COURSE_DETAIL = 1

        /**
         * CLEAR_TOP with NEW_TASK removes activities above an existing instance in the task, so
         * the page does not pile up copies; key1 and key2 carry the ids that initViews reads back.
         */
        fun start(activity: Activity, courseId: String,chapterId: String) {
            val intent = Intent()
            intent.setClass(activity, CourseVideoPlayerActivity::class.java)
            intent.putExtra("key1", courseId)
            intent.putExtra("key2", chapterId)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }
    }
    var mCourseVideoIntruductionFragment: CourseVideoIntruductionFragment? = null
    var mCourseVideoListFragment: CourseVideoListFragment? = null
    private var mMediaHandler: MediaHandler? = null
    private var mMediaOperation: MediaOperation? = null
    private var mQxuAliyunDownloadManage: QxuAliyunDownloadManage? = null
    private var dbManage: DBManage? = null


    /**
     * Runs the repeating study-record loop; it is created with the activity, so its messages are
     * handled on the thread that built the activity.
     */
    private var handler = MyHhanler()
    private val COUNT_DOWN_TIMER = 4
    /**
     * 1000 * 30 = 30000 ms, so a record is uploaded every 30 seconds of continuous playback.
     */
    private val COUNT_DOWN_TIMER_UPDATE_COUNR:Long  = 1000 * 30
    /**
     * Guards against more than one pending COUNT_DOWN_TIMER message: it is true only while one is
     * scheduled.
     */
    private var isCountDownTimer=false
    private var dialog: AlertDialog? = null
    /**
     * Read from key2 in initViews; onCourseDetail uses it with !!, so starting without key2 throws
     * there.
     */
    private var chapterId:String?=null
    override fun onInit(intent: android.content.Intent?) {
        // Uses the view model and id that initViews sets, so it does useful work only once
        // initViews has run.
        getViewModel().init()
    }



    private fun initDownload() {
        mQxuAliyunDownloadManage = QxuAliyunDownloadManage.getInstance(application)
    }

    private var mAliMediaManage = AliMediaManage.getInstance()


    override fun initViews() {
        dbManage = DBManage.getInstance(application)
        initDownload()
        val intent = intent

        setViewModel(CourseDetailPlayerViewModel(-1))
        getViewModel().id = intent.getStringExtra("key1")
        chapterId= intent.getStringExtra("key2")
        // Hidden here and reloaded in onDestroy, so the two calls stay paired over the page's
        // life.
        QxyMusicService.getInstance()!!.hideWindow()
        initFragments()
        initMedia()
    }

    override fun setListener() {
        viewModel.onViewModelCallback= OnCourseDetailPlayerViewModelCallBacks()
        binding.mVideoView.setOrientationChangeListener(MyOrientationChangeListener())
        binding.mVideoView.setOnPreparedListener(MyOnPreparedListener())
        binding.mVideoView.setOnCompletionListener(MyOnCompletionListener())
        binding.mVideoView.setOnPlayerProgressListener(MyOnPlayerProgressListener())
    }
    private inner class MyOnPlayerProgressListener : AliyunVodPlayerView.OnPlayerProgressListener{
        /**
         * A Started report schedules the first upload only if none is pending. Any other state,
         * null included, cancels it and clears the flag, so resuming waits a full 30 s again.
         * Example: play 70 s, then pause; uploads happen at 30 s and 60 s, and the 90 s one is
         * removed.
         */
        override fun progress(progress: Int, mPlayerState: IAliyunVodPlayer.PlayerState?) {
             when(mPlayerState){
                IAliyunVodPlayer.PlayerState.Started-> {
                    if (!isCountDownTimer){
                        isCountDownTimer=true
                        handler.sendEmptyMessageDelayed(COUNT_DOWN_TIMER
                                ,COUNT_DOWN_TIMER_UPDATE_COUNR)}
                    return
                }
                else -> {}
             }
            if (isCountDownTimer){
                isCountDownTimer=false
                handler.removeMessages(COUNT_DOWN_TIMER)
            }
        }
    }

    inner class OnCourseDetailPlayerViewModelCallBacks : CourseDetailPlayerViewModelCallBacks(){

        override fun onCourseDetail(mCourseDetail: CourseDetail) {

            // The permission check runs only after the course detail has loaded, because
            // onPlayPermission reads mCourseDetail.
            getViewModel().getPlayPermission(chapterId!!)
        }

        override fun onPlayPermission(isPlay: Boolean) {
              if (isPlay){
                  // Deferred to the pager's queue; both fragments and mCourseDetail must be
                  // non-null when it runs, or !! throws. updatePlayerMedia comes from
                  // onCourseItemSelect.
                  binding.vpGold.post {
                      mCourseVideoIntruductionFragment!!.onCourseDetail(viewModel.mCourseDetail!!)
                      mCourseVideoListFragment!!.onCourseDetail(viewModel.mCourseDetail!!,viewModel.updatePlayerMedia)
                  }
              }else{
                  // Not cancelable, so the only way out is the button, which dismisses the dialog
                  // and finishes the page.
                  dialog = AlertDialog.Builder(activity).create()
                  dialog!!.setCancelable(false)
                  dialog!!.setMessage("无权限播放!")
                  dialog!!.setButton(DialogInterface.BUTTON_POSITIVE, "确定", DialogInterface.OnClickListener { dialog, which -> dialog!!.dismiss()
                      finish()
                  })
                  dialog!!.show()
              }
        }

        override fun onPlayerInfo(playauth: String) {
            val mVideoCurrentItem = viewModel.mVideoCurrentItem
            val builder = AliyunPlayAuth.AliyunPlayAuthBuilder()
            // The video's courseVideoUrl serves as the vid; quality is fixed at "LD".
            // setAutoPlay(true) in initMedia lets playback start once the auth is set.
            builder.setVid(mVideoCurrentItem!!.courseVideoUrl)
            builder.setQuality("LD")
            builder.setPlayAuth(playauth)
            val auth = builder.build()
            binding.mVideoView.setAuthInfo(auth)
        }

        override fun addShopingSuccess() {

        }

        override fun onCourseJoinSuccess() {
        }
    }

    private inner class MyOrientationChangeListener : AliyunVodPlayerView.OnOrientationChangeListener {
        /**
         * Full hides the info area and lets the player fill the parent; Small shows it again and
         * sets the player back to 200dp, converted to pixels.
         */
        override fun orientationChange(from: Boolean, currentMode: AliyunScreenMode?) {
            currentMode?.let {
                when (it) {
                    AliyunScreenMode.Full -> {
                        binding.linearVideoInfo.visibility = View.GONE
                        val params = LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT)
                        binding.linearPlayerMediaer.layoutParams = params
                    }
                    AliyunScreenMode.Small -> {
                        binding.linearVideoInfo.visibility = View.VISIBLE
                        ViewUtils.setHeight(binding.linearPlayerMediaer, DisplayUtil.dip2px(application, 200f))
                    }
                }
            }
        }
    }

    private inner class MyOnPreparedListener : IAliyunVodPlayer.OnPreparedListener {
        override fun onPrepared() {
            // Defaults to 0 for a video never saved. It seeks only from 3000 ms up, so a very
            // early stop restarts from the beginning. Saving needs more than 3000, so a saved
            // value is always at least 3001.
            val seek = VideoPreferenceUtils.getPrefInt(application, viewModel.mVideoCurrentItem!!.id, 0)
            if (seek >= 3000) {
                binding.mVideoView.seekTo(seek)
            }
        }
    }

    private inner class MyOnCompletionListener : IAliyunVodPlayer.OnCompletionListener {
        override fun onCompletion() {
            if (viewModel.mVideoCurrentItem!=null){
            // Resetting to 0 makes the next prepare of this video start from the beginning instead
            // of near the end.
            VideoPreferenceUtils.setPrefInt(application, viewModel.mVideoCurrentItem!!.id, 0)}
            viewModel.addCourseVideoRecord()
        }
    }

    private fun initMedia() {
        binding.mVideoView.setAutoPlay(true)
        binding.mVideoView.setDownloadControl(false)
        // The shared media manager's player is paused if playing, so it does not play over the
        // video.
        mMediaHandler = mAliMediaManage!!.mediaHandler
        mMediaOperation = mAliMediaManage!!.mediaOperation

        if (mMediaHandler!!.isPlaying) {
            mMediaOperation!!.pause()
        }
    }
    private inner class MyHhanler : Handler() {
        /**
         * Overriding dispatchMessage bypasses handleMessage and posted callbacks; only
         * COUNT_DOWN_TIMER is acted on. Each run reschedules itself, so the loop continues until
         * removeMessages cancels it.
         */
        override fun dispatchMessage(msg: Message?) {
            if (msg!!.what == COUNT_DOWN_TIMER){
                /**
                 * 上传学习记录
                 */
                viewModel.addCourseVideoRecord()
                sendEmptyMessageDelayed(COUNT_DOWN_TIMER
                        ,COUNT_DOWN_TIMER_UPDATE_COUNR)
            }
        }
    }

    private val mFragments = ArrayList<Fragment>()
    private fun initFragments() {
        val titles = resources.getStringArray(R.array.course_tab_item).toMutableList()
        // Drops the third title so the two remaining titles match the two fragments; the array
        // must hold at least three entries.
        titles.removeAt(2)
        mCourseVideoListFragment = CourseVideoListFragment.getNewFragment()
        mCourseVideoIntruductionFragment = CourseVideoIntruductionFragment.getNewFragment()
        mFragments.add(mCourseVideoListFragment ?: return)
        mFragments.add(mCourseVideoIntruductionFragment ?: return)
        // Page order is list first, introduction second; currentItem = 1 therefore opens on the
        // introduction tab.
        val adapter = TabPagerAdapter(supportFragmentManager, mFragments, titles)
        binding.vpGold.adapter = adapter
        binding.mTabLayout.setupWithViewPager(binding.vpGold)
        // A limit of 3 exceeds the two pages, so neither fragment is destroyed when swiped away.
        binding.vpGold.offscreenPageLimit = 3
        binding.vpGold.currentItem = 1
    }
    override fun getLayoutId(): Int = R.layout.activity_course_detail_player

    override fun onDestroy() {
        // The position must be read before mVideoView.onDestroy() below tears the player down.
        // None is saved after completion, which saved 0.
        if (viewModel.mVideoCurrentItem!=null) {
            val currentPosition = binding.mVideoView.currentPosition
            if (currentPosition > 3000 && binding.mVideoView.playerState != IAliyunVodPlayer.PlayerState.Completed) {
                VideoPreferenceUtils.setPrefInt(application, viewModel.mVideoCurrentItem!!.id, currentPosition)
            }
        }
        // Restores the window hidden in initViews.
        QxyMusicService.getInstance()!!.reloadWindow()
        binding.mVideoView.onDestroy()
        // Stops the record loop so no upload fires after teardown; the next line also clears any
        // other pending messages.
        handler.removeMessages(COUNT_DOWN_TIMER)
        handler.removeCallbacksAndMessages(null)
        mFragments.clear()
        super.onDestroy()
    }

    fun onCourseItemSelect(id: String,updatePlayerMedia: Boolean) {
        // Stored before init so that, once permission is granted, onPlayPermission passes it to
        // the list fragment.
        viewModel.updatePlayerMedia=updatePlayerMedia
        viewModel.id = id
        viewModel.init()
    }

    fun onVideoItemSelect(mVideoItem: VideoItem) {
        // Saves the outgoing video's position before switching, using the same 3000 ms threshold
        // and completion check as onDestroy.
        if (viewModel.mVideoCurrentItem!=null) {
            val currentPosition = binding.mVideoView.currentPosition
            if (currentPosition > 3000 && binding.mVideoView.playerState != IAliyunVodPlayer.PlayerState.Completed) {
                VideoPreferenceUtils.setPrefInt(application, viewModel.mVideoCurrentItem!!.id, currentPosition)
            }
        }
        // Passes the newly chosen item to the view model's getVideoPlayerInfo only after the
        // outgoing video's position has been saved.
        viewModel.getVideoPlayerInfo(mVideoItem)

    }

    override fun onStop() {
        super.onStop()
        // Lifecycle events are forwarded so the player view can stop and resume with the page.
        binding.mVideoView.onStop()
    }

    override fun onResume() {
        super.onResume()
        binding.mVideoView.onResume()
    }




}
