/*
 * ImageView that draws a circular cover inside a progress ring. setImageBitmap keeps the bitmap as
 * a shader, setValue sets the percentage, and rotate drives an endlessly repeating ValueAnimator
 * whose angle onDraw reads. onDraw turns only the cover; the track ring and the progress arc are
 * drawn unrotated on top. Attaching and detaching resume and pause the animator, guided by the
 * flag that rotate sets.
 */
package com.cydadex.library.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.cydadex.library.utils.DisplayUtil;

/**
 * 悬浮播放按钮:圆形封面 + 外圈播放进度,播放时封面转动
 */
public class CircularMusicProgressBar extends ImageView {

    private static final int RING_COLOR = 0x33000000;
    private static final int PROGRESS_COLOR = 0xFFEB4438;
    private static final int BACKGROUND_COLOR = 0xFF3E3E3E;
    /**
     * 转一圈的毫秒数
     */
    private static final long ROTATE_DURATION = 10000;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mImagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mShaderMatrix = new Matrix();
    private final RectF mRingRect = new RectF();

    private float mRingWidth;
    private Bitmap mBitmap;
    private BitmapShader mShader;
    private int mValue;
    private float mDegrees;
    private ValueAnimator mRotateAnimator;
    /**
     * Rotation state last asked for through rotate(); onAttachedToWindow resumes only when it is
     * true.
     */
    private boolean mRotating;

    public CircularMusicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3 dp in pixels; the track and progress strokes share it, and it is subtracted from the
        // cover radius.
        mRingWidth = DisplayUtil.dip2px(context, 3);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mRingWidth);
        mRingPaint.setColor(RING_COLOR);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mRingWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(PROGRESS_COLOR);
        mBackgroundPaint.setColor(BACKGROUND_COLOR);
    }

    /**
     * 播放进度百分比 0-100
     */
    public void setValue(int percent) {
        // Clamped to 0..100, so 150 draws a full ring and -5 an empty one.
        mValue = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmap = bm;
        mShader = bm == null ? null : new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mImagePaint.setShader(mShader);
        invalidate();
    }

    /**
     * 开始/暂停转动封面
     */
    public void rotate(boolean start) {
        // Starting has three cases: the first call builds and starts the animator, a paused
        // animator resumes from its angle, and an animator that is not started starts from 0
        // degrees. Stopping pauses it and keeps the angle for the next resume.
        mRotating = start;
        if (start) {
            if (mRotateAnimator == null) {
                mRotateAnimator = ValueAnimator.ofFloat(0f, 360f);
                mRotateAnimator.setDuration(ROTATE_DURATION);
                mRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mRotateAnimator.setInterpolator(new LinearInterpolator());
                mRotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mDegrees = (float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                mRotateAnimator.start();
            } else if (mRotateAnimator.isPaused()) {
                mRotateAnimator.resume();
            } else if (!mRotateAnimator.isStarted()) {
                mRotateAnimator.start();
            }
        } else if (mRotateAnimator != null && mRotateAnimator.isRunning()) {
            mRotateAnimator.pause();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if rotation is still wanted, so a cover stopped by rotate(false) stays
        // still after reattaching.
        if (mRotateAnimator != null && mRotating && mRotateAnimator.isPaused()) {
            mRotateAnimator.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pausing on detach stops the update callbacks and invalidates while off screen; mRotating
        // is left unchanged so reattaching can resume.
        if (mRotateAnimator != null && mRotateAnimator.isRunning()) {
            mRotateAnimator.pause();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float outer = Math.min(width, height) / 2f;
        float imageRadius = outer - mRingWidth;
        // A view too small to fit the ring draws nothing, not even the ring.
        if (imageRadius <= 0) {
            return;
        }

        canvas.save();
        // The rotation applies only between save and restore, so the cover turns while the ring
        // stays fixed.
        canvas.rotate(mDegrees, cx, cy);
        if (mShader != null) {
            // Centre-crop scale: the larger ratio makes the bitmap cover the circle's diameter.
            // With radius 50 and a 200x100 bitmap the scale is max(0.5, 1) = 1, and translating by
            // cx - 100 and cy - 50 centres it.
            float scale = Math.max(imageRadius * 2 / mBitmap.getWidth(), imageRadius * 2 / mBitmap.getHeight());
            mShaderMatrix.setScale(scale, scale);
            mShaderMatrix.postTranslate(cx - mBitmap.getWidth() * scale / 2f, cy - mBitmap.getHeight() * scale / 2f);
            mShader.setLocalMatrix(mShaderMatrix);
            canvas.drawCircle(cx, cy, imageRadius, mImagePaint);
        } else {
            canvas.drawCircle(cx, cy, imageRadius, mBackgroundPaint);
        }
        canvas.restore();

        // A stroke is centred on its path, so pulling the radius in by half the width keeps the
        // ring's outer edge at the edge of the drawing area.
        float ringRadius = outer - mRingWidth / 2f;
        mRingRect.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        canvas.drawArc(mRingRect, 0, 360, false, mRingPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise: value 25 gives 90 degrees.
        canvas.drawArc(mRingRect, -90, 360f * mValue / 100f, false, mProgressPaint);
    }
}
