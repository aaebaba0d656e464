/*
 * A floating view whose content comes from window_floating_music_menu; the constructor looks up
 * its circular progress bar once, and getCircularMusicProgressBar hands that instance to callers.
 */
package com.sylevia.study.views;

import android.content.Context;

import com.cydadex.library.view.CircularMusicProgressBar;
import com.sylevia.study.R;
import com.xuexiang.xfloatview.XFloatView;

/**
 * 音频播放悬浮按钮(圆形进度 + 封面)
 */
public class WindowFloatingMusicMenu extends XFloatView {

    private CircularMusicProgressBar mCircularMusicProgressBar;

    public WindowFloatingMusicMenu(Context context) {
        super(context);
        mCircularMusicProgressBar = findViewById(R.id.circularMusicProgressBar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.window_floating_music_menu;
    }

    public CircularMusicProgressBar getCircularMusicProgressBar() {
        return mCircularMusicProgressBar;
    }
}
