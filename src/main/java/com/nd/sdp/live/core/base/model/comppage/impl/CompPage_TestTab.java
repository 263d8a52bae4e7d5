/*
 * Opens the test tab screen straight from goPage. The override bypasses the base permission check
 * and the empty executeGoPage, and the page URI is ignored. Unlike the other page classes here, it
 * is not final. getPage passes null as the wrapper's second argument.
 */
package com.nd.sdp.live.core.base.model.comppage.impl;

import android.content.Context;

import com.nd.sdp.live.impl.temp.SmartLiveTestTabActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CompPage_TestTab extends CompPage_Base {
    private final String PAGE_TEST_TAB="test_tab";

    @Override
    public String getPageName() {
        return PAGE_TEST_TAB;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Starts the screen with only the context; pageUri and its parameters are not used.
        SmartLiveTestTabActivity.start(context);

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper(SmartLiveTestTabActivity.class.getName(),null);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public String getRbacCode() {
        return "pass";
    }

    @Override
    public void executeGoPage(Context context, PageUri pageUri) {

    }
}
