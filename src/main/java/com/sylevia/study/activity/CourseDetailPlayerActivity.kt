/*
 * Plays a course's videos above a tab pager that holds the video list, course detail and comment
 * fragments, and handles trial viewing, resume positions and offline caching. initViews reads the
 * id and type extras written by start, builds the view model and pauses any shared audio. The view
 * model's callbacks then feed course detail to the fragments and pass a play auth to the video
 * view. MyHhanler acts as a small timer: in trial mode it polls the position each second and at
 * 30000 ms pauses playback and locks the controls behind a dialog. In full mode, while the player
 * is Started, it adds a play record every 30000 ms. Positions past 3000 ms are saved per video id
 * in preferences and restored on prepare. DownThread fetches an auth on a worker thread, writes
 * cache rows and starts the download.
 */
package com.sylevia.study.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.aliyun.vodplayerview.widget.AliyunScreenMode
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView
import com.cydadex.library.adapter.TabPagerAdapter
import com.cydadex.library.base.MTitleBaseActivity
import com.sylevia.study.https.HttpUtils
import com.sylevia.study.prefs.VideoPreferenceUtils
import com.cydadex.library.utils.DisplayUtil
import com.cydadex.library.utils.StringUtils
import com.cydadex.library.utils.ViewUtils
import com.cydadex.media.media.AliMediaManage
import com.cydadex.media.media.MediaHandler
import com.cydadex.media.media.MediaOperation
import com.cydadex.okhttp.http.HttpManage
import com.sylevia.study.R
import com.sylevia.study.aliyun.QxuAliyunDownloadManage
import com.sylevia.study.app.ChangDuApplication
import com.sylevia.study.databinding.ActivityCourseDetailPlayerBinding
import com.sylevia.study.db.DBManage
import com.sylevia.study.entity.CourseDetail
import com.sylevia.study.entity.VideoItem
import com.sylevia.study.fragments.CourseCommentListFragment
import com.sylevia.study.fragments.CourseDetailFragment
import com.sylevia.study.fragments.CourseVideoListFragment
import com.sylevia.study.media.FileCache
import com.sylevia.study.media.MediaCacheInfo
import com.sylevia.study.media.QxyMusicService
import com.sylevia.study.utils.FileUtils
import com.sylevia.study.viewmodel.CourseDetailPlayerViewModel
import com.sylevia.study.viewmodel.callbacks.CourseDetailPlayerViewModelCallBacks

import org.json.JSONObject

class CourseDetailPlayerActivity : MTitleBaseActivity<CourseDetailPlayerViewModel, ActivityCourseDetailPlayerBinding>() {
    /**
     * Set in initViews. download reads it to check for an existing cache, and DownThread writes
     * course and media cache rows through it.
     */
    private var dbManage: DBManage? = null
    /**
     * Message codes for MyHhanler. VIDEO_PAUSE and CLOSE_CONTROL are sent together when the trial
     * ends. PLAYER_POSITION is the one-second trial poll, and COUNT_DOWN_TIMER is the repeating
     * play-record tick.
     */
    private val VIDEO_PAUSE = 1
    private val CLOSE_CONTROL = 2
    private val PLAYER_POSITION = 3
    private val COUNT_DOWN_TIMER = 4
    /**
     * Trial limit in milliseconds of playback position. The PLAYER_POSITION poll compares the
     * view's currentPosition against it, not elapsed wall time.
     */
    private val WATCHING_TIME = 30000
    var mCourseVideoListFragment: CourseVideoListFragment? = null
    var mCourseDetailFragment: CourseDetailFragment? = null
    var mCourseCommentListFragment: CourseCommentListFragment? = null
    private var dialog: AlertDialog? = null
    /**
     * onDestroy clears every message queued on this handler, so no delayed tick reaches the
     * destroyed video view.
     */
    private var handler = MyHhanler()
    private var againPlayerPosition: Int = 0
    /**
     * Order matters: index 0 is the video list, 1 the detail and 2 the comments. initFragments
     * opens index 1 first, and the titles array is paired with these by index.
     */
    private var mFragments: MutableList<Fragment> = ArrayList()

    private var mMediaHandler: MediaHandler? = null
    private var mMediaOperation: MediaOperation? = null
    private var mQxuAliyunDownloadManage: QxuAliyunDownloadManage? = null
    /**
     * Uses mViewModel with !!, so it throws if the view model is still null here; in this class
     * the view model is assigned in initViews.
     */
    override fun onInit(intent: Intent?) {
        mViewModel!!.init()
    }


    private fun initDownload() {
        mQxuAliyunDownloadManage = QxuAliyunDownloadManage.getInstance(application)
    }

    /**
     * Ensures at most one COUNT_DOWN_TIMER message is pending. It is set when the player reports
     * Started and cleared, with the message removed, on any other state.
     */
    private var isCountDownTimer = false
    private val COUNT_DOWN_TIMER_UPDATE_COUNR: Long = 30000//定时添加播放记录的间隔
    /**
     * Chooses the content of the CLOSE_CONTROL dialog. startPlayer and settingVideoControl switch
     * it to player for full courses; onPrepared and settingVideoControl set it back to watching
     * for trials.
     */
    private var mLookOnState: LookOnState = LookOnState.watching//当前是试看还是观看状态
    private var mAliMediaManage: AliMediaManage? = AliMediaManage.getInstance()
    /**
     * The view model is replaced here using the "key2" type, defaulting to MY_COURSE_DETAIL, and
     * the "key1" id, matching what start writes. The music service window hidden here is restored
     * by reloadWindow in onDestroy.
     */
    override fun initViews() {
        dbManage = DBManage.getInstance(application)
        initDownload()
        val intent = intent
        mBinding!!.mVideoView.setAutoPlay(true)
        mViewModel = CourseDetailPlayerViewModel(intent.getIntExtra("key2", MY_COURSE_DETAIL))
        mViewModel!!.id = intent.getStringExtra("key1")
        QxyMusicService.getInstance()!!.hideWindow()
        initFragments()
        initMedia()
    }

    override fun setListener() {
        mViewModel!!.setOnViewModelCallback(OnCourseDetailPlayerViewModelCallBacks())
        mBinding!!.mVideoView.setOrientationChangeListener(MyOrientationChangeListener())
        mBinding!!.mVideoView.setOnPreparedListener(MyOnPreparedListener())
        mBinding!!.mVideoView.setmOnPlayerViewClickListener(MyOnPlayerViewClickListener())
        mBinding!!.mVideoView.setOnCompletionListener(MyOnCompletionListener())
        mBinding!!.mVideoView.setOnPlayerProgressListener(MyOnPlayerProgressListener())
    }

    /**
     * If the shared media handler is already playing audio, pauses it so the audio and the video
     * do not play together.
     */
    private fun initMedia() {
        mMediaHandler = mAliMediaManage!!.getMediaHandler()
        mMediaOperation = mAliMediaManage!!.getMediaOperation()
        if (mMediaHandler!!.isPlaying()) {
            mMediaOperation!!.pause()
        }
    }


    /**
     * Only full courses get the play-record timer. For example, a Started report schedules one
     * tick 30000 ms ahead, and the tick re-posts itself, so a record is added for every 30 s of
     * continued playing.
     */
    private inner class MyOnPlayerProgressListener : AliyunVodPlayerView.OnPlayerProgressListener {
        override fun progress(progress: Int, playerState: IAliyunVodPlayer.PlayerState?) {
            //不能完整播放时不做处理
            if (!isPlayAll()) {
                return
            }
            //播放状态
            if (playerState != null) {
                when (playerState) {
                //视频正在被播放
                    IAliyunVodPlayer.PlayerState.Started -> {
                        if (!isCountDownTimer) {
                            isCountDownTimer = true
                            handler.sendEmptyMessageDelayed(COUNT_DOWN_TIMER, COUNT_DOWN_TIMER_UPDATE_COUNR)
                        }
                        return
                    }
                    else -> {
                    }
                }
            }
            // Reached for any state other than Started, including null. It stops the pending tick,
            // so paused or finished time adds no records.
            if (isCountDownTimer) {
                isCountDownTimer = false
                handler.removeMessages(COUNT_DOWN_TIMER)
            }
        }


    }

    /**
     * Unlocks the control bar, player control and download before starting. This undoes what the
     * CLOSE_CONTROL message and onVideoItemSelect turn off.
     */
    private fun startPlayer() {
        mBinding!!.mVideoView.setControlBarCanShow(true)
        mBinding!!.mVideoView.setEnabledPlayerControl(true)
        mBinding!!.mVideoView.setDownloadControl(true)
        mLookOnState = LookOnState.player
        mBinding!!.mVideoView.start()
    }

    private inner class MyOnPreparedListener : IAliyunVodPlayer.OnPreparedListener {

        /**
         * Full courses restore the saved position: a saved 45000 seeks to 45000, while 0 (stored
         * after completion) plays from the start. Trials instead start the position poll one
         * second later and keep download disabled.
         */
        override fun onPrepared() {
            if (isPlayAll()) {
                mBinding!!.mVideoView.setDownloadControl(true)
                val progress = VideoPreferenceUtils.getPrefInt(application, mViewModel!!.mVideoCurrentItem!!.id, 0)
                if (progress >= 3000) {
                    mBinding!!.mVideoView.seekTo(progress)
                }
            } else {
                mLookOnState = LookOnState.watching
                handler.sendEmptyMessageDelayed(PLAYER_POSITION, 1000)
                mBinding!!.mVideoView.setDownloadControl(false)
            }
        }

    }

    private inner class MyOnCompletionListener : IAliyunVodPlayer.OnCompletionListener {
        /**
         * Resets the saved position to 0 so the next prepare, which needs at least 3000, starts
         * from the beginning. A record is added only for full courses.
         */
        override fun onCompletion() {
            if (mViewModel!!.mVideoCurrentItem != null) {
                //播放完成后清除记录的播放进度
                VideoPreferenceUtils.setPrefInt(application, mViewModel!!.mVideoCurrentItem!!.id, 0)
            }
            //播放完成后添加视频播放记录
            if (isPlayAll()) {
                mViewModel!!.addCourseVideoRecord()
            }
        }
    }

    private inner class MyOnPlayerViewClickListener : AliyunVodPlayerView.OnPlayerViewClickListener {
        /**
         * Every click reported by the player view starts the download flow, whatever the screen
         * mode or view type.
         */
        override fun onClick(screenMode: AliyunScreenMode?, type: AliyunVodPlayerView.PlayViewType?) {
            download()

        }
    }

    fun nowPay() {
        mCourseDetailFragment!!.nowPay()
    }

    fun getCourseType(): Int {
        return mViewModel!!.mCourseType
    }


    /**
     * Runs three checks in order: external storage must exist, then the database must not already
     * cache this course id and video id pair, then the user must confirm. Only after that does
     * DownThread run.
     */
    fun download() {
        if (!FileUtils.isExternalExist()) {
            Toast.makeText(ChangDuApplication.getApp(), "请插入外置SD卡!", Toast.LENGTH_LONG).show()
            return
        }
        // Captured now, so the download thread uses the video that was current when the dialog was
        // built, even if the user switches videos while the dialog is open.
        val mVideoCurrentItem = mViewModel!!.mVideoCurrentItem!!
        val isExistCache = dbManage!!.isExistCache(mViewModel!!.mCourseDetail!!.id, mVideoCurrentItem.id)
        if (isExistCache) {
            Toast.makeText(ChangDuApplication.getApp(), "该视频已缓存", Toast.LENGTH_LONG).show()
            return
        }

        val dialog = AlertDialog.Builder(activity).create()
        dialog.setMessage("是否确认离线缓存当前视频?")
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "下载") { di, which ->
            di.cancel()
            // A new thread is started on each confirmation because DownThread makes a synchronous
            // network call, which must not run on the main thread.
            Thread(DownThread(mVideoCurrentItem)).start()

            Toast.makeText(ChangDuApplication.getApp(), "下载中,请在我的《离线缓存》中查看进度!", Toast.LENGTH_LONG).show()
        }
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消") { di, which -> di.cancel() }
        dialog.show()

    }


    fun joinCourse() {
        mViewModel!!.joinCourse()
    }

    /**
     * Reads the course detail with !!. The progress, prepared and completion listeners all call
     * this, so they throw if they fire before onCourseDetail has delivered the detail.
     */
    fun isPlayAll(): Boolean {
        return mViewModel!!.mCourseDetail!!.isPlayAll
    }

    fun isAlreadyAddedCourseEnable(): Boolean {
        return mViewModel!!.mCourseDetail!!.added
    }

    fun AddedCourseEnable(): Boolean {
        return mViewModel!!.mCourseDetail!!.addedEnable
    }

    /**
     * 设置播放控制
     */
    fun settingVideoControl() {
        // Runs after each course detail arrives. For a full course it cancels any trial poll still
        // pending and unlocks the controls. For a trial it only resets the state, because the poll
        // itself is started in onPrepared.
        if (isPlayAll()) {
            handler.removeMessages(PLAYER_POSITION)
            mBinding!!.mVideoView.setControlBarCanShow(true)
            mBinding!!.mVideoView.setEnabledPlayerControl(true)
            mLookOnState = LookOnState.player
        } else {
            mLookOnState = LookOnState.watching
        }
    }

    /**
     * The handler's CLOSE_CONTROL branch switches on these constants: watching fills the dialog
     * with the course message and buttons, while player leaves it empty.
     */
    enum class LookOnState(var type: Int, var value: String) {
        watching(0, "试看"), player(2, "观看")
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_course_detail_player
    }

    override fun isCreateTitle(): Boolean {
        return false
    }


    /**
     * A page limit of 3 with three pages keeps every fragment attached while the user swipes, and
     * opening index 1 shows the course detail first.
     */
    private fun initFragments(): Unit {
        val titles = resources.getStringArray(R.array.course_tab_item).toMutableList()
        mCourseVideoListFragment = CourseVideoListFragment.getNewFragment()
        mCourseDetailFragment = CourseDetailFragment.getNewFragment()
        mCourseCommentListFragment = CourseCommentListFragment.getNewFragment()
        mFragments.add(mCourseVideoListFragment ?: return)
        mFragments.add(mCourseDetailFragment ?: return)
        mFragments.add(mCourseCommentListFragment ?: return)
        val adapter = TabPagerAdapter(supportFragmentManager, mFragments, titles)
        mBinding!!.vpGold.adapter = adapter
        mBinding!!.mTabLayout.setupWithViewPager(mBinding!!.vpGold)
        mBinding!!.vpGold.offscreenPageLimit = 3
        mBinding!!.vpGold.currentItem = 1
    }

    override fun onDestroy() {
        if (mViewModel!!.mVideoCurrentItem != null) {
            val currentPosition = mBinding!!.mVideoView.currentPosition
            // Only positions past 3000 ms are stored, which pairs with the >= 3000 check in
            // onPrepared; none after completion, which saved 0. This runs before
            // mVideoView.onDestroy so the position is still readable.
            if (currentPosition > 3000 && mBinding!!.mVideoView.playerState != IAliyunVodPlayer.PlayerState.Completed) {
                //播放超过3秒时记录播放进度
                VideoPreferenceUtils.setPrefInt(application, mViewModel!!.mVideoCurrentItem!!.id, currentPosition)
            }
        }
        // Order matters here: the view is destroyed only after its position has been read, and all
        // handler messages are removed so that PLAYER_POSITION or COUNT_DOWN_TIMER cannot run
        // against it afterwards.
        QxyMusicService.getInstance()!!.reloadWindow()
        mBinding!!.mVideoView.onDestroy()
        handler.removeMessages(COUNT_DOWN_TIMER)
        handler.removeCallbacksAndMessages(null)
        mFragments.clear()
        super.onDestroy()
    }

    fun onJoinCourseSuccess(updatePlayerMedia: Boolean) {
        updateCourseDetailOrMedia(updatePlayerMedia)
    }


    /**
     * Reloads the view model and starts playback at once. The fresh detail arrives later through
     * onCourseDetail, whose settingVideoControl then sets the controls again.
     */
    fun updateCourseDetailOrMedia(updatePlayerMedia: Boolean) {
        mViewModel!!.updatePlayerMedia = updatePlayerMedia
        mViewModel!!.init()
        startPlayer()
    }

    /**
     * Switches to another course by id. Unlike updateCourseDetailOrMedia, it does not call
     * startPlayer.
     */
    fun onCourseItemSelect(id: String, updatePlayerMedia: Boolean) {
        mViewModel!!.updatePlayerMedia = updatePlayerMedia
        mViewModel!!.id = id
        mViewModel!!.init()
    }


    fun onVideoItemSelect(mVideoItem: VideoItem) {
        if (mViewModel!!.mVideoCurrentItem != null) {
            // Saves the outgoing video's position before loading the new one. It uses the same
            // 3000 ms threshold and completion check as onDestroy.
            val currentPosition = mBinding!!.mVideoView.currentPosition
            if (currentPosition > 3000 && mBinding!!.mVideoView.playerState != IAliyunVodPlayer.PlayerState.Completed) {
                //播放超过3秒时记录播放进度
                VideoPreferenceUtils.setPrefInt(application, mViewModel!!.mVideoCurrentItem!!.id, currentPosition)
            }
        }
        // Download stays disabled until the next onPrepared turns it back on, which happens only
        // for full courses.
        mBinding!!.mVideoView.setDownloadControl(false)
        mViewModel!!.getVideoPlayerInfo(mVideoItem)
    }

    override fun onStop() {
        super.onStop()
        mBinding!!.mVideoView.onStop()
    }

    override fun onResume() {
        super.onResume()
        mBinding!!.mVideoView.onResume()
    }

    inner class OnCourseDetailPlayerViewModelCallBacks : CourseDetailPlayerViewModelCallBacks() {
        override fun onCourseDetail(courseDetail: CourseDetail) {
            // Posted to the pager so the fragment updates and settingVideoControl run on the main
            // thread after the pager's pending work.
            mBinding!!.vpGold.post {
                mCourseDetailFragment!!.onCourseDetail(courseDetail)
                mCourseCommentListFragment!!.onCourseDetail(courseDetail)
                mCourseVideoListFragment!!.onCourseDetail(courseDetail, mViewModel!!.updatePlayerMedia)
                settingVideoControl()
            }
        }

        /**
         * Builds the auth for the current item, using its courseVideoUrl as the vid and the "LD"
         * quality, and hands it to the video view. DownThread builds its download auth the same
         * way.
         */
        override fun onPlayerInfo(playauth: String) {
            val mVideoCurrentItem = mViewModel!!.mVideoCurrentItem!!
            val builder = AliyunPlayAuth.AliyunPlayAuthBuilder()
            builder.setVid(mVideoCurrentItem.courseVideoUrl)
            builder.setQuality("LD")
            builder.setPlayAuth(playauth)
            val vidAuth = builder.build()
            mBinding!!.mVideoView.setAuthInfo(vidAuth)
        }


        override fun addShopingSuccess() {
        }

        /**
         * Passes false for updatePlayerMedia, the flag that onCourseDetail later forwards to the
         * video list fragment.
         */
        override fun onCourseJoinSuccess() {
            onJoinCourseSuccess(false)
        }
    }

    /**
     * For example, with the poll running, a position of 29500 re-posts PLAYER_POSITION one second
     * later, while 30200 sends VIDEO_PAUSE and CLOSE_CONTROL, which pause the video and lock the
     * controls.
     */
    inner class MyHhanler : Handler() {
        override fun dispatchMessage(msg: Message?) {
            val what = msg!!.what
            if (what == PLAYER_POSITION) {
                val currentPosition = mBinding!!.mVideoView.currentPosition
                val time = currentPosition
                if (time >= WATCHING_TIME) {
                    sendEmptyMessage(VIDEO_PAUSE)
                    sendEmptyMessage(CLOSE_CONTROL)
                } else {
                    sendEmptyMessageDelayed(PLAYER_POSITION, 1000)
                }
            } else if (what == VIDEO_PAUSE) {
                mBinding!!.mVideoView.pause()
            } else if (what == CLOSE_CONTROL) {
                mBinding!!.mVideoView.setControlBarCanShow(false)
                mBinding!!.mVideoView.setEnabledPlayerControl(false)
                // Prevents a second dialog from stacking on top of one that is already showing.
                if (dialog != null && dialog!!.isShowing) {
                    return
                }
                dialog = AlertDialog.Builder(activity).create()
                dialog!!.setCancelable(false)
                when (mLookOnState) {
                    LookOnState.watching//当前试看状态
                    -> {
                        // 设置提示框的内容
                        dialog!!.setMessage(StringUtils.formatString(mViewModel!!.mCourseDetail!!.courseUserMapMsg))
                        // The join button appears only when the course can be added. The click
                        // checks addedEnable again, because the detail may have been replaced
                        // while the dialog was open.
                        if (mViewModel!!.mCourseDetail!!.addedEnable) {
                            dialog!!.setButton(DialogInterface.BUTTON_POSITIVE, "加入") { dialog, _which ->
                                dialog.dismiss()
                                if (mViewModel!!.mCourseDetail!!.addedEnable) {
                                    mViewModel!!.joinCourse()
                                }
                            }
                        }
                        dialog!!.setButton(DialogInterface.BUTTON_NEGATIVE, "取消") { dialog, which ->
                            dialog.dismiss()
                        }
                    }
                    LookOnState.player -> {
                    }
                }
                dialog!!.show()
            } else if (what == COUNT_DOWN_TIMER) {
                mViewModel!!.addCourseVideoRecord()
                sendEmptyMessageDelayed(COUNT_DOWN_TIMER, COUNT_DOWN_TIMER_UPDATE_COUNR)
            }
        }
    }

    private inner class MyOrientationChangeListener : AliyunVodPlayerView.OnOrientationChangeListener {
        /**
         * Full screen hides the info area and stretches the player container to fill its parent.
         * Small screen shows the info area again and sets the container to 200 dp.
         */
        override fun orientationChange(from: Boolean, currentMode: AliyunScreenMode?) {
            if (currentMode != null) {
                when (currentMode) {
                    AliyunScreenMode.Full -> {
                        mBinding!!.linearVideoInfo.visibility = View.GONE
                        val layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        mBinding!!.linearPlayerMediaer.layoutParams = layoutParams
                    }
                    AliyunScreenMode.Small -> {
                        mBinding!!.linearVideoInfo.visibility = View.VISIBLE
                        ViewUtils.setHeight(mBinding!!.linearPlayerMediaer, DisplayUtil.dip2px(application, 200f))
                    }
                    else -> {
                    }
                }
            }
        }
    }


    /**
     * Runs off the main thread, in this order: fetch the auth, stop if it is empty, write the
     * course row, write the media row in Prepare state, then prepare the download.
     */
    inner class DownThread(var mVideoCurrentItem: VideoItem) : Runnable {

        override fun run() {
            val param = mutableMapOf<String, Any?>()
            param["CourseVideoUrl"] = mVideoCurrentItem.courseVideoUrl
            // Fetches a play auth for the download. On an empty or unparsable response playAuth
            // stays empty and nothing is recorded or prepared, so the video can be requested again.
            val result = HttpManage.get().syncPost(HttpUtils.AddressUrl.GET_VIDEO_AUTH, param)
            var playAuth = ""
            if (!TextUtils.isEmpty(result)) {
                try {
                    val jsonObject = JSONObject(result)
                    playAuth = jsonObject.getString("Data")
                } catch (e: Exception) {
                    System.out.print("")
                }
            }
            if (TextUtils.isEmpty(playAuth)) return
            FileUtils.getFilesDir("VideoCache")
            val builder = AliyunPlayAuth.AliyunPlayAuthBuilder()
            builder.setVid(mVideoCurrentItem.courseVideoUrl)
            builder.setQuality("LD")
            builder.setPlayAuth(playAuth)
            var vidAuth: AliyunPlayAuth = builder.build()
            dbManage!!.insertCourseInfo(MediaCacheInfo.getMediaCacheInfo(mViewModel!!.mCourseDetail!!.id, mViewModel!!.mCourseDetail!!.courseName, mViewModel!!.mCourseDetail!!.imageUrl, mViewModel!!.mCourseDetail!!.courseResourceType, mViewModel!!.mCourseDetail!!.courseIntroduce))
            val fileCache = FileCache()
            fileCache.setCourseId(mViewModel!!.mCourseDetail!!.id)
            fileCache.setCoverImage(mVideoCurrentItem.imgUrl)
            fileCache.setDownloadState(AliyunDownloadMediaInfo.Status.Prepare.name)
            // Converts courseVideoLength to Long for the cache row's duration.
            fileCache.setDuration(mVideoCurrentItem.courseVideoLength.toLong())
            fileCache.setMediaId(mVideoCurrentItem.id)
            fileCache.setMediaName(mVideoCurrentItem.courseVideoName)
            fileCache.setMediaType(mViewModel!!.mCourseDetail!!.courseResourceType)
            fileCache.setVid(mVideoCurrentItem.courseVideoUrl)
            dbManage!!.insertMediaCache(fileCache)
            mQxuAliyunDownloadManage!!.prepareDownloadMedia(vidAuth)
        }
    }


    //添加购物车
    fun addShoping() {

    }

    /**
     * The three constants are the course types passed as "key2". CLEAR_TOP means that if an
     * instance of this activity is already in the task, the activities above it are finished.
     */
    companion object {
        val MY_COURSE_DETAIL = 0x01
        val COMPANY_COURSE_DETAIL = 0x02
        val SHOPING_COURSE_DETAIL = 0x03
        fun start(activity: Activity, id: String, type: Int) {
            val intent = Intent()
            intent.setClass(activity, CourseDetailPlayerActivity::class.java)
            intent.putExtra("key1", id)
            intent.putExtra("key2", type)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivity(intent)
        }
    }
}
