// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout, not on Maven Central): a layout around
// one content view. Pulling down while the content is at its top calls onRefresh; pulling up while it can't
// scroll further down calls onLoadmore; either can be switched off; finishRefresh / finishLoadmore end them.
// No header or footer art: the content follows the finger and springs back.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private OnRefreshLoadmoreListener mListener;
    private int mState = STATE_NONE;

    private final int mTouchSlop;
    /** finger travel that starts a refresh or a load-more */
    private final int mTriggerDistance;
    private float mDownY;
    /** 1 = pulling down (refresh), -1 = pulling up (load-more), 0 = not dragging */
    private int mDragDirection;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    public void finishRefresh() {
        if (mState == STATE_REFRESHING) {
            mState = STATE_NONE;
        }
    }

    public void finishLoadmore() {
        if (mState == STATE_LOADING) {
            mState = STATE_NONE;
        }
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** Which drag the move from the down point starts: 1, -1 or 0. */
    private int dragDirection(float dy) {
        View content = getContent();
        if (mState != STATE_NONE || content == null) {
            return 0;
        }
        if (dy > mTouchSlop && mEnableRefresh && !content.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -mTouchSlop && mEnableLoadmore && !content.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    mDragDirection = dragDirection(ev.getY() - mDownY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragDirection = 0;
                break;
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    mDragDirection = dragDirection(dy);
                }
                if (mDragDirection != 0 && content != null) {
                    // the content follows half the finger's travel, only in the drag's direction
                    content.setTranslationY(mDragDirection > 0 ? Math.max(dy, 0) / 2 : Math.min(dy, 0) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                int direction = mDragDirection;
                release(content);
                if (direction > 0 && dy >= mTriggerDistance) {
                    mState = STATE_REFRESHING;
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (direction < 0 && -dy >= mTriggerDistance) {
                    mState = STATE_LOADING;
                    if (mListener != null) {
                        mListener.onLoadmore(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                release(content);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void release(View content) {
        mDragDirection = 0;
        if (content != null) {
            content.animate().translationY(0).setDuration(200).start();
        }
    }
}
