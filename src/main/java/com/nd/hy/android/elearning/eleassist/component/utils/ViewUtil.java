/*
 * Shows a DialogFragment under a tag without stacking duplicates: it reuses or rebuilds the
 * fragment and commits without throwing on state loss.
 */
package com.nd.hy.android.elearning.eleassist.component.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;

public class ViewUtil {

    /**
     * Lets callers defer construction, so a new dialog instance is created only when none can be
     * reused.
     */
    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    /**
     * 安全显示dialog
     *
     * @param fm
     * @param builder
     * @param tag
     * @param <T>
     */
    synchronized public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        // Looks up a fragment already registered under the same tag in this FragmentManager.
        T fragment = (T) fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = builder.build();
        } else if (fragment.isVisible()) {
            // A dialog that is already showing is left alone, so repeated calls do not open a
            // second copy.
            return;//显示的情况下直接返回
        }

        //添加过了，要先移除
        if (fragment.isAdded()) {
            fragment.dismiss();
            fragment = builder.build();
        }

        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(fragment, tag);
            // commitAllowingStateLoss avoids the IllegalStateException thrown when committing
            // after the activity saved its state; any other failure is only logged.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

}
