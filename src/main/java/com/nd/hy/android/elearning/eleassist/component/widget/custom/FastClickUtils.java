/*
 * Rejects rapid repeat clicks using one static timestamp shared by every caller in the process.
 */
package com.nd.hy.android.elearning.eleassist.component.widget.custom;

/**
 * 拒绝连续快速点击
 * <p/>
 */
public class FastClickUtils {

    private static long mLastClickTime = 0;

    /**
     * 是否是快速点击
     *
     * @return true为快速点击，false为非快速点击
     */
    public static boolean isFastDoubleClick() {
        final long mCurTime = System.currentTimeMillis();
        long mTimeStamp = mCurTime - mLastClickTime;
        if (0L < mCurTime && mTimeStamp < 600) {
            return true;
        } else {
            // Only accepted clicks move the window: accepted at 1000 ms, a call at 1500 is
            // rejected and one at 1700 is accepted.
            mLastClickTime = System.currentTimeMillis();
            return false;
        }
    }
}
