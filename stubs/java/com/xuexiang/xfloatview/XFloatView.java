// Stand-in for XFloatView (com.xuexiang.xfloatview, not on Maven Central): base of a floating view shown in
// its own window through the WindowManager (overlay window), with show, dismiss and a click listener.
// A subclass gives its layout (getLayoutId) and looks up its views with findViewById.
package com.xuexiang.xfloatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

public abstract class XFloatView {
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams;
    private final View mFloatRootView;
    private boolean mIsShowing;

    public XFloatView(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mFloatRootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        mParams = new WindowManager.LayoutParams();
        mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        mParams.format = PixelFormat.RGBA_8888;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /** Layout of the floating view. */
    protected abstract int getLayoutId();

    public <T extends View> T findViewById(int id) {
        return mFloatRootView.findViewById(id);
    }

    public void setOnFloatViewClickListener(View.OnClickListener listener) {
        mFloatRootView.setOnClickListener(listener);
    }

    public void show() {
        if (!mIsShowing) {
            mWindowManager.addView(mFloatRootView, mParams);
            mIsShowing = true;
        }
    }

    public void dismiss() {
        if (mIsShowing) {
            mWindowManager.removeView(mFloatRootView);
            mIsShowing = false;
        }
    }
}
