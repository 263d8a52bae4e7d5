/*
 * Lets an auditor approve or refuse one application. startThisActivity puts the application id
 * into the intent. onFormLoaded receives the loaded form and shows the two decision buttons only
 * while its status is 0. onClick sends the chosen decision through ApplyAuditDao and disables both
 * buttons while the request runs. Success shows a message and closes the page, and failure enables
 * the buttons again so the user can retry.
 */
package com.nd.sdp.live.impl.mapply.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.mapply.dao.ApplyAuditDao;
import com.nd.sdp.live.core.mapply.dao.req.ApplyApprovalRequest;
import com.nd.sdp.live.core.mapply.entity.ApplyForm;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;
import com.torsavio.smartbaseutils.utils.RemindUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 审核申请: approve or refuse a pending application.
 */
public class AuditApplyFormActivity extends ApplyFormDetailActivity {
    public static void startThisActivity(Context context, String aid) {
        Intent intent = new Intent(context, AuditApplyFormActivity.class);
        intent.putExtra(KEY_AID, aid);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK or Android throws; an Activity context keeps the
        // page in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.ndl_apply_audit;
    }

    @Override
    protected boolean isAudit() {
        return true;
    }

    @Override
    protected void onFormLoaded(ApplyForm form) {
        // Only a pending application can be audited.
        int v = form.getStatus() == 0 ? View.VISIBLE : View.GONE;
        // GONE rather than INVISIBLE, so a form that can no longer be audited leaves no empty
        // space where the buttons were.
        btnApproval.setVisibility(v);
        btnRefuse.setVisibility(v);
    }

    @Override
    public void onClick(View v) {
        int status;
        int summary;
        if (v.getId() == R.id.btn_approval) {
            status = ApplyApprovalRequest.STATUS_APPROVAL;
            summary = R.string.ndl_apply_summary_approval;
        } else if (v.getId() == R.id.btn_refuse) {
            status = ApplyApprovalRequest.STATUS_REFUSE;
            summary = R.string.ndl_apply_summary_refuse;
        } else {
            // Any other view id returns here, before the buttons are disabled, so no request is
            // sent for it.
            return;
        }
        // Disabling both buttons before the request keeps a second tap from sending a second
        // decision while the first is still in flight.
        btnApproval.setEnabled(false);
        btnRefuse.setEnabled(false);
        ApplyAuditDao dao = new ApplyAuditDao();
        dao.setAid(getAid());
        // The summary text is read from resources and sent along with the status; observeOn moves
        // both callbacks to the main thread so they can touch views.
        dao.getObservable(new ApplyApprovalRequest(getString(summary), status)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MarsNetEntity>() {
                    @Override
                    public void call(MarsNetEntity entity) {
                        RemindUtils.instance.showMessage(AuditApplyFormActivity.this, R.string.ndl_apply_form_audit_success);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Success closes the page, so failure is the only path that needs the
                        // buttons usable again.
                        btnApproval.setEnabled(true);
                        btnRefuse.setEnabled(true);
                        RemindUtils.instance.showMessage(AuditApplyFormActivity.this, R.string.ndl_apply_form_audit_fail);
                    }
                });
    }

    @Override
    public String getThisActivityName() {
        return "审核申请";
    }
}
