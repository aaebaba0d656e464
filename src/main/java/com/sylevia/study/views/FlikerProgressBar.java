/*
 * Draws a pill-shaped track, a fill whose width follows progress, and a centred status text;
 * setProgress clamps its input to 0–100 and redraws.
 */
package com.sylevia.study.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条：圆角条按进度填充，中间显示百分比
 */
public class FlikerProgressBar extends View {

    private static final float MAX_PROGRESS = 100f;

    private float mProgress = 0;

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private final Rect mTextBounds = new Rect();

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setColor(Color.parseColor("#FFE5E5E5"));
        mProgressPaint.setColor(Color.parseColor("#FF40A9FF"));
        mTextPaint.setColor(Color.parseColor("#FF333333"));
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 设置进度 0-100
     */
    public void setProgress(float progress) {
        // For example, 150 becomes 100 and -5 becomes 0, so onDraw never sees an out-of-range
        // value.
        mProgress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height gives fully rounded ends.
        float radius = getHeight() / 2f;
        mRectF.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRectF, radius, radius, mBgPaint);
        // The fill width is a share of the view width; for example, 37.5 on a 400px bar gives
        // 150px.
        mRectF.set(0, 0, getWidth() * mProgress / MAX_PROGRESS, getHeight());
        canvas.drawRoundRect(mRectF, radius, radius, mProgressPaint);

        // At 100 the completion text replaces the percentage; below 100 the value is truncated, so
        // 99.9 shows 99%.
        String text = mProgress >= MAX_PROGRESS ? "下载完成" : "下载中 " + (int) mProgress + "%";
        mTextPaint.getTextBounds(text, 0, text.length(), mTextBounds);
        // x subtracts the measured text width to centre it horizontally; the baseline at half of
        // height plus text height roughly centres the glyphs vertically.
        canvas.drawText(text, (getWidth() - mTextBounds.width()) / 2f,
                (getHeight() + mTextBounds.height()) / 2f, mTextPaint);
    }
}
