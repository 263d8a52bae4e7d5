/*
 * Draws a pill-shaped on/off switch whose whole state is the opened flag. With no listener, a
 * click flips the flag itself. With a listener set, the click only reports the wanted change, and
 * the flag stays put until the listener calls toggleSwitch or setOpened. Each state change
 * triggers a redraw.
 */
package com.erp.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap does not flip it by itself: it asks the listener (toggleToOn /
 * toggleToOff), which decides by calling toggleSwitch.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private boolean opened;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the switch acts as a plain toggle.
                if (listener == null) {
                    toggleSwitch(!opened);
                } else if (opened) {
                    listener.toggleToOff(SwitchView.this);
                } else {
                    listener.toggleToOn(SwitchView.this);
                }
            }
        });
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void toggleSwitch(boolean open) {
        setOpened(open);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Green track when on, grey when off.
        paint.setColor(opened ? 0xFF4CD964 : 0xFFCCCCCC);
        // A corner radius of half the height makes the ends fully round.
        canvas.drawRoundRect(new RectF(0, 0, w, h), h / 2f, h / 2f, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob's radius is 2 pixels less than half the height. It sits at the right end when
        // on and the left end when off.
        float r = h / 2f - 2;
        canvas.drawCircle(opened ? w - h / 2f : h / 2f, h / 2f, r, paint);
    }
}
