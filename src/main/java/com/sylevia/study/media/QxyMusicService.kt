/*
 * Keeps one shared controller that links a floating music button to the shared media player and
 * reports listening time to a server. Listeners registered on the player's handler drive the
 * button's progress ring, cover image and rotation. Play-state events start and stop a repeating
 * Handler message, and each message posts a record and then schedules the next one. show, remove,
 * hideWindow and reloadWindow toggle the window and remember whether it was visible so it can be
 * restored. init(application) has to run before the first getInstance(), because the constructor
 * builds the floating window from the stored context, which is null until then.
 */
package com.sylevia.study.media

import android.app.Application
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.sylevia.study.https.HttpUtils
import com.cydadex.library.view.CircularMusicProgressBar
import com.cydadex.media.media.AliMediaManage
import com.cydadex.media.media.AliMediaPlayer
import com.cydadex.media.media.MediaHandler
import com.cydadex.media.media.MediaList
import com.cydadex.media.media.MediaOperation
import com.cydadex.media.media.interfaces.OnCompleteListener
import com.cydadex.media.media.interfaces.OnErrorListener
import com.cydadex.media.media.interfaces.OnPlayChangeListener
import com.cydadex.media.media.interfaces.OnPreparedListener
import com.cydadex.media.media.interfaces.OnProgressChangeListener
import com.cydadex.media.notice.MediaNoticeManage
import com.cydadex.okhttp.exceptions.HttpException
import com.cydadex.okhttp.http.HttpRequest
import com.cydadex.okhttp.http.RequestCallBack
import com.sylevia.study.activity.music.MusicPlayActivity
import com.sylevia.study.views.WindowFloatingMusicMenu
import com.xuexiang.xfloatview.permission.FloatWindowPermission

import java.lang.ref.WeakReference

import okhttp3.Request

class QxyMusicService private constructor() {

    /**
     * 隐藏前是否显示悬浮按钮，用于重新显示
     */
    var isAgainShowWindow = false

    /**
     * 是否显示悬浮按钮
     */
    var isShowWindow = false

    /**
     * Both the operation and the handler below are taken from the shared manager in initMedia; the
     * operation is used to pause playback.
     */
    private var mMediaOperation: MediaOperation? = null

    private var mMediaHandler: MediaHandler? = null
    /**
     * Divisor for the progress percentage. It stays 0 until onPrepared or a progress tick supplies
     * a length.
     */
    private var mTotalDuration: Int = 0
    private var mWindowFloatingMusicMenu: WindowFloatingMusicMenu? = null
    /**
     * Ring inside the floating window. It receives the percentage, the cover bitmap and the
     * rotation state.
     */
    private var mFloatingMusicMenu: CircularMusicProgressBar? = null

    /**
     * The listeners are held in fields so that initMedia registers these exact instances on the
     * handler.
     */
    private val mOnMediaCompleteListener = OnMediaCompleteListener()
    private val mOnMediaProgressChangeListener = OnMediaProgressChangeListener()
    private val mOnMediaErrorListener = OnMediaErrorListener()
    private val mOnMediaPreparedListener = OnMediaPreparedListener()
    private val mOnMediaPlayChangeListener = OnMediaPlayChangeListener()

    /**
     * Handler() with no Looper argument binds to the Looper of the thread that builds the
     * singleton, so getInstance() needs a thread that has one, such as the main thread.
     */
    private val mPeriodRecordHandler = PeriodRecordHandler(this)
    private var mAliMediaManage: AliMediaManage? = AliMediaManage.getInstance()

    companion object {
        private var context : Context? = null
        private var mMediaSuspensionWindow: QxyMusicService? = null
        // 60000 / 2 = 30000 ms, so a record is posted every 30 seconds of playback.
        val COUNT_DOWN_TIMER_UPDATE_COUNR: Long = (60000 / 2).toLong() //定时更新count 30秒

        // The `what` code of the single recurring message that the handler acts on.
        val PERIOD_RECORD = 0

        class PeriodRecordHandler(val mMediaSuspensionWindow: QxyMusicService) : Handler() {

            var viewWeakReference: WeakReference<QxyMusicService>? =
                WeakReference(this.mMediaSuspensionWindow)

            /**
             * Each PERIOD_RECORD message posts one record and queues the next one 30 s later,
             * which forms a loop that ends only through removeMessages or when the weak reference
             * is empty.
             */
            override fun handleMessage(msg: Message?) {
                when (msg!!.what) {
                    PERIOD_RECORD -> {
                        val mMediaSuspensionWindow = viewWeakReference!!.get();
                        if (mMediaSuspensionWindow != null) {
                            mMediaSuspensionWindow.addPeriod()
                            sendEmptyMessageDelayed(PERIOD_RECORD, COUNT_DOWN_TIMER_UPDATE_COUNR);
                        }
                    }
                }
            }

        }

        fun init(application: Application) {
            context = application
        }

        // Synchronized so that concurrent first calls create only one instance. Creating it runs
        // the init block, which builds the window and registers the listeners.
        @Synchronized
        fun getInstance(): QxyMusicService? {
            if (mMediaSuspensionWindow == null)
                mMediaSuspensionWindow = QxyMusicService()
            return mMediaSuspensionWindow
        }

    }

    /**
     * The window is built first, so the ring exists before any listener that writes to it is
     * registered.
     */
    init {
        initWindowView()
        initMedia()
    }

    private fun startRecordPeriod() {
        // Any pending message is cleared first, so repeated PLAY or PREPARED events leave one loop
        // rather than several. The first record follows 30 s later.
        mPeriodRecordHandler.removeMessages(PERIOD_RECORD)
        mPeriodRecordHandler.sendEmptyMessageDelayed(PERIOD_RECORD, COUNT_DOWN_TIMER_UPDATE_COUNR)
    }

    private fun stopRecordPeriod() {
        mPeriodRecordHandler.removeMessages(PERIOD_RECORD)
    }

    /**
     * 上报播放时长记录
     */
    private fun addPeriod() {
        // In the class case, the additional info's id is sent as ClassId and CourseId comes from
        // the media. Otherwise that same id is sent as CourseId. ShowTime is always the fixed
        // value 30.
        val map = LinkedHashMap<String, Any>()
        val mMediaAdditionInfo = mAliMediaManage!!.mMediaAdditionInfo!!
        if (mMediaAdditionInfo.isClass) {
            map["ClassId"] = mMediaAdditionInfo.id!!
            map["CourseId"] = mMediaHandler!!.media!!.courseId!!
            map["CourseVideoId"] = mMediaHandler!!.media!!.id!!
            map["ShowTime"] = 30
        } else {
            map["CourseId"] = mMediaAdditionInfo.id!!
            map["CourseVideoId"] = mMediaHandler!!.media!!.id!!
            map["ShowTime"] = 30
        }
        // The response body is ignored, and errors go only to the base callback, so a failed
        // record is not retried.
        HttpRequest.getInstance().postRequest(HttpUtils.AddressUrl.ADD_VIDEO_USER_RECORD, map,
            object : RequestCallBack<String>() {
                override fun onError(request: Request?, e: HttpException?) {
                    super.onError(request, e)
                }

                override fun onResponse(response: String?) {

                }
            })
    }

    /**
     * 显示悬浮窗
     */
    fun show() {
        // Without the overlay permission nothing happens and isShowWindow keeps its old value.
        if (FloatWindowPermission.getInstance().checkPermission(context)) {
            mWindowFloatingMusicMenu!!.show()
            isShowWindow = true
        }
    }

    /**
     * 隐藏悬浮窗
     */
    fun remove() {
        if (FloatWindowPermission.getInstance().checkPermission(context)) {
            mWindowFloatingMusicMenu!!.dismiss()
            isShowWindow = false
        }
    }

    @JvmOverloads
    fun hideWindow(isPauseMusic: Boolean = true) {
        // Visibility is saved before hiding so that reloadWindow can restore it. If the first call
        // did hide the window, a second call before reloadWindow saves false, and reloadWindow
        // then shows nothing.
        isAgainShowWindow = isShowWindow
        if (isAgainShowWindow) {
            remove()
        }
        if (isPauseMusic) {
            if (mMediaHandler!!.isPlaying()) {
                mMediaOperation!!.pause()
            }
        }
    }

    fun reloadWindow() {
        if (isAgainShowWindow) {
            show()
        }
    }

    /**
     * 初始化悬浮窗口
     */
    private fun initWindowView() {
        // Uses the application context stored by init.
        mWindowFloatingMusicMenu = WindowFloatingMusicMenu(context)
        mFloatingMusicMenu = mWindowFloatingMusicMenu!!.circularMusicProgressBar
        mWindowFloatingMusicMenu!!.setOnFloatViewClickListener(OnBtnClickListener())
    }

    /**
     * 初始化音频播放器
     */
    private fun initMedia() {
        // Because the instance is a singleton, these listeners are added to the shared handler
        // only once.
        mMediaHandler = mAliMediaManage!!.mediaHandler
        mMediaOperation = mAliMediaManage!!.mediaOperation
        mMediaHandler!!.addCompleteListener(mOnMediaCompleteListener)
        mMediaHandler!!.addErrorListener(mOnMediaErrorListener)
        mMediaHandler!!.addPreparedListener(mOnMediaPreparedListener)
        mMediaHandler!!.addProgressChangeListener(mOnMediaProgressChangeListener)
        mMediaHandler!!.addPlayChangeListener(mOnMediaPlayChangeListener)
    }

    /**
     * Unlike hideWindow, this leaves isAgainShowWindow unchanged, so a later reloadWindow follows
     * whatever an earlier hideWindow recorded. It also cancels the media notice.
     */
    fun removeWindowsOrPauseMediaPlay() {
        if (isShowWindow) {
            remove()
        }
        if (mMediaHandler!!.isPlaying()) {
            mAliMediaManage!!.mediaOperation!!.pause()
        }
        MediaNoticeManage.get()!!.cancel()
    }

    /**
     * 悬浮按钮点击，打开播放页
     */
    private inner class OnBtnClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Starts the play page from the application context, only when init has set one.
            context?.let {
                MusicPlayActivity.start(it)
            }
        }
    }

    /**
     * 播放完成回调
     */
    private inner class OnMediaCompleteListener : OnCompleteListener {
        override fun onComplete() {

        }
    }

    /**
     * 进度改变时回调
     */
    private inner class OnMediaProgressChangeListener : OnProgressChangeListener {
        override fun progressChange(currentDuration: Int) {
            // Until onPrepared sets mTotalDuration, it is taken from the media handler, and a tick
            // with no total yet is skipped. Integer division truncates the result, so 45 of 180
            // gives 4500 / 180 = 25.
            if (mTotalDuration == 0) mTotalDuration = mMediaHandler!!.totalDuration
            if (mTotalDuration == 0) return
            // For example, 45 of 180 gives 4500 / 180 = 25.
            val percentage = currentDuration * 100 / mTotalDuration
            mFloatingMusicMenu!!.setValue(percentage)
        }

    }

    /**
     * 播放错误回调
     */
    private inner class OnMediaErrorListener : OnErrorListener {
        override fun onError() {
            print("")
        }

    }

    /**
     * 播放器准备回调
     */
    inner class OnMediaPreparedListener : OnPreparedListener {
        override fun onPrepared(totalDuration: Int, playPosition: Int, mediaList: MediaList) {
            // Storing the total here means progress ticks no longer need to ask the handler for
            // it.
            mTotalDuration = totalDuration
            // With the application context, Glide ties this load to the app's lifecycle rather
            // than to a screen. Only a BitmapDrawable result reaches the ring; any other drawable
            // type is ignored.
            Glide.with(context!!)
                .load(mediaList.imgUrl)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        if (resource != null && resource is BitmapDrawable) {
                            val bitmap = resource.bitmap
                            if (bitmap != null) {
                                mFloatingMusicMenu!!.setImageBitmap(bitmap)
                            }
                        }
                    }
                })
        }

        /**
         * This overload stores nothing, so the total then comes from the handler on the next
         * progress tick.
         */
        override fun onPrepared(totalDuration: Int) {

        }

    }

    /**
     * 播放器状态改变回调
     */
    private inner class OnMediaPlayChangeListener : OnPlayChangeListener {
        override fun onChange(mPlayState: AliMediaPlayer.PlayState) {
            // Rotation changes only while the overlay permission is granted, but the record loop
            // is started or stopped either way.
            when (mPlayState) {
                AliMediaPlayer.PlayState.PLAY -> {
                    if (FloatWindowPermission.getInstance().checkPermission(context)) {
                        mWindowFloatingMusicMenu!!.circularMusicProgressBar.rotate(true)
                    }
                    startRecordPeriod()
                }
                AliMediaPlayer.PlayState.PAUSE -> {
                    if (FloatWindowPermission.getInstance().checkPermission(context)) {
                        mWindowFloatingMusicMenu!!.circularMusicProgressBar.rotate(false)
                    }
                    stopRecordPeriod()
                }
                AliMediaPlayer.PlayState.STOP -> {
                    if (FloatWindowPermission.getInstance().checkPermission(context)) {
                        mWindowFloatingMusicMenu!!.circularMusicProgressBar.rotate(false)
                    }
                    stopRecordPeriod()
                }
                AliMediaPlayer.PlayState.COMPLETE -> {
                    if (FloatWindowPermission.getInstance().checkPermission(context)) {
                        mWindowFloatingMusicMenu!!.circularMusicProgressBar.rotate(false)
                    }
                    // On completion one record is posted at once, and then the loop is stopped.
                    addPeriod()
                    stopRecordPeriod()
                }
                AliMediaPlayer.PlayState.PREPARED -> {
                    // PREPARED starts the record loop without rotating the ring.
                    startRecordPeriod()
                }
                else -> {
                }
            }
        }
    }

}
