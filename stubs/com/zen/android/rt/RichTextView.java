// Stand-in for the maker's rich text view: a plain TextView.
package com.zen.android.rt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RichTextView extends TextView {
    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
