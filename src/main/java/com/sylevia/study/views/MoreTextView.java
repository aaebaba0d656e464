/*
 * Starts clamped to three lines with an end ellipsis, and each click flips between that clamp and
 * unlimited lines.
 */
package com.sylevia.study.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 可展开的文字：收起时最多显示 3 行，点击展开/收起
 */
public class MoreTextView extends TextView {

    private static final int COLLAPSE_LINES = 3;

    private boolean isExpand = false;

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSE_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isExpand = !isExpand;
                // Integer.MAX_VALUE removes the limit; the ellipsize setting stays but only takes
                // effect while text is cut.
                setMaxLines(isExpand ? Integer.MAX_VALUE : COLLAPSE_LINES);
            }
        });
    }
}
