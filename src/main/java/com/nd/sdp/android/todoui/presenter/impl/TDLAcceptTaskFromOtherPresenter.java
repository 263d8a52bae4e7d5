/*
 * Accepts a task, given its sequence id, for the current user and reports the outcome to the view.
 * It first shows a pending indicator, then runs the client switch for the current user's uid on an
 * IO thread. Only when that switch completes does it read the task from the local database and
 * subscribe to the task's accept observable. Every failure path, including a missing task,
 * dismisses the indicator before reporting the error, and all view callbacks arrive on the main
 * thread.
 */
package com.nd.sdp.android.todoui.presenter.impl;

import android.content.Context;

import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLExceptionCode;
import com.nd.sdp.android.todosdk.exception.TodoException;
import com.nd.sdp.android.todoui.presenter.ITDLAcceptTaskFromOtherPresenter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TDLAcceptTaskFromOtherPresenter implements ITDLAcceptTaskFromOtherPresenter {

    /**
     * Receives the pending, success and failure callbacks; it is set once in the constructor and
     * never cleared.
     */
    private IView mView;

    public TDLAcceptTaskFromOtherPresenter( IView view) {
        mView = view;
    }

    @Override
    public void accept(final Context context, final long seqId) {
        mView.showPending(context);

        TDLManager.getInstance()
                  .getSwitchClientObservable(TDLManager.getInstance().getCurrentUser().getUid())
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Subscriber<Integer>() {
                      @Override
                      public void onCompleted() {
                          // The lookup waits for the switch to complete, so the local database is
                          // read only after the switch for the current uid has finished; values
                          // the switch emits are ignored.
                          TDLTask task = TDLManager.getInstance().getTaskByDb(seqId);
                          if (task != null) {
                              task.getAcceptObservable()
                                  .subscribeOn(Schedulers.io())
                                  .observeOn(AndroidSchedulers.mainThread())
                                  .subscribe(new Subscriber<TDLTask>() {
                                      @Override
                                      public void onCompleted() {
                                          // RxJava delivers onNext before onCompleted, so the
                                          // success callback fires before the indicator is
                                          // dismissed; if the accept observable completes without
                                          // emitting, the view only sees the dismissal.
                                          mView.dismissPending();
                                      }

                                      @Override
                                      public void onError(Throwable e) {
                                          mView.dismissPending();
                                          mView.onAcceptFaild(context, e);
                                      }

                                      @Override
                                      public void onNext(TDLTask task) {
                                          mView.onAcceptSuccess(context, task);
                                      }
                                  });
                          } else {
                              // A missing task is reported as a TaskNotExist exception carrying
                              // the sequence id, e.g. "task not exist 42" for seqId 42.
                              mView.dismissPending();
                              mView.onAcceptFaild(context,
                                                  new TodoException(TDLExceptionCode.TaskNotExist, "task not exist " + seqId));
                          }
                      }

                      @Override
                      public void onError(Throwable e) {
                          mView.dismissPending();
                          mView.onAcceptFaild(context, e);
                      }

                      @Override
                      public void onNext(Integer integer) {
                      }
                  });
    }
}
