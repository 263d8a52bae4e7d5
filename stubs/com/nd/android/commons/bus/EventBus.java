// Stand-in for the maker's event bus: named events delivered on the main thread to the @ReceiveEvents
// methods of registered receivers; a sticky event is kept until cleared and delivered again to each
// receiver registered later.
package com.nd.android.commons.bus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.android.commons.bus.ann.ReceiveEvents;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventBus {
    private static final List<Object> RECEIVERS = new CopyOnWriteArrayList<>();
    private static final Set<String> STICKY = new CopyOnWriteArraySet<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private EventBus() {
    }

    public static void registerAnnotatedReceiver(Object receiver) {
        if (!RECEIVERS.contains(receiver)) {
            RECEIVERS.add(receiver);
        }
        for (String event : STICKY) {
            deliver(receiver, event);
        }
    }

    public static void unregisterAnnotatedReceiver(Object receiver) {
        RECEIVERS.remove(receiver);
    }

    public static void postEvent(String event) {
        for (Object receiver : RECEIVERS) {
            deliver(receiver, event);
        }
    }

    public static void postEventSticky(String event) {
        STICKY.add(event);
        postEvent(event);
    }

    public static void clearStickyEvents(String event) {
        STICKY.remove(event);
    }

    private static void deliver(final Object receiver, final String event) {
        for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (final Method m : c.getDeclaredMethods()) {
                ReceiveEvents ann = m.getAnnotation(ReceiveEvents.class);
                if (ann == null || !Arrays.asList(ann.name()).contains(event)) {
                    continue;
                }
                m.setAccessible(true);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!RECEIVERS.contains(receiver)) {
                            return;
                        }
                        try {
                            if (m.getParameterTypes().length == 1) {
                                m.invoke(receiver, event);
                            } else {
                                m.invoke(receiver);
                            }
                        } catch (IllegalAccessException | InvocationTargetException e) {
                            Log.w("EventBus", "cannot deliver " + event, e);
                        }
                    }
                });
            }
        }
    }
}
