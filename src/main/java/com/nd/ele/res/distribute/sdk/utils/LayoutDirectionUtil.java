/*
 * Reports whether the given context's current configuration lays views out right to left.
 */
package com.nd.ele.res.distribute.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class LayoutDirectionUtil{
    public LayoutDirectionUtil(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
	public static boolean isLayoutDirectionRtl(Context context) {
		boolean result = false;
		// Configuration.getLayoutDirection exists only from API 17, so older devices always report
		// left to right (false).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			result = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
		}
		return result;
	}
}
