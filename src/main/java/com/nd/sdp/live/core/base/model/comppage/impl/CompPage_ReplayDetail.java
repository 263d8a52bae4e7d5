/*
 * Handles the replay_detail page: parses the replay id from the rid parameter and opens the play
 * activity in replay mode, with no config load first. getPage names the same activity,
 * goPageForResult does nothing and the RBAC code is pass.
 */
package com.nd.sdp.live.core.base.model.comppage.impl;

import android.content.Context;

import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 回放详情: replay_detail?rid=
 */
public final class CompPage_ReplayDetail extends CompPage_Base {
    private static final String PAGE_NAME = "replay_detail";
    private static final String PAGE_PARAM_RID = "rid";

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
        // -1 when the URI, its params or rid is missing, or when rid is not an int (e.g. rid=12a);
        // the value goes on to the activity as is.
        int rid = -1;
        if (pageUri != null && pageUri.getParam() != null && pageUri.getParam().containsKey(PAGE_PARAM_RID)) {
            try {
                rid = Integer.parseInt(pageUri.getParam().get(PAGE_PARAM_RID));
            } catch (NumberFormatException e) {
                rid = -1;
            }
        }
        SmartLivePlayActivity.startLiveReplay(context, rid);
    }
}
