package com.nd.app.factory.fjsygzxx;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The manifest's Application as a phone starts it: the phone was switched on ten minutes before
 * the app first started, so its time since boot (SystemClock.elapsedRealtime) is well past its
 * first moments, and it goes on across the tests of one process (the app's static state lasts from
 * one to the next, while Robolectric's clock starts again at a tenth of a second each time). The
 * uptime that the loopers' posts run by is left as it is. */
public class SwitchedOnApplication extends FactoryApplication {
    private static final long SWITCHED_ON = System.currentTimeMillis() - Duration.ofMinutes(10).toMillis();

    @Override
    public void onCreate() {
        ShadowSystemClock.simulateDeepSleep(Duration.ofMillis(System.currentTimeMillis() - SWITCHED_ON));
        super.onCreate();
    }
}
