/*
 * Shows a dialog fragment under a tag without stacking copies. It reuses a fragment already
 * registered under that tag, or builds one through the supplied builder, then adds it in a
 * transaction.
 */
package com.nd.sdp.android.ele.role.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;

public class ViewUtil {
    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }
    public static synchronized <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        T fragment = (T) fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = builder.build();
        } else if (fragment.isVisible()) {
            return;
        }
        // A fragment that is added but not visible is dismissed and replaced by a fresh build, so
        // the same instance is never added twice.
        if (fragment.isAdded()) {
            fragment.dismiss();
            fragment = builder.build();
        }
        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(fragment, tag);
            // Committing with allowed state loss, inside the catch, keeps a late call from
            // crashing the caller.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

}
