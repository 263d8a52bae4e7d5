/*
 * Caps an ArrayList at limit elements by dropping the oldest on add.
 */
package com.torsavio.chatroom.core.im.bean;

import java.util.ArrayList;

/**
 * A list that keeps only the newest limit elements.
 */
public class LimitList<E> extends ArrayList<E> {
    private final int limit;

    public LimitList(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean add(E e) {
        boolean r = super.add(e);
        // A limit of 0 or less means no cap. Only add(E) trims: with limit 3 holding a, b, c,
        // adding d removes a.
        while (limit > 0 && size() > limit) {
            remove(0);
        }
        return r;
    }

    public int getLimit() {
        return limit;
    }
}
