/*
 * Gives the watch type sheet an AppCompat dialog built with a chosen theme resource.
 */
package com.nd.sdp.live.impl.play.widget.watchtype;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;

/**
 * The watch type sheet's dialog.
 */
public class WatchTypeAppCompatDialog extends AppCompatDialog {
    public WatchTypeAppCompatDialog(Context context, int theme) {
        super(context, theme);
    }
}
