/*
 * Opens the live play screen through the base permission flow with code "pass". executeGoPage
 * ignores the page URI and passes null to startLivePlay, so no page parameter reaches the screen.
 * getPage names SmartLivePlayActivity.
 */
package com.nd.sdp.live.core.base.model.comppage.impl;

import android.content.Context;

import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public final class CompPage_LivePlay extends CompPage_Base {
    public final String PAGE_LIVE_PLAY="live";
    private final String PAGE_LIVE_PLAY_ID=CMP+PAGE_LIVE_PLAY;

    @Override
    public String getPageName() {
        return PAGE_LIVE_PLAY;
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
        // Nothing from pageUri is forwarded; the second argument is always null here.
        SmartLivePlayActivity.startLivePlay(context,null);
    }
}
