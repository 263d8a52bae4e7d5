/*
 * Applies a ban of a given type, member list and duration to one group on an IO thread and reports
 * success or failure to the view on the main thread. Each setGroupBanned call cancels the previous
 * request, and quit cancels the current one. No observers are registered, so there are none to
 * remove.
 */
package com.nd.sdp.im.group.banned.ui.presenter.impl;

import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;
import com.nd.sdp.im.group.banned.ui.presenter.ISetGroupBannedPresenter;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 群禁言设置Presenter
 */
class SetGroupBannedPresenter implements ISetGroupBannedPresenter {
    private final IView mView;
    private final long mGid;
    private Subscription mSetGroupBannedSub;

    SetGroupBannedPresenter(IView view, long gid) {
        mView = view;
        mGid = gid;
    }

    /**
     * 设置群禁言
     * @param bannedType 群禁言类型
     * @param uris 要禁言的人员(不适用于全员禁言)
     * @param expireTime 禁言时长
     */
    public void setGroupBanned(final BannedType bannedType, final List<String> uris, final long expireTime) {
        // Unsubscribing the earlier request means only the latest call can deliver a result to the
        // view.
        if(mSetGroupBannedSub != null){
            mSetGroupBannedSub.unsubscribe();
        }
        mSetGroupBannedSub = Observable.create(new SetGroupBanSubscribe(bannedType, mGid, uris, expireTime))
                .onTerminateDetach()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.onSetGroupBannedFailed(e);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // Success echoes the caller's own arguments, captured as finals, rather
                        // than data from the manager.
                        mView.onSetGroupBannedSuccess(bannedType, uris, expireTime);
                    }
                });
    }

    /**
     * 回收所有资源
     */
    public void quit() {
        if(mSetGroupBannedSub != null){
            mSetGroupBannedSub.unsubscribe();
        }
    }

    /**
     * Static task holding the request values, so the background work does not reference the
     * presenter.
     */
    private static class SetGroupBanSubscribe implements Observable.OnSubscribe<Void>{
        private BannedType type;
        private long mGid;
        private List<String> uris;
        private long expireTime;

        public SetGroupBanSubscribe(BannedType type, long gid, List<String> uris, long expireTime) {
            this.type = type;
            mGid = gid;
            this.uris = uris;
            this.expireTime = expireTime;
        }

        @Override
        public void call(Subscriber<? super Void> subscriber) {
            try {
                GroupBannedManager.getInstance().setGroupBanned(type, mGid, uris, expireTime);
                // A Void stream signals success with a single null item, which triggers onNext and
                // so the success callback.
                subscriber.onNext(null);
                subscriber.onCompleted();
            }catch (Exception e){
                subscriber.onError(e);
            }
        }
    }

}
