/*
 * Lifts a ban of a given type for the listed members of one group on an IO thread and reports the
 * outcome to the view on the main thread. A new setGroupUnbanned call cancels any earlier request,
 * and quit cancels the current one.
 */
package com.nd.sdp.im.group.banned.ui.presenter.impl;

import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;
import com.nd.sdp.im.group.banned.ui.presenter.ISetGroupUnbannedPresenter;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 解除群禁言设置Presenter
 */
class SetGroupUnbannedPresenter implements ISetGroupUnbannedPresenter {
    private final IView mView;
    private final long mGid;
    private Subscription mSetGroupUnbannedSub;

    SetGroupUnbannedPresenter(IView view, long gid) {
        mView = view;
        mGid = gid;
    }

    /**
     * 设置解除群禁言
     * @param bannedType 群禁言类型
     * @param uris 要解除禁言的人员(不适用于全员解除禁言)
     */
    public void setGroupUnbanned(final BannedType bannedType, final List<String> uris) {
        // Cancelling the earlier request keeps its result from reaching the view after a newer
        // call.
        if(mSetGroupUnbannedSub != null){
            mSetGroupUnbannedSub.unsubscribe();
        }
        mSetGroupUnbannedSub = Observable.create(new SetGroupUnbanSubscribe(bannedType, mGid, uris))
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
                        // Any exception thrown by setUnGroupBanned arrives here through onError
                        // and is passed on to the view.
                        mView.onSetGroupUnbannedFailed(e);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // The callback reports the requested type and uris, not data returned by
                        // the manager.
                        mView.onSetGroupUnbannedSuccess(bannedType, uris);
                    }
                });
    }

    /**
     * 回收所有资源
     */
    public void quit() {
        if(mSetGroupUnbannedSub != null){
            mSetGroupUnbannedSub.unsubscribe();
        }
    }

    /**
     * Static, so the pending work references only the type, group id and uris, not the presenter.
     */
    private static class SetGroupUnbanSubscribe implements Observable.OnSubscribe<Void>{
        private BannedType bannedType;
        private long mGid;
        private List<String> uris;

        public SetGroupUnbanSubscribe(BannedType bannedType, long gid, List<String> uris) {
            this.bannedType = bannedType;
            mGid = gid;
            this.uris = uris;
        }

        @Override
        public void call(Subscriber<? super Void> subscriber) {
            try {
                GroupBannedManager.getInstance().setUnGroupBanned(bannedType, mGid, uris);
                // A single null item marks success; an exception skips it and goes to onError
                // instead.
                subscriber.onNext(null);
                subscriber.onCompleted();
            }catch (Exception e){
                subscriber.onError(e);
            }
        }
    }

}
