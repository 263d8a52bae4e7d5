package com.nd.sdp.live;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/**
 * Test clock for the live tests: requests (io) run at once, and timers (computation) only when the
 * test moves the clock, so a test reads the screen after each step without waiting.
 */
public final class LiveRx {
    public static final TestScheduler CLOCK = new TestScheduler();

    private LiveRx() {
    }

    public static void install() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxJavaHooks.setOnComputationScheduler(s -> CLOCK);
    }

    public static void reset() {
        RxJavaHooks.reset();
    }

    /** Runs the timers that are due now (e.g. a poll's first read). */
    public static void tick() {
        CLOCK.triggerActions();
    }

    /** The play page opens only a second after the last one opened: a test that opens it waits. */
    public static void playPageReady() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
