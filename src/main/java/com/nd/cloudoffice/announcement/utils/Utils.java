/*
 * Null-tolerant emptiness checks and dp-to-pixel conversion. Text made only of whitespace counts
 * as empty.
 */
package com.nd.cloudoffice.announcement.utils;

import android.content.Context;

import java.util.List;

/**
 * Emptiness checks and dp conversion used across the announcement screens.
 */
public class Utils {

    public static boolean notEmpty(String s) {
        return s != null && s.trim().length() > 0;
    }

    public static boolean isEmpty(String s) {
        return !notEmpty(s);
    }

    public static boolean notEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isEmpty(List<?> list) {
        return !notEmpty(list);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel. At density 1.5, 10 dp gives 15
        // and 3 dp gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
