/*
 * Draws a grey ring with a progress arc and a play or pause glyph, and keeps a started/paused flag
 * that clicks toggle. start and stop update the flag and redraw, but call the listener only when
 * isNotify is true, so code that mirrors an outside download state can pass false and get no
 * callbacks back; clicks always pass true. setmProgress fires onfinish once when progress reaches
 * 100.
 */
package com.sylevia.study.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 缓存下载进度按钮：圆环显示进度，下载中显示暂停图形，暂停时显示开始图形；点击切换开始/暂停
 */
public class DownProgressView extends View {

    private int mProgress = 0;

    /**
     * true means downloading, which shows the pause glyph.
     */
    private boolean isStart = false;

    private StateProgressListner mListner = null;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private final Path mPath = new Path();

    public DownProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3dp in pixels, e.g. 6px at density 2; the same width serves both ring paints and the
        // inset used in onDraw.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(stroke);
        mRingPaint.setColor(Color.parseColor("#FFE5E5E5"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(Color.parseColor("#FF40A9FF"));
        mIconPaint.setColor(Color.parseColor("#FF40A9FF"));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStart) {
                    stop(true);
                } else {
                    start(true);
                }
            }
        });
    }

    /**
     * 开始(下载中)，isNotify 为 true 时通知监听
     */
    public void start(boolean isNotify) {
        isStart = true;
        invalidate();
        if (isNotify && mListner != null) {
            mListner.onstart();
        }
    }

    /**
     * 暂停，isNotify 为 true 时通知监听
     */
    public void stop(boolean isNotify) {
        isStart = false;
        invalidate();
        if (isNotify && mListner != null) {
            mListner.onstop();
        }
    }

    /**
     * 设置进度 0-100，到 100 时通知完成
     */
    public void setmProgress(int progress) {
        // Fires only when crossing from below 100 to 100 or more: 99 then 100 notifies, while a
        // repeated 100, or 120 after it, does not; going back to 0 re-arms it.
        boolean finish = mProgress < 100 && progress >= 100;
        mProgress = progress;
        invalidate();
        if (finish && mListner != null) {
            mListner.onfinish();
        }
    }

    public void setListner(StateProgressListner listner) {
        mListner = listner;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mRingPaint.getStrokeWidth();
        // The ring fits the shorter side; for example, a 100x100 view with a 6px stroke gives
        // radius 44, so the stroke reaches 47 and stays inside the 50px half-width.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - stroke;
        mRectF.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mRectF, 0, 360, false, mRingPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise; progress 25 sweeps 90 degrees, and
        // values over 100 just draw a full circle.
        canvas.drawArc(mRectF, -90, 360f * mProgress / 100f, false, mProgressPaint);

        // The glyph's half-height is a quarter of the diameter; with radius 44 it is 22, so the
        // glyph spans 44px vertically.
        float icon = radius / 2f;
        if (isStart) {
            // 暂停图形(两竖条)
            float bar = icon / 2.5f;
            // Each bar is icon/2.5 wide, 8.8px at icon 22; the left bar spans about cx-14.7 to
            // cx-5.9 and the right bar mirrors it.
            canvas.drawRect(cx - icon / 1.5f, cy - icon, cx - icon / 1.5f + bar, cy + icon, mIconPaint);
            canvas.drawRect(cx + icon / 1.5f - bar, cy - icon, cx + icon / 1.5f, cy + icon, mIconPaint);
        } else {
            // 开始图形(三角)
            mPath.reset();
            // The triangle points right, with its vertical edge at cx - icon/2 and its tip at cx +
            // icon; at icon 22 it runs from cx-11 to cx+22.
            mPath.moveTo(cx - icon / 2f, cy - icon);
            mPath.lineTo(cx - icon / 2f, cy + icon);
            mPath.lineTo(cx + icon, cy);
            mPath.close();
            canvas.drawPath(mPath, mIconPaint);
        }
    }

    public interface StateProgressListner {
        void onstart();

        void onstop();

        void onfinish();
    }
}
