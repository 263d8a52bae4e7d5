package com.nd.ele.res.distribute.sdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text view whose compound drawable and text are centred together.
 */
public class ImageAndTextAlignCenterTextView extends TextView {
    public ImageAndTextAlignCenterTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public ImageAndTextAlignCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
