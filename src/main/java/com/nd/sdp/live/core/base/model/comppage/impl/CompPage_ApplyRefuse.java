/*
 * Sends a refusal audit for the application whose id comes from the "aid" page parameter, once
 * CompPage_Base.goPage lets executeGoPage run. No screen opens; the outcome only shows a success
 * or failure message. The subscription field is a busy flag: while a request is pending, further
 * calls return without sending, and both callbacks clear it.
 */
package com.nd.sdp.live.core.base.model.comppage.impl;

import android.content.Context;

import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.mapply.dao.ApplyAuditDao;
import com.nd.sdp.live.core.mapply.dao.req.ApplyApprovalRequest;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 拒绝
 */
public final class CompPage_ApplyRefuse extends CompPage_Base {
    private final String PAGE_PARAM_ADI="aid";
    private final String PAGE_NAME = "live_apply_refuse";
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

    private Subscription subscription;

    private ApplyAuditDao applyAuditDao=new ApplyAuditDao();

    @Override
    protected void executeGoPage(final Context context, PageUri pageUri) {
        if (subscription != null) {
            return;
        }
        String aid = null;
        if (pageUri != null && pageUri.getParam() != null && pageUri.getParam().containsKey(PAGE_PARAM_ADI)) {
            // The cast assumes a String value; a missing URI, map or key leaves aid null, and the
            // refusal is still sent.
            aid = (String) pageUri.getParam().get(PAGE_PARAM_ADI);
        }
        applyAuditDao.setAid(aid);

        // The refusal summary text and the value 2 are the only differences from the request
        // CompPage_ApplyApproval sends with 1.
        ApplyApprovalRequest applyApprovalRequest = new ApplyApprovalRequest(context.getResources().getString(R.string.ndl_apply_summary_refuse), 2);

        subscription = applyAuditDao.getObservable(applyApprovalRequest)
                .subscribe(new Action1<MarsNetEntity>() {
                    @Override
                    public void call(MarsNetEntity aVoid) {
                        subscription = null;
                        RemindUtils.instance.showMessage(context, R.string.ndl_apply_form_audit_success);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Clearing the flag on failure as well as success keeps a failed request
                        // from blocking every later attempt.
                        subscription = null;
                        RemindUtils.instance.showMessage(context, R.string.ndl_apply_form_audit_fail);
                    }
                });
    }
}
