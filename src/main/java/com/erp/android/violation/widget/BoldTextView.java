/*
 * A TextView whose constructor turns on fake bold for its own text paint, so all of its text is
 * drawn bolder.
 */
package com.erp.android.violation.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class BoldTextView extends TextView {

	private TextPaint paint ; 
    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = super.getPaint();
        paint.setFakeBoldText(true); 

    }
}
