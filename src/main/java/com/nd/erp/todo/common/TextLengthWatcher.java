/*
 * Caps an EditText at a character limit and shows the number of characters left in a separate
 * TextView, updating it after every change.
 */
package com.nd.erp.todo.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 限制输入框输入字数监听，剩余字数递减，到0结束
 *
 */
public class TextLengthWatcher implements TextWatcher {

    private int mLimit;

    private EditText mTarget;

    private TextView mObserver;

    public TextLengthWatcher(int limit, EditText target, TextView observer) {
        mLimit = limit;
        mTarget = target;
        mObserver = observer;
        //这里先做初始化值
        observer.setText(String.valueOf(limit - target.length()));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        if (length > mLimit) {
            // Truncating through setText runs afterTextChanged again. On that pass the length is
            // within the limit, so the pass only refreshes the counter. The cursor is then moved
            // to the end.
            mTarget.setText(s.subSequence(0, mLimit));
            mTarget.setSelection(mLimit);
        }
        // Reads the target's current text rather than s, which may be out of date after
        // truncation. For example, pasting 12 characters with a limit of 10 leaves 10 and shows 0.
        mObserver.setText(String.valueOf(mLimit - mTarget.getText().length()));
    }
}
