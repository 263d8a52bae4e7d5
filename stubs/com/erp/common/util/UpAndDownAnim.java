// Stand-in for the maker's common library class com.erp.common.util.UpAndDownAnim: folds a view up to its minimum
// height and unfolds it down to its maximum height, animated.
package com.erp.common.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class UpAndDownAnim {
    private final View view;
    private final int maxHeight;
    private final int minHeight;
    private long animTime = 300;
    private boolean isMaxHeight;

    public UpAndDownAnim(View view, int maxHeight, int minHeight) {
        this.view = view;
        this.maxHeight = maxHeight;
        this.minHeight = minHeight;
    }

    public void setAnimTime(long animTime) {
        this.animTime = animTime;
    }

    /** Whether the view stands at its maximum height now. */
    public void setIsMaxHeight(boolean isMaxHeight) {
        this.isMaxHeight = isMaxHeight;
    }

    /** Folds the view up to its minimum height after delay ms. */
    public void startUpAnim(long delay) {
        if (!isMaxHeight) return;
        isMaxHeight = false;
        run(maxHeight, minHeight, delay);
    }

    /** Unfolds the view down to its maximum height after delay ms. */
    public void startDownAnim(long delay) {
        if (isMaxHeight) return;
        isMaxHeight = true;
        run(minHeight, maxHeight, delay);
    }

    private void run(int from, int to, long delay) {
        ValueAnimator a = ValueAnimator.ofInt(from, to);
        a.setDuration(animTime);
        a.setStartDelay(delay);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });
        a.start();
    }
}
