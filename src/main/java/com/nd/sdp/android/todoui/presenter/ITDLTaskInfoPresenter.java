/*
 * Contract for the task detail screen. Posting progress, accepting, refusing, finishing, deleting,
 * setting reminders and marking read each take a Context and a task. Every action except
 * makeTaskRead has a matching success and failure callback on the view.
 * registerTaskChageObservable pairs with onTaskChage, which delivers a TDLTaskChanged.
 */
package com.nd.sdp.android.todoui.presenter;

import android.content.Context;

import com.nd.sdp.android.todosdk.data.TDLMyCreateTask;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.params.TDLTaskChanged;
import com.nd.sdp.android.todoui.common.constant.TDLEnumRemindTime;

import java.util.List;

public interface ITDLTaskInfoPresenter {
    void registerTaskChageObservable();

    void postProgress(Context context, TDLTask task, int progress);

    void accept(Context context, TDLTask task);

    void refuse(Context context, TDLTask task);

    /**
     * finish and delete, like makeTaskRead, take a TDLMyCreateTask, but their success callbacks
     * receive a plain TDLTask.
     */
    void finish(Context context, TDLMyCreateTask task);

    void delete(Context context, TDLMyCreateTask task);

    void setRemind(Context context, TDLTask task, List<TDLEnumRemindTime> times);

    /**
     * No view callback reports the outcome of this call.
     */
    void makeTaskRead(Context context, TDLMyCreateTask task);

    void quit();

    interface IView {
        void showPending(int type);

        void dismissPending();

        void onTaskChage(TDLTaskChanged taskChanged);

        void onPostProgressSuccess(TDLTask task, int progress);

        void onAcceptFaild(Throwable throwable);

        void onRefuseFaild(Throwable throwable);

        void onFinishFaild(Throwable throwable);

        void onDeleteFaild(Throwable throwable);

        void onPostProgressFaild(Throwable throwable);

        void onAcceptSuccess(TDLTask task);

        void onRefuseSuccess(TDLTask task);

        void onFinishSuccess(TDLTask task);

        void onDeleteSuccess(TDLTask task);

        void onSetRemindSuccess(TDLTask task, List<TDLEnumRemindTime> times);

        void onSetRemindFaild(Throwable throwable);
    }
}
