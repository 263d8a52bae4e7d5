/*
 * Opens the task detail screen for a task given only by its sequence id. goPage reads seqId from
 * the PageUri parameters, lazily creates one presenter with this handler as its view, and calls
 * jumpTo with that id. As the view, this class holds a progress dialog between showPending and
 * dismissPending, starts TDLTaskInfoActivity with the TDLTask passed to onJumpSuccess, and shows a
 * toast for the error passed to onJumpFaild.
 */
package com.nd.sdp.android.todoui.component.gopage.impl;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todoui.common.utils.MaterialDialogUtil;
import com.nd.sdp.android.todoui.common.utils.TDLExceptionUtils;
import com.nd.sdp.android.todoui.presenter.ITDLGotoTaskDetalFromOtherPresenter;
import com.nd.sdp.android.todoui.presenter.impl.TDLGotoTaskDetalFromOtherPresenter;
import com.nd.sdp.android.todoui.view.activity.TDLTaskInfoActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import nd.sdp.android.todoui.R;

/**
 * 跳转到任务详情页
 */

public class TDLGoPage_TaskDetail extends TDLGoPage_Base implements ITDLGotoTaskDetalFromOtherPresenter.IView {

    /**
     * The factory registers this handler under the key "taskdetail".
     */
    private static final String PAGE_TASK_DETAIL = "taskDetail";
    private MaterialDialog mProgressDialog;

    /**
     * Created on the first goPage and reused afterwards, since the factory holds a single instance
     * of this handler.
     */
    private ITDLGotoTaskDetalFromOtherPresenter mPresenter = null;

    public TDLGoPage_TaskDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_TASK_DETAIL;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        try {
            Map<String, String> params = uri.getParam();
            if (params == null) {
                Logger.w("TDLComponent", "params is null");
            } else {
                // A missing or non-numeric seqId makes parseLong throw NumberFormatException,
                // which the catch below prints, so nothing opens; a value of "42" jumps to task
                // 42.
                long seqId = Long.parseLong(params.get("seqId"));
                if (mPresenter == null) {
                    mPresenter = new TDLGotoTaskDetalFromOtherPresenter(this);
                }
                mPresenter.jumpTo(context, seqId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPending(Context context) {
        mProgressDialog = MaterialDialogUtil.createMaterialProgressDialog(context,
                null, context.getString(R.string.tdl_task_info_gotoing));
        mProgressDialog.show();
    }

    @Override
    public void dismissPending() {
        // The field is nulled after dismissing, so calling this twice, or before showPending, does
        // nothing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onJumpSuccess(Context context, TDLTask task) {
        TDLTaskInfoActivity.start(context, task);
    }

    @Override
    public void onJumpFaild(Context context, Throwable e) {
        TDLExceptionUtils.toastErr(context, e, R.string.tdl_task_info_goto_faild);
    }
}
