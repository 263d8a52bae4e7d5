/*
 * Changes the current user's default task deadline, expressed in days, on the server and tells the
 * view the result. setDeadline sends an update only when the chosen preset differs from the
 * current client's end time and no update is already running. The subscription field doubles as
 * that in-flight marker and is cleared when the request completes or fails. quit cancels a running
 * update.
 */
package com.nd.sdp.android.todoui.presenter.impl;

import android.content.Context;

import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.params.ModifyConfigParams;
import com.nd.sdp.android.todosdk.role.TDLUser;
import com.nd.sdp.android.todoui.common.constant.TDLEnumEndTime;
import com.nd.sdp.android.todoui.presenter.ITDLEndTimeDefaultPresenter;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TDLEndTimeDefaultPresenter implements ITDLEndTimeDefaultPresenter {

    private IView mView;
    /**
     * Non-null only while an update request is in flight; setDeadline ignores calls while it is
     * set.
     */
    private Subscription mSetDefaultDeadlineSub;

    public TDLEndTimeDefaultPresenter(IView view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void quit() {
        if (mSetDefaultDeadlineSub != null) {
            mSetDefaultDeadlineSub.unsubscribe();
        }
    }

    @Override
    public void setDeadline(final Context context, final TDLEnumEndTime enumEndTime) {
        // Comparing in days avoids a needless request: if the preset's days equal the client's
        // current end time, for example 3 and 3, nothing happens and the view is not called at
        // all.
        if (enumEndTime.getDays() != TDLManager.getInstance().getCurrentClient().getEndTime()) {
            if (mSetDefaultDeadlineSub == null) {
                mView.showPending();
                ModifyConfigParams params = new ModifyConfigParams();
                // setEndTime takes an int, so the preset's day count is cast before being sent.
                params.setEndTime((int) enumEndTime.getDays());
                mSetDefaultDeadlineSub = TDLManager.getInstance()
                                                         .getCurrentUser()
                                                         .getUpdateUserConfigObservable(params.getArguments())
                                                         .subscribeOn(Schedulers.io())
                                                         .observeOn(AndroidSchedulers.mainThread())
                                                         .subscribe(new Subscriber<TDLUser>() {
                                                             @Override
                                                             public void onCompleted() {
                                                                 // Clearing the field here lets setDeadline send the
                                                                 // next change.
                                                                 mView.dismissPending();
                                                                 mSetDefaultDeadlineSub = null;
                                                             }

                                                             @Override
                                                             public void onError(Throwable e) {
                                                                 mView.dismissPending();
                                                                 mSetDefaultDeadlineSub = null;
                                                                 mView.onSetDeadlineFaild(e);
                                                             }

                                                             @Override
                                                             public void onNext(TDLUser tdlUser) {
                                                                 // The view is updated from the end time the server
                                                                 // returns in the user object, mapped back to a
                                                                 // preset by getEndEnumFromDays, not from the value
                                                                 // that was requested.
                                                                 if (tdlUser != null) {
                                                                     mView.onSetDeadlineSuccess(TDLEnumEndTime
                                                                                                        .getEndEnumFromDays(
                                                                                                                tdlUser.getEndTime()));
                                                                 }
                                                             }
                                                         });
            }
        }
    }
}
