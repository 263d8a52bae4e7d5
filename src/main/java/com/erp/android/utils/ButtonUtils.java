package com.erp.android.utils;

/**
 * Tells a second tap on the same button within a short time apart from a real tap.
 */
public class ButtonUtils {
    private static final long DIFF = 1000;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    /** True when the same button was tapped less than a second ago. */
    public static synchronized boolean isFastDoubleClick(int buttonId) {
        long time = System.currentTimeMillis();
        long delta = time - lastClickTime;
        if (lastButtonId == buttonId && lastClickTime > 0 && delta < DIFF) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
