// Stand-in helper of the maker's e-learning base pages: fills @Restore fields from a bundle.
package com.nd.ele.android.view.base;

import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;

import java.lang.reflect.Field;

final class Restorer {
    private Restorer() {
    }

    static void restore(Object target, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Restore r = f.getAnnotation(Restore.class);
                if (r == null) {
                    continue;
                }
                String key = r.value().isEmpty() ? f.getName() : r.value();
                if (bundle.containsKey(key)) {
                    try {
                        f.setAccessible(true);
                        f.set(target, bundle.get(key));
                    } catch (IllegalAccessException | IllegalArgumentException e) {
                        throw new IllegalStateException("cannot restore " + key, e);
                    }
                }
            }
        }
    }
}
