/*
 * Handles the go_live page: reads the broadcast id from the bid parameter and opens the play
 * activity for it once the org config request finishes. getFullCmp builds the matching URI from
 * the base's CMP prefix, and getPage names the same activity for hosts that embed it.
 * goPageForResult does nothing and the RBAC code is pass.
 */
package com.nd.sdp.live.core.base.model.comppage.impl;

import android.content.Context;

import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 按直播ID进入直播: go_live?bid=
 */
public final class CompPage_GoLivePage extends CompPage_Base {
    private static final String PAGE_NAME = "go_live";
    private static final String PAGE_PARAM_BID = "bid";

    /**
     * Example: bid "42" gives CMP + "go_live?bid=42"; the bid is appended as is, not encoded.
     */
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
    protected void executeGoPage(final Context context, PageUri pageUri) {
        // -1 stands for a missing URI, params or bid, or a non-numeric bid such as bid=abc, and it
        // is still passed to the play activity.
        int bid = -1;
        if (pageUri != null && pageUri.getParam() != null && pageUri.getParam().containsKey(PAGE_PARAM_BID)) {
            try {
                bid = Integer.parseInt(pageUri.getParam().get(PAGE_PARAM_BID));
            } catch (NumberFormatException e) {
                bid = -1;
            }
        }
        // A final copy, so both subscriber callbacks can capture it.
        final int target = bid;
        // The play page sets up its title bar (share) as it opens: the org's config is loaded before.
        new GetOrgConfigDao().getObservable(null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrgConfigResp>() {
                    @Override
                    public void call(OrgConfigResp config) {
                        SmartLivePlayActivity.startLivePlay(context, target);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed config load still opens the play page, just as a successful one
                        // does.
                        SmartLivePlayActivity.startLivePlay(context, target);
                    }
                });
    }
}
