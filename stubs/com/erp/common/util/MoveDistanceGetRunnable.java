// Stand-in for the maker's common library class com.erp.common.util.MoveDistanceGetRunnable: runs a value from
// `from` to `to` over `duration` ms along an interpolator on a view's frames, telling the listener each step.
package com.erp.common.util;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.Interpolator;

public class MoveDistanceGetRunnable implements Runnable {

    public interface OnMoveListener {
        void getCurLoc(float loc);

        void onMoveFinished(int triggerId);
    }

    private final float from, to;
    private final long duration;
    private final Interpolator interpolator;
    private final View view;
    private final OnMoveListener listener;
    private final int triggerId;
    private long start = -1;
    private boolean stopped;

    public MoveDistanceGetRunnable(float from, float to, long duration, Interpolator interpolator, View view,
                                   OnMoveListener listener) {
        this(from, to, duration, interpolator, view, listener, 0);
    }

    public MoveDistanceGetRunnable(float from, float to, long duration, Interpolator interpolator, View view,
                                   OnMoveListener listener, int triggerId) {
        this.from = from;
        this.to = to;
        this.duration = duration;
        this.interpolator = interpolator;
        this.view = view;
        this.listener = listener;
        this.triggerId = triggerId;
    }

    @Override
    public void run() {
        if (stopped) return;
        long now = SystemClock.uptimeMillis();
        if (start < 0) start = now;
        float t = duration <= 0 ? 1f : Math.min(1f, (now - start) / (float) duration);
        float f = interpolator == null ? t : interpolator.getInterpolation(t);
        if (listener != null) listener.getCurLoc(from + (to - from) * f);
        if (t < 1f) {
            view.postOnAnimation(this);
        } else if (listener != null) {
            listener.onMoveFinished(triggerId);
        }
    }

    public void stopAnim() {
        stopped = true;
        view.removeCallbacks(this);
    }
}
