package com.nd.sdp.live.core.base.model.comppage.impl;

import android.content.Context;

import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 按直播ID进入直播: go_live?bid=
 */
public final class CompPage_GoLivePage extends CompPage_Base {
    private static final String PAGE_NAME = "go_live";
    private static final String PAGE_PARAM_BID = "bid";

    public static String getFullCmp(String bid) {
        return CMP + PAGE_NAME + "?" + PAGE_PARAM_BID + "=" + bid;
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper(SmartLivePlayActivity.class.getName());
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
    }

    @Override
    public String getRbacCode() {
        return "pass";
    }

    @Override
    protected void executeGoPage(Context context, PageUri pageUri) {
        int bid = -1;
        if (pageUri != null && pageUri.getParam() != null && pageUri.getParam().containsKey(PAGE_PARAM_BID)) {
            try {
                bid = Integer.parseInt(pageUri.getParam().get(PAGE_PARAM_BID));
            } catch (NumberFormatException e) {
                bid = -1;
            }
        }
        SmartLivePlayActivity.startLivePlay(context, bid);
    }
}
