/*
 * Presenter for one to-do list row that sends two toggle requests for the task the view supplies:
 * one flips the user's own progress between 0 and 1, and the other flips a created task's status
 * between finished and unfinished. Each request runs its observable on the io scheduler and
 * delivers its result on the Android main thread. There the view's progress dialog is closed and a
 * success or failure callback fires. Both requests share the single mIsRequesting flag, so while
 * either is in flight a second call to either method does nothing. destory cancels whatever is
 * still subscribed and drops the view.
 */
package com.nd.sdp.android.todoui.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.sdp.android.todosdk.data.TDLMyCreateTask;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStatus;
import com.nd.sdp.android.todoui.presenter.ITDLTodoListItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TDLTodoListItemPresenter implements ITDLTodoListItemPresenter {

    private ITDLTodoListItemPresenter.IView mView;
    /**
     * Shared busy flag for both requests: it is set before subscribing and cleared in each
     * terminal callback, so a progress change also blocks a status change and the other way round.
     */
    private boolean mIsRequesting = false;
    /**
     * Kept so destory can unsubscribe a progress request that is still running.
     */
    private Subscription mModifyTask;
    /**
     * Kept so destory can unsubscribe a status request that is still running.
     */
    private Subscription mUpdateTaskFinishStatus;


    public TDLTodoListItemPresenter(@NonNull ITDLTodoListItemPresenter.IView iView) {
        mView = iView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void modifyTaskProgress() {
        if (!mIsRequesting) {
            mIsRequesting = true;
            mView.showProgressDialog();
            TDLTask tdlTask = mView.getTDLTask();

            // toggle between finished (1) and not started (0)
            double myProgress = tdlTask.getMyProgress();
            // The result is 0 only when the current progress equals exactly 1; any other value
            // becomes 1, e.g. 0.4 becomes 1 and 1 becomes 0.
            myProgress = (myProgress == 1) ? 0 : 1;

            // subscribeOn moves the network work off the main thread, and observeOn brings the
            // callbacks back so they can touch the view.
            mModifyTask = tdlTask.getModifyTaskProgressObservable(myProgress).subscribeOn(Schedulers.io()).observeOn
                    (AndroidSchedulers.mainThread()).subscribe(new Subscriber<TDLTask>() {
                @Override
                public void onCompleted() {
                    mIsRequesting = false;
                }

                @Override
                public void onError(Throwable e) {
                    mIsRequesting = false;
                    // destory sets mView to null, so this check keeps a late error from reaching a
                    // released view.
                    if (mView != null) {
                        mView.cancelProgressDialog();
                        mView.modifyProgressFail(e);
                    }
                }

                @Override
                public void onNext(TDLTask tdlTask) {
                    // The flag is cleared here as well as in onCompleted, so the presenter is
                    // already free again when the view's success callback runs.
                    mIsRequesting = false;

                    if (mView != null) {
                        mView.cancelProgressDialog();
                        mView.modifyProgressSuccess();
                    }
                }
            });
        }
    }

    @Override
    public void updateTaskFinishStatus() {
        if (!mIsRequesting) {
            if (mView.getTDLTask() instanceof TDLMyCreateTask) {
                // The guard is taken and the dialog shown only for TDLMyCreateTask. For other task
                // types no request is sent.
                mIsRequesting = true;
                mView.showProgressDialog();
                TDLMyCreateTask tdlMyCreateTask = (TDLMyCreateTask) mView.getTDLTask();
                // Finished and FinishedAndRead both map to UnFinished, and every other status maps
                // to Finished, so a finished task that has been read reopens like a plain finished
                // one.
                int status = ((tdlMyCreateTask.getStatus() == TDLTaskStatus.Finished.getValue())
                        || (tdlMyCreateTask.getStatus() == TDLTaskStatus.FinishedAndRead.getValue())) ? TDLTaskStatus
                        .UnFinished.getValue() : TDLTaskStatus.Finished.getValue();
                mUpdateTaskFinishStatus = tdlMyCreateTask.getUpdateStatusObservable(status)
                                                         .subscribeOn(Schedulers.io())
                                                         .observeOn(AndroidSchedulers.mainThread())
                                                         .subscribe(
                        new Subscriber<TDLTask>() {
                            @Override
                            public void onCompleted() {
                                mIsRequesting = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                mIsRequesting = false;
                                if (mView != null) {
                                    mView.cancelProgressDialog();
                                    mView.updateFinishStatusFail(e);
                                }
                            }

                            @Override
                            public void onNext(TDLTask tdlTask) {
                                mIsRequesting = false;
                                if (mView != null) {
                                    mView.cancelProgressDialog();
                                    mView.updateFinishStatusSuccess();
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void destory() {
        // Each subscription is cancelled only if it exists and is still live.
        if (mModifyTask != null && !mModifyTask.isUnsubscribed()) {
            mModifyTask.unsubscribe();
        }

        if (mUpdateTaskFinishStatus != null && !mUpdateTaskFinishStatus.isUnsubscribed()) {
            mUpdateTaskFinishStatus.unsubscribe();
        }
        // With the view gone, the null checks in the subscribers ignore any result that still
        // arrives.
        mView = null;
    }

}
