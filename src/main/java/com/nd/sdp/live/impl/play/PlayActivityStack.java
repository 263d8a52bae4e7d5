package com.nd.sdp.live.impl.play;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The open play pages: a new live closes the ones before it, so one player runs at a time.
 */
public class PlayActivityStack {
    private static final List<WeakReference<Activity>> STACK = new ArrayList<>();

    public static synchronized void add(Activity activity) {
        STACK.add(new WeakReference<>(activity));
    }

    public static synchronized void clear() {
        for (WeakReference<Activity> ref : STACK) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        STACK.clear();
    }
}
