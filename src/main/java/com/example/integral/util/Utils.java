/*
 * Null-tolerant checks that a text or collection holds at least one element.
 */
package com.example.integral.util;

import java.util.Collection;

/**
 * Emptiness checks of the points screens.
 */
public class Utils {

    public static boolean notEmpty(CharSequence s) {
        return s != null && s.length() > 0;
    }

    public static boolean notEmpty(Collection<?> c) {
        return c != null && !c.isEmpty();
    }
}
