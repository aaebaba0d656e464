// Stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer, not on Maven Central): the player's listeners
// and states, only those the app uses.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {
    enum PlayerState {
        Idle, Prepared, Started, Paused, Stopped, Completed, Error
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(int errorCode, int extra, String errorMessage);
    }
}
