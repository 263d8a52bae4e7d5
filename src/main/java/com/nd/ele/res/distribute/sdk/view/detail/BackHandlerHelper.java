/*
 * Routes a back press through the fragment tree, depth first, and stops at the first handler that
 * accepts it.
 */
package com.nd.ele.res.distribute.sdk.view.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Offers a back press to the visible fragments that implement FragmentBackHandler, children
 * first, and tells whether one of them handled it.
 */
public class BackHandlerHelper {
    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    public static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // A manager with no fragment list has nothing to handle the press.
        if (fragments == null) {
            return false;
        }
        // Runs from the last fragment in the list to the first, so fragments added later get the
        // press before earlier ones.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            // The list can hold null entries. Hidden fragments are skipped, so only what the user
            // sees reacts.
            if (f == null || !f.isVisible()) {
                continue;
            }
            // Children are asked before their parent, so the innermost visible handler takes the
            // press.
            if (handleBackPress(f.getChildFragmentManager())) {
                return true;
            }
            if (f instanceof FragmentBackHandler && ((FragmentBackHandler) f).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
