// Stand-in for the maker's common library widget com.erp.common.widget.SelMarkTextView: a text view that draws a
// filled circle behind its text while selected.
package com.erp.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class SelMarkTextView extends TextView {
    private final Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SelMarkTextView(Context context) {
        this(context, null);
    }

    public SelMarkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mark.setColor(Color.parseColor("#3A8EE6"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isSelected()) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mark);
        }
        super.onDraw(canvas);
    }
}
