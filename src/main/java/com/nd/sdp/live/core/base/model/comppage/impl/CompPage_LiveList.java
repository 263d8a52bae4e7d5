/*
 * Opens the live list screen straight from goPage. That override replaces the base version, so no
 * permission check runs and the empty executeGoPage is not reached through goPage. The list screen
 * gets a back option only when the page URI carries a "pagelevel" parameter. getPage names
 * SmartLiveListActivity rather than this class.
 */
package com.nd.sdp.live.core.base.model.comppage.impl;

import android.content.Context;

import com.nd.sdp.live.impl.list.SmartLiveListActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 直播列表
 */
public final class CompPage_LiveList extends CompPage_Base {
        private final String PAGE_LEVEL="pagelevel";

        private final String PAGE_CHAT_LIST="live_list";
        private final String PAGE_CHAT_ID= CMP+PAGE_CHAT_LIST;

    @Override
    public String getPageName() {
        return PAGE_CHAT_LIST;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        boolean canBack = false;
        // Only the key's presence counts; a "pagelevel" of any value, even "0", sets canBack to
        // true.
        if(pageUri!=null && pageUri.getParam()!=null && pageUri.getParam().containsKey(PAGE_LEVEL)){
            canBack=true;
        }
        com.nd.sdp.live.impl.list.SmartLiveListActivity.start(context,canBack);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper(SmartLiveListActivity.class.getName());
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
