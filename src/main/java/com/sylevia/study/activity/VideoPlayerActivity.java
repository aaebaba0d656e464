/*
 * Plays a local video file with the Aliyun player view. start puts the file path and the title
 * into the intent under key1 and key2. initViews reads them back into an AliyunLocalSource, turns
 * on auto-play and turns off the download control, and the lifecycle overrides forward resume,
 * stop and destroy to the player view.
 */
package com.sylevia.study.activity;

import android.app.Activity;
import android.content.Intent;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.cydadex.library.base.BaseActivity;
import com.sylevia.study.R;
import com.sylevia.study.databinding.ActivityVideoPlayerBinding;

/**
 * 播放已缓存的本地视频
 */
public class VideoPlayerActivity extends BaseActivity<ActivityVideoPlayerBinding> {

    /**
     * savePath 为本地文件路径，title 为视频标题
     */
    public static void start(Activity activity, String savePath, String title) {
        Intent intent = new Intent();
        intent.setClass(activity, VideoPlayerActivity.class);
        // These keys must match the ones initViews reads; a missing extra arrives there as null.
        intent.putExtra("key1", savePath);
        intent.putExtra("key2", title);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void initViews() {
        AliyunLocalSource.AliyunLocalSourceBuilder builder = new AliyunLocalSource.AliyunLocalSourceBuilder();
        //本地文件路径
        builder.setSource(getIntent().getStringExtra("key1"));
        //视频标题
        builder.setTitle(getIntent().getStringExtra("key2"));
        getBinding().mVideoView.setAutoPlay(true);
        getBinding().mVideoView.setDownloadControl(false);
        getBinding().mVideoView.setLocalSource(builder.build());
    }

    @Override
    protected void setListener() {
        getBinding().mVideoView.setOnBackClickListener(new AliyunVodPlayerView.OnBackClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBinding().mVideoView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getBinding().mVideoView.onStop();
    }

    @Override
    protected void onDestroy() {
        // The view is destroyed before super.onDestroy, so the player is released while the
        // activity is still intact.
        getBinding().mVideoView.onDestroy();
        super.onDestroy();
    }
}
