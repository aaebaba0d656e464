/*
 * Static helpers for colours, durations, decimal text, dialog text, installed-package checks, map
 * coordinate conversion and URL-encoding of non-ASCII characters. Helpers that need a Context take
 * the application from BaseApplication.getApp(), so callers pass none.
 */
package com.cydadex.library.utils;

import android.content.pm.PackageManager;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.cydadex.library.application.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class StringUtils {

    /**
     * 取颜色值
     */
    public static int getColorValue(@ColorRes int color) {
        return ContextCompat.getColor(BaseApplication.getApp(), color);
    }

    /**
     * 时长(秒)转 "mm:ss",满一小时为 "H:mm:ss"
     */
    public static String getTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // 3725 seconds gives 1, 2 and 5, printed as "1:02:05"; 65 seconds gives "01:05". Locale.US
        // keeps the digits ASCII.
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 播放位置/时长(毫秒)转 "mm:ss",满一小时为 "H:mm:ss"
     */
    public static String formatDuration(int millis) {
        // Integer division truncates, so 1999 ms shows as one second.
        return getTime(millis / 1000);
    }

    /**
     * 按 DecimalFormat 格式(如 "0.00")输出,四舍五入
     */
    public static String doubleToString(double value, String pattern) {
        // US symbols keep the decimal separator a dot whatever the device locale; HALF_UP rounds
        // 2.5 with pattern "0" to 3.
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    public static String doubleToString(float value, String pattern) {
        // 经十进制文本转换,避免 2.35f 变成 2.3499999 后舍错
        return doubleToString(Double.parseDouble(Float.toString(value)), pattern);
    }

    /**
     * 服务端文字整理后用于对话框:null 为空串,文字中的 "\n" 转为换行
     */
    public static String formatString(String text) {
        if (text == null) {
            return "";
        }
        // Replaces the two-character text sequence backslash-n with a real newline, then trims
        // surrounding whitespace, including newlines this produces.
        return text.replace("\\n", "\n").trim();
    }

    /**
     * 是否安装了某应用(地图导航用)
     */
    public static boolean isInstallByread(String packageName) {
        try {
            // The returned info is ignored; only whether the lookup throws NameNotFoundException
            // decides the result.
            BaseApplication.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 百度坐标(BD-09)转高德坐标(GCJ-02)
     *
     * @return [0] 经度, [1] 纬度
     */
    public static double[] bdToGaoDe(double bdLat, double bdLon) {
        // Works in polar form: the shifted x and y become radius z and angle theta, each nudged by
        // a small term, and are then converted back. The arguments are latitude first, but the
        // result is longitude first.
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new double[]{z * Math.cos(theta), z * Math.sin(theta)};
    }

    /**
     * 只对地址中的非 ASCII 字符(中文等)做 UTF-8 百分号编码,其余保持原样
     */
    public static String urlEncodeChinese(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder builder = new StringBuilder();
        int i = 0;
        while (i < url.length()) {
            // Steps by code point, so a surrogate pair is encoded as one character; each non-ASCII
            // code point becomes its UTF-8 bytes as %XX groups, three for most Chinese characters,
            // while ASCII, including spaces and reserved characters, is copied unchanged.
            int codePoint = url.codePointAt(i);
            int count = Character.charCount(codePoint);
            if (codePoint < 0x80) {
                builder.append((char) codePoint);
            } else {
                try {
                    builder.append(URLEncoder.encode(url.substring(i, i + count), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // Every Java platform must support UTF-8, so this branch is not expected to
                    // run.
                    throw new IllegalStateException(e);
                }
            }
            i += count;
        }
        return builder.toString();
    }
}
