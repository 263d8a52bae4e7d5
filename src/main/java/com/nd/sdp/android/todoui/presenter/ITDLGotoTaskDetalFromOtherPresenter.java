/*
 * Contract driven by TDLGoPage_TaskDetail: jumpTo takes a task sequence id, and the view gets
 * pending callbacks and then a TDLTask or a Throwable.
 */
package com.nd.sdp.android.todoui.presenter;

import android.content.Context;

import com.nd.sdp.android.todosdk.data.TDLTask;

public interface ITDLGotoTaskDetalFromOtherPresenter {
    void jumpTo(Context context,long seqId);

    interface IView {
        void showPending(Context context);
        void dismissPending();
        void onJumpSuccess(Context context, TDLTask task);
        void onJumpFaild(Context context, Throwable e);
    }
}
