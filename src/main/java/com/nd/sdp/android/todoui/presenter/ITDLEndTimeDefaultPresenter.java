/*
 * Contract with init, setDeadline and quit, whose view shows a pending state and receives the
 * chosen TDLEnumEndTime on success or a Throwable on failure.
 */
package com.nd.sdp.android.todoui.presenter;

import android.content.Context;

import com.nd.sdp.android.todoui.common.constant.TDLEnumEndTime;

public interface ITDLEndTimeDefaultPresenter {
    void init();

    void setDeadline(Context context, TDLEnumEndTime endTime);

    void quit();

    interface IView {
        void showPending();

        void dismissPending();

        void onSetDeadlineSuccess(TDLEnumEndTime endTime);

        void onSetDeadlineFaild(Throwable throwable);
    }
}
