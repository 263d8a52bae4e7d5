package com.nd.erp.esop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading panel shown over a list while a search runs: a spinner and a line of text.
 */
public class LoadingFormDialog extends LinearLayout {

    public LoadingFormDialog(Context context) {
        this(context, null);
    }

    public LoadingFormDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("Loading...");
        addView(text);
    }
}
