/*
 * Highlights a keyword inside a TextView: findString locates the keyword, and its start and end
 * pair can be passed straight to setTextColor as the colored range.
 */
package com.nd.cloudoffice.announcement.utils;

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

    /**
     * 设置TextView文本中特定字体颜色
     */
    public static void setTextColor(TextView textView, String content,int color,int start,int end){
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // SPAN_EXCLUSIVE_INCLUSIVE lets the color extend over text inserted later at the end of
        // the range, but not at its start.
        style.setSpan(new ForegroundColorSpan(color),start,end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(style);
    }

    /**
     * 获取关键词在文本中的起始位置和结束位置
     */
    public static int[] findString(String content,String key){
        // Stays {-1, -1} for empty content, an empty key or no match; otherwise it holds the first
        // occurrence only, so "hello world" with "world" gives {6, 11}, with the end exclusive.
        int[] loc = { -1, -1 };
        if(!TextUtils.isEmpty(content) && !TextUtils.isEmpty(key)){
            int beginIndex = content.indexOf(key);
            if(-1 != beginIndex){
                loc[0] = beginIndex;
                loc[1] = beginIndex + key.length();
            }
        }
        return loc;
    }
}
