/*
 * Contract for refusing a task by sequence id, with the same pending, success and failure callback
 * shape as the accept contract.
 */
package com.nd.sdp.android.todoui.presenter;

import android.content.Context;

import com.nd.sdp.android.todosdk.data.TDLTask;

public interface ITDLRefuseTaskFromOtherPresenter {
    void refuse(Context context, long seqId );

    interface IView {
        void showPending(Context context);
        void dismissPending();
        void onRefuseSuccess(Context context, TDLTask task);
        void onRefuseFaild(Context context, Throwable e);
    }
}
