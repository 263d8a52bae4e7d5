/*
 * A search bar that inflates its own layout, shows an icon-prefixed hint, and reports the trimmed
 * input to an OnSearchListener after each edit. Every text change goes through afterTextChanged.
 * It switches the input between centered and left-aligned, shows or hides the clear button, and
 * reposts one shared Runnable on a Handler, so at most one search is pending. The clear button
 * only empties the input, and that edit runs the same path, so clearing also reports an empty
 * search.
 */
package com.nd.erp.receiver.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.nd.erp.receiver.R;

/**
 * 搜索栏
 */
public class SearchView extends LinearLayout implements TextWatcher, View.OnClickListener {
    private EditText mEtInput;
    private ImageButton mIbClear;
    /**
     * Bound to the Looper of the thread that constructs the view, so searches run on that thread.
     */
    private Handler mHandler = new Handler();
    private OnSearchListener mOnSearchListener;
    /**
     * One instance is shared by every edit and reads the text when it runs, not when posted, so a
     * search sees the latest input. It does nothing while no listener is set.
     */
    private Runnable mSearch = new Runnable() {
        @Override
        public void run() {
            if (null != mOnSearchListener) {
                mOnSearchListener.onSearch(mEtInput.getText().toString().trim());
            }
        }
    };


    public SearchView(Context context) {
        super(context);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SearchView(Context context,
                      AttributeSet attrs,
                      int defStyleAttr,
                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflates into this view and assigns mEtInput and mIbClear, so a view made in code works as
     * one inflated from XML.
     */
    void init(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.receiver_widget_search, SearchView.this, true);
        mEtInput = (EditText) findViewById(R.id.et_input);
        mEtInput.addTextChangedListener(this);
        SpannableStringBuilder span = new SpannableStringBuilder(
                getResources().getString(
                        R.string.receiver_main_search_tip
                )
        );

        // The image replaces the first character of the tip string in the hint, so that string
        // needs at least one character or setSpan throws.
        span.setSpan(new ImageSpan(
                getResources().getDrawable(
                        R.drawable.general_search_icon
                )
        ), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mEtInput.setHint(span);

        mIbClear = (ImageButton) findViewById(R.id.ib_clear);
        mIbClear.setOnClickListener(this);
    }

    public Editable getText() {
        return mEtInput.getText();
    }

    public void setOnSearchListener(OnSearchListener listener) {
        mOnSearchListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Emptying the text fires afterTextChanged, which hides this button and reports an empty
        // search.
        mEtInput.setText(null);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int lengthBefore, int lengthAfter) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An empty field centers the hint. Typed text is left-aligned, with the clear button
        // shown.
        if (editable.length() == 0) {
            mEtInput.setGravity(Gravity.CENTER);
            mIbClear.setVisibility(View.GONE);
        } else {
            mEtInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            mIbClear.setVisibility(View.VISIBLE);
        }
        // Removing before posting drops a search still queued from an earlier edit, so several
        // edits within one message-loop pass produce one onSearch call.
        mHandler.removeCallbacks(mSearch);
        mHandler.postDelayed(mSearch, 0);
    }

    public interface OnSearchListener {
        void onSearch(String content);
    }
}
