/*
 * Routes a page address to one of two openers through a single enum instance. Addresses that do
 * not start with "react" go to AppFactory. "react" addresses and null go to EleAppFactory.
 */
package com.nd.hy.android.elearning.eleassist.component.widget.custom;

import android.content.Context;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 页面跳转
 */
public enum GoPageUtils {
    INSTANCE;

    GoPageUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void goPage(Context context, String cmp) {
        Ln.d("cmp:" + cmp);
        // The null check keeps startsWith from throwing, and null falls through to EleAppFactory.
        if (cmp != null && !cmp.startsWith("react")) {
            AppFactory.instance().goPage(context, cmp);
        } else {
            EleAppFactory.getInstance().goPage(context, cmp);
        }
    }
}
