package com.erp.android.utils;

import android.widget.ImageView;

/**
 * Head photos of ERP people by person code. The photo service is the IM/content host's, which
 * this build does not have: the view shows the default face it is given.
 */
public class HeadImageLoader {

    public static void displayHead(String personCode, int defaultResId, ImageView view) {
        if (view != null) {
            view.setImageResource(defaultResId);
            view.setTag(personCode);
        }
    }
}
