/*
 * Pairs a hint text with a drawable resource id for an empty-data display. There are no setters,
 * so the values come from createNewInstance.
 */
package com.cydadex.library.configs;

import android.support.annotation.DrawableRes;

/**
 * 空数据提示:文字与图片,交给 EmptyLayout.showHint 显示
 */
public class EmptyConfig {

    private String hint;
    private int image;

    public static EmptyConfig createNewInstance(String hint, @DrawableRes int image) {
        EmptyConfig config = new EmptyConfig();
        config.hint = hint;
        config.image = image;
        return config;
    }

    public String getHint() {
        return hint;
    }

    @DrawableRes
    public int getImage() {
        return image;
    }
}
