/*
 * Loads images into an ImageView with Glide in three styles: plain, centre-cropped with rounded
 * corners, and circular avatar. The avatar path builds a TextAvatarDrawable from the first
 * character of a name. When the URL is empty it shows that drawable directly; otherwise it hands
 * it to Glide as both placeholder and error image, so it covers the wait and a failed load. Each
 * request is started with Glide.with(imageView), so it is tied to that view.
 */
package com.cydadex.library.image;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cydadex.library.utils.DisplayUtil;

/**
 * 图片加载(Glide)
 */
public class ImageLoader {

    /**
     * 圆角半径 dp
     */
    private static final int ROUND_RADIUS_DP = 6;

    public static void displayImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * 圆角图片
     */
    public static void displayRoundImage(ImageView imageView, String url) {
        // The 6 dp radius becomes pixels here; at density 3 it is 6 * 3 + 0.5 = 18.5, truncated to
        // 18 px.
        int radius = DisplayUtil.dip2px(imageView.getContext(), ROUND_RADIUS_DP);
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image that
        // fills the view.
        Glide.with(imageView)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius))))
                .into(imageView);
    }

    /**
     * 圆形头像;没有地址或加载失败时显示以名字首字为内容的文字头像
     */
    public static void displayQxuImage(ImageView imageView, String url, String name, @ColorInt int textColor, @ColorInt int bgColor) {
        TextAvatarDrawable textAvatar = new TextAvatarDrawable(name, textColor, bgColor);
        if (TextUtils.isEmpty(url)) {
            // Clearing cancels any pending Glide load on this view, so a request for an earlier
            // URL cannot finish later and replace the text avatar.
            Glide.with(imageView).clear(imageView);
            imageView.setImageDrawable(textAvatar);
            return;
        }
        Glide.with(imageView)
                .load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(textAvatar).error(textAvatar))
                .into(imageView);
    }

    /**
     * 圆底上居中画一个字
     */
    static class TextAvatarDrawable extends Drawable {
        private final String text;
        private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TextAvatarDrawable(String name, int textColor, int bgColor) {
            String trimmed = name == null ? "" : name.trim();
            // Takes the first code point rather than the first char, so a character outside the
            // BMP stays whole; a null or blank name gives an empty string, and only the circle is
            // drawn.
            text = trimmed.isEmpty() ? "" : trimmed.substring(0, trimmed.offsetByCodePoints(0, 1));
            bgPaint.setColor(bgColor);
            textPaint.setColor(textColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            // The circle fills the smaller side of the bounds, and the text size equals this
            // radius, so the letter scales with the view.
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, bgPaint);
            textPaint.setTextSize(radius);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Ascent is negative and descent positive, so their half-sum is the offset from the
            // baseline to the glyph's middle; with centre 50, ascent -40 and descent 10, the
            // baseline is 50 + 15 = 65.
            float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and colour filter go to both paints so the circle and the letter fade or tint
            // together.
            bgPaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            bgPaint.setColorFilter(colorFilter);
            textPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the pixels outside the circle are left transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
