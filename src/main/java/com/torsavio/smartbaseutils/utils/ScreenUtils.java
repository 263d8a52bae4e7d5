/*
 * Gives screen sizes in pixels from the context's display metrics, along with dp-to-pixel
 * conversion and the status bar height.
 */
package com.torsavio.smartbaseutils.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context ctx, float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5 rather than 4.
        return (int) (dip * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusHeight(Context ctx) {
        int id = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A system resource id of 0 means the dimen was not found, and the height is then 0.
        return id > 0 ? ctx.getResources().getDimensionPixelSize(id) : 0;
    }
}
