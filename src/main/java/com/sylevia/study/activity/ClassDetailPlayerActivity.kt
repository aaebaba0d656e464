/*
 * Shows a class's detail screen: a video player above three tabbed fragments. It lets playback run
 * freely only when the user has joined the class and the class period is open. The class id from
 * the intent seeds the view model, whose callbacks deliver the class detail and the play auth to
 * the player. Player listeners and the activity's Handler then enforce a 30-second trial, post a
 * watch record every 30 seconds, and save and restore playback positions in preferences. Offline
 * download runs on a background thread that writes database rows before preparing the download.
 * mLookOnState and isCountDownTimer are shared between the listeners, the Handler and the dialogs.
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
import com.cydadex.library.utils.DateUtils
import com.cydadex.library.utils.DisplayUtil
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
import com.sylevia.study.entity.ClassDetail
import com.sylevia.study.entity.VideoItem
import com.sylevia.study.fragments.ClassCommentListFragment
import com.sylevia.study.fragments.ClassDetailFragment
import com.sylevia.study.fragments.VideoPlayFragment
import com.sylevia.study.media.FileCache
import com.sylevia.study.media.MediaCacheInfo
import com.sylevia.study.utils.FileUtils
import com.sylevia.study.viewmodel.ClassDetailPlayerViewModel
import com.sylevia.study.viewmodel.callbacks.ClassDetailPlayerViewModelCallBacks

import org.json.JSONObject

class ClassDetailPlayerActivity : MTitleBaseActivity<ClassDetailPlayerViewModel, ActivityCourseDetailPlayerBinding>() {
    /**
     * start() puts the class id under "key1", which initViews reads back. NEW_TASK with CLEAR_TOP
     * reuses an existing instance of this activity in the task rather than stacking a second one.
     */
    companion object {
        /**
         * 启动课程详情
         */
        fun start(activity: Activity, id: String) {
            val intent = Intent()
            intent.setClass(activity, ClassDetailPlayerActivity::class.java)
            intent.putExtra("key1", id)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP;
            activity.startActivity(intent)
        }
    }

    /**
     * 数据库
     */
    private var  dbManage:DBManage?=null

    /**
     * Set from outside through setResumeUPdateClassDetail. onResume consumes it once: it reloads
     * the course detail, then clears the flag.
     */
    private var isResumeUPdateClassDetail: Boolean = false

    /**
     * These fragments are created in initFragments and must exist before onClassDetail runs,
     * because that callback dereferences them with !!.
     */
    private var mClassDetailFragment: ClassDetailFragment? = null
    private var mClassCommentListFragment: ClassCommentListFragment? = null

    /**
     * 课时列表
     */
    private var mClassListFragment: VideoPlayFragment? = null
    //下载管理
    private var mQxuAliyunDownloadManage: QxuAliyunDownloadManage? = null

    //媒体播放回调
    private var mMediaHandler: MediaHandler? = null

    //媒体播放管理
    private var mMediaOperation: MediaOperation? = null

    //多媒体部分
    private var isCountDownTimer: Boolean = false


    //******************** 视频播放控制部分
    private var handler = MyHhanler()
    /**
     * Message codes handled by MyHhanler. VIDEO_PAUSE and CLOSE_CONTROL are sent together when the
     * trial ends, so the pause is dispatched before the dialog appears.
     */
    private val VIDEO_PAUSE = 1 //暂停播放
    private val CLOSE_CONTROL = 2 //隐藏控制栏
    private val PLAYER_POSITION = 3 //播放的进度
    private val COUNT_DOWN_TIMER = 4//刷新进度 倒计时
    /**
     * 10 * 3000 = 30000 ms of trial playback. PLAYER_POSITION compares the player's current
     * position against this value.
     */
    private val WATCHING_TIME = 10 * 3000//试看的时间30秒钟

    /**
     * Interval in ms between watch records: addClassVideoRecord runs once every 30 seconds while a
     * joined, open class is playing.
     */
    private val COUNT_DOWN_TIMER_UPDATE_COUNR = 30000L //倒计时刷新的时间

    /**
     * 播放控制等级
     */
    private var mLookOnState = LookOnState.watching


    /**
     * Only asks the view model to initialise; the views and the per-class view model are set up in
     * initViews.
     */
    override fun onInit(bundle: Intent?) {
        viewModel.init()
    }

    /**
     * Holds the tab fragments in tab order; the adapter reads this list and onDestroy clears it.
     */
    private val mFragments = ArrayList<Fragment>()

    /**
     * Shared media manager, used only to pause any audio that is playing when this screen opens.
     */
    private var mAliMediaManage: AliMediaManage? = AliMediaManage.getInstance()


    /**
     * 初始化下载模块
     */
    private fun initDownload(){
        // The download manager is built from the application context, so it is not tied to this
        // activity's lifetime.
        mQxuAliyunDownloadManage = QxuAliyunDownloadManage.getInstance(application)
    }

    /**
     * The order matters here: viewModel is replaced with one built from the intent id before
     * initFragments runs, because the fragments are created from viewModel.id.
     */
    override fun initViews() {
        dbManage= DBManage.getInstance(application)
        initDownload()
        val intent = intent
        binding.mVideoView.setAutoPlay(true)
        val id = intent.getStringExtra("key1")
        viewModel = ClassDetailPlayerViewModel(id)
        /**
         * 初始化循环视图ViewPager
         */
        initFragments()
        /*
         * 初始化多媒体播放类，正在播放的音频先暂停
         */
        initMedia()

    }


    /**
     * 设置监听事件
     */
    override fun setListener() {
        // Registers the view model callbacks and every player listener. Trial gating, position
        // restore and watch records all depend on these listeners being registered.
        viewModel.setOnViewModelCallback(OnClassDetailViewModelCallBacks())
        binding.mVideoView.setOrientationChangeListener(MyOrientationChangeListener())
        binding.mVideoView.setOnPreparedListener(MyOnPreparedListener())
        binding.mVideoView.setmOnPlayerViewClickListener(MyOnPlayerViewClickListener())
        binding.mVideoView.setOnCompletionListener(MyOnCompletionListener())
        binding.mVideoView.setOnPlayerProgressListener(MyOnPlayerProgressListener())
    }

    /**
     * 初始化多媒体播放部分
     */
    private fun initMedia() {
        // If the shared audio player is currently playing, it is paused so it does not sound over
        // the video.
        mMediaHandler = mAliMediaManage!!.mediaHandler
        mMediaOperation = mAliMediaManage!!.mediaOperation
        if (mMediaHandler!!.isPlaying) {
            mMediaOperation!!.pause()
        }
    }

    /**
     * Enables the control bar, seeking and the download button, sets the state to player, and
     * starts playback. It does not cancel pending trial messages, so callers that need that remove
     * them first.
     */
    private fun startPlayer() {
        binding.mVideoView.setControlBarCanShow(true)
        binding.mVideoView.setEnabledPlayerControl(true)
        binding.mVideoView.setDownloadControl(true)
        mLookOnState = LookOnState.player
        binding.mVideoView.start()
    }

    /**
     * 开课了吗
     */
    fun isOpenClass(): Boolean {
        // Each timestamp is reformatted from and to "yyyy-MM-dd HH:mm:ss", parsed into a Date, and
        // the three are passed to DateUtils.isEffectiveDate, whose result is returned. The !!
        // throws if the class detail has not loaded yet.
        val mClassVideoDetail = viewModel.mClassVideoDetail!!
        val serviceNowTime = DateUtils.fromDate(mClassVideoDetail.serviceNowTime,
                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");//当前时间 格式化成查询的时间
        val classBeginTime = DateUtils.fromDate(mClassVideoDetail.classBeginTime,
                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
        val classEndTime = DateUtils.fromDate(mClassVideoDetail.classEndTime,
                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
        if (DateUtils.isEffectiveDate(DateUtils.stringToDate(serviceNowTime,
                        "yyyy-MM-dd HH:mm:ss"),
                        DateUtils.stringToDate(classBeginTime,
                                "yyyy-MM-dd HH:mm:ss"),
                        DateUtils.stringToDate(classEndTime,
                                "yyyy-MM-dd HH:mm:ss"))) {
            return true
        }
        return false
    }

    /**
     * 要刷新页面 并且要修改成可以评论状态
     */
    fun setResumeUPdateClassDetail(isResumeUPdateClassDetail: Boolean) {
        // Lets outside callers request a course detail reload on the next onResume.
        this.isResumeUPdateClassDetail = isResumeUPdateClassDetail
    }

    /**
     * Two guards run before the dialog: a missing external SD card ends with a toast, and a video
     * already cached for this class id and media id also ends with a toast.
     */
    fun download() {
        if(!FileUtils.isExternalExist()){
            Toast.makeText(ChangDuApplication.getApp(),"请插入外置SD卡!",Toast.LENGTH_LONG).show()
            return
        }
        val mVideoCurrentItem = viewModel.mVideoCurrentItem!!
        val dbManage = dbManage!!
        val mClassVideoDetail = viewModel.mClassVideoDetail!!
        val classId = mClassVideoDetail.id
        val mediaId = mVideoCurrentItem.id
        // Duplicates are detected by the pair of class id and media id, so the same media in
        // another class is not treated as cached.
        if(dbManage.isExistCache(classId,mediaId)){
            Toast.makeText(ChangDuApplication.getApp(),"该视频已缓存",Toast.LENGTH_LONG).show()
            return
        }
        // Only confirming the dialog starts the download. Cancel just closes the dialog.
        val builder = AlertDialog.Builder(getActivity())
        val dialog = builder.create()
        dialog.setMessage("是否确认离线缓存当前视频?")
        dialog?.setButton(AlertDialog.BUTTON_POSITIVE, "下载", DialogInterface.OnClickListener { di, which ->
            di!!.cancel()
            // DownThread makes a synchronous network call, so it runs on a new thread instead of
            // the UI thread.
            Thread(DownThread(mVideoCurrentItem)).start()
            Toast.makeText(ChangDuApplication.getApp(),"下载中,请在我的《离线缓存》中查看进度!",Toast.LENGTH_LONG).show()
        })
        dialog?.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", DialogInterface.OnClickListener { dialog, which ->
            dialog!!.cancel()
        })
        dialog.show()
    }

    /**
     * 加入班级
     */
    fun joinClass(){
        // Delegates to the view model. On success the view model calls back onJoinClassSuccess.
        viewModel.joinClass()
    }

    /**
     * 判断是是否参加了班级
     * 1加入班级
     * 2试看部分
     * @return
     */
    fun isJoinClass(): Boolean {
        // Joined means classUserMapId is non-empty and longer than 10 characters. For example, a
        // 10-character id returns false and the user stays in trial mode.
        val mClassVideoDetail = viewModel.mClassVideoDetail!!
        val classUserMapId = mClassVideoDetail.classUserMapId
        if (!TextUtils.isEmpty(classUserMapId) && classUserMapId.length > 10) {
            return true
        }
        return false
    }

    /**
     * 设置播放权限播放控制部分
     */
    fun settingVideoControl() {
        // Maps the two checks to a state: joined and open gives player, joined but not open gives
        // havenotStarted, and not joined gives watching. Only the player branch changes the
        // controls.
        if(isJoinClass()){//班级报名成功
            if (isOpenClass()) {
                // Cancels a pending trial pause and dialog, so an earlier trial timer cannot stop
                // playback once full access is granted.
                handler.removeMessages(VIDEO_PAUSE)
                handler.removeMessages(CLOSE_CONTROL)
                binding.mVideoView.setControlBarCanShow(true)
                binding.mVideoView.setEnabledPlayerControl(true)
                mLookOnState = LookOnState.player
            }else{
                mLookOnState = LookOnState.havenotStarted
            }
        }else{//未参加班级
            mLookOnState = LookOnState.watching
        }
    }

    /**
     * 初始化fragment
     */
    private fun initFragments() {
        // The titles from the string array are paired by index with the three fragments added
        // below, so both lists must keep the same order.
        val titleArray = resources.getStringArray(R.array.class_tab_item)
        val titles = titleArray.toMutableList()
        //课时列表
        mClassListFragment = VideoPlayFragment.getNewFragment(0)
        //班级详情
        mClassDetailFragment = ClassDetailFragment.getNewFragment(viewModel.id)
        //班级评论
        mClassCommentListFragment = ClassCommentListFragment.getNewFragment(viewModel.id)

        // The lesson list, detail and comment fragments are added in that order, which gives them
        // tab indexes 0, 1 and 2.
        mFragments.add(mClassListFragment ?: return)

        mFragments.add(mClassDetailFragment ?: return)

        mFragments.add(mClassCommentListFragment ?: return)

        // The adapter uses the support FragmentManager, and the TabLayout takes its tabs from the
        // ViewPager.
        val mTabPagerAdapter = TabPagerAdapter(supportFragmentManager, mFragments, titles)
        binding.vpGold.adapter = mTabPagerAdapter
        binding.mTabLayout.setupWithViewPager(binding.vpGold)
        // A limit of 3 keeps all three tabs alive, so the detail and comment fragments can receive
        // onClassDetail even when their tab is not showing.
        binding.vpGold.offscreenPageLimit = 3
        // Opens on index 1, the class detail tab.
        binding.vpGold.currentItem = 1
    }


    /**
     * 切换课时列表
     */
    fun onVideoItemSelect(mVideoItem: VideoItem) {
        // Before switching videos, saves the previous video's position under its id, but only past
        // 3000 ms. For example, 2500 ms is not saved, so that video later starts from the
        // beginning.
        if (viewModel.mVideoCurrentItem != null) {
            val currentPosition = binding.mVideoView.currentPosition
            if (currentPosition > 3000) {
                // 播放超过3秒才记录当前视频的播放位置
                VideoPreferenceUtils.setPrefInt(application, viewModel.mVideoCurrentItem!!.id, currentPosition)
            }
        }
        // Asks the view model for the new item's playback info. onPlayerInfo then hands the
        // resulting auth to the player.
        viewModel.getVideoPlayerInfo(mVideoItem)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_course_detail_player
    }

    /**
     * Saves the position before the player is destroyed, because currentPosition can only be read
     * from a live player.
     */
    override fun onDestroy() {
        if (viewModel.mVideoCurrentItem != null) {
            val currentPosition = binding.mVideoView.currentPosition
            if (currentPosition > 3000) {
                // 播放超过3秒才记录当前视频的播放位置
                VideoPreferenceUtils.setPrefInt(application, viewModel.mVideoCurrentItem!!.id, currentPosition)
            }
        }
        binding.mVideoView.onDestroy()
        // Passing a null token removes every pending message, so no trial check, dialog or
        // watch-record message runs after the activity is gone.
        handler.removeCallbacksAndMessages(null)
        mFragments.clear()
        super.onDestroy()
    }


    override fun isCreateTitle(): Boolean {
        return false
    }

    /**
     * Forwards the lifecycle to the player view after the superclass call.
     */
    override fun onStop() {
        super.onStop()
        binding.mVideoView.onStop()
    }

    /**
     * The player view is resumed first, then the one-shot course detail reload runs if a caller
     * requested it.
     */
    override fun onResume() {
        super.onResume()
        binding.mVideoView.onResume()
        if (isResumeUPdateClassDetail) {
            viewModel.getCourseDetail()
            isResumeUPdateClassDetail = false
        }
    }

    /**
     * 更新课程详情 监听到课程状态 开课等
     */
    fun updateClassDetail() {
        // Re-initialises the view model, then starts playback directly; startPlayer sets the state
        // to player whatever the detail holds.
        viewModel.init()
        startPlayer()
    }

    /**
     * 是否开课了
     */
    enum class LookOnState(var type: Int, var value: String) {
        /**
         * watching is the trial state for users who have not joined; havenotStarted is for users
         * who joined outside the class period; player allows full viewing.
         */
        watching(0, "试看"),//试看部分
        havenotStarted(1, "未开始和已结束"),//已加入班级，还未开课
        player(2, "观看")//正常观看部分
    }


    /**
     * 功能 ： 处理业务逻辑
     */
    inner class OnClassDetailViewModelCallBacks : ClassDetailPlayerViewModelCallBacks() {
        /**
         * @param mClassDetail 课程详情获取数据
         */
        override fun onClassDetail(mClassDetail: ClassDetail) {
            // The updates are posted to the ViewPager's message queue, so they run on the UI
            // thread. The fragments get the new detail before playback permissions are
            // recalculated from it.
            binding.vpGold.post {
                mClassDetailFragment!!.onClassDetail(mClassDetail)
                mClassCommentListFragment!!.onClassDetail(mClassDetail)
                settingVideoControl()
            }
        }


        /**
         * 加入班级成功
         */
        override fun onJoinClassSuccess() {
            // If the class is open, pending trial messages are cancelled and playback starts. If
            // it is not open, nothing happens here; the trial dialog's join button handles that
            // case by showing the havenotStarted dialog.
            if (isOpenClass()) {
                handler.removeMessages(VIDEO_PAUSE)
                handler.removeMessages(CLOSE_CONTROL)
                startPlayer()
            }
        }

        /**
         * 获取是视频播放信息
         */
        override fun onPlayerInfo(playauth: String) {
            // Builds the player auth from the current item's courseVideoUrl as vid, the "LD"
            // quality and the auth string received, then gives it to the player view.
            val mVideoCurrentItem = viewModel.mVideoCurrentItem
            val builder = AliyunPlayAuth.AliyunPlayAuthBuilder()
            builder.setVid(mVideoCurrentItem!!.courseVideoUrl)
            // Online playback and DownThread both request "LD", so both use the same quality.
            builder.setQuality("LD")
            builder.setPlayAuth(playauth)
            val vidAuth = builder.build()
            binding.mVideoView.setAuthInfo(vidAuth)
        }
    }


    /**
     * 监听屏幕方向
     */
    private inner class MyOrientationChangeListener : AliyunVodPlayerView.OnOrientationChangeListener {
        /**
         * Only Full and Small change the layout; a null mode or any other mode leaves the layout
         * as it is.
         */
        override fun orientationChange(from: Boolean, currentMode: AliyunScreenMode?) {
            if (currentMode != null) {
                when (currentMode) {
                    AliyunScreenMode.Full -> {
                        binding.linearVideoInfo.visibility = View.GONE
                        // Fullscreen hides the info panel and sizes the player container with -1
                        // (match parent) for both width and height.
                        val height = ViewGroup.LayoutParams.FILL_PARENT
                        val parentLp = LinearLayout.LayoutParams(-1, height)
                        binding.linearPlayerMediaer.layoutParams = parentLp
                    }
                    AliyunScreenMode.Small -> {//屏幕变小
                        binding.linearVideoInfo.visibility = View.VISIBLE

                        // Back in small mode, the info panel shows again and the player container
                        // returns to a fixed 200 dp height, converted to pixels.
                        ViewUtils.setHeight(binding.linearPlayerMediaer, DisplayUtil.dip2px(application, 200f))
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * 功能 ： 播放器准备完毕 处理是否可以播放权限的控制
     */
    private inner class MyOnPreparedListener : IAliyunVodPlayer.OnPreparedListener {
        /**
         * Runs each time a video becomes ready, and decides what the user may do with it.
         */
        override fun onPrepared() {

            // Joined outside the class period: the 1-second trial check starts, the state becomes
            // havenotStarted and download is disabled, so the dialog at 30 s explains the class
            // dates. Joined and open: the controls are enabled and a saved position is restored.
            // Not joined: the same trial check runs with the watching state.
            if (isJoinClass()) {//已加入班级
                if (!isOpenClass()) {
                    handler.sendEmptyMessageDelayed(PLAYER_POSITION, 1000)
                    mLookOnState = LookOnState.havenotStarted
                    binding.mVideoView.setDownloadControl(false)
                    return
                } else {//开课了 ，观看播放权限
                    binding.mVideoView.setControlBarCanShow(true)
                    binding.mVideoView.setEnabledPlayerControl(true)
                    //如下是监听 历史记录部分和设置历史点的进度（如果大于3秒）
                    val position = VideoPreferenceUtils.getPrefInt(application, viewModel.mVideoCurrentItem!!.id, 0)
                    // Positions below 3000 ms, including the 0 written by onCompletion, are
                    // ignored, so a finished video starts again from the beginning.
                    if (position >= 3000) {
                        binding.mVideoView.seekTo(position)
                    }
                }
            } else {
                mLookOnState = LookOnState.watching
                handler.sendEmptyMessageDelayed(PLAYER_POSITION, 1000)
                binding.mVideoView.setDownloadControl(false)
            }
        }
    }

    /**
     * 功能 ： 处理视频是否播放完毕
     */
    private inner class MyOnCompletionListener : IAliyunVodPlayer.OnCompletionListener {
        /**
         * Resets the saved position to 0, so onPrepared will not seek the next time this video
         * plays.
         */
        override fun onCompletion() {
            if (viewModel.mVideoCurrentItem != null) {
                // 播放完毕后清除记录的播放位置
                VideoPreferenceUtils.setPrefInt(application, viewModel.mVideoCurrentItem!!.id, 0)
            }

            // A finished video counts as a watch record only for joined users while the class is
            // open.
            if (isJoinClass() && isOpenClass()) {//已加入班级并且已开课
                viewModel.addClassVideoRecord()
            }
        }
    }

    /**
     * 功能 ： 设置下载按钮点击事件
     */
    private inner class MyOnPlayerViewClickListener : AliyunVodPlayerView.OnPlayerViewClickListener {
        /**
         * Every click the player view reports starts the download flow; screenMode and viewType
         * are ignored.
         */
        override fun onClick(screenMode: AliyunScreenMode?, viewType: AliyunVodPlayerView.PlayViewType?) {
            download()
        }
    }

    /**
     * 功能 ： 视频播放进度监听
     */
    private inner class MyOnPlayerProgressListener : AliyunVodPlayerView.OnPlayerProgressListener {
        /**
         * Drives the 30-second watch-record timer. The timer runs only while the player reports
         * Started for a joined user in an open class.
         */
        override fun progress(progress: Int, mPlayerState: IAliyunVodPlayer.PlayerState?) {
            // Trial and not-yet-open users never start the timer, and an existing timer is left as
            // it is.
            if (!isJoinClass() || !isOpenClass()) {//未加入班级或未开课
                return
            }
            // On Started, the first report arms one COUNT_DOWN_TIMER message. Later Started
            // reports return early, so repeated progress callbacks do not stack timers.
            if (mPlayerState != null) {
                when (mPlayerState) {
                    IAliyunVodPlayer.PlayerState.Started -> {
                        if (!isCountDownTimer) {//还未开始倒计时
                            isCountDownTimer = true
                            handler.sendEmptyMessageDelayed(COUNT_DOWN_TIMER, COUNT_DOWN_TIMER_UPDATE_COUNR)
                        }
                        return
                    }
                    else -> {
                    }
                }
            }

            // Any state other than Started, including a null state, cancels the pending record and
            // clears the flag. The next Started report re-arms the timer with a fresh 30 s delay.
            if (isCountDownTimer) {//已经倒计时了
                isCountDownTimer = false
                handler.removeMessages(COUNT_DOWN_TIMER)
            }
        }
    }


    /**
     * Created in a field initializer with the no-argument Handler constructor, so it uses the
     * looper of the thread that creates the activity. It overrides dispatchMessage, so every
     * message sent to it arrives here.
     */
    inner class MyHhanler : Handler() {
        override fun dispatchMessage(msg: Message?) {
            val type = msg!!.what
            // Polls once a second. For example, at 29500 ms it reschedules itself; at 30000 ms or
            // later it stops polling and sends the pause and the dialog.
            if (type == PLAYER_POSITION) {//检查播放进度
                if (binding.mVideoView.currentPosition >= WATCHING_TIME) {//超过试看时间 先暂停后执行弹框
                    sendEmptyMessage(VIDEO_PAUSE)
                    sendEmptyMessage(CLOSE_CONTROL)
                } else {
                    sendEmptyMessageDelayed(PLAYER_POSITION, 1000)
                }
            } else if (type == VIDEO_PAUSE) {//暂停播放
                binding.mVideoView.pause()
            } else if (type == CLOSE_CONTROL) {//隐藏播放控制栏
                binding.mVideoView.setControlBarCanShow(false)
                binding.mVideoView.setEnabledPlayerControl(false)

                // The dialog is not cancelable, so it can be closed only with one of its buttons.
                // Showing it requires the controls to be disabled first.
                val builder = AlertDialog.Builder(getActivity());
                val dialog = builder.create();
                dialog.setCancelable(false)
                when (mLookOnState) {
                    LookOnState.watching -> {
                        dialog.setMessage("试看已结束，是否加入班级")
                        dialog?.setButton(AlertDialog.BUTTON_POSITIVE, "加入", DialogInterface.OnClickListener { dialog, which ->
                            dialog!!.dismiss()
                            viewModel.joinClass()//加入班级
                            // After the join request, if the class is not open the state switches
                            // to havenotStarted and CLOSE_CONTROL is sent again after 1 s,
                            // replacing this dialog with the class-dates message.
                            if(!isOpenClass()){
                                mLookOnState = LookOnState.havenotStarted
                                handler.sendEmptyMessageDelayed(CLOSE_CONTROL, 1000)
                            }
                        })
                        dialog?.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", DialogInterface.OnClickListener { dialog, which ->
                            dialog!!.dismiss()
                        })
                    }
                    LookOnState.havenotStarted -> {
                        val mClassVideoDetail = viewModel.mClassVideoDetail!!
                        val serviceNowTime = DateUtils.fromDate(mClassVideoDetail.serviceNowTime,
                                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");//当前时间 格式化成查询的时间
                        val classBeginTime = DateUtils.fromDate(mClassVideoDetail.classBeginTime,
                                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
                        val classEndTime = DateUtils.fromDate(mClassVideoDetail.classEndTime,
                                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
                        // Before the begin time, the message shows the class start formatted to
                        // minutes. If the server time is also not before the end time, the second
                        // check overwrites the message with the class-ended text.
                        if (DateUtils.dataBefore("yyyy-MM-dd HH:mm:ss", serviceNowTime, classBeginTime)) {
                            dialog.setMessage("请在开班后观看完整视频,开班时间: " + DateUtils.fromDate(mClassVideoDetail.classBeginTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"))
                        }
                        if (!DateUtils.dataBefore("yyyy-MM-dd HH:mm:ss", serviceNowTime, classEndTime)) {
                            dialog.setMessage("班级已结束")
                        }

                        dialog?.setButton(AlertDialog.BUTTON_NEGATIVE, "确定", DialogInterface.OnClickListener { dialog, which ->
                            dialog!!.dismiss()
                        })
                    }
                    else -> {
                    }

                }
                dialog.show()
            } else if (type == COUNT_DOWN_TIMER) {//倒计时
                viewModel.addClassVideoRecord()
                sendEmptyMessageDelayed(COUNT_DOWN_TIMER, COUNT_DOWN_TIMER_UPDATE_COUNR)
            }
        }
    }

    /**
     * Takes the video item when the dialog is confirmed. viewModel.mClassVideoDetail and dbManage,
     * however, are read when the thread runs.
     */
    inner class DownThread(var mVideoCurrentItem:VideoItem) : Runnable {
        override fun run() {
                val map = LinkedHashMap<String, Any>();
                map["CourseVideoUrl"] = mVideoCurrentItem!!.courseVideoUrl

                // Blocking POST that sends the video's courseVideoUrl and receives the play auth
                // needed to download that video.
                val response = HttpManage.get().syncPost(HttpUtils.AddressUrl.GET_VIDEO_AUTH, map);

                var playauth=""

                // If the response is empty or has no "Data" string, playauth keeps its initial
                // value and nothing is recorded or prepared, so the video can be requested again.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        playauth = JSONObject(response).getString("Data");
                    } catch (e: Exception) {
                        System.out.print("");
                    }
                }
                // The database rows are written only after a non-empty auth has been obtained.
                if (TextUtils.isEmpty(playauth)) return
                FileUtils.getFilesDir("VideoCache")

                val builder = AliyunPlayAuth.AliyunPlayAuthBuilder()
                builder!!.setVid(mVideoCurrentItem!!.courseVideoUrl)
                builder!!.setQuality("LD")
                builder!!.setPlayAuth(playauth)
                val vidAuth = builder.build()

                val dbManage = dbManage!!

                val mClassVideoDetail = viewModel.mClassVideoDetail!!

                // The course-level row is written first, from the class's id, name, image and
                // introduction, with 0 as the fourth argument.
                val mediaCacheInfo = MediaCacheInfo.getMediaCacheInfo(mClassVideoDetail.id,mClassVideoDetail.className,mClassVideoDetail.appImgUrl,0,mClassVideoDetail.classIntroduce)

                dbManage.insertCourseInfo(mediaCacheInfo)

                val fileCache = FileCache()
                fileCache.courseId = mClassVideoDetail.id
                fileCache.coverImage = mVideoCurrentItem!!.imgUrl
                // The media row is stored with the Prepare status before the download manager is
                // told to prepare. The row's duration comes from courseVideoLength converted to
                // Long.
                fileCache.downloadState = AliyunDownloadMediaInfo.Status.Prepare.name      //待下载之前，状态值为Prepare

                fileCache.duration = mVideoCurrentItem!!.courseVideoLength.toLong()
                fileCache.mediaId =  mVideoCurrentItem!!.id
                fileCache.mediaName = mVideoCurrentItem!!.courseVideoName
                fileCache.mediaType = 0;
                fileCache.vid = mVideoCurrentItem!!.courseVideoUrl
                dbManage.insertMediaCache(fileCache)

                // The download is prepared only after both database rows are inserted.
                mQxuAliyunDownloadManage!!.prepareDownloadMedia(vidAuth)
        }


    }
}
