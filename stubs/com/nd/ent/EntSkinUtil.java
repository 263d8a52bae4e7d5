// Stand-in for the maker's skin library: the app's own colours (no skin).
package com.nd.ent;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public final class EntSkinUtil {
    private EntSkinUtil() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
