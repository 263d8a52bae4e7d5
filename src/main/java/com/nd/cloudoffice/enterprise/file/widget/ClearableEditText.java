/*
 * Takes the right compound drawable as a clear mark, shows it only while there is text, and clears
 * the text when a finger lifts over it.
 */
package com.nd.cloudoffice.enterprise.file.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear mark at its right end, shown while it holds text.
 */
public class ClearableEditText extends EditText {

    private Drawable mClear;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable; if none is set, mClear stays null and touches never clear
        // the text.
        mClear = getCompoundDrawables()[2];
        if (mClear != null) {
            // setCompoundDrawables needs explicit bounds, unlike the variant that uses intrinsic
            // bounds.
            mClear.setBounds(0, 0, mClear.getIntrinsicWidth(), mClear.getIntrinsicHeight());
        }
        // The mark starts hidden, even when there is initial text, until the text next changes.
        showClear(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClear(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showClear(boolean show) {
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(d[0], d[1], show ? mClear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a strip as wide as the mark, just left of the right padding, counts as a hit; the
        // check on slot 2 skips the case where the mark is hidden.
        if (mClear != null && event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - mClear.getIntrinsicWidth()) {
            // Clearing fires onTextChanged with empty text, which hides the mark again; the event
            // still goes on to super, so focus and cursor handling keep working.
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
