/*
 * Shows a class's detail page and swaps one shared container between a detail fragment, a comment
 * list fragment and a video player fragment, tracking which one is open so the back key can return
 * to the detail view. A view model loads the class data and reports results through a callback
 * object. The activity uses those results to decide how the player behaves: it plays freely, runs
 * as a limited preview, or is locked. That choice depends on membership (classUserMapId) and on
 * the server's current time compared with the class's begin and end times. A main-thread Handler
 * drives the timed work: it polls the preview position, pauses playback and disables the controls,
 * and posts watch records every 30 seconds while a member plays during the open period. Audio
 * items go to a separate music screen through the shared media manager, and offline downloads
 * fetch a play auth on a background thread, then record the cache in the database and queue the
 * download.
 */
package com.sylevia.study.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView
import com.cydadex.library.base.MTitleBaseActivity
import com.sylevia.study.https.HttpUtils
import com.sylevia.study.prefs.VideoPreferenceUtils
import com.cydadex.library.utils.AndroidUtil
import com.cydadex.library.utils.DateUtils
import com.cydadex.media.entity.MediaAdditionInfo
import com.cydadex.media.media.AliMediaManage
import com.cydadex.media.media.MediaHandler
import com.cydadex.media.media.MediaList
import com.cydadex.media.media.MediaOperation
import com.cydadex.okhttp.http.HttpManage
import com.sylevia.study.R
import com.sylevia.study.activity.music.MusicPlayActivity
import com.sylevia.study.aliyun.QxuAliyunDownloadManage
import com.sylevia.study.app.ChangDuApplication
import com.sylevia.study.databinding.ActivityClassDetailBinding
import com.sylevia.study.db.DBManage
import com.sylevia.study.entity.ClassDetail
import com.sylevia.study.entity.CourseVideoList
import com.sylevia.study.entity.VideoItem
import com.sylevia.study.fragments.ClassCommentListFragment
import com.sylevia.study.fragments.ClassDetailFragment
import com.sylevia.study.fragments.VideoPlayFragment
import com.sylevia.study.media.FileCache
import com.sylevia.study.media.MediaCacheInfo
import com.sylevia.study.media.QxyMusicService
import com.sylevia.study.utils.FileUtils
import com.sylevia.study.viewmodel.ClassDetailPlayerViewModel
import com.sylevia.study.viewmodel.callbacks.ClassDetailPlayerViewModelCallBacks

import org.jetbrains.annotations.NotNull
import org.json.JSONObject

/**
 * viewModel is replaced in initViews with an instance built from the "key1" extra. Most methods
 * below read mClassVideoDetail through !!, so they assume the class detail has already loaded.
 */
class ClassDetailActivity : MTitleBaseActivity<ClassDetailPlayerViewModel, ActivityClassDetailBinding>() {
    private var mClassDetailFragment: ClassDetailFragment? = null
    private var mClassCommentListFragments: ClassCommentListFragment? = null
    private var mVideoPlayFragment: VideoPlayFragment? = null
    private var mFragmentManager: FragmentManager? = null
    /**
     * True while the player or comment fragment is shown, so the back key returns to the detail
     * fragment instead of finishing. It is cleared one second after openClassDetail runs.
     */
    private var isOpenFragment = false
    /**
     * startPlayer does nothing unless this is true. openPlayFragment sets it, and opening the
     * detail or comment fragment clears it.
     */
    var isOpenPlayFragment = false
    private var mQxuAliyunDownloadManage: QxuAliyunDownloadManage? = null
    private var dbManage: DBManage? = null
    /**
     * One-shot flag set through setResumeUPdateClassDetail. The next onResume refetches the course
     * detail and resets it.
     */
    private var isResumeUPdateClassDetail = false
    private var mMediaHandler: MediaHandler? = null
    private var mMediaOperation: MediaOperation? = null
    /**
     * True while a COUNT_DOWN_TIMER chain is pending. Without it, every Started progress tick
     * would queue another repeating chain and multiply the watch records.
     */
    private var isCountDownTimer = false
    /**
     * Created with no looper, so it binds to the thread that builds the activity. onDestroy
     * removes all of its messages.
     */
    private var handler: MyHhanler = MyHhanler()
    /**
     * Message codes handled by MyHhanler. They only need to be distinct within this one handler.
     */
    private val VIDEO_PAUSE = 1
    private val CLOSE_CONTROL = 2
    private val PLAYER_POSITION = 3
    private val COUNT_DOWN_TIMER = 4
    /**
     * Preview limit in milliseconds: 30 * 1000 = 30000, so a preview is paused once the reported
     * position reaches 30 s.
     */
    private val WATCHING_TIME = 30 * 1000 //毫秒
    /**
     * Delay between watch-record posts. Each 30000 ms of uninterrupted Started playback adds one
     * record.
     */
    private val COUNT_DOWN_TIMER_UPDATE_COUNR = 30 * 1000L //毫秒

    /**
     * 浏览状态
     */
    private var mLookOnState = LookOnState.watching

    /**
     * Shared singleton. initMedia copies its handler and operation, and onVideoItemSelect rebuilds
     * its playlist for audio courses.
     */
    private var mAliMediaManage: AliMediaManage? = AliMediaManage.getInstance()

    companion object {
        // The class id travels under the extra "key1", which initViews reads back. With CLEAR_TOP,
        // any activities above an existing instance in the task are closed.
        fun start(activity: Activity, id: String) {
            var intent = Intent()
            intent.setClass(activity, ClassDetailActivity::class.java)
            intent.putExtra("key1", id)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivity(intent)
        }
    }

    override fun onInit(intent: Intent?) {
        viewModel.init()
    }

    private fun initDownload() {
        mQxuAliyunDownloadManage = QxuAliyunDownloadManage.getInstance(application)
    }

    /**
     * The view model must be rebuilt from the id before initFragments, because the detail fragment
     * is created from viewModel.id. initMedia must run before openPlayFragment, which dereferences
     * mMediaHandler.
     */
    override fun initViews() {
        registerBroadcastAddAction("action.update.comment.list")
        dbManage = DBManage.getInstance(application)
        initDownload()
        val id = intent.getStringExtra("key1")
        viewModel = ClassDetailPlayerViewModel(id)
        initFragments()
        initMedia()
    }

    override fun setListener() {
        viewModel.setOnViewModelCallback(OnClassDetailViewModelCallBacks())
    }

    /**
     * Requires mVideoPlayFragment to exist, because videoView dereferences it. It enables the
     * control bar, player control and download button, marks the state as player, then starts
     * playback.
     */
    private fun startPlayer() {
        if (isOpenPlayFragment) {
            var aliyun = videoView
            aliyun.setControlBarCanShow(true)
            aliyun.setEnabledPlayerControl(true)
            aliyun.setDownloadControl(true)
            mLookOnState = ClassDetailActivity.LookOnState.player
            aliyun.start()
        }
    }


    /**
     * 初始化播放器
     */
    private fun initMedia() {
        mMediaHandler = mAliMediaManage!!.mediaHandler
        mMediaOperation = mAliMediaManage!!.mediaOperation
    }

    @SuppressLint("SimpleDateFormat")
    fun isOpenClass(): Boolean {
        val format = "yyyy-MM-dd HH:mm:ss"
        val nowTime = DateUtils.fromDate(viewModel.mClassVideoDetail!!.serviceNowTime, format, format)
        val beginTime = DateUtils.fromDate(viewModel.mClassVideoDetail!!.classBeginTime, format, format)
        val endTime = DateUtils.fromDate(viewModel.mClassVideoDetail!!.classEndTime, format, format)
        return DateUtils.isEffectiveDate(DateUtils.stringToDate(nowTime, format), DateUtils.stringToDate(beginTime, format), DateUtils.stringToDate(endTime, format))
    }

    /**
     * 判断课程是否结束
     */
    fun isOverClass(): Boolean {
        // True only when process equals "结业" exactly. An empty or null process gives false.
        if (!TextUtils.isEmpty(viewModel.mClassVideoDetail!!.process)) {
            return viewModel.mClassVideoDetail!!.process.equals("结业")
        } else {
            return false
        }
    }

    fun setResumeUPdateClassDetail(isResumeUPdateClassDetail: Boolean) {
        this.isResumeUPdateClassDetail = isResumeUPdateClassDetail
    }

    /**
     * 下载缓存视频
     */
    fun download() {
        if (!FileUtils.isExternalExist()) {
            Toast.makeText(ChangDuApplication.getApp(), "请插入外置SD卡!", Toast.LENGTH_LONG).show()
            return
        }
        val mVideoItem = viewModel.mVideoCurrentItem
        // Assumes a current video item is selected. The !! throws if none has been chosen.
        if (dbManage!!.isExistCache(viewModel.mClassVideoDetail!!.id, mVideoItem!!.id)) {
            Toast.makeText(ChangDuApplication.getApp(), "该视频已缓存", Toast.LENGTH_LONG).show()
            return
        } else {
            val dialog = AlertDialog.Builder(activity).create()
            dialog.setMessage("是否确认离线缓存当前视频?")
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "下载", object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, which: Int) {
                    di.cancel()
                    // DownThread makes a synchronous network call, so it runs on its own thread
                    // rather than on the main thread inside this click handler.
                    val thread = Thread(DownThread(mVideoItem))
                    thread.start()
                    Toast.makeText(ChangDuApplication.getApp(), "下载中,请在我的《离线缓存》中查看进度!", Toast.LENGTH_LONG).show()
                }
            })
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.cancel()
                }
            })
            dialog.show()
        }
    }

    private inner class OnClassDetailViewModelCallBacks : ClassDetailPlayerViewModelCallBacks() {
        /**
         * Passes the detail to the detail fragment. If the player exists, control state is
         * re-evaluated, because membership or the class period may have changed.
         */
        override fun onClassDetail(mClassDetail: ClassDetail) {
            mClassDetailFragment!!.onClassDetail(mClassDetail)
            if (mVideoPlayFragment != null) {
                settingVideoControl()
            }
        }

        /**
         * After a successful join during the open period, this cancels the pause and lock messages
         * queued by the preview, then resumes playback through startPlayer.
         */
        override fun onJoinClassSuccess() {
            if (mVideoPlayFragment != null && isOpenClass()) {
                handler.removeMessages(VIDEO_PAUSE)
                handler.removeMessages(CLOSE_CONTROL)
                startPlayer()
            }
        }

        /**
         * Answer to getVideoPlayerInfo. It builds a play auth from the current item's
         * courseVideoUrl as vid, quality "LD" and the returned auth string, the same way
         * DownThread does.
         */
        override fun onPlayerInfo(playauth: String) {
            val mVideoItem = viewModel.mVideoCurrentItem
            val mPlayAuthBuilder = AliyunPlayAuth.AliyunPlayAuthBuilder()
            mPlayAuthBuilder.setVid(mVideoItem!!.courseVideoUrl)
            mPlayAuthBuilder.setQuality("LD")
            mPlayAuthBuilder.setPlayAuth(playauth)
            val mVidAuth = mPlayAuthBuilder.build()
            mVideoPlayFragment!!.setAliyunPlayAuth(mVidAuth)
        }
    }

    /**
     * Null until the view model has loaded the class detail.
     */
    val classDetail: ClassDetail?
        get() = viewModel.mClassVideoDetail

    fun joinClass() {
        viewModel.joinClass()
    }

    /**
     * 判断是否加入班级
     */
    fun isJoinClass(): Boolean {
        val classUserMapId = viewModel.mClassVideoDetail!!.classUserMapId
        if (!TextUtils.isEmpty(classUserMapId) && classUserMapId.length > 10) {
            return true
        } else {
            return false
        }
    }

    /**
     * Throws if the player fragment has not been created. Callers either check mVideoPlayFragment
     * first or run after openPlayFragment.
     */
    val videoView: AliyunVodPlayerView
        get() = mVideoPlayFragment!!.getAliyunVodPlayerView()

    /**
     * 播放完成
     */
    fun onCompletion() {
        if (viewModel.mVideoCurrentItem != null) {
            VideoPreferenceUtils.setPrefInt(application, viewModel.mVideoCurrentItem!!.id, 0)
        }
        if (isJoinClass()) {
            if (isOpenClass()) {
                viewModel.addClassVideoRecord()
            } else {
                mVideoPlayFragment!!.showHavenotView()
            }
        }

    }

    /**
     * Asynchronous: the view model answers through onPlayerInfo, which hands the auth to the
     * player fragment.
     */
    fun playCurrentVideo() {
        var mVideoItem = viewModel.mVideoCurrentItem
        if (mVideoItem != null) {
            viewModel.getVideoPlayerInfo(mVideoItem!!)
        }
    }

    /**
     * 播放器进度
     */
    fun progress(progress: Int, mPlayerState: IAliyunVodPlayer.PlayerState) {
        if (isJoinClass() && isOpenClass()) {
            when (mPlayerState) {
                IAliyunVodPlayer.PlayerState.Started -> if (!isCountDownTimer) {
                    isCountDownTimer = true
                    handler.sendEmptyMessageDelayed(COUNT_DOWN_TIMER, COUNT_DOWN_TIMER_UPDATE_COUNR)
                }
                else -> if (isCountDownTimer) {
                    isCountDownTimer = false
                    handler.removeMessages(COUNT_DOWN_TIMER)
                }
            }
        }
    }

    /**
     * 开始播放
     */
    fun onPrepared() {
        if (isJoinClass()) {
            if (!isOpenClass()) {
                // Starts the one-second position poll in MyHhanler, which pauses playback and
                // locks the controls once WATCHING_TIME is reached.
                handler.sendEmptyMessageDelayed(PLAYER_POSITION, 1000)
                mLookOnState = ClassDetailActivity.LookOnState.havenotStarted
                videoView.setDownloadControl(false)
                mVideoPlayFragment!!.setDownloadVisibility(View.GONE)
            } else {
                mVideoPlayFragment!!.setDownloadVisibility(View.VISIBLE)
                var aliyun = videoView
                aliyun.setControlBarCanShow(true)
                aliyun.setEnabledPlayerControl(true)
                val prefInt = VideoPreferenceUtils.getPrefInt(application, viewModel.mVideoCurrentItem!!.id, 0)
                // Saved positions below 3000 ms are ignored. For example, 2500 starts from zero
                // and 45000 seeks to 45 s.
                if (prefInt >= 3000) {
                    aliyun!!.seekTo(prefInt)
                }
            }
        } else {
            mLookOnState = ClassDetailActivity.LookOnState.watching
            handler.sendEmptyMessageDelayed(PLAYER_POSITION, 1000)
            videoView.setDownloadControl(false)
            mVideoPlayFragment!!.setDownloadVisibility(View.GONE)
        }
    }

    /**
     * 设置播放器控制功能
     */
    fun settingVideoControl() {
        if (isJoinClass()) {
            if (isOpenClass()) {
                handler.removeMessages(VIDEO_PAUSE)
                handler.removeMessages(CLOSE_CONTROL)
                var aliyun = videoView
                aliyun.setControlBarCanShow(true)
                aliyun.setEnabledPlayerControl(true)
                mLookOnState = ClassDetailActivity.LookOnState.player
            } else {
                mLookOnState = ClassDetailActivity.LookOnState.havenotStarted
            }
        } else {
            mLookOnState = ClassDetailActivity.LookOnState.watching
        }
    }

    /**
     * 初始化Fragment
     */
    private fun initFragments() {
        mFragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = mFragmentManager!!.beginTransaction()
        var id = viewModel.id
        mClassDetailFragment = ClassDetailFragment.getNewFragment(id)
        if (mClassDetailFragment != null) {
            fragmentTransaction.add(R.id.linearClassConent, mClassDetailFragment as Fragment)
            fragmentTransaction.commit()
        }
    }

    /**
     * 隐藏全部的Fragment
     */
    private fun hideAllFragment(fragmentTransaction: FragmentTransaction) {
        if (mClassDetailFragment != null)
            fragmentTransaction.hide(mClassDetailFragment as Fragment)
        if (mClassCommentListFragments != null)
            fragmentTransaction.hide(mClassCommentListFragments as Fragment)
        if (mVideoPlayFragment != null)
            fragmentTransaction.hide(mVideoPlayFragment as Fragment)
    }

    /**
     * Clears pending poll, pause, lock and record messages so none run against a destroyed
     * activity.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Reloads the class data. startPlayer then resumes playback only if the player fragment is
     * open.
     */
    fun updateClassDetail() {
        viewModel.init()
        startPlayer()
    }

    /**
     * Back is always consumed here: from the player or comments it returns to the detail fragment,
     * and from the detail fragment it finishes. Returning true keeps the default back handling
     * from also running.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (isOpenFragment) {
                openClassDetail()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 打开班级详情
     */
    fun openClassDetail() {
        if (AndroidUtil.isLolliPopOrLater()) {
            // 只在lolipop以上版本生效
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (AndroidUtil.isMarshMallowOrLater()) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
        }
        QxyMusicService.getInstance()!!.reloadWindow()
        if (mVideoPlayFragment != null)
            mVideoPlayFragment!!.stop()
        isOpenPlayFragment = false
        val fragmentTransaction: FragmentTransaction = mFragmentManager!!.beginTransaction()
        hideAllFragment(fragmentTransaction)
        fragmentTransaction.show(mClassDetailFragment as Fragment)
        fragmentTransaction.commit()
        // isOpenFragment stays true for this 1000 ms delay, so a back press within that second
        // calls openClassDetail again instead of finishing.
        binding!!.linearClassConent.postDelayed({
            if (mVideoPlayFragment != null) {
                videoView.stopWatchScreen()
            }
            isOpenFragment = false
        }, 1000)
    }

    /**
     * 打开 播放器Fragment
     */
    fun openPlayFragment(playPosition: Int) {
        if (AndroidUtil.isLolliPopOrLater()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.BLACK
        }
        // 先判断是否在播放
        if (mMediaHandler!!.isPlaying) {
            mMediaOperation!!.pause()
        }
        // 关闭悬浮窗
        QxyMusicService.getInstance()!!.hideWindow()
        isOpenPlayFragment = true
        val fragmentTransaction: FragmentTransaction = mFragmentManager!!.beginTransaction()
        hideAllFragment(fragmentTransaction)
        // The first open creates the fragment with the position. Later opens reuse it, pass the
        // current course's play list and position, and restart the watch screen.
        if (mVideoPlayFragment == null) {
            mVideoPlayFragment = VideoPlayFragment.getNewFragment(playPosition)
            fragmentTransaction.add(R.id.linearClassConent, mVideoPlayFragment as Fragment)
        } else {
            fragmentTransaction.show(mVideoPlayFragment as Fragment)
            mVideoPlayFragment!!.setPlayList(getVideoPlayList(), playPosition)
            videoView.startWatchScreen()
        }
        fragmentTransaction.commit()

        isOpenFragment = true
    }

    /**
     * On Marshmallow and later the light status bar flag is set to match the white background. The
     * watch screen is stopped before the comment list is shown.
     */
    fun openCommentFragment() {
        if (AndroidUtil.isLolliPopOrLater()) {
            // 只在lolipop以上版本生效
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (AndroidUtil.isMarshMallowOrLater()) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            window.statusBarColor = Color.WHITE
        }
        if (mVideoPlayFragment != null)
            videoView.stopWatchScreen()
        isOpenPlayFragment = false
        val fragmentTransaction: FragmentTransaction = mFragmentManager!!.beginTransaction()
        hideAllFragment(fragmentTransaction)
        if (mClassCommentListFragments == null) {
            // Created once with the class id, then only shown on later opens.
            mClassCommentListFragments = ClassCommentListFragment.getNewFragment(viewModel.id)
            fragmentTransaction.add(R.id.linearClassConent, mClassCommentListFragments as Fragment)
        } else {
            fragmentTransaction.show(mClassCommentListFragments as Fragment)
        }
        fragmentTransaction.commit()
        isOpenFragment = true
    }

    /**
     * 获取播放列表
     */
    fun getVideoPlayList(): CourseVideoList {
        return viewModel.mCurrentVideoPlayCourse!!
    }

    /**
     * 切换视频之前保存播放时间
     */
    fun switching(playPosition: Int, mVideoItem: VideoItem, isPlay: Boolean) {
        if (viewModel.mVideoCurrentItem != null) {
            val currentPosition = videoView.currentPosition
            // Only positions beyond 3000 ms are stored. Switching away at 2500 ms, or after the
            // item completed (which saved 0), leaves the item's previously stored value untouched.
            if (currentPosition > 3000 && videoView.playerState != IAliyunVodPlayer.PlayerState.Completed) {
                VideoPreferenceUtils.setPrefInt(application, viewModel.mVideoCurrentItem!!.id, currentPosition)
            }
        }
        // The old item's position must be saved before this assignment, because the save uses the
        // id of the current item. So the item is set here only, never before this call.
        viewModel.mVideoCurrentItem = mVideoItem
        // With isPlay false only the selection changes, and the new item is not requested until
        // playCurrentVideo runs.
        if (isPlay) {
            playCurrentVideo()
        }
    }

    /**
     * 选择视频
     */
    fun onVideoItemSelect(mCourseVideoList: CourseVideoList, childPosition: Int) {
        viewModel.mCurrentVideoPlayCourse = mCourseVideoList
        if (isJoinClass()) {
            if (mCourseVideoList.courseResourceType == 0) {//0：视频／1：音频
                openPlayFragment(childPosition)
            } else {//音频
                if (isOpenClass()) {
                    val videos = mCourseVideoList.videos
                    if (videos != null) {
                        // The music manager already holds this course's playlist when its addition
                        // info id equals the class id, compared case-sensitively, and its tracks
                        // are of the tapped course. In that case only the position changes.
                        // Otherwise the list is rebuilt.
                        if (AliMediaManage.getInstance()!!.mMediaAdditionInfo != null && AliMediaManage.getInstance()!!.mMediaAdditionInfo!!.id.equals(viewModel.mClassVideoDetail!!.id, false) && AliMediaManage.getInstance()!!.playList.any { it.courseId == mCourseVideoList.courseId }) {
                            AliMediaManage.getInstance()!!.mediaOperation!!.selectPosition(childPosition)
                            MusicPlayActivity.start(activity)
                        } else {
                            AliMediaManage.getInstance()!!.clearPlayList()
                            // One MediaList is added per video in order, so childPosition selects
                            // the same item in the rebuilt list.
                            for (i in 0 until videos.size) {
                                val videoItem = videos[i]
                                val mMediaList = MediaList().apply {
                                    this.id = videoItem.id
                                    this.courseId = viewModel.mCurrentVideoPlayCourse!!.courseId
                                    this.courseName = videoItem.courseVideoName
                                    this.courseVideoUrl = videoItem.courseVideoUrl
                                    this.courseVideoLength = videoItem.courseVideoLength
                                    this.imgUrl = videoItem.imgUrl
                                }
                                AliMediaManage.getInstance()!!.addMediaPlayMedia(mMediaList)
                            }
                            val info = MediaAdditionInfo()
                            info.imageUrl = viewModel.mCurrentVideoPlayCourse!!.appImgUrl
                            info.courseName = mCourseVideoList.courseName
                            info.courseIntroduction = viewModel.mCurrentVideoPlayCourse!!.courseIntroduce
                            // The class id stored here is what the reuse check above compares
                            // against on the next audio tap.
                            info.id = viewModel.mClassVideoDetail!!.id
                            info.isClass = true
                            AliMediaManage.getInstance()!!.mMediaAdditionInfo = info

                            AliMediaManage.getInstance()!!.mediaOperation!!.selectPosition(childPosition)

                            MusicPlayActivity.start(activity)
                        }
                    }
                } else {
                    havenotStartedDialog()
                }
            }
        } else {
            joinClassDialog(false)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_class_detail

    override fun isCreateTitle(): Boolean = false

    override fun onStop() {
        super.onStop()
    }

    /**
     * Runs the one-shot refetch requested through setResumeUPdateClassDetail.
     */
    override fun onResume() {
        super.onResume()
        if (isResumeUPdateClassDetail) {
            viewModel.getCourseDetail()
            isResumeUPdateClassDetail = false
        }
    }

    /**
     * 加入班级Dialog
     */
    fun joinClassDialog(isVideo: Boolean) {
        val dialog = AlertDialog.Builder(activity).create()
        dialog.setCancelable(false)
        dialog.setMessage("必须加入了班级之后才能观看所有内容")
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "加入", object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, which: Int) {
                di.dismiss()
                viewModel.joinClass()
                if (isVideo && !isOpenClass()) {
                    mLookOnState = ClassDetailActivity.LookOnState.havenotStarted
                    handler.sendEmptyMessageDelayed(CLOSE_CONTROL, 1000)
                }
            }
        })
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * 未开始和已结束 Dialog
     */
    @SuppressLint("SimpleDateFormat")
    private fun havenotStartedDialog() {
        val dialog = AlertDialog.Builder(activity).create()
        val format = "yyyy-MM-dd HH:mm:ss"
        val nowTime = DateUtils.fromDate(viewModel.mClassVideoDetail!!.serviceNowTime, format, format)
        val beginTime = DateUtils.fromDate(viewModel.mClassVideoDetail!!.classBeginTime, format, format)
        val endTime = DateUtils.fromDate(viewModel.mClassVideoDetail!!.classEndTime, format, format)
        if (DateUtils.dataBefore("yyyy-MM-dd HH:mm:ss", nowTime, beginTime)) {
            dialog.setMessage("请在开班后观看,开班时间: " + DateUtils.fromDate(viewModel.mClassVideoDetail!!.classBeginTime, format, "yyyy-MM-dd HH:mm"))
        }
        if (!DateUtils.dataBefore("yyyy-MM-dd HH:mm:ss", nowTime, endTime)) {
            dialog.setMessage("班级已结束")
        }
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "确定", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    //下载缓存线程
    inner class DownThread(videoItem: VideoItem) : Runnable {

        var mVideoCurrentItem = videoItem

        /**
         * Posts the video's CourseVideoUrl to the auth endpoint synchronously on this thread and
         * takes the "Data" field as the play auth.
         */
        override fun run() {
            //获取网络请求的参数
            var body: MutableMap<String, Any?> = mutableMapOf()
            body["CourseVideoUrl"] = mVideoCurrentItem.courseVideoUrl
            val response = HttpManage.get().syncPost(HttpUtils.AddressUrl.GET_VIDEO_AUTH, body)
            var data = ""
            // On an empty response, a missing "Data" key or a JSON error, data stays "" and
            // nothing is recorded or prepared, so the video can be requested again.
            if (!TextUtils.isEmpty(response)) {
                try {
                    data = JSONObject(response).getString("Data")
                } catch (e: Exception) {
                    print("")
                }
            }
            if (TextUtils.isEmpty(data)) return
            runWithData(data)
        }

        /**
         * Runs on the background thread. It stores the class row and a Prepare-state media row
         * before queuing the download, so isExistCache reports the video as cached from then on.
         */
        private fun runWithData(data: String) {
            FileUtils.getFilesDir("VideoCache")
            val mPlayAuthBuilder = AliyunPlayAuth.AliyunPlayAuthBuilder()
            mPlayAuthBuilder.setVid(mVideoCurrentItem.courseVideoUrl)
            mPlayAuthBuilder.setQuality("LD")
            mPlayAuthBuilder.setPlayAuth(data)
            val vidAuth = mPlayAuthBuilder.build()
            dbManage!!.insertCourseInfo(MediaCacheInfo.getMediaCacheInfo(viewModel.mClassVideoDetail!!.id, viewModel.mClassVideoDetail!!.className, viewModel.mClassVideoDetail!!.appImgUrl, 0, viewModel.mClassVideoDetail!!.classIntroduce))
            dbManage!!.insertMediaCache(FileCache().apply {
                this.courseId = viewModel.mClassVideoDetail!!.id
                this.coverImage = mVideoCurrentItem.imgUrl
                this.downloadState = AliyunDownloadMediaInfo.Status.Prepare.name
                this.duration = mVideoCurrentItem.courseVideoLength.toLong()
                this.mediaId = mVideoCurrentItem.id
                this.mediaName = mVideoCurrentItem.courseVideoName
                // 0 is the same code onVideoItemSelect treats as video.
                this.mediaType = 0
                this.vid = mVideoCurrentItem.courseVideoUrl
            })
            mQxuAliyunDownloadManage!!.prepareDownloadMedia(vidAuth)
        }
    }

    /**
     * mLookOnState picks the dialog that CLOSE_CONTROL shows: watching shows the join dialog,
     * havenotStarted shows the not-started dialog, and player shows none.
     */
    enum class LookOnState(var type: Int, @NotNull var value: String) {
        watching(0, "试看"),
        havenotStarted(1, "未开始和已结束"),
        player(2, "观看")
    }

    private inner class MyHhanler : Handler() {

        override fun dispatchMessage(msg: Message?) {
            var what = msg!!.what
            // Checks once a second. For example, at 29.5 s it reschedules, and at 30.2 s it queues
            // pause and lock without rescheduling, which ends the poll.
            if (what == PLAYER_POSITION) {
                if (videoView.currentPosition >= WATCHING_TIME) {
                    // Both messages are sent with no delay, so the pause is handled before the
                    // lock in queue order.
                    this.sendEmptyMessage(VIDEO_PAUSE)
                    this.sendEmptyMessage(CLOSE_CONTROL)
                } else {
                    this.sendEmptyMessageDelayed(PLAYER_POSITION, 1000)
                }
            } else if (what == VIDEO_PAUSE) {
                videoView.pause()
            } else if (what == CLOSE_CONTROL) {
                // Controls are disabled in every state, and only the follow-up dialog depends on
                // mLookOnState.
                var aliyun = videoView
                aliyun.setControlBarCanShow(false)
                aliyun.setEnabledPlayerControl(false)
                val dialog = AlertDialog.Builder(activity).create()
                dialog.setCancelable(false)
                when (mLookOnState) {
                    ClassDetailActivity.LookOnState.watching -> {
                        joinClassDialog(true)
                    }
                    ClassDetailActivity.LookOnState.havenotStarted -> {
                        havenotStartedDialog()
                    }
                    else -> {}
                }
            } else if (what == COUNT_DOWN_TIMER) {
                // Adds a record and re-arms itself. The chain ends only through removeMessages in
                // progress() or onDestroy.
                viewModel.addClassVideoRecord()
                this.sendEmptyMessageDelayed(COUNT_DOWN_TIMER, COUNT_DOWN_TIMER_UPDATE_COUNR)
            }
        }
    }
}
