/*
 * setPointStrings and setClassBeginTimeOrClassEndTime store the labels, the reached count and the
 * two date strings, and each calls invalidate so onDraw repaints. onDraw spaces the points evenly
 * between two 24dp insets and colours each point, its label and the segment leading to it by
 * whether its index is below progress. It then prints the dates under the two ends.
 */
package com.sylevia.study.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 班级时间线：一条横线上的阶段点（待开 / 开班 / 学习 / 结业），前 progress 个点高亮，
 * 首尾两端下方写开班、结业日期。
 */
public class TimeLineView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<String> points = new ArrayList<>();
    private float progress = 0;
    private String beginTime = "";
    private String endTime = "";

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setClassBeginTimeOrClassEndTime(String beginTime, String endTime) {
        // Nulls become empty strings so drawText never receives null.
        this.beginTime = beginTime == null ? "" : beginTime;
        this.endTime = endTime == null ? "" : endTime;
        invalidate();
    }

    /**
     * @param progress 已到达的阶段数，1 表示第一个点
     */
    public void setPointStrings(ArrayList<String> points, float progress) {
        // The caller's list is copied, so later changes to it do not reach the view until the next
        // call.
        this.points.clear();
        if (points != null) this.points.addAll(points);
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = points.size();
        // With no points nothing is drawn, dates included.
        if (count == 0) return;
        float density = getResources().getDisplayMetrics().density;
        float radius = 5 * density;
        float left = getPaddingLeft() + 24 * density;
        float right = getWidth() - getPaddingRight() - 24 * density;
        // Leaves room for one line of text above the dots: 12dp text plus the 5dp radius plus a
        // 4dp gap.
        float lineY = getPaddingTop() + textPaint.getTextSize() + radius + 4 * density;
        // For example, a 400px width with no padding at density 2 gives left 48 and right 352;
        // four points then sit about 101.33px apart.
        float step = count > 1 ? (right - left) / (count - 1) : 0;
        int active = Color.parseColor("#EB4438");
        int inactive = Color.parseColor("#CCCCCC");
        for (int i = 0; i < count; i++) {
            float x = count > 1 ? left + step * i : (left + right) / 2;
            // The comparison is done in float, so progress 2 lights indexes 0 and 1, and 1.5 also
            // lights 0 and 1.
            boolean reached = i < progress;
            if (i > 0) {
                linePaint.setColor(reached ? active : inactive);
                // The segment ending at point i takes that point's colour, so the line turns grey
                // from the first unreached point onwards.
                canvas.drawLine(x - step, lineY, x, lineY, linePaint);
            }
            linePaint.setColor(reached ? active : inactive);
            // linePaint keeps Paint's default fill style, so the dots are solid.
            canvas.drawCircle(x, lineY, radius, linePaint);
            textPaint.setColor(reached ? active : Color.GRAY);
            canvas.drawText(points.get(i), x, lineY - radius - 4 * density, textPaint);
        }
        textPaint.setColor(Color.GRAY);
        float dateY = lineY + radius + 4 * density + textPaint.getTextSize();
        // Centred under left and right; with a single point these are the insets, not the dot's x.
        canvas.drawText(beginTime, left, dateY, textPaint);
        canvas.drawText(endTime, right, dateY, textPaint);
    }
}
