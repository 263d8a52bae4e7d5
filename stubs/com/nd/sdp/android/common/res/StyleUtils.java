// Stand-in for the maker's common resource library: theme helpers.
package com.nd.sdp.android.common.res;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ContextThemeWrapper;

public final class StyleUtils {
    private StyleUtils() {
    }

    /** The activity under a (theme) wrapped context, or null. */
    public static Activity contextThemeWrapperToActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** The context wrapped with a theme. */
    public static Context getThemeContext(Context context, int themeId) {
        return new ContextThemeWrapper(context, themeId);
    }

    /** The activity under a wrapped context, or null. */
    public static Activity contextWrapperToActivity(Context context) {
        return contextThemeWrapperToActivity(context);
    }

    /** An inflater for the context wrapped with a theme. */
    public static android.view.LayoutInflater getThemeInflater(Context context, int themeId) {
        return android.view.LayoutInflater.from(getThemeContext(context, themeId));
    }
}
