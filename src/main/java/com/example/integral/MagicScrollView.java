package com.example.integral;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll view that tells its number labels to show their values when it scrolls.
 */
public class MagicScrollView extends ScrollView {
    private final List<MagicTextView> listeners = new ArrayList<MagicTextView>();

    public MagicScrollView(Context context) {
        super(context);
    }

    public MagicScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void AddListener(MagicTextView view) {
        if (!listeners.contains(view)) {
            listeners.add(view);
        }
    }

    /** Scrolls by (x, y) and has the labels show their values. */
    public void sendScroll(int x, int y) {
        scrollBy(x, y);
        for (MagicTextView v : listeners) {
            v.showValue();
        }
    }
}
