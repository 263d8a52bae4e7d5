/*
 * Turns a resource name into its id in the app's own package through the runtime lookup
 * getIdentifier. Both public methods share getId and differ only in the resource type.
 */
package com.erp.android.utils;

import android.content.Context;

/**
 * Looks resources up by name; 0 when there is none.
 */
public class CPResourceUtil {

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    private static int getId(Context context, String name, String type) {
        // A null or empty name gives 0 without a lookup; getIdentifier also returns 0 for a name
        // it does not find.
        if (name == null || name.length() == 0) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
