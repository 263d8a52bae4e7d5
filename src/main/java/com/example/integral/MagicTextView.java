package com.example.integral;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A number label of the points overview: setValue keeps the value, and it shows when the scroll
 * view it listens to scrolls (or at once).
 */
public class MagicTextView extends TextView {
    private int value;

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(int value) {
        this.value = value;
        showValue();
    }

    public int getValue() {
        return value;
    }

    /** Shows the kept value. */
    public void showValue() {
        setText(String.valueOf(value));
    }
}
