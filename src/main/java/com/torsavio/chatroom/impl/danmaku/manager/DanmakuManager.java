/*
 * Keeps one process-wide on/off switch for danmaku display as a BehaviorSubject, so late
 * subscribers receive the current state at once.
 */
package com.torsavio.chatroom.impl.danmaku.manager;

import android.content.Context;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Whether danmaku show over the full-screen player; the play page follows the switch.
 */
public class DanmakuManager {
    private static DanmakuManager instance;
    /**
     * Starts at true; a new subscriber first receives the latest value.
     */
    private final BehaviorSubject<Boolean> display = BehaviorSubject.create(true);
    private boolean prepared;

    private DanmakuManager(Context context) {
    }

    /**
     * Created lazily, once, under the class lock, from the application context.
     */
    public static synchronized DanmakuManager getInstance(Context context) {
        if (instance == null) {
            instance = new DanmakuManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Runs at sign-in: danmaku start shown. */
    public void preInit() {
        // prepared only ever goes from false to true.
        prepared = true;
        display.onNext(true);
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void setDisplay(boolean show) {
        display.onNext(show);
    }

    /**
     * Equal values in a row are filtered per subscriber: setDisplay(true) while already true emits
     * nothing.
     */
    public Observable<Boolean> getDisplayStatusObservable() {
        return display.distinctUntilChanged();
    }
}
