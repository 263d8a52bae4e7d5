/*
 * Builds a two-line message from two string resources, with the second line drawn smaller and in a
 * resource color.
 */
package nd.sdp.elearning.studytasks.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

public class EmptyDataStringUtil {

    public EmptyDataStringUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads both strings through the app-wide context, so that context must already be set; each
     * call returns a new builder.
     */
    public static SpannableStringBuilder get(){
        SpannableStringBuilder ssb1 = new SpannableStringBuilder(AppContextUtils.getContext().getString(R.string.esv_load_empty_text1));
        ssb1.append("\n");
        SpannableString ss = new SpannableString(AppContextUtils.getContext().getString(R.string.esv_load_empty_text2));
        // A factor of 0.86f draws the second line at 86% of the surrounding text size.
        ss.setSpan(new RelativeSizeSpan(0.86f), 0, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
        // The color spans the whole second line; the inclusive start means text later inserted at
        // its front also takes the color.
        ss.setSpan(new ForegroundColorSpan(AppContextUtils.getContext().getResources().getColor(R.color.color4)), 0,
                ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// set color
        ssb1.append(ss);
        return ssb1;
    }
}
