/*
 * Gives callers the IO Scheduler from SchedulerCompat for running request Observables off the
 * calling thread.
 */
package com.nd.ele.res.distribute.sdk.request.common;

import com.zen.android.executor.pool.rx.SchedulerCompat;

import rx.Scheduler;

public class SchedulerFactory {
    public static Scheduler getIoScheduler(){
        return SchedulerCompat.io();
    }
}
