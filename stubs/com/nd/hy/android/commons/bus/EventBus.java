// Stand-in for the maker's e-learning event bus: named events, delivered on the main thread to the
// @ReceiveEvents methods of registered receivers; a sticky event is kept and delivered to receivers
// that register later, until cleared.
package com.nd.hy.android.commons.bus;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBus {
    private static final List<Object> RECEIVERS = new CopyOnWriteArrayList<>();
    private static final Map<String, Object> STICKY = new LinkedHashMap<>();
    private static final Object NONE = new Object();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private EventBus() {
    }

    public static void registerAnnotatedReceiver(Object receiver) {
        if (receiver == null || RECEIVERS.contains(receiver)) {
            return;
        }
        RECEIVERS.add(receiver);
        Map<String, Object> sticky;
        synchronized (STICKY) {
            sticky = new LinkedHashMap<>(STICKY);
        }
        for (Map.Entry<String, Object> e : sticky.entrySet()) {
            deliver(receiver, e.getKey(), e.getValue());
        }
    }

    public static void unregisterAnnotatedReceiver(Object receiver) {
        RECEIVERS.remove(receiver);
    }

    public static void postEvent(String name) {
        post(name, NONE);
    }

    public static void postEvent(String name, Object data) {
        post(name, data);
    }

    public static void postEventSticky(String name) {
        postEventSticky(name, NONE);
    }

    public static void postEventSticky(String name, Object data) {
        synchronized (STICKY) {
            STICKY.put(name, data);
        }
        post(name, data);
    }

    public static void clearStickyEvents(String... names) {
        synchronized (STICKY) {
            for (String n : names) {
                STICKY.remove(n);
            }
        }
    }

    private static void post(final String name, final Object data) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                for (Object receiver : new ArrayList<>(RECEIVERS)) {
                    deliver(receiver, name, data);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    private static void deliver(Object receiver, String name, Object data) {
        for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                ReceiveEvents ann = m.getAnnotation(ReceiveEvents.class);
                if (ann == null) {
                    continue;
                }
                for (String n : ann.name()) {
                    if (n.equals(name)) {
                        invoke(receiver, m, name, data);
                    }
                }
            }
        }
    }

    private static void invoke(Object receiver, Method m, String name, Object data) {
        try {
            m.setAccessible(true);
            Class<?>[] types = m.getParameterTypes();
            Object[] args = new Object[types.length];
            if (types.length == 2) {
                args[0] = name;
            }
            if (types.length > 0 && data != NONE) {
                args[types.length - 1] = data;
            }
            m.invoke(receiver, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new IllegalStateException(t);
        }
    }
}
