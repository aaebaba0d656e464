/*
 * Vertical, centred layout with an image above gray 14 sp text, both built in the constructor;
 * showHint fills them from an EmptyConfig. A null config hides the whole layout, a zero image id
 * hides the image, and an empty hint hides the text, so each part shows only when it has content.
 */
package com.cydadex.library.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydadex.library.configs.EmptyConfig;

/**
 * 空数据提示:showHint(EmptyConfig) 显示图片与文字,null 时隐藏
 */
public class EmptyLayout extends LinearLayout {

    private ImageView mImageView;
    private TextView mTextView;

    /**
     * The only constructor takes an AttributeSet, so the view is made by XML inflation or with an
     * explicit attribute set.
     */
    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mImageView = new ImageView(context);
        addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.GRAY);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setGravity(Gravity.CENTER);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void showHint(EmptyConfig config) {
        if (config == null) {
            setVisibility(View.GONE);
            return;
        }
        if (config.getImage() != 0) {
            mImageView.setImageResource(config.getImage());
            mImageView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.GONE);
        }
        mTextView.setText(config.getHint());
        mTextView.setVisibility(android.text.TextUtils.isEmpty(config.getHint()) ? View.GONE : View.VISIBLE);
        // The layout is made visible last, since an earlier null config may have hidden it.
        setVisibility(View.VISIBLE);
    }
}
