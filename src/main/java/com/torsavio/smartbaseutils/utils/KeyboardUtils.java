/*
 * Hides the soft keyboard, and infers whether the keyboard is shown by comparing the window's
 * visible frame with the root view's height.
 */
package com.torsavio.smartbaseutils.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    public static void hideSoftInput(Context ctx) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Only an Activity has a current focus to take a window token from; with any other
        // context, or with no focused view, nothing is hidden.
        View focus = ctx instanceof Activity ? ((Activity) ctx).getCurrentFocus() : null;
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** True when the visible part of the root is less than 80% of its height. */
    public static boolean isKeyboardShown(View root) {
        // A height of zero means the root has not been laid out yet, so no answer can be drawn
        // from the frame.
        if (root == null || root.getRootView().getHeight() == 0) {
            return false;
        }
        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);
        int height = root.getRootView().getHeight();
        // Example: with a root height of 2000 and a visible bottom of 1200, 800 px are hidden,
        // which is more than 400, so the keyboard counts as shown.
        return height - r.bottom > height / 5;
    }
}
