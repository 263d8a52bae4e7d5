/*
 * Opens an empty, editable application form and submits it. A tap on submit checks the request for
 * missing items and shows the first one, or else sends the request. submitting blocks further taps
 * until the reply comes, and success closes the page.
 */
package com.nd.sdp.live.impl.mapply.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.mapply.dao.ApplySubmitDao;
import com.nd.sdp.live.core.mapply.dao.req.ApplySubmitRequest;
import com.nd.sdp.live.core.mapply.entity.ApplyForm;
import com.nd.sdp.live.impl.mapply.fragment.ApplyFormFragments;
import com.torsavio.smartbaseutils.utils.RemindUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 新增直播申请
 */
public class ApplyAddActivity extends ApplyFormActivity {
    private boolean submitting;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, ApplyAddActivity.class);
        // Starting an activity from a context that is not an activity needs the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.ndl_apply_add;
    }

    @Override
    protected void loadForm() {
        btnSubmit.setVisibility(View.VISIBLE);
        showForm(ApplyFormFragments.newAddForm());
    }

    /** The first missing required item, or 0 when the request can be sent. */
    public static int checkRequest(ApplySubmitRequest request) {
        if (TextUtils.isEmpty(request.getName().trim())) {
            return R.string.ndl_apply_form_title_empty;
        }
        if (request.getBeginCalendar() == null) {
            return R.string.ndl_apply_form_begin_empty;
        }
        // A duration of zero or less counts as missing, as does an anchor type of zero or less.
        if (request.getDuration() <= 0) {
            return R.string.ndl_apply_form_duration_empty;
        }
        if (request.getAnchor_type() <= 0) {
            return R.string.ndl_apply_form_push_type_empty;
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Taps on other buttons are ignored, and so is any tap while a submission is pending or
        // before a form is shown.
        if (v.getId() != R.id.btn_submit || submitting || form == null) {
            return;
        }
        ApplySubmitRequest request = form.getApplySubmitRequest();
        int error = checkRequest(request);
        if (error != 0) {
            RemindUtils.instance.showMessage(this, error);
            return;
        }
        // Set before sending so repeated taps don't submit the same request twice; both handlers
        // clear it.
        submitting = true;
        new ApplySubmitDao().getObservable(request).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApplyForm>() {
                    @Override
                    public void call(ApplyForm applyForm) {
                        submitting = false;
                        RemindUtils.instance.showMessage(ApplyAddActivity.this, R.string.ndl_apply_form_submit_success);
                        // Closing only on success keeps the filled form on screen after a failure,
                        // so it can be sent again.
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        submitting = false;
                        RemindUtils.instance.showMessage(ApplyAddActivity.this, R.string.ndl_apply_form_submit_fail);
                    }
                });
    }

    @Override
    public String getThisActivityName() {
        return "新增直播申请";
    }
}
