/*
 * Posts and updates one ongoing playback notification whose custom layout has play, previous and
 * next buttons that send intents to MusicPlayService. get() creates a single shared instance
 * lazily. init(context) must run first, because construction dereferences the stored context.
 * Later, setPlayInfo and setPlayIcon edit the views and repost the notification under the same id,
 * and cancel removes it.
 */
package com.cydadex.media.notice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import android.widget.RemoteViews

import com.cydadex.library.utils.AndroidUtil
import com.cydadex.media.R
import com.cydadex.media.service.MusicPlayService

class MediaNoticeManage {

    private var builder: NotificationCompat.Builder? = null
    private val mNotificationManager: NotificationManager
    private var mRemoteViews: RemoteViews? = null
    private var isNotification: Boolean = false

    init {
        // The manager must be set before initNotification runs, because that method uses it to
        // register the channel; if init(context) was never called, context!! throws here.
        mNotificationManager = context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        initRemoteView()
        initNotification()
    }

    fun isNotification(): Boolean {
        return isNotification
    }

    fun setNotification(isNotification: Boolean) {
        this.isNotification = isNotification
    }

    fun setPlayInfo(title: String) {
        mRemoteViews!!.setTextViewText(R.id.music_name, title)
        show()
    }


    private fun initRemoteView() {
        val pck = context!!.packageName
        mRemoteViews = RemoteViews(pck, R.layout.music_notification)

        //播放
        val noticeIntent = Intent(context, MusicPlayService::class.java)
        // All three buttons share this action and differ only in the BUTTON_INDEX extra.
        noticeIntent.action = ACTION_NOTIFICATION
        noticeIntent.putExtra(BUTTON_INDEX, BUTTON_PLAY)
        // PendingIntent copies the intent at creation, so changing noticeIntent below leaves this
        // one unaffected; the distinct request codes 2, 3 and 1 keep the three separate, because
        // intents that differ only in extras would otherwise match.
        val playPendingIntent = PendingIntent.getService(context, 2, noticeIntent, PendingIntent.FLAG_CANCEL_CURRENT)
        mRemoteViews!!.setOnClickPendingIntent(R.id.btn_play, playPendingIntent)

        //下一张
        noticeIntent.putExtra(BUTTON_INDEX, BUTTON_NEXT)
        val nextPendingIntent = PendingIntent.getService(context, 3, noticeIntent, PendingIntent.FLAG_CANCEL_CURRENT)
        mRemoteViews!!.setOnClickPendingIntent(R.id.btn_next, nextPendingIntent)

        //上一张
        noticeIntent.putExtra(BUTTON_INDEX, BUTTON_PREV)
        // FLAG_UPDATE_CURRENT keeps an existing matching pending intent and only replaces its
        // extras, while the two above are cancelled and recreated.
        val prevPendingIntent = PendingIntent.getService(context, 1, noticeIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        mRemoteViews!!.setOnClickPendingIntent(R.id.btn_prev, prevPendingIntent)

    }

    fun initNotification() {
        // This branch creates a channel, which Android O and later require, with sound and
        // vibration off, and binds the builder to its id.
        if (AndroidUtil.IsO()) {
            val id = "qxyapp"
            val name = "Primary Channel"
            val importance = NotificationManager.IMPORTANCE_DEFAULT

            val mChannel = NotificationChannel(id, name, importance)
            mChannel.enableVibration(false)
            mChannel.setSound(
                    null, null)
            mChannel.setVibrationPattern(longArrayOf(0))
            mNotificationManager!!.createNotificationChannel(mChannel)

            builder = NotificationCompat.Builder(context!!, id)
            builder!!.priority = NotificationCompat.PRIORITY_DEFAULT
            builder!!.setDefaults(Notification.DEFAULT_ALL or Notification.DEFAULT_SOUND)
            builder!!.setAutoCancel(false)
        } else {
            builder = NotificationCompat.Builder(context)
            builder!!.setAutoCancel(false)
            builder!!.setVibrate(longArrayOf(0))
            builder!!.setSound(null)
        }


        // Tapping the notification opens the activity named here by its class-name string within
        // this app's package.
        val resultIntent = Intent()
        resultIntent.setClassName(
                context!!.packageName,
                "com.sylevia.study.activity.music.MusicPlayActivity")

        val mResultPendingIntent = PendingIntent.getActivity(
                context,
                5,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT)

        builder!!.setContentIntent(mResultPendingIntent)

        // Ongoing stops the user from swiping the notification away, and the same RemoteViews
        // serve as both the collapsed and the expanded layout.
        builder!!.setOngoing(true)
        builder!!.setSmallIcon(R.mipmap.icon_notice)
        builder!!.setCustomBigContentView(mRemoteViews)
        builder!!.setContent(mRemoteViews)
    }

    /**
     * Any exception from cancel is swallowed, and isNotification then keeps its previous value.
     */
    fun cancel() {
        try {
            mNotificationManager.cancel(NOTIFICATION_ID)
            isNotification = false
        } catch (e: Exception) {
        }

    }

    /**
     * Reusing NOTIFICATION_ID 101 makes each call replace the earlier notification instead of
     * adding another.
     */
    fun show() {
        mNotificationManager.notify(NOTIFICATION_ID, builder!!.build())
        isNotification = true
    }

    fun setPlayIcon(drawableResource: Int) {
        mRemoteViews!!.setImageViewResource(R.id.btn_play, drawableResource)
        show()
    }

    companion object {

        const val NOTIFICATION_ID = 101
        const val BUTTON_INDEX = "button_index"
        const val BUTTON_PLAY = "1"
        const val BUTTON_PREV = "0"
        const val BUTTON_NEXT = "2"
        const val BUTTON_CANCEL = "3"
        const val ACTION_NOTIFICATION = "action_notification"
        /**
         * Shared by every instance; it must be set through init before the first get().
         */
        private var context: Context? = null
        private var mMediaNoticeManage: MediaNoticeManage? = null

        fun init(cont: Context){
            context = cont
        }

        /**
         * Synchronized so that concurrent first calls create only one instance; the result is
         * never null, even though the return type is nullable.
         */
        @Synchronized fun get(): MediaNoticeManage? {
            if (mMediaNoticeManage == null) {
                mMediaNoticeManage = MediaNoticeManage()
            }

            return mMediaNoticeManage

        }
    }


}
