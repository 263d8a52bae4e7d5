package com.nd.ele.res.distribute.sdk.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text view whose compound drawable and text are centred together: the text lies right after a
 * left drawable (before a right one), and the canvas is moved by half of the width they leave free.
 */
public class ImageAndTextAlignCenterTextView extends TextView {
    public ImageAndTextAlignCenterTextView(Context context) {
        super(context);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public ImageAndTextAlignCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float free = (getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight()
                - getPaint().measureText(getText().toString())) / 2;
        boolean right = getCompoundDrawables()[0] == null && getCompoundDrawables()[2] != null;
        setGravity((right ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
        canvas.translate(right ? -free : free, 0);
        super.onDraw(canvas);
    }
}
