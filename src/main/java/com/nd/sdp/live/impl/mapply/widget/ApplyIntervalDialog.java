/*
 * A dialog listing durations as one-decimal texts in a scrolling column; a tap hands the tapped
 * text to the listener, if one is set, and closes the dialog.
 */
package com.nd.sdp.live.impl.mapply.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Locale;

/**
 * Picks a duration in hours from min to max in steps.
 */
public class ApplyIntervalDialog extends Dialog {
    public interface IClickListener {
        void onResult(String result);
    }

    private IClickListener listener;

    public ApplyIntervalDialog(Context context, float min, float max, float step) {
        super(context);
        ScrollView scroll = new ScrollView(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // Starts one step above min and includes max, and the 1e-6 slack keeps max in the list
        // when float rounding leaves v just above it; e.g. min 0, max 2, step 0.5 gives 0.5, 1.0,
        // 1.5, 2.0. step must be positive for the loop to end.
        for (float v = min + step; v <= max + 1e-6; v += step) {
            // Locale.US makes the decimal mark a dot whatever the device language.
            final String text = String.format(Locale.US, "%.1f", v);
            TextView tv = new TextView(context);
            tv.setText(text);
            tv.setPadding(32, 24, 32, 24);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at tap time, so setListener can be called after the
                    // dialog is built.
                    if (listener != null) {
                        listener.onResult(text);
                    }
                    dismiss();
                }
            });
            list.addView(tv);
        }
        scroll.addView(list);
        setContentView(scroll);
    }

    public void setListener(IClickListener listener) {
        this.listener = listener;
    }
}
