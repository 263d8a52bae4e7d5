/*
 * Debounces clicks with one static timestamp shared by all callers.
 */
package com.nd.sdp.android.ele.role.utils;

/**
 * 防止多次点击
 */
public class FastClickUtils {
    private static long mLastClickTime;

    public static boolean isFastDoubleClick() {
        long mCurTime = System.currentTimeMillis();
        long mTimeStamp = mCurTime - mLastClickTime;
        boolean result;
        // Only an accepted click moves the timestamp. For example, taps at 0, 200, 400 and 600 ms
        // are accepted, rejected, rejected and accepted.
        if (0L < mCurTime && mTimeStamp < 600L) {
            result = true;
        } else {
            mLastClickTime = System.currentTimeMillis();
            result = false;
        }

        return result;
    }
}
