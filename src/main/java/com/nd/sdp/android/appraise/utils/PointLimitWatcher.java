/*
 * A TextWatcher for one EditText that, on each text change, parses the text as an integer and
 * compares it with the minimum and maximum points given to the constructor. Only onTextChanged
 * does work; the other callbacks are empty.
 */
package com.nd.sdp.android.appraise.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PointLimitWatcher implements TextWatcher{
    public final static int MAX_CHINESE_CHARACTER_LENGTH = 16;
    private int mMinPoint = 0;
    private int mMaxPoint = 0;
    private EditText mEditText = null;
    private Context mContext = null;

    public PointLimitWatcher(Context context, int minPoint, int maxPoint, EditText editText) {
        mContext = context;
        mMinPoint = minPoint;
        mMaxPoint = maxPoint;
        mEditText = editText;
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        int end = mEditText.getSelectionStart();
        int selectionEnd = mEditText.getSelectionEnd();
        Editable editable = mEditText.getText();
        // 先去掉监听器，否则会出现栈溢出
        mEditText.removeTextChangedListener(this);
        // Empty or non-numeric text makes Integer.valueOf throw; the catch prints it and lets the
        // listener be added back below, so the watcher stays attached.
        try {
            if (Integer.valueOf(editable.toString()) > mMaxPoint) {
            } else if (Integer.valueOf(editable.toString()) < mMinPoint) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 恢复监听器
        mEditText.addTextChangedListener(this);
    }
}
