package com.nd.erp.schedule.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps emoji out of a text box: whatever is typed or pasted loses its emoji characters
 * (surrogate pairs, symbols and pictographs, dingbats, variation selectors).
 */
public class EmojiFilterTextWatch implements TextWatcher {
    private final EditText editText;
    private boolean filtering;

    public EmojiFilterTextWatch(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (filtering) {
            return;
        }
        filtering = true;
        try {
            for (int i = s.length() - 1; i >= 0; i--) {
                if (isEmoji(s.charAt(i))) {
                    s.delete(i, i + 1);
                }
            }
        } finally {
            filtering = false;
        }
    }

    static boolean isEmoji(char c) {
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)
                || (c >= 0x2B00 && c <= 0x2BFF)
                || (c >= 0xFE00 && c <= 0xFE0F)
                || c == 0x200D || c == 0x20E3;
    }
}
