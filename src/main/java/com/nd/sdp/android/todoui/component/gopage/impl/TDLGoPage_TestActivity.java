/*
 * Handles the "tldTestActivity" page. goPage starts TDLTestActivity without reading the URI, and
 * getPage returns a PageWrapper holding that activity's class name with a null second argument.
 */
package com.nd.sdp.android.todoui.component.gopage.impl;

import android.content.Context;

import com.nd.sdp.android.todoui.view.activity.TDLTestActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 测试页跳转打开页面实现
 */
public class TDLGoPage_TestActivity extends TDLGoPage_Base {

    /**
     * The factory looks this up as "tldtestactivity".
     */
    private static final String PAGE_TESTACTIVITY = "tldTestActivity";

    public TDLGoPage_TestActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPageName() {
        return PAGE_TESTACTIVITY;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        TDLTestActivity.start(context);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        return new PageWrapper(TDLTestActivity.class.getName(), null);
    }
}
