// Stand-in for the maker's cloud base library: screen unit helpers.
package com.nd.cloud.base.util;

import android.content.Context;
import android.util.TypedValue;

public class BaseUtil {
    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
