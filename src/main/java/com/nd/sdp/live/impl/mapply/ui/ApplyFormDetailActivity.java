/*
 * Shows a stored application read-only. The application id comes from the intent extra, and the
 * form is fetched and handled on the main thread; only then is the fragment created and
 * onFormLoaded called. isAudit and onFormLoaded are hooks that a subclass can override to get the
 * audit form and to act on the loaded data.
 */
package com.nd.sdp.live.impl.mapply.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.mapply.dao.ApplyFormQueryDao;
import com.nd.sdp.live.core.mapply.entity.ApplyForm;
import com.nd.sdp.live.impl.mapply.fragment.ApplyFormFragments;
import com.torsavio.smartbaseutils.utils.RemindUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 申请详情 (只读)
 */
public class ApplyFormDetailActivity extends ApplyFormActivity {
    protected static final String KEY_AID = "KEY_AID";

    public static void startThisActivity(Context context, String aid) {
        Intent intent = new Intent(context, ApplyFormDetailActivity.class);
        intent.putExtra(KEY_AID, aid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.ndl_apply_detail;
    }

    /**
     * False here gives the read-only DetailForm.
     */
    protected boolean isAudit() {
        return false;
    }

    protected String getAid() {
        return getIntent().getStringExtra(KEY_AID);
    }

    @Override
    protected void loadForm() {
        new ApplyFormQueryDao().getObservable(getAid()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApplyForm>() {
                    @Override
                    public void call(ApplyForm applyForm) {
                        // A reply that arrives after the page starts closing is dropped, so no
                        // fragment is added to it.
                        if (!isFinishing()) {
                            showForm(ApplyFormFragments.newDetailForm(applyForm, isAudit()));
                            onFormLoaded(applyForm);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure no form is shown, and all three buttons stay hidden.
                        RemindUtils.instance.showMessage(ApplyFormDetailActivity.this, R.string.live_remind_load_fail_load_fail);
                    }
                });
    }

    protected void onFormLoaded(ApplyForm form) {
    }

    @Override
    public String getThisActivityName() {
        return "申请详情";
    }
}
