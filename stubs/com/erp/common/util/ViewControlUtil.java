// Stand-in for the maker's common library class com.erp.common.util.ViewControlUtil: keeps a view from being
// clicked again for a short while.
package com.erp.common.util;

import android.view.View;

public class ViewControlUtil {
    private static final long DISABLE_MILLIS = 1000;

    public static void disableViewForSeconds(final View v) {
        v.setEnabled(false);
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
            }
        }, DISABLE_MILLIS);
    }
}
