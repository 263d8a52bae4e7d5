/*
 * Plain text-entry row that inflates an edit field and a clear icon into itself. The icon is
 * visible only while the field is non-empty and clears it on tap. Each change, from typing or from
 * setTvValue, resets the hint color and is passed on to an optional TextNameValueEditTextWatcher.
 */
package com.nd.hy.android.elearning.eleassist.component.widget.custom;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.hy.android.elearning.eleassist.component.R;

/**
 * 文本输入
 * <p/>
 */
public class TextEditLayout extends LinearLayout {

    EditText mTvValue;
    ImageView mImageView;
    TextNameValueEditTextWatcher mTextNameValueEditTextWatcher;

    public TextEditLayout(Context context) {
        super(context);
        init(context);
    }

    public TextEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ele_assist_text_edit, this, true);
        mTvValue = (EditText) findViewById(R.id.tv_value);
        mImageView = (ImageView) findViewById(R.id.iv_del);
        // Starts hidden because the field is empty until the first change arrives.
        mImageView.setVisibility(GONE);
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting "" triggers onTextChanged with length 0, which hides the icon and
                // reaches the listener.
                mTvValue.setText("");
            }
        });
        mTvValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    mImageView.setVisibility(VISIBLE);
                } else if (s == null || s.length() == 0) {
                    mImageView.setVisibility(GONE);
                }
                // Reapplied on every change, so a color given through setTvHitColor holds only
                // until the text changes.
                mTvValue.setHintTextColor(getResources().getColor(R.color.color4));
                // Optional and checked each time, so changes made before a listener is set are
                // simply not forwarded.
                if (mTextNameValueEditTextWatcher != null) {
                    mTextNameValueEditTextWatcher.onTextChanged(s, start, before, count);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Swaps in a single length filter, dropping any others; num 8 caps the value at 8 characters.
     */
    public void setFilters(int num) {
        mTvValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
    }

    public EditText getEditText() {
        return mTvValue;
    }

    public void setTvValue(String value) {
        // Fires the text watcher, so the clear icon and listener update just as for typed input.
        mTvValue.setText(value);
    }


    public void setTvValueHit(String hint) {
        mTvValue.setHint(hint);
    }

    public void setTvHitColor(int color) {
        mTvValue.setHintTextColor(color);
    }

    public String getTvValue() {
        // Never returns null; an absent text becomes "".
        return mTvValue.getText() == null ? "" : mTvValue.getText().toString();
    }

    public void setTextNameValueEditTextWatcher(TextNameValueEditTextWatcher textNameValueEditTextWatcher) {
        this.mTextNameValueEditTextWatcher = textNameValueEditTextWatcher;
    }

    public interface TextNameValueEditTextWatcher {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }
}
