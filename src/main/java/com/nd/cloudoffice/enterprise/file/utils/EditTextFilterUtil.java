/*
 * Installs an InputFilter that removes every character matched by SPECIAL from typed or pasted
 * text, followed by a length filter when one is asked for.
 */
package com.nd.cloudoffice.enterprise.file.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Keeps special characters out of an EditText and caps its length (a negative length: no cap).
 */
public class EditTextFilterUtil {

    /**
     * A regex character class of ASCII and full-width punctuation; each match is removed one
     * character at a time.
     */
    private static final String SPECIAL = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\\\\\"]";

    public static void setEditTextInhibitInputSpeChat(EditText editText, int maxLength) {
        InputFilter special = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String s = source.subSequence(start, end).toString();
                String kept = s.replaceAll(SPECIAL, "");
                // Returning null keeps the input as typed; otherwise the stripped text replaces
                // it, so pasting "a/b" inserts "ab".
                return kept.equals(s) ? null : kept;
            }
        };
        // Zero is a real cap and blocks all input.
        if (maxLength >= 0) {
            editText.setFilters(new InputFilter[]{special, new InputFilter.LengthFilter(maxLength)});
        } else {
            editText.setFilters(new InputFilter[]{special});
        }
    }
}
