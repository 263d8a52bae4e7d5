/*
 * Search input row that inflates an edit field and a clear icon into itself. The icon is shown
 * only while the field holds text and empties it when tapped. Every text change, whether typed or
 * set in code, also resets the hint color and is forwarded to an optional
 * TextNameValueEditTextWatcher.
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
 * 带有检索功能
 * <p/>
 */
public class TextEditAndASearchLayout extends LinearLayout {

    EditText mTvValue;
    ImageView mImageView;
    TextNameValueEditTextWatcher mTextNameValueEditTextWatcher;

    public TextEditAndASearchLayout(Context context) {
        super(context);
        init(context);
    }

    public TextEditAndASearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextEditAndASearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ele_assist_text_edit_search, this, true);
        mTvValue = (EditText) findViewById(R.id.tv_value);
        mImageView = (ImageView) findViewById(R.id.iv_del);
        // Hidden at start because the field begins empty and no change event has fired yet.
        mImageView.setVisibility(GONE);
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires onTextChanged with length 0, which hides this icon and notifies
                // the listener.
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
                // Runs on every change, so a color from setTvHitColor lasts only until the text
                // first changes.
                mTvValue.setHintTextColor(getResources().getColor(R.color.color4));
                // The listener is optional and read at each change, so it can be set or replaced
                // at any time after construction.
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
     * Replaces all existing filters with one length cap; e.g. num 10 stops input at 10 characters.
     */
    public void setFilters(int num) {
        mTvValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
    }

    public EditText getEditText() {
        return mTvValue;
    }

    public void setTvValue(String value) {
        // Goes through the text watcher, so the icon and listener react as if the user had typed.
        mTvValue.setText(value);
    }


    public void setTvValueHit(String hint) {
        mTvValue.setHint(hint);
    }

    public void setTvHitColor(int color) {
        mTvValue.setHintTextColor(color);
    }

    public String getTvValue() {
        // Returns "" instead of null so callers can use the result directly.
        return mTvValue.getText() == null ? "" : mTvValue.getText().toString();
    }

    public void setTextNameValueEditTextWatcher(TextNameValueEditTextWatcher textNameValueEditTextWatcher) {
        this.mTextNameValueEditTextWatcher = textNameValueEditTextWatcher;
    }

    public interface TextNameValueEditTextWatcher {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }
}
