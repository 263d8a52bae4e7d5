/*
 * Helpers for colouring part of a TextView's text: findString locates a substring's range, and
 * setTextColor applies a foreground colour span over a range.
 */
package com.erp.android.violation.common;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextViewUtil {

    public static void setTextColor(TextView tv, String s, int color, int start, int end) {

        SpannableStringBuilder style = new SpannableStringBuilder(s);
        // Negative bounds are rejected by setSpan, so check findString's -1 result before calling
        // this.
        style.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(style);
    }

    /**
     * Returns the first match as start and exclusive end. For example, "abcd" with "bc" gives {1,
     * 3}, while a null or empty input or no match gives {-1, -1}.
     */
    public static int[] findString(String s, String item) {

        int[] str = {-1, -1};

        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(item)) {

            return str;
        }
        int index = s.indexOf(item);
        if (-1 != index) {

            str[0] = index;
            str[1] = index + item.length();
        }
        return str;
    }
}
