// Stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer, not on Maven Central): the decoder is not
// rebuilt. The player finds its medium (a vid in the local store, see VodStore, or a local file), moves through
// its states, keeps a position clock while started and fires prepared / completion / error on the main thread.
// Completion comes when the clock reaches the medium's length (none when the length is unknown).
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    /** onError code: the medium was not found */
    public static final int ERROR_MEDIA_NOT_FOUND = 4001;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;

    private PlayerState mState = PlayerState.Idle;
    private long mDuration;
    /** position when the clock last stopped or was set */
    private long mPosition;
    /** uptime when the clock started */
    private long mStartedAt;

    private final Runnable mCompletion = new Runnable() {
        @Override
        public void run() {
            mPosition = mDuration;
            mState = PlayerState.Completed;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion();
            }
        }
    };

    public AliyunVodPlayer(Context context) {
        mContext = context;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void prepareAsync(AliyunVidSts vidSts) {
        prepare(VodStore.find(mContext, vidSts.getVid()));
    }

    public void prepareAsync(AliyunPlayAuth playAuth) {
        prepare(VodStore.find(mContext, playAuth.getVid()));
    }

    public void prepareAsync(AliyunLocalSource localSource) {
        prepare(localSource.getSource() == null ? null : new File(localSource.getSource()));
    }

    private void prepare(final File medium) {
        mHandler.removeCallbacksAndMessages(null);
        mState = PlayerState.Idle;
        mPosition = 0;
        mDuration = 0;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (medium == null || !medium.isFile()) {
                    mState = PlayerState.Error;
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(ERROR_MEDIA_NOT_FOUND, 0, "medium not found");
                    }
                    return;
                }
                mDuration = VodStore.duration(medium);
                mState = PlayerState.Prepared;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared();
                }
            }
        });
    }

    public void start() {
        if (mState == PlayerState.Prepared || mState == PlayerState.Paused || mState == PlayerState.Completed) {
            if (mState == PlayerState.Completed) {
                mPosition = 0;
            }
            mStartedAt = SystemClock.uptimeMillis();
            mState = PlayerState.Started;
            scheduleCompletion();
        }
    }

    public void pause() {
        if (mState == PlayerState.Started) {
            mPosition = getCurrentPosition();
            mState = PlayerState.Paused;
            mHandler.removeCallbacks(mCompletion);
        }
    }

    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
        mState = PlayerState.Stopped;
        mPosition = 0;
    }

    /** Frees the player: nothing plays or fires afterwards. */
    public void release() {
        stop();
    }

    public void seekTo(int position) {
        if (mState == PlayerState.Idle || mState == PlayerState.Stopped || mState == PlayerState.Error) {
            return;
        }
        mPosition = Math.max(0, mDuration > 0 ? Math.min(position, mDuration) : position);
        if (mState == PlayerState.Completed) {
            mState = PlayerState.Paused;
        }
        if (mState == PlayerState.Started) {
            mStartedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
    }

    public boolean isPlaying() {
        return mState == PlayerState.Started;
    }

    public PlayerState getPlayerState() {
        return mState;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getCurrentPosition() {
        if (mState != PlayerState.Started) {
            return mPosition;
        }
        long position = mPosition + SystemClock.uptimeMillis() - mStartedAt;
        return mDuration > 0 ? Math.min(position, mDuration) : position;
    }

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mCompletion);
        if (mDuration > 0) {
            mHandler.postDelayed(mCompletion, Math.max(0, mDuration - mPosition));
        }
    }
}
