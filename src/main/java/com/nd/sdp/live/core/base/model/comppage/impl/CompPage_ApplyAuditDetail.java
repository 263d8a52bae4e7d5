/*
 * Opens the auditable application form screen for the id in the "aid" page parameter. It runs
 * through CompPage_Base.goPage, so it opens when the check for "close_live_apply" returns true or
 * fails with an error. A null page URI opens nothing. A URI without the parameter opens the screen
 * with a null id. goPageForResult does nothing.
 */
package com.nd.sdp.live.core.base.model.comppage.impl;

import android.content.Context;

import com.nd.sdp.live.impl.mapply.ui.AuditApplyFormActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 可审核
 */
public final class CompPage_ApplyAuditDetail extends CompPage_Base {
    private final String PAGE_PARAM_ADI = "aid";
    private final String PAGE_NAME = "live_apply_detail_auditable";
    private final String PAGE_ID = CMP + PAGE_NAME;

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper(getClass().getName());
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
    }

    @Override
    public String getRbacCode() {
        return "close_live_apply";
    }

    @Override
    protected void executeGoPage(Context context, PageUri pageUri) {
        if (pageUri != null) {
            String aid = null;
            if (pageUri != null && pageUri.getParam() != null && pageUri.getParam().containsKey(PAGE_PARAM_ADI)) {
                // The cast assumes the parameter value is a String; any other type throws
                // ClassCastException here.
                aid = (String) pageUri.getParam().get(PAGE_PARAM_ADI);
            }
            AuditApplyFormActivity.startThisActivity(context, aid);
        }
    }
}
