/*
 * Plays a playlist of audio items through AliMediaPlayer as a background Android service and keeps
 * a notification and registered listeners in step with playback. Commands arrive in two ways: as
 * MediaControl objects pushed by the Observable from AliMediaManage into update(), and as
 * notification button intents in onStartCommand. Both routes end in play(), next(), back() or
 * direct player calls. play() takes the item at mPlayPosition from the shared playlist and either
 * plays a local file at once or, for remote items, waits on a Handler, fetches STS credentials
 * over HTTP and then plays with them. Player callbacks are passed on to the listener lists held by
 * MediaHandler, and completion moves on to the next item. onCreate must run first, since it
 * creates the player, wires its callbacks and registers the service as an observer.
 */
package com.cydadex.media.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.support.v4.util.ArrayMap
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils

import com.aliyun.vodplayer.media.AliyunLocalSource
import com.aliyun.vodplayer.media.AliyunVidSts
import com.cydadex.library.aliyun.AliyunStsAuth
import com.sylevia.study.https.HttpUtils
import com.cydadex.library.utils.AndroidUtil
import com.cydadex.media.R
import com.cydadex.media.media.AliMediaManage
import com.cydadex.media.media.AliMediaPlayer
import com.cydadex.media.media.MediaControl
import com.cydadex.media.media.MediaControl.MediaControlType
import com.cydadex.media.media.MediaHandler
import com.cydadex.media.media.MediaList
import com.cydadex.media.media.interfaces.OnCompleteListener
import com.cydadex.media.media.interfaces.OnErrorListener
import com.cydadex.media.media.interfaces.OnPlayChangeListener
import com.cydadex.media.media.interfaces.OnPreparedListener
import com.cydadex.media.media.interfaces.OnProgressChangeListener
import com.cydadex.media.notice.MediaNoticeManage
import com.cydadex.okhttp.exceptions.HttpException
import com.cydadex.okhttp.http.HttpRequest
import com.cydadex.okhttp.http.RequestCallBack

import java.lang.ref.WeakReference
import java.util.Observable
import java.util.Observer

import okhttp3.Request

/**
 * 音乐服务
 */
class MusicPlayService : Service(), Observer {

    /**
     * Kept in the companion object, so other classes can read these values and they outlive the
     * service instance; onDestroy only clears mCurrentPlayMedia and isPlaying.
     */
    companion object {
        /**
         * 播放位置
         */
        var mPlayPosition = 0

        /**
         * 当前播放的媒体对象
         */
        var mCurrentPlayMedia: MediaList? = null

        /**
         * 是否正在播放
         */
        var isPlaying = false

        /**
         * 播放总时长
         */
        var mTotalDuration = 0

        /**
         * 获取视频播放凭证
         */
        val GET_PLAY_INFO = 0 //获取音频播放凭证

        /**
         * Defers the credential fetch for remote items. When the message fires it reads
         * courseVideoUrl from whatever item is current at that moment, so several quick selections
         * within the delay lead to only one fetch, for the last item.
         */
        class VideoPlayAuthHandler (mMusicPlayService: MusicPlayService) : Handler() {
            val mMusicPlayService: MusicPlayService = mMusicPlayService
            var viewWeakReference: WeakReference<MusicPlayService>? = null
            init {
                viewWeakReference = WeakReference(this.mMusicPlayService)
            }

            override fun handleMessage(msg: Message?) {
                when(msg!!.what){
                    GET_PLAY_INFO -> {
                        // Goes on only while the weak reference still returns the service, but the
                        // call below goes through the strongly held field.
                        if (viewWeakReference!!.get() != null){
                            val courseVideoUrl = mCurrentPlayMedia!!.courseVideoUrl
                            // An item without a courseVideoUrl is skipped without a sound or
                            // callback, so nothing plays for it.
                            if (courseVideoUrl == null) return
                            mMusicPlayService.getVideoPlayAuth(courseVideoUrl)
                        }
                    }
                }
            }
        }
    }
    /**
     * The same ID is used to create the channel and to build the foreground notification, so the
     * two must match.
     */
    private val CHANNEL_ID_STRING = "nyd001" //通知渠道ID
    private var mAliMediaPlayer: AliMediaPlayer? = null
    private var mMediaHandler: MediaHandler? = null
    /**
     * Remembers whether playback should resume when the focus or call-state listeners later allow
     * it. Pause, stop, error and completion clear it.
     */
    private var isAgainPlay = false //是否重新播放
    private var mAudioManager: AudioManager? = null //音频管理
    private var mMyAudioFocusChangeListener: MyAudioFocusChangeListener? = null
    private var mAliMediaManage: AliMediaManage? = null
    /**
     * Built during construction, so the no-argument Handler binds to the looper of the thread that
     * creates the service.
     */
    private val mVideoPlayAuthHandler: VideoPlayAuthHandler = VideoPlayAuthHandler(this@MusicPlayService)

    /**
     * 下一首
     *
     */
    private fun next() {
        // Wraps to 0 once the index passes the last item. For example, with 3 items, position 2
        // becomes 3, and 3 + 1 > 3 resets it to 0.
        isPlaying = false
        mPlayPosition++
        val playList = mAliMediaManage!!.playList
        if (mPlayPosition + 1 > playList.size) {
            mPlayPosition = 0
        }
        // play() returns early when the target has the same id as the current item, so on a
        // one-item playlist next() wraps to the same entry and nothing restarts.
        play()
    }

    /**
     * 上一首
     */
    private fun back() {
        isPlaying = false
        // Wraps backward. With 3 items, position 0 becomes -1 and is reset to 2.
        mPlayPosition--
        if (mPlayPosition < 0) {
            mPlayPosition = mAliMediaManage!!.playList.size - 1
        }
        play()
    }

    /**
     * Receives commands from the mediaOperation Observable. Only a non-null argument whose control
     * type is set does anything.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (arg != null) {
            val mediaControl = arg as MediaControl
            if (mediaControl.mMediaControlType != null) {
                when (mediaControl.mMediaControlType) {
                    MediaControlType.play -> {
                        //开始
                        if (!isPlaying) {
                            mAliMediaPlayer!!.start()
                            isPlaying = true
                            MediaNoticeManage
                                    .get()!!
                                    .setPlayIcon(R.mipmap.note_btn_play)
                        }
                    }
                    MediaControlType.pause -> {
                        //暂停
                        if (isPlaying) {
                            mAliMediaPlayer!!.pause()
                            isPlaying = false
                            // A pause chosen by the user clears isAgainPlay, so a later audio
                            // focus gain does not resume playback.
                            isAgainPlay = false
                            MediaNoticeManage
                                    .get()!!
                                    .setPlayIcon(R.mipmap.note_btn_pause)
                        }
                    }
                    MediaControlType.seek -> {
                        //设置播放当前进度
                        mAliMediaPlayer!!.seekTo(mediaControl.mSeekToPosition)
                    }
                    // Because of the same-id check in play(), selecting the item already loaded
                    // does not restart it.
                    MediaControlType.select -> {
                        //设置播放位置
                        mPlayPosition = mediaControl.mSelectPosition
                        play()
                    }
                    MediaControlType.stop -> {
                        // mCurrentPlayMedia is cleared, so selecting the same item afterwards
                        // loads it again instead of hitting the same-id early return in play().
                        mPlayPosition = 0
                        mCurrentPlayMedia = null
                        mAliMediaPlayer!!.stop()
                        isPlaying = false
                        isAgainPlay = false
                    }
                    MediaControlType.back
                    -> back()
                    MediaControlType.next
                    -> next()
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * 播放媒体文件
     */
    private fun play() {
        // Indexes the playlist directly, so mPlayPosition must lie within its bounds.
        val playList = mAliMediaManage!!.playList //获取播放列表
        val selectedMedia = playList[mPlayPosition] //选中的要播放的媒体文件
        //当前播放的不是要播放的的文件
        if (mCurrentPlayMedia != null) {
            val id = mCurrentPlayMedia!!.id
            if (!TextUtils.isEmpty(id)) {
                // If the current id is empty, this comparison is skipped and the selected item is
                // loaded again.
                if (id.equals(selectedMedia.id)) { //如果相等返回不处理
                    return
                }
            }
        }

        // Stays false while the new source loads; OnMediaPreparedListener sets it back to true.
        isPlaying = false
        mCurrentPlayMedia = selectedMedia

        // Runs before the source is set, so the notification and position listeners show the new
        // item while it is still loading.
        playPosition() //通知播放位置
        if (mCurrentPlayMedia!!.localSource) {  //是否是本地源
            setLocalSourcePlay(mCurrentPlayMedia!!.savePath!!)
        } else {
            // Dropping any pending message before posting a new one means only the latest
            // selection within 1200 ms leads to a credential request.
            mVideoPlayAuthHandler.removeMessages(GET_PLAY_INFO)
            mVideoPlayAuthHandler.sendEmptyMessageDelayed(GET_PLAY_INFO, 1200)
        }
    }

    /**
     * MediaNoticeManage.init must come before anything calls MediaNoticeManage.get(), and the
     * player must exist before setListener wires its callbacks.
     */
    override fun onCreate() {
        MediaNoticeManage.init(this)//初始化 通知栏管理
        mAliMediaPlayer = AliMediaPlayer(this) //初始化音频播放
        mAliMediaManage = AliMediaManage.getInstance()
        val mediaOperation = mAliMediaManage!!.mediaOperation
        mediaOperation!!.addObserver(this)
        mMediaHandler = mAliMediaManage!!.mediaHandler
        setListener()
        // Only on Android O and later does this create a channel and move the service to the
        // foreground.
        showAppNotification()
        initAudio()
        super.onCreate()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Handles taps on the notification buttons. Play and pause go through mediaOperation, so they
     * return to this service through update(); previous and next call back() and next() directly.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            val action = intent.action
            val buttonIndex = intent.getStringExtra(MediaNoticeManage.BUTTON_INDEX)
            //Notification图片点击事件
            if (TextUtils.equals(action, MediaNoticeManage.ACTION_NOTIFICATION)) {
                //开始、暂停
                if (TextUtils.equals(buttonIndex, MediaNoticeManage.BUTTON_PLAY)) {
                    if (isPlaying) {
                        mAliMediaManage!!.mediaOperation!!.pause()
                    } else {
                        mAliMediaManage!!.mediaOperation!!.play()
                    }
                } else if (TextUtils.equals(buttonIndex, MediaNoticeManage.BUTTON_PREV)) { //返回
                    back()
                } else if (TextUtils.equals(buttonIndex, MediaNoticeManage.BUTTON_NEXT)) { //下一个
                    next()
                } else if (TextUtils.equals(buttonIndex, MediaNoticeManage.BUTTON_CANCEL)) { //取消
                    MediaNoticeManage.get()!!.cancel()
                }
            }
        }
        // START_STICKY lets the system recreate the service after it is killed, possibly with a
        // null intent, which the null check above covers.
        return START_STICKY
    }

    /**
     * Clears the shared companion state for the current item and the playing flag, but
     * mPlayPosition and mTotalDuration keep their last values.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mAliMediaManage != null) {
            if (mMyAudioFocusChangeListener != null) {
                mAudioManager!!.abandonAudioFocus(mMyAudioFocusChangeListener)
            }
        }
        // Removes any pending credential fetch so that the handler does not call into the
        // destroyed service.
        mVideoPlayAuthHandler.removeMessages(GET_PLAY_INFO)
        mAliMediaManage?.mediaOperation?.deleteObserver(this)
        mAliMediaPlayer?.release()
        mAliMediaManage = null
        mMyAudioFocusChangeListener = null
        mCurrentPlayMedia = null
        isPlaying = false
        mAliMediaPlayer = null
    }

    /**
     * Wires each player callback to an inner class that passes the event on to the matching list
     * in MediaHandler.
     */
    private fun setListener() {
        //播放器完成事件
        mAliMediaPlayer!!.mOnCompleteListener = OnMediaCompleteListener()
        //播放器错误事件
        mAliMediaPlayer!!.mOnErrorListener = OnMediaErrorListener()
        //播放器准备事件
        mAliMediaPlayer!!.mOnPreparedListener = OnMediaPreparedListener()
        //播放进度监听
        mAliMediaPlayer!!.mOnProgressChangeListener = OnMediaProgressChangeListener()
        //播放状态变化监听
        mAliMediaPlayer!!.mOnPlayChangeListener = OnMediaPlayChangeListener()
    }

    /**
     * Passes each state change, in list order, to every listener registered in MediaHandler; a
     * null list is skipped.
     */
    private inner class OnMediaPlayChangeListener : OnPlayChangeListener {
        override fun onChange(mPlayState: AliMediaPlayer.PlayState) {
            val mPlayChangeListenerList = mMediaHandler!!.mPlayChangeListener
            if (mPlayChangeListenerList != null) {
                for (i in mPlayChangeListenerList.indices) {
                    mPlayChangeListenerList[i].onChange(mPlayState)
                }
            }
        }
    }

    private inner class OnMediaProgressChangeListener : OnProgressChangeListener {
        override fun progressChange(currentDuration: Int) {
            val mProgressChangeListenerList = mMediaHandler!!.mProgressChangeListenerList
            if (mProgressChangeListenerList != null) {
                for (i in mProgressChangeListenerList.indices) {
                    mProgressChangeListenerList[i].progressChange(currentDuration)
                }
            }
        }
    }

    private inner class OnMediaPreparedListener : OnPreparedListener {
        override fun onPrepared(totalDuration: Int) {
            MediaNoticeManage
                    .get()!!
                    .setPlayIcon(R.mipmap.note_btn_play)
            // For a newly selected item this is where isPlaying becomes true, and the icon
            // switches from pause to play.
            isPlaying = true
            mTotalDuration = totalDuration
            val mPreparedListenerList = mMediaHandler!!.mPreparedListenerList
            if (mPreparedListenerList != null) {
                for (i in mPreparedListenerList.indices) {
                    // If no current item is set, the elvis return leaves the method before any
                    // listener is notified, although mTotalDuration has already been updated.
                    mPreparedListenerList[i].onPrepared(totalDuration, mPlayPosition,
                            mCurrentPlayMedia ?: return)
                }
            }
        }

        /**
         * Left empty; the service passes prepared events on from the one-argument form above.
         */
        override fun onPrepared(totalDuration: Int, playPosition: Int, mediaList: MediaList) {
        }
    }

    private inner class OnMediaErrorListener : OnErrorListener {
        override fun onError() {
            // On an error the flags and icon are reset but playback does not move on, unlike
            // completion.
            isPlaying = false
            isAgainPlay = false
            MediaNoticeManage
                    .get()!!
                    .setPlayIcon(R.mipmap.note_btn_pause)
            val errorListenerList = mMediaHandler!!.mErrorListenerList
            if (errorListenerList != null) {
                for (i in errorListenerList.indices) {
                    errorListenerList[i].onError()
                }
            }
        }

    }


    /**
     * Listeners are notified before next() runs, so during their callbacks mPlayPosition and
     * mCurrentPlayMedia still point at the finished item.
     */
    private inner class OnMediaCompleteListener : OnCompleteListener {
        override fun onComplete() {
            isAgainPlay = false
            isPlaying = false
            MediaNoticeManage.get()!!.setPlayIcon(R.mipmap.note_btn_pause)
            val completeListenerList = mMediaHandler!!.mCompleteListenerList
            if (completeListenerList != null) {
                for (i in completeListenerList.indices) {
                    completeListenerList[i].onComplete()
                }
            }
            next()
        }

    }

    /**
     * 播放位置
     */
    private fun playPosition() {
        // Shows the pause icon while the new item loads; onPrepared later switches it to play. The
        // item's courseName must not be null here.
        MediaNoticeManage
                .get()!!
                .setPlayIcon(R.mipmap.note_btn_pause) //按钮图片
        MediaNoticeManage
                .get()!!
                .setPlayInfo(mCurrentPlayMedia!!.courseName!!) //按钮消息

        val playPositionChangeList = mMediaHandler!!.mPlayPositionChangeListener
        if (playPositionChangeList != null) {
            for (i in playPositionChangeList.indices) {
                playPositionChangeList[i].onPosition(mPlayPosition, mCurrentPlayMedia!!)
            }
        }
    }

    /**
     * 本地源播放
     */
    private fun setLocalSourcePlay(path: String) {
        // Builds a local source from the item's savePath and hands it to the player, with no
        // network request.
        val mAliyunLocalSourceBuilder = AliyunLocalSource.AliyunLocalSourceBuilder()
        //这里传入视频文件的本地路径
        mAliyunLocalSourceBuilder.setSource(path)
        //这里设置视频展示标题
        mAliyunLocalSourceBuilder.setTitle("阿明")
        mAliMediaPlayer!!.play(mAliyunLocalSourceBuilder.build())
    }

    /**
     * Posts the item's courseVideoUrl under the key "CourseVideoUrl" and expects AliyunStsAuth
     * credentials back. It is public because VideoPlayAuthHandler calls it.
     */
    fun getVideoPlayAuth(id: String) {
        val mPlayParams = ArrayMap<String, String>()
        mPlayParams.put("CourseVideoUrl", id)
        HttpRequest.getInstance()
                .postRequest(HttpUtils.AddressUrl.GET_MUSIC_AUTH, mPlayParams, object : RequestCallBack<AliyunStsAuth>() {
                    override fun onResponse(response: AliyunStsAuth?) {
                        // A late answer for a track no longer selected is dropped.
                        if (response != null && id == mCurrentPlayMedia?.courseVideoUrl) {
                            setPlayInfo(id, response)
                        }
                    }
                    // On a failed request nothing plays and no error listener is notified, and
                    // isPlaying stays false from play().
                    override fun onError(request: Request?, e: HttpException?) {
                        super.onError(request, e)
                    }
                    override fun onComplete() {
                        super.onComplete()
                    }
                })
    }

    /**
     * 设置播放凭证
     */
    private fun setPlayInfo(id: String, response: AliyunStsAuth) {
        // The courseVideoUrl serves as the vid, and the three credential fields from the response
        // are copied onto the source before playing.
        val sts = AliyunVidSts()
        sts.setVid(id)
        sts.acId = response.accessKeyId
        sts.akSceret = response.accessKeySecret
        sts.securityToken = response.securityToken
        mAliMediaPlayer!!.play(sts)
    }

    /**
     * 显示 通知栏
     */
    private fun showAppNotification() {
        //安卓 8.0通知栏处理
        if (!AndroidUtil.IsO()) return
        // Creates a channel at IMPORTANCE_HIGH and starts the foreground service with notification
        // id 1, using a notification built only from that channel.
        val mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val mNotificationChannel = NotificationChannel(CHANNEL_ID_STRING, "企学云", NotificationManager.IMPORTANCE_HIGH)
        mNotificationManager.createNotificationChannel(mNotificationChannel)
        val notification = Notification.Builder(this, CHANNEL_ID_STRING).build()
        startForeground(1, notification)
    }

    /**
     * 初始化 音频管理
     */
    private fun initAudio() {
        // Requests AUDIOFOCUS_GAIN on STREAM_MUSIC once, at creation, and onDestroy gives it back
        // using the same listener.
        mMyAudioFocusChangeListener = MyAudioFocusChangeListener()
        mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mAudioManager!!.mode
        mAudioManager!!.requestAudioFocus(mMyAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    /**
     * 初始化 电话监听
     */
    private fun initPhone() {
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        telephonyManager.listen(MyPhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE)
    }

    /**
     * 电话监听管理
     */
    private inner class MyPhoneStateListener : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> {
                    // isAgainPlay ends up true only when both the player and the isPlaying flag
                    // report playback.
                    isAgainPlay = mAliMediaPlayer!!.isPlaying
                    if (isAgainPlay) {
                        if (!isPlaying) isAgainPlay = false
                        mAliMediaPlayer!!.pause()
                        //Notification图标更新
                        MediaNoticeManage
                                .get()!!
                                .setPlayIcon(R.mipmap.note_btn_pause)
                    }
                }
                TelephonyManager.CALL_STATE_RINGING -> {
                    // Restarts the player only if the other branch set the flag, then clears it so
                    // it is used once.
                    if (isAgainPlay) {
                        mAliMediaPlayer!!.start()
                    }
                    isAgainPlay = false
                }
                else -> {
                }
            }
        }

    }

    /**
     *音频焦点监听管理
     */
    private inner class MyAudioFocusChangeListener : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            // On regaining focus, playback resumes only when an earlier focus change paused it.
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                if (isAgainPlay) {
                    mAliMediaPlayer!!.start()
                    isPlaying = true
                    MediaNoticeManage
                            .get()!!
                            .setPlayIcon(R.mipmap.note_btn_play)
                }
                isAgainPlay = false
            } else {
                // Any focus change other than a gain pauses active playback. For example, if the
                // player reports playing but isPlaying is false, the flag is cleared, so a later
                // gain does not restart it.
                isAgainPlay = mAliMediaPlayer!!.isPlaying
                if (isAgainPlay) {
                    if (!isPlaying) isAgainPlay = false
                    mAliMediaPlayer!!.pause()
                    isPlaying = false
                    //Notification图标更新
                    MediaNoticeManage
                            .get()!!
                            .setPlayIcon(R.mipmap.note_btn_pause)
                }
            }
        }

    }
}
