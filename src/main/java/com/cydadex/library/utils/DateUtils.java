/*
 * Parses and formats date strings through a new SimpleDateFormat in the default locale on each
 * call, so no formatter state is shared between calls. stringToDate turns empty input or a
 * ParseException into null, and the other methods act on that null: fromDate returns its input
 * unchanged, and dataBefore returns false.
 */
package com.cydadex.library.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 日期文字换格式;为空返回空串,解析不了原样返回
     */
    public static String fromDate(String date, String inPattern, String outPattern) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        Date value = stringToDate(date, inPattern);
        if (value == null) {
            return date;
        }
        return new SimpleDateFormat(outPattern, Locale.getDefault()).format(value);
    }

    /**
     * 同 fromDate
     */
    public static String stringToString(String date, String inPattern, String outPattern) {
        return fromDate(date, inPattern, outPattern);
    }

    /**
     * 解析日期;为空或解析不了返回 null
     */
    public static Date stringToDate(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            // parse(String) reads from the start of the text and ignores trailing characters, and
            // the formatter is lenient by default, so out-of-range fields roll over instead of
            // failing.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * now 是否在 [start, end] 之内;任一为空返回 false
     */
    public static boolean isEffectiveDate(Date now, Date start, Date end) {
        if (now == null || start == null || end == null) {
            return false;
        }
        // Both bounds are inclusive: a now equal to start or end counts as inside.
        return !now.before(start) && !now.after(end);
    }

    /**
     * 按 pattern 解析,first 是否早于 second;解析不了返回 false
     */
    public static boolean dataBefore(String pattern, String first, String second) {
        Date a = stringToDate(first, pattern);
        Date b = stringToDate(second, pattern);
        if (a == null || b == null) {
            return false;
        }
        // Equal dates give false.
        return a.before(b);
    }
}
