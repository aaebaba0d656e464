/*
 * Wraps one Aliyun VOD player and turns its callbacks into this module's listener calls. play only
 * prepares the source; when preparation finishes, playback starts by itself, the duration goes to
 * the prepared listener, and a once-per-second progress tick begins. The tick runs on a Handler
 * that re-posts itself until completion, an error or release removes the pending message. After
 * release the SDK player is null, so play, pause, start, stop, seekTo and isPlaying must not be
 * called again.
 */
package com.cydadex.media.media

import android.content.Context
import android.os.Handler
import android.os.Message
import com.aliyun.vodplayer.media.AliyunLocalSource
import com.aliyun.vodplayer.media.AliyunVidSts
import com.aliyun.vodplayer.media.AliyunVodPlayer
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.cydadex.media.media.interfaces.OnCompleteListener
import com.cydadex.media.media.interfaces.OnErrorListener
import com.cydadex.media.media.interfaces.OnPlayChangeListener
import com.cydadex.media.media.interfaces.OnPreparedListener
import com.cydadex.media.media.interfaces.OnProgressChangeListener
import java.lang.ref.WeakReference

/**
 * 功　　能: 阿里云播放器
 *
 */
class AliMediaPlayer(val context: Context) {

    companion object {

        /**
         * Handler() with no Looper binds to the thread that creates the player, which must have
         * one; the weak reference lets the player be collected while a tick is still queued, and a
         * collected player turns the tick into a no-op.
         */
        private class ProgressUpdateTimer(mAliMediaPlayer: AliMediaPlayer) : Handler() {

            var viewWeakReference: WeakReference<AliMediaPlayer>? = null

            init {
                viewWeakReference = WeakReference(mAliMediaPlayer)
            }

            override fun handleMessage(msg: Message?) {
                viewWeakReference!!.get()?.let {
                    if (msg == null)
                        return
                    it.handleProgressUpdateMessage(msg)
                }
                super.handleMessage(msg)
            }

        }
    }

    enum class PlayState(value: Int, name: String) { PLAY(0, "播放"), PAUSE(1, "暂停"), STOP(2, "停止"), COMPLETE(3, "完成"), PREPARED(4, "准备") }

    private var playing = false

    /**
     * Message code for the progress tick; removeMessages and sendEmptyMessageDelayed both use it.
     */
    private var PROGRESS_UPDATE = 0

    private var mAliyunVodPlayer: AliyunVodPlayer? = null

    private val mProgressUpdateTimer = ProgressUpdateTimer(this)

    var mOnProgressChangeListener: OnProgressChangeListener? = null

    var mOnCompleteListener: OnCompleteListener? = null

    var mOnPlayChangeListener: OnPlayChangeListener? = null

    var mOnErrorListener: OnErrorListener? = null

    var mOnPreparedListener: OnPreparedListener? = null

    init {
        mAliyunVodPlayer = AliyunVodPlayer(context)
        setListener()
    }

    private fun setListener() {
        mAliyunVodPlayer!!.let {
            it.setOnCompletionListener(OnMediaCompleteListener())
            it.setOnErrorListener(OnMediaErrorListener())
            it.setOnPreparedListener(OnMediaPreparedListener())
        }

    }

    fun play(aliyunVidSts: AliyunVidSts) {
        mAliyunVodPlayer!!.prepareAsync(aliyunVidSts)
    }

    fun play(mAliyunLocalSource: AliyunLocalSource) {
        mAliyunVodPlayer!!.prepareAsync(mAliyunLocalSource)
    }

    fun pause() {
        mAliyunVodPlayer!!.pause()
        playing = false
        mOnPlayChangeListener?.onChange(PlayState.PAUSE)
    }

    fun start() {
        mAliyunVodPlayer!!.start()
        playing = true
        mOnPlayChangeListener?.onChange(PlayState.PLAY)
    }

    fun stop() {
        mAliyunVodPlayer!!.stop()
        playing = false
        mOnPlayChangeListener?.onChange(PlayState.STOP)
    }

    /**
     * Stops playback and the progress ticks and releases the player; the instance is not used
     * afterwards.
     */
    fun release() {
        stop()
        stopProgressUpdateTimer()
        mAliyunVodPlayer!!.release()
        // Clearing the field ends the tick chain, since handleProgressUpdateMessage checks for
        // null, and makes getDuration and getCurrentPosition return 0.
        mAliyunVodPlayer = null
    }

    fun seekTo(duration: Int) {
        mAliyunVodPlayer!!.seekTo(duration)
    }

    val isPlaying: Boolean get() = mAliyunVodPlayer!!.isPlaying

    /**
     * Reads the SDK duration converted with toInt(), or 0 once the player is released.
     */
    fun getDuration(): Int {
        return mAliyunVodPlayer?.duration?.toInt() ?: 0
    }

    fun getCurrentPosition(): Int {
        return mAliyunVodPlayer?.currentPosition?.toInt() ?: 0
    }

    /**
     * 启动定时任务
     */
    private fun startProgressUpdateTimer() {
        // Removing first keeps at most one tick queued, so a second start does not double the
        // update rate.
        mProgressUpdateTimer.removeMessages(PROGRESS_UPDATE)
        mProgressUpdateTimer.sendEmptyMessageDelayed(PROGRESS_UPDATE, 1000)
    }

    /**
     * 处理定时任务发来的消息
     */
    private fun handleProgressUpdateMessage(msg: Message) {
        if (mAliyunVodPlayer != null) {
            mOnProgressChangeListener?.progressChange(getCurrentPosition())
            // Each tick schedules the next one 1000 ms later, so a 30-second clip gives roughly 30
            // progress calls before completion stops the chain.
            startProgressUpdateTimer()
        }
    }

    /**
     * 停止定时任务
     */
    private fun stopProgressUpdateTimer() {
        mProgressUpdateTimer.removeMessages(PROGRESS_UPDATE)

    }

    private inner class OnMediaCompleteListener : IAliyunVodPlayer.OnCompletionListener {
        override fun onCompletion() {
            playing = false
            mOnPlayChangeListener?.onChange(PlayState.COMPLETE)
            mOnCompleteListener?.onComplete()
            stopProgressUpdateTimer()
        }
    }

    private inner class OnMediaErrorListener : IAliyunVodPlayer.OnErrorListener {

        /**
         * Any error reaches the play-change listener as STOP; errorCode, extra and errorMessage
         * are not passed on.
         */
        override fun onError(errorCode: Int, extra: Int, errorMessage: String?) {
            playing = false
            mOnErrorListener?.onError()
            mOnPlayChangeListener?.onChange(PlayState.STOP)
            stopProgressUpdateTimer()
        }
    }

    private inner class OnMediaPreparedListener : IAliyunVodPlayer.OnPreparedListener {
        override fun onPrepared() {
            // Starting here reports PLAY before PREPARED reaches the play-change listener, and the
            // duration goes to the prepared listener between the two.
            this@AliMediaPlayer.start()
            mOnPreparedListener?.onPrepared(mAliyunVodPlayer!!.duration.toInt())
            mOnPlayChangeListener?.onChange(PlayState.PREPARED)
            startProgressUpdateTimer()
        }
    }
}
