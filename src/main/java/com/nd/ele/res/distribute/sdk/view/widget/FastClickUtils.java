/*
 * Throttles repeated taps with three separate 600 ms windows, one static timestamp per method,
 * shared by every caller of that method; SoreView uses the first one.
 */
package com.nd.ele.res.distribute.sdk.view.widget;

/**
 * 防止重复点击的工具类，600毫秒内的再次点击视为快速点击
 */
public class FastClickUtils {

    private static long mLastClickTime;
    private static long mLastClickTime2;
    private static long mLastClickTime3;

    public static boolean isFastDoubleClick() {
        long mCurTime = System.currentTimeMillis();
        long mTimeStamp = mCurTime - mLastClickTime;
        // A rejected call leaves the timestamp alone, so taps at t, t+400 and t+700 ms return
        // false, true, false; the zero start value lets the first call pass.
        if (0 < mCurTime && mTimeStamp < 600) {
            return true;
        }
        mLastClickTime = System.currentTimeMillis();
        return false;
    }

    public static boolean isFastDoubleClick2() {
        long mCurTime = System.currentTimeMillis();
        long mTimeStamp = mCurTime - mLastClickTime2;
        if (0 < mCurTime && mTimeStamp < 600) {
            return true;
        }
        mLastClickTime2 = System.currentTimeMillis();
        return false;
    }

    public static boolean isFastDoubleClick3() {
        long mCurTime = System.currentTimeMillis();
        long mTimeStamp = mCurTime - mLastClickTime3;
        if (0 < mCurTime && mTimeStamp < 600) {
            return true;
        }
        mLastClickTime3 = System.currentTimeMillis();
        return false;
    }

}
