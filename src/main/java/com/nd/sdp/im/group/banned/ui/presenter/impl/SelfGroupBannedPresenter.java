/*
 * Tracks whether the current user is muted in one group and reports it to a view as banned or
 * unbanned. A change observer, registered with GroupBannedManager in the constructor, forwards
 * live ban and unban events for this group. checkGroupBanned runs a one-off lookup on an IO thread
 * and maps its result on the main thread. quit cancels the lookup and removes the observer.
 */
package com.nd.sdp.im.group.banned.ui.presenter.impl;

import android.content.Context;

import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.sdk.GroupBannedChangeObserverAdapter;
import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;
import com.nd.sdp.im.group.banned.sdk.IGroupBannedChangeObserver;
import com.nd.sdp.im.group.banned.sdk.bean.GroupBanned;
import com.nd.sdp.im.group.banned.ui.presenter.ISelfGroupBannedPresenter;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 群禁言信息Presenter
 */
class SelfGroupBannedPresenter implements ISelfGroupBannedPresenter {
    private final IView mView;
    private final long mGid;
    /**
     * 禁言变化观察者
     */
    private final IGroupBannedChangeObserver mGroupBannedChangeObserver = new GroupBannedChangeObserverAdapter() {
        @Override
        public void onSelfBanned(long groupId, BannedType bannedType, long expireTime) {
            // Events for other group ids are ignored.
            if (mGid == groupId) {
                mView.onGroupBanned(bannedType, expireTime);
            }
        }

        @Override
        public void onSelfUnbanned(long groupId) {
            if (mGid == groupId) {
                mView.onGroupUnBanned();
            }
        }
    };
    private Subscription mCheckBannedSub;

    SelfGroupBannedPresenter(IView view, long gid) {
        mView = view;
        mGid = gid;

        GroupBannedManager.getInstance().addGroupBannedChangedObserver(mGroupBannedChangeObserver);
    }

    /**
     * 校验是否禁言了
     *
     * @param context 上下文
     */
    public void checkGroupBanned(Context context) {
        // A new check cancels the previous one, so only the latest result reaches the view.
        if (mCheckBannedSub != null) {
            mCheckBannedSub.unsubscribe();
        }
        // Only the application context goes to the background task, so no activity is held while
        // it runs.
        final Context innerContext = context.getApplicationContext();
        mCheckBannedSub = Observable.create(new CheckSelfBanSubscribe(mGid, innerContext)).onTerminateDetach()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupBanned>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(GroupBanned groupBanned) {
                        // A null result is reported as unbanned, and that includes the null
                        // produced when the lookup threw.
                        if(groupBanned == null){
                            mView.onGroupUnBanned();
                        }else{
                            mView.onGroupBanned(groupBanned.getTypeEnum(), groupBanned.getExpireTime());
                        }
                    }
                });
    }

    /**
     * 回收所有资源
     */
    public void quit() {
        if(mCheckBannedSub != null){
            mCheckBannedSub.unsubscribe();
        }
        GroupBannedManager.getInstance().removeGroupBannedChangedObserver(mGroupBannedChangeObserver);
    }

    /**
     * Static, so the background work holds only the group id and context, not the presenter or its
     * view.
     */
    private static class CheckSelfBanSubscribe implements Observable.OnSubscribe<GroupBanned>{
        private long mGid;
        private Context mContext;

        public CheckSelfBanSubscribe(long gid, Context context) {
            mGid = gid;
            mContext = context;
        }

        @Override
        public void call(Subscriber<? super GroupBanned> subscriber) {
            // Exceptions are logged and turned into a null emission, so this source never calls
            // onError and the lookup failure reaches the view as unbanned.
            GroupBanned time = null;
            try {
                time = GroupBannedManager.getInstance().getSelfBanned(mContext, mGid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            subscriber.onNext(time);
            subscriber.onCompleted();
        }
    }

}
