package com.nd.erp.esop.pop;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Base of the ESOP pop-up windows: a focusable PopupWindow over the given context.
 */
public class BasePopWindow extends PopupWindow {

    public BasePopWindow(Context context) {
        super(context);
        setFocusable(true);
    }
}
