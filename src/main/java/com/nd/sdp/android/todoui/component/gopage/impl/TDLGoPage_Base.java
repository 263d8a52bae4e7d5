/*
 * Supplies defaults for page handlers: goPage and goPageForResult do nothing and getPage returns
 * null, so a subclass overrides only what its page supports and must supply getPageName itself.
 */
package com.nd.sdp.android.todoui.component.gopage.impl;

import android.content.Context;

import com.nd.sdp.android.todoui.component.gopage.ITDLGoPage;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 基类
 */
public abstract class TDLGoPage_Base implements ITDLGoPage {

    public TDLGoPage_Base() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        // do nothing
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        // A null here makes TDLGoPageFactory.getPage return null, the same result as an unknown
        // page name.
        return null;
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener listener) {
        // do nothing
    }
}
