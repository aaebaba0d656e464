/*
 * Writes a pixel height into the view's existing layout params and sets them again so the view is
 * laid out anew; the params must not be null.
 */
package com.cydadex.library.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * 设置 view 高度(px)
     */
    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
