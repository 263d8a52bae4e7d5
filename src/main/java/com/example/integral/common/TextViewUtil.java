/*
 * Helpers for colouring part of a TextView's text and for locating a substring. findString returns
 * start and end bounds in the same form that setTextColor takes for its span.
 */
package com.example.integral.common;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

public class TextViewUtil {

    public TextViewUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public static void setTextColor(TextView tv, String text, int color, int start, int end){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted later at the end takes the colour but text
        // inserted at the start does not. start and end must lie within text, or setSpan throws.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(spannableStringBuilder);
    }
    
    //寻找从主串中找到子串，返回子串的起始和结束坐标
    public static int[] findString(String mainString, String searchString) {
        // Both entries stay -1 when either string is null or empty, or when there is no match.
        int[] start_end = {-1, -1};
        if (TextUtils.isEmpty(mainString) || TextUtils.isEmpty(searchString)) {
            return start_end;
        }
        int start = mainString.indexOf(searchString);
        if (-1 != start) {
            start_end[0] = start;
            // The end bound is exclusive and only the first match counts: finding bc in abcd gives
            // {1, 3}.
            start_end[1] = start + searchString.length();
        }
        return start_end;
    }
}
