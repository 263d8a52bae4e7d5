/*
 * Contract for accepting a task by sequence id, with view callbacks for a pending state and for
 * success with a TDLTask or failure.
 */
package com.nd.sdp.android.todoui.presenter;

import android.content.Context;

import com.nd.sdp.android.todosdk.data.TDLTask;

public interface ITDLAcceptTaskFromOtherPresenter {
    void accept(Context context, long seqId );

    interface IView {
        void showPending(Context context);
        void dismissPending();
        void onAcceptSuccess(Context context, TDLTask task);
        void onAcceptFaild(Context context, Throwable e);
    }
}
