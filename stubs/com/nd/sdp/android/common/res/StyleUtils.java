// Stand-in for the maker's common resources library: theme and context helpers.
package com.nd.sdp.android.common.res;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

public final class StyleUtils {
    private StyleUtils() {
    }

    /** The activity a context wraps, or null. */
    public static Activity contextWrapperToActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity contextThemeWrapperToActivity(Context context) {
        return contextWrapperToActivity(context);
    }

    public static Context getThemeContext(Context context, int theme) {
        return new android.view.ContextThemeWrapper(context, theme);
    }

    public static LayoutInflater getThemeInflater(Context context, int theme) {
        return LayoutInflater.from(getThemeContext(context, theme));
    }
}
