/*
 * Opens a task's detail from elsewhere in the app, given its sequence id. Without a network it
 * reads the task straight from the local database and reports success or failure without showing a
 * pending indicator. With a network it first runs the client switch for the current user's uid on
 * an IO thread and, once that completes on the main thread, dismisses the indicator and looks the
 * task up in the local database.
 */
package com.nd.sdp.android.todoui.presenter.impl;

import android.content.Context;

import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLExceptionCode;
import com.nd.sdp.android.todosdk.exception.TodoException;
import com.nd.sdp.android.todoui.common.utils.TDLCommonUtils;
import com.nd.sdp.android.todoui.presenter.ITDLGotoTaskDetalFromOtherPresenter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TDLGotoTaskDetalFromOtherPresenter implements ITDLGotoTaskDetalFromOtherPresenter {

    private IView mView;

    public TDLGotoTaskDetalFromOtherPresenter(IView view) {
        mView = view;
    }

    @Override
    public void jumpTo(final Context context, final long seqId) {
        // Offline, whatever copy the local database holds is used as is; a missing task is
        // reported with a plain exception rather than TaskNotExist.
        if (!TDLCommonUtils.isNetworkAvaiable(context)) {
            TDLTask task = TDLManager.getInstance().getTaskByDb(seqId);
            if (task != null) {
                mView.onJumpSuccess(context, task);
            } else {
                mView.onJumpFaild(context, new Exception("net unavaiable"));
            }
        } else {
            mView.showPending(context);

            TDLManager.getInstance()
                      .getSwitchClientObservable(TDLManager.getInstance().getCurrentUser().getUid())
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new Subscriber<Integer>() {
                          @Override
                          public void onCompleted() {
                              // The indicator is dismissed before the lookup, so it is gone
                              // whether the task is found or not.
                              mView.dismissPending();
                              TDLTask task = TDLManager.getInstance().getTaskByDb(seqId);
                              if (task != null) {
                                  mView.onJumpSuccess(context, task);
                              } else {
                                  mView.onJumpFaild(context,
                                                    new TodoException(TDLExceptionCode.TaskNotExist,
                                                                      "task not exist " + seqId));
                              }
                          }

                          @Override
                          public void onError(Throwable e) {
                              mView.dismissPending();
                              mView.onJumpFaild(context, e);
                          }

                          // Values emitted by the switch are not used; only its completion
                          // matters.
                          @Override
                          public void onNext(Integer integer) {

                          }
                      });
        }
    }
}
