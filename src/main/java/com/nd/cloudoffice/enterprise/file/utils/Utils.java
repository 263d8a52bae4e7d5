/*
 * Null-or-empty checks for strings and lists, plus conversion from dp to pixels.
 */
package com.nd.cloudoffice.enterprise.file.utils;

import android.content.Context;

import java.util.List;

/**
 * Small checks and conversions used across the enterprise-file screens.
 */
public class Utils {

    public static boolean isEmpty(String s) {
        // Text made only of whitespace also counts as empty.
        return s == null || s.trim().length() == 0;
    }

    public static boolean notEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean notEmpty(List<?> list) {
        return !isEmpty(list);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5
        // + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
