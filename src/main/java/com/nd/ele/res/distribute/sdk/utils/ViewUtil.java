/*
 * Shows a DialogFragment under a tag while keeping at most one copy on screen. A visible fragment
 * with that tag makes the call return, and an added but hidden one is dismissed and replaced.
 * IDialogBuilder builds the dialog only when a new one is needed.
 */
package com.nd.ele.res.distribute.sdk.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;

public class ViewUtil {

    /**
     * 防止同一DialogFragment在短时间内多次点击时多次弹出
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> dialogBuilder, String tag) {
        T dialogFragment = (T) fm.findFragmentByTag(tag);
        if (dialogFragment == null) {
            dialogFragment = dialogBuilder.build();
        } else {
            if (dialogFragment.isVisible()) {
                return;
            }
        }
        if (dialogFragment.isAdded()) {
            dialogFragment.dismiss();
            dialogFragment = dialogBuilder.build();
        }
        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialogFragment, tag);
            // Allowing state loss lets the show run after the activity has saved its state instead
            // of throwing; remaining errors are logged.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }
}
