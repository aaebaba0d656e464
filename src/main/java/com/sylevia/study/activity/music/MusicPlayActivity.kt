/*
 * Shows the full-screen player for the audio held by AliMediaManage: cover, course name and
 * introduction, a playlist, a seek bar with elapsed and total time, and play, previous and next
 * controls. initViews creates the view model and list adapter and takes the handler and operation
 * objects from the manager. onInit then fills the screen, and setListener registers six listeners
 * on the handler whose callbacks keep the play icon, progress, playlist highlight and blurred
 * background in step. User actions go out through MediaOperation, while state comes back through
 * the handler callbacks. The floating music window is removed while this screen is open and shown
 * again in onDestroy unless the user closed it.
 */
package com.sylevia.study.activity.music

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.SeekBar

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.cydadex.library.base.MTitleBaseActivity
import com.cydadex.library.image.ImageLoader
import com.cydadex.library.utils.AndroidDevices
import com.cydadex.library.utils.BitmapUtil
import com.cydadex.library.utils.StringUtils
import com.cydadex.media.entity.MediaAdditionInfo
import com.cydadex.media.media.AliMediaManage
import com.cydadex.media.media.AliMediaPlayer
import com.cydadex.media.media.MediaHandler
import com.cydadex.media.media.MediaList
import com.cydadex.media.media.MediaOperation
import com.cydadex.media.media.interfaces.OnCompleteListener
import com.cydadex.media.media.interfaces.OnErrorListener
import com.cydadex.media.media.interfaces.OnPlayChangeListener
import com.cydadex.media.media.interfaces.OnPlayPositionChangeListener
import com.cydadex.media.media.interfaces.OnPreparedListener
import com.cydadex.media.media.interfaces.OnProgressChangeListener
import com.cydadex.media.notice.MediaNoticeManage
import com.sylevia.study.R
import com.sylevia.study.activity.ManuscriptDetailActivity
import com.sylevia.study.adapters.music.MusicPlayListAdapter
import com.sylevia.study.databinding.ActivityMusicPlayBinding
import com.sylevia.study.media.QxyMusicService
import com.sylevia.study.viewmodel.MusicPlayViewModel
import com.xuexiang.xfloatview.permission.FloatWindowPermission

class MusicPlayActivity : MTitleBaseActivity<MusicPlayViewModel, ActivityMusicPlayBinding>() {


    /**
     * Set to true only by the close-window button; onDestroy reads it to decide whether to show
     * the floating window again.
     */
    private var isCloseMusicWindows: Boolean = false//是否关闭音乐悬浮窗口
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch, so progress callbacks don't move
     * the bar under the user's finger.
     */
    private var isSeekBarTracking = false//进度条是否正在拖动
    private var mMediaAdditionInfo: MediaAdditionInfo? = null//当前播放附加信息
    private var mMediaHandler: MediaHandler? = null//当前播放媒体
    private var mMediaOperation: MediaOperation? = null//媒体操作
    private var movieMovieResourceId: Int = 0
    private var mAliMediaManage: AliMediaManage? = AliMediaManage.getInstance()//媒体管理
    /**
     * Floating music window, removed in superPlayInfo and shown again or removed for good on
     * leaving.
     */
    private val mMediaSuspensionWindow: QxyMusicService? = QxyMusicService.getInstance()
    private val mOnMediaPlayChangeListener = OnMediaPlayChangeListener()
    private val mOnMediaCompleteListener = OnMediaCompleteListener()
    private val mOnMediaProgressChangeListener = OnMediaProgressChangeListener()
    private val mOnMediaErrorListener = OnMediaErrorListener()
    private val mOnMediaPreparedListener = OnMediaPreparedListener()
    private val mOnMediaPlayPositionChangeListener = OnMediaPlayPositionChangeListener()


    /**
     * Relies on initViews having already set viewModel, its adapter and mMediaHandler, since
     * superPlayInfo dereferences them with !!.
     */
    public override fun onInit(intent: Intent?) {
        viewModel.init()
        superPlayInfo()
    }

    override fun initViews() {
        viewModel = MusicPlayViewModel()
        val mMusicPlayListAdapter = MusicPlayListAdapter()
        binding.mCourseListView.adapter = mMusicPlayListAdapter
        viewModel.mMusicPlayListAdapter = mMusicPlayListAdapter
        // The playlist container is made as tall as the screen.
        val params: ViewGroup.LayoutParams = binding.layoutCourseList.layoutParams
        params.height = AndroidDevices.getScreenHeight(application)
        binding.layoutCourseList.layoutParams = params
        initMedia()
    }

    override fun getLayoutId(): Int = R.layout.activity_music_play

    public override fun isCreateTitle(): Boolean {
        return false
    }

    override fun setListener() {
        binding.layoutManuscript.setOnClickListener(OnBtnClickListener())
        binding.mAudioSeekBar.setOnSeekBarChangeListener(OnMusicSeekBarChangeListener())
        binding.imagePlay.setOnClickListener(OnBtnClickListener())
        binding.imagePlayBack.setOnClickListener(OnBtnClickListener())
        binding.imagePlayNext.setOnClickListener(OnBtnClickListener())
        binding.imageBack.setOnClickListener(OnBtnClickListener())
        binding.textCloseMusicWindows.setOnClickListener(OnBtnClickListener())
        binding.mCourseListView.setOnItemClickListener(OnMediaPlayItemClickListener())

        // mMediaHandler must already be set by initMedia; each listener added here has a matching
        // remove call in onDestroy.
        mMediaHandler!!.addCompleteListener(mOnMediaCompleteListener)
        mMediaHandler!!.addErrorListener(mOnMediaErrorListener)
        mMediaHandler!!.addPreparedListener(mOnMediaPreparedListener)
        mMediaHandler!!.addProgressChangeListener(mOnMediaProgressChangeListener)
        mMediaHandler!!.addPlayChangeListener(mOnMediaPlayChangeListener)
        mMediaHandler!!.addPlayPositionChangeListener(mOnMediaPlayPositionChangeListener)

    }


    override fun onNewIntent(intent: Intent?) {

    }


    /**
     * 初始化音乐信息
     */
    private fun initMedia() {
        // Both objects come from the manager, so commands sent through mMediaOperation show up as
        // callbacks on mMediaHandler.
        mMediaHandler = mAliMediaManage!!.mediaHandler
        mMediaOperation = mAliMediaManage!!.mediaOperation
    }

    /**
     * 更新播放界面信息
     */
    private fun superPlayInfo() {
        // If the floating-window permission is missing, the user is asked for it here, so it can
        // be in place before onDestroy shows the window.
        if (!FloatWindowPermission.getInstance().checkPermission(this)) {
            FloatWindowPermission.getInstance().applyPermission(this)
        }
        // The floating window is hidden while this full player is visible.
        mMediaSuspensionWindow!!.remove()
        mMediaAdditionInfo = mAliMediaManage!!.mMediaAdditionInfo
        ImageLoader.displayRoundImage(
            binding.imageCourseCover,
            mMediaAdditionInfo!!.imageUrl
        )
        viewModel.mMusicPlayListAdapter!!.selectPosition = mMediaHandler!!.playPosition
        binding.textCourseName.text = mMediaAdditionInfo!!.courseName
        binding.textCourseIntroducation.text = mMediaAdditionInfo!!.courseIntroduction
        // Seek bar max and total time are set only when a media item is current; otherwise they
        // are filled in later by onPrepared.
        if (mMediaHandler!!.media != null) {
            updatePlayInfo(mMediaHandler!!.playPosition)
            binding.mAudioSeekBar.max = mMediaHandler!!.totalDuration
            binding.textAudioTotalProgress.text =
                StringUtils.formatDuration(mMediaHandler!!.totalDuration)
        }
    }

    /**
     * 更新音乐播放信息
     */
    private fun updatePlayInfo(playPosition: Int) {
        // While playing, the button shows icon_play, and otherwise icon_pause; the click handler
        // and the play-state listener use the same mapping.
        if (mMediaHandler!!.isPlaying) {
            binding.imagePlay.setImageResource(R.mipmap.icon_play)
        } else {
            binding.imagePlay.setImageResource(R.mipmap.icon_pause)
        }
        viewModel.mMusicPlayListAdapter!!.selectPosition = playPosition
        viewModel.mMusicPlayListAdapter!!.notifyDataSetChanged()

        // playPosition indexes the manager's playlist, and the same index becomes the adapter's
        // highlighted row.
        val mediaList = mAliMediaManage!!.playList.get(playPosition)

        // Glide loads the track image and delivers a Drawable to the target below.
        Glide.with(application)
            .load(mediaList!!.imgUrl)
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    //获得的Drawable类型资源为BitmapDrawable时才处理
                    if (resource != null && resource is BitmapDrawable) {
                        //通过getBitmap方法获得Bitmap对象。
                        val bitmap = resource.bitmap
                        // A blurred copy of the bitmap is shown behind the content at 20% opacity.
                        if (bitmap != null) {
                            binding.imageMusicBackground.alpha = 0.2f
                            binding.imageMusicBackground.setImageBitmap(
                                BitmapUtil.fastblur(
                                    bitmap,
                                    70
                                )
                            )
                        }
                    }
                }
            })
    }


    override fun onDestroy() {
        super.onDestroy()
        // The floating window comes back when leaving this screen, unless the close button hid it
        // on purpose.
        if (!isCloseMusicWindows) {
            mMediaSuspensionWindow!!.show()
        }
        // Removes the six listeners added in setListener, keeping the add and remove calls paired.
        mMediaHandler!!.removeCompleteListener(mOnMediaCompleteListener)
        mMediaHandler!!.removeErrorListener(mOnMediaErrorListener)
        mMediaHandler!!.removePreparedListener(mOnMediaPreparedListener)
        mMediaHandler!!.removeProgressChangeListener(mOnMediaProgressChangeListener)
        mMediaHandler!!.removePlayChangeListener(mOnMediaPlayChangeListener)
        mMediaHandler!!.removePlayPositionChangeListener(mOnMediaPlayPositionChangeListener)
    }


    /**
     * 按钮点击事件监听
     */
    private inner class OnBtnClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            when (v!!.id) {
                // The icon is switched right away here and is set again when the play-state
                // listener reports the change.
                R.id.imagePlay ->//播放按钮
                    if (mMediaHandler!!.isPlaying) {
                        mMediaOperation!!.pause()
                        binding.imagePlay.setImageResource(R.mipmap.icon_pause)
                    } else {
                        binding.imagePlay.setImageResource(R.mipmap.icon_play)
                        mMediaOperation!!.play()
                    }
                R.id.imagePlayBack ->//上一曲
                    mMediaOperation!!.back()
                R.id.imagePlayNext ->//下一曲
                    mMediaOperation!!.next()
                R.id.imageBack ->//返回
                    finish()
                // Closing pauses playback, removes the floating window and cancels the media
                // notification before finishing, and the flag keeps onDestroy from showing the
                // window again.
                R.id.textCloseMusicWindows -> {//关闭悬浮窗口
                    isCloseMusicWindows = true
                    mMediaOperation!!.pause()
                    mMediaSuspensionWindow!!.remove()
                    MediaNoticeManage.get()!!.cancel()
                    finish()
                }
                // If no media is current, or it has no id or no courseName, `?: return` leaves
                // onClick and nothing is opened.
                R.id.layoutManuscript ->//查看文稿
                    ManuscriptDetailActivity.start(
                        mMediaHandler!!.media?.id?:return,
                        mMediaHandler!!.media?.courseName?:return,
                        activity
                    )
            }
        }
    }

    /**
     * 音乐播放进度条监听事件
     */
    private inner class OnMusicSeekBarChangeListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            isSeekBarTracking = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            isSeekBarTracking = false
            // Seeking happens only on release, with the bar's progress in the same units as the
            // duration; for example, with max 240, releasing at the middle calls seekTo(120).
            mMediaOperation!!.seekTo(seekBar!!.progress)
        }
    }

    /**
     * 进度更新监听事件
     */
    private inner class OnMediaProgressChangeListener : OnProgressChangeListener {
        override fun progressChange(currentDuration: Int) {
            print("")
            // The bar is left alone while the user is dragging it.
            if (!isSeekBarTracking) binding.mAudioSeekBar.progress = currentDuration
            // The elapsed-time label is updated even during a drag, so it follows playback rather
            // than the thumb.
            binding.textAudioProgress.text = StringUtils.formatDuration(currentDuration)
        }
    }

    /**
     * 音频播放状态监听
     */
    private inner class OnMediaPlayChangeListener : OnPlayChangeListener {
        override fun onChange(mPlayState: AliMediaPlayer.PlayState) {
            when (mPlayState) {
                // PAUSE and STOP both show icon_pause; any other state leaves the icon as it is.
                AliMediaPlayer.PlayState.PAUSE, AliMediaPlayer.PlayState.STOP -> binding.imagePlay.setImageResource(
                    R.mipmap.icon_pause
                )

                AliMediaPlayer.PlayState.PLAY -> binding.imagePlay.setImageResource(R.mipmap.icon_play)

                else -> {

                }
            }
        }
    }


    /**
     * 音频播放位置发生改变通知监听
     */
    private inner class OnMediaPlayPositionChangeListener : OnPlayPositionChangeListener {
        /**
         * Called when the playing item changes, for example after next, back or a list tap, and
         * redraws the icon, highlight and background for the new index.
         */
        override fun onPosition(position: Int, mMediaList: MediaList) {
            updatePlayInfo(position)
        }
    }

    /**
     * 音视频播放完成后回调通知监听
     */
    private inner class OnMediaCompleteListener : OnCompleteListener {
        override fun onComplete() {
            print("")
            // When playback finishes, the button returns to icon_pause.
            binding.imagePlay.setImageResource(R.mipmap.icon_pause)
        }
    }

    /**
     * 音视频播放失败后回调通知监听
     */
    private inner class OnMediaErrorListener : OnErrorListener {
        override fun onError() {

            // The dialog cannot be cancelled, so the only way out is the OK button, which
            // dismisses it and finishes the activity.
            val alertDialog = AlertDialog.Builder(activity)
                .create()
            alertDialog.setMessage("播放出错")
            alertDialog.setCancelable(false)
            alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE, "确定",
                { dialog, which ->
                    dialog!!.dismiss()
                    finish()
                })
            alertDialog.show()
        }
    }

    /**
     * 音视频准备完成后回调通知监听
     */
    private inner class OnMediaPreparedListener : OnPreparedListener {
        /**
         * This overload sets the seek bar max and total time for each newly prepared item; the
         * single-argument overload does nothing.
         */
        override fun onPrepared(totalDuration: Int, playPosition: Int, mediaList: MediaList) {
            binding.imagePlay.setImageResource(R.mipmap.icon_play)
            binding.mAudioSeekBar.max = totalDuration
            binding.textAudioTotalProgress.text = StringUtils.formatDuration(totalDuration)
        }

        override fun onPrepared(totalDuration: Int) {

        }
    }


    /**
     * 课程播放列表点击事件监听
     */
    private inner class OnMediaPlayItemClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // The highlight isn't changed here; updatePlayInfo sets it when the position listener
            // reports the new index.
            mMediaOperation!!.selectPosition(position)
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent()
            // FLAG_ACTIVITY_NEW_TASK lets this be started from a non-Activity context such as a
            // service or the application.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setClass(context, MusicPlayActivity::class.java)
            context.startActivity(intent)
        }
    }
}
