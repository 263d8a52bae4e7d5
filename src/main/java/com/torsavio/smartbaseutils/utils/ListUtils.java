/*
 * A null collection counts as empty, so callers need no separate null check.
 */
package com.torsavio.smartbaseutils.utils;

import java.util.Collection;

public class ListUtils {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
