/*
 * Asks the group-ban manager, off the main thread, whether the current user's role in group mGid
 * allows banning. The answer or the error is delivered to the view on the main thread. One
 * subscription is kept: a new check cancels the previous one, and quit cancels the pending one so
 * the view gets no late callback.
 */
package com.nd.sdp.im.group.banned.ui.presenter.impl;

import android.content.Context;

import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;
import com.nd.sdp.im.group.banned.ui.presenter.IBannedSettingItemPresenter;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 禁言设置项Presenter: 当前用户在群里的角色允许禁言时才显示设置项
 */
class BannedSettingItemPresenter implements IBannedSettingItemPresenter {
    private final IView mView;
    private final long mGid;
    /**
     * The only check in flight. It is replaced by each checkBannedPermission call.
     */
    private Subscription mCheckSub;

    BannedSettingItemPresenter(IView view, long gid) {
        mView = view;
        mGid = gid;
    }

    @Override
    public void checkBannedPermission(final Context context) {
        if (mCheckSub != null) {
            mCheckSub.unsubscribe();
        }
        // Observable.create wraps the blocking manager call. subscribeOn(io) runs it in the
        // background, and observeOn(mainThread) makes both view callbacks run on the UI thread.
        mCheckSub = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(GroupBannedManager.getInstance().isMyRoleInfoAllowBanned(mGid));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // An exception from the manager becomes onCheckBannedFailed instead of
                    // escaping on the io thread.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onCheckBannedFailed(e);
                    }

                    @Override
                    public void onNext(Boolean hasPermission) {
                        mView.onCheckBannedSuccess(hasPermission);
                    }
                });
    }

    @Override
    public void quit() {
        // After this the pending check's result is dropped. mCheckSub is not cleared, so a later
        // check still works and simply unsubscribes it again.
        if (mCheckSub != null) {
            mCheckSub.unsubscribe();
        }
    }
}
