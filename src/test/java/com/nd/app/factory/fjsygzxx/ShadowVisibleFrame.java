package com.nd.app.factory.fjsygzxx;

import android.graphics.Rect;
import android.view.ViewGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/** A window's visible frame as the phone gives it to a layout (a page's root or window, as the app
 * asks): the screen less what the soft keyboard covers, the window's visible insets. Robolectric's own
 * view shadow gives the whole screen whatever covers it. */
@Implements(ViewGroup.class)
public class ShadowVisibleFrame extends ShadowViewGroup {
    @Implementation
    protected void getWindowVisibleDisplayFrame(Rect outRect) {
        super.getWindowVisibleDisplayFrame(outRect);
        Object attached = ReflectionHelpers.getField(realView, "mAttachInfo");
        if (attached != null) {
            outRect.bottom -= ReflectionHelpers.<Rect>getField(attached, "mVisibleInsets").bottom;
        }
    }
}
