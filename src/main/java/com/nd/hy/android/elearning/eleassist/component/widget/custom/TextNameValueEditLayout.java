/*
 * Labelled form row pairing a name label with an editable value, a clear icon and a second
 * row-level delete icon. The clear icon tracks whether the value is non-empty and empties it on
 * tap, while a tap on the row-level icon is handed to an optional ImageDelLinearLayout callback
 * with this row as the view. setEditMode switches between a typing state and a deletable state,
 * and every value change is forwarded to an optional TextNameValueEditTextWatcher. The hint color
 * is left as set by setTvHitColor.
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
import android.widget.TextView;

import com.nd.hy.android.elearning.eleassist.component.R;

public class TextNameValueEditLayout extends LinearLayout {

    TextView mTvName;
    EditText mTvValue;
    ImageView mImageView;
    /**
     * Row-level delete icon, separate from the value's clear icon mImageView; its starting
     * visibility comes from the layout.
     */
    ImageView mIvDelLl;
    ImageDelLinearLayout mImageDelLinearLayout;
    TextNameValueEditTextWatcher mTextNameValueEditTextWatcher;

    public TextNameValueEditLayout(Context context) {
        super(context);
        init(context);
    }

    public TextNameValueEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextNameValueEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ele_assist_textnamevale_edit, this, true);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvValue = (EditText) findViewById(R.id.tv_value);
        mImageView = (ImageView) findViewById(R.id.iv_del);
        mIvDelLl = (ImageView) findViewById(R.id.iv_del_ll);
        // Hidden at start since the value begins empty.
        mImageView.setVisibility(GONE);
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires onTextChanged with length 0, which hides this icon and reaches
                // the listener.
                mTvValue.setText("");
            }
        });

        mIvDelLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImageDelLinearLayout != null) {
                    // Passes this row rather than the tapped icon, so the callback receives the
                    // whole row; with no callback set the tap does nothing.
                    mImageDelLinearLayout.imageDelLinearLayoutOnClick(TextNameValueEditLayout.this);
                }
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
                // Forwarded after the icon update, including changes made through setTvValue and
                // the clear icon.
                if (mTextNameValueEditTextWatcher != null) {
                    mTextNameValueEditTextWatcher.onTextChanged(s, start, before, count);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setFilters(int num) {
        // Replaces any existing filters with one length cap; num 5 stops the value at 5
        // characters.
        mTvValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
    }

    /**
     * true disables the value field and shows the row delete icon; false re-enables typing and
     * hides it. The clear icon is untouched, so its visibility still follows the text.
     */
    public void setEditMode(boolean isEditMode) {
        if (isEditMode) {
            mTvValue.setEnabled(false);
            mIvDelLl.setVisibility(View.VISIBLE);
        } else {
            mTvValue.setEnabled(true);
            mIvDelLl.setVisibility(View.GONE);
        }
    }

    public void setTvName(String name) {
        mTvName.setText(name);
    }

    public void setTvValue(String value) {
        mTvValue.setText(value);
    }


    public void setTvValueHit(String hint) {
        mTvValue.setHint(hint);
    }

    public void setTvHitColor(int color) {
        mTvValue.setHintTextColor(color);
    }

    public String getTvValue() {
        // Returns "" rather than null when the field has no text.
        return mTvValue.getText() == null ? "" : mTvValue.getText().toString();
    }

    public void setTextNameValueEditTextWatcher(TextNameValueEditTextWatcher textNameValueEditTextWatcher) {
        this.mTextNameValueEditTextWatcher = textNameValueEditTextWatcher;
    }

    public void setImageDelLinearLayout(ImageDelLinearLayout imageDelLinearLayout) {
        this.mImageDelLinearLayout = imageDelLinearLayout;
    }

    /**
     * Receives this row when its row-level delete icon is tapped.
     */
    public interface ImageDelLinearLayout {
        void imageDelLinearLayoutOnClick(View view);
    }

    public interface TextNameValueEditTextWatcher {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }
}
