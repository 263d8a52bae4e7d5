// Stand-in for the maker's common library class com.erp.common.util.TextViewUtil: finds a keyword and colours a span.
package com.erp.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextViewUtil {

    /** Start and end (exclusive) of searchString in mainString; {-1, -1} when absent or empty. */
    public static int[] findString(String mainString, String searchString) {
        int[] startEnd = {-1, -1};
        if (mainString == null || searchString == null || searchString.isEmpty()) return startEnd;
        int i = mainString.indexOf(searchString);
        if (i >= 0) {
            startEnd[0] = i;
            startEnd[1] = i + searchString.length();
        }
        return startEnd;
    }

    /** Shows text in the view with the characters start..end (exclusive) in color. */
    public static void setTextColor(TextView view, String text, int color, int start, int end) {
        if (text == null || start < 0 || end > text.length() || start >= end) {
            view.setText(text);
            return;
        }
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(s);
    }
}
