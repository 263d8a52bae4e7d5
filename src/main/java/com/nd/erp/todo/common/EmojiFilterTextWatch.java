package com.nd.erp.todo.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Removes emoji (characters outside the Basic Multilingual Plane, and the symbol blocks emoji use)
 * from the text of an EditText as they are typed or pasted.
 */
public class EmojiFilterTextWatch implements TextWatcher {

    private final EditText mEditText;
    private boolean mFiltering;

    public EmojiFilterTextWatch(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mFiltering) {
            return;
        }
        mFiltering = true;
        try {
            for (int i = s.length() - 1; i >= 0; i--) {
                char c = s.charAt(i);
                if (Character.isSurrogate(c)) {
                    int begin = Character.isLowSurrogate(c) && i > 0 && Character.isHighSurrogate(s.charAt(i - 1)) ? i - 1 : i;
                    s.delete(begin, i + 1);
                    i = begin;
                } else if (isEmojiSymbol(c)) {
                    s.delete(i, i + 1);
                }
            }
        } finally {
            mFiltering = false;
        }
        if (mEditText.getSelectionEnd() > s.length()) {
            mEditText.setSelection(s.length());
        }
    }

    /** Emoji of the Basic Multilingual Plane: misc symbols, dingbats, variation selector. */
    static boolean isEmojiSymbol(char c) {
        return (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F || c == 0x20E3;
    }
}
