/*
 * Shows a run-time clock and a member count side by side. startTimer and stopTimer bracket runs of
 * time, which add up across pauses: elapsedMillis holds the finished runs and startedAt marks the
 * open one. tick redraws the clock once a second on the main thread until the timer stops.
 */
package com.nd.sdp.livepush.imp.mlivepush.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.livepush.R;

import java.util.Locale;

/**
 * The bar over the push: how long the live has run and how many watch it.
 */
public class LiveInfoBarLayout extends LinearLayout {
    private final TextView tvTime;
    private final TextView tvMembers;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long elapsedMillis;
    private long startedAt;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showTime();
            if (running) {
                // Reposts itself only while running, so clearing the flag together with
                // removeCallbacks ends the loop.
                handler.postDelayed(this, 1000);
            }
        }
    };

    public LiveInfoBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClickable(true);
        tvTime = new TextView(context);
        tvTime.setId(R.id.tv_live_time);
        tvMembers = new TextView(context);
        tvMembers.setId(R.id.tv_live_members);
        addView(tvTime);
        addView(tvMembers);
        showTime();
        refreshMemberAccount(0);
    }

    public void startTimer() {
        // A second start is ignored, so tick is never posted twice and the open run's start is not
        // moved.
        if (running) {
            return;
        }
        running = true;
        startedAt = SystemClock.elapsedRealtime();
        handler.post(tick);
    }

    public void stopTimer() {
        if (running) {
            // Folds the open run into the total: 5 s, a stop, then 3 s more gives 8000 ms.
            elapsedMillis += SystemClock.elapsedRealtime() - startedAt;
            running = false;
            handler.removeCallbacks(tick);
        }
        showTime();
    }

    public long getElapsedMillis() {
        // Counts the open run live, so the clock advances between stops.
        return elapsedMillis + (running ? SystemClock.elapsedRealtime() - startedAt : 0);
    }

    private void showTime() {
        long s = getElapsedMillis() / 1000;
        // 3725 s shows as 01:02:05. Hours have no cap, so 100 hours shows as 100:00:00.
        tvTime.setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60));
    }

    public void refreshMemberAccount(int count) {
        tvMembers.setText(getResources().getString(R.string.sl_push_members, count));
    }
}
