// Stand-in for the Aliyun VOD player view (com.aliyun.vodplayerview, not on Maven Central): a FrameLayout that
// holds an AliyunVodPlayer (no picture: the decoder is not rebuilt) and a plain control bar (back, play/pause,
// download, full screen). It reports the position and state once a second, switches small/full screen (also
// following the device's rotation while watching the screen) and pauses on onStop, resumes on onResume.
package com.aliyun.vodplayerview.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

public class AliyunVodPlayerView extends FrameLayout {
    public enum PlayViewType {
        Download
    }

    public interface OnOrientationChangeListener {
        /** from: the player was in small screen before the change */
        void orientationChange(boolean from, AliyunScreenMode currentMode);
    }

    public interface OnPlayerViewClickListener {
        void onClick(AliyunScreenMode screenMode, PlayViewType viewType);
    }

    public interface OnPlayerProgressListener {
        void progress(int progress, IAliyunVodPlayer.PlayerState playerState);
    }

    public interface OnBackClickListener {
        void onClick();
    }

    private final AliyunVodPlayer mPlayer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LinearLayout mControlBar;
    private final TextView mPlayButton;
    private final TextView mDownloadButton;
    private final TextView mScreenButton;

    private boolean mAutoPlay;
    private boolean mEnabledPlayerControl = true;
    private AliyunScreenMode mScreenMode = AliyunScreenMode.Small;
    /** playing when onStop paused it */
    private boolean mResumePlay;
    private OrientationEventListener mOrientationWatcher;

    private OnOrientationChangeListener mOrientationChangeListener;
    private IAliyunVodPlayer.OnPreparedListener mOnPreparedListener;
    private OnPlayerViewClickListener mOnPlayerViewClickListener;
    private IAliyunVodPlayer.OnCompletionListener mOnCompletionListener;
    private OnPlayerProgressListener mOnPlayerProgressListener;
    private OnBackClickListener mOnBackClickListener;

    private final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            if (mOnPlayerProgressListener != null) {
                mOnPlayerProgressListener.progress(getCurrentPosition(), mPlayer.getPlayerState());
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mPlayer = new AliyunVodPlayer(context);
        mPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared();
                }
                if (mAutoPlay) {
                    start();
                }
            }
        });
        mPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                updatePlayButton();
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion();
                }
            }
        });

        mControlBar = new LinearLayout(context);
        mControlBar.setBackgroundColor(0x80000000);
        TextView back = addButton("返回");
        mPlayButton = addButton("播放");
        mDownloadButton = addButton("下载");
        mScreenButton = addButton("全屏");
        mDownloadButton.setVisibility(GONE);
        addView(mControlBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mScreenMode == AliyunScreenMode.Full) {
                    changeScreenMode(AliyunScreenMode.Small);
                } else if (mOnBackClickListener != null) {
                    mOnBackClickListener.onClick();
                }
            }
        });
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer.isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        });
        mDownloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPlayerViewClickListener != null) {
                    mOnPlayerViewClickListener.onClick(mScreenMode, PlayViewType.Download);
                }
            }
        });
        mScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeScreenMode(mScreenMode == AliyunScreenMode.Full ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            }
        });
    }

    private TextView addButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        mControlBar.addView(button);
        return button;
    }

    private void updatePlayButton() {
        mPlayButton.setText(mPlayer.isPlaying() ? "暂停" : "播放");
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
        mOrientationChangeListener = listener;
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setmOnPlayerViewClickListener(OnPlayerViewClickListener listener) {
        mOnPlayerViewClickListener = listener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnPlayerProgressListener(OnPlayerProgressListener listener) {
        mOnPlayerProgressListener = listener;
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        mOnBackClickListener = listener;
    }

    /** Prepares the vid of the play auth; onPrepared follows (and playback, with auto play). */
    public void setAuthInfo(AliyunPlayAuth playAuth) {
        mPlayer.prepareAsync(playAuth);
        updatePlayButton();
        mHandler.removeCallbacks(mProgressTick);
        mHandler.postDelayed(mProgressTick, 1000);
    }

    /** Prepares a local file (a finished download); onPrepared follows (and playback, with auto play). */
    public void setLocalSource(AliyunLocalSource localSource) {
        mPlayer.prepareAsync(localSource);
        updatePlayButton();
        mHandler.removeCallbacks(mProgressTick);
        mHandler.postDelayed(mProgressTick, 1000);
    }

    public void start() {
        mPlayer.start();
        updatePlayButton();
    }

    public void pause() {
        mPlayer.pause();
        updatePlayButton();
    }

    public void seekTo(int position) {
        mPlayer.seekTo(position);
    }

    public int getCurrentPosition() {
        return (int) mPlayer.getCurrentPosition();
    }

    public IAliyunVodPlayer.PlayerState getPlayerState() {
        return mPlayer.getPlayerState();
    }

    /** Shows or hides the control bar. */
    public void setControlBarCanShow(boolean canShow) {
        mControlBar.setVisibility(canShow ? VISIBLE : GONE);
    }

    /** Lets the user play/pause and switch the screen mode, or not. */
    public void setEnabledPlayerControl(boolean enabled) {
        mEnabledPlayerControl = enabled;
        mPlayButton.setEnabled(enabled);
        mScreenButton.setEnabled(enabled);
    }

    /** Shows or hides the download button. */
    public void setDownloadControl(boolean show) {
        mDownloadButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void changeScreenMode(AliyunScreenMode mode) {
        if (mode == mScreenMode) {
            return;
        }
        mScreenMode = mode;
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(mode == AliyunScreenMode.Full
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mScreenButton.setText(mode == AliyunScreenMode.Full ? "小屏" : "全屏");
        if (mOrientationChangeListener != null) {
            mOrientationChangeListener.orientationChange(mode == AliyunScreenMode.Full, mode);
        }
    }

    /** Follows the device's rotation: landscape gives full screen, portrait small screen. */
    public void startWatchScreen() {
        if (mOrientationWatcher == null) {
            mOrientationWatcher = new OrientationEventListener(getContext()) {
                @Override
                public void onOrientationChanged(int degrees) {
                    if (degrees == ORIENTATION_UNKNOWN || !mEnabledPlayerControl) {
                        return;
                    }
                    if ((degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300)) {
                        changeScreenMode(AliyunScreenMode.Full);
                    } else if (degrees < 30 || degrees > 330) {
                        changeScreenMode(AliyunScreenMode.Small);
                    }
                }
            };
        }
        mOrientationWatcher.enable();
    }

    public void stopWatchScreen() {
        if (mOrientationWatcher != null) {
            mOrientationWatcher.disable();
        }
    }

    public void onResume() {
        if (mResumePlay) {
            mResumePlay = false;
            start();
        }
    }

    public void onStop() {
        if (mPlayer.isPlaying()) {
            mResumePlay = true;
            pause();
        }
    }

    public void onDestroy() {
        mHandler.removeCallbacks(mProgressTick);
        stopWatchScreen();
        mPlayer.stop();
        updatePlayButton();
    }
}
