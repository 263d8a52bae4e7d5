/*
 * Loads a group's ban information on an IO thread and delivers it to the view on the main thread.
 * It also watches the group for removal and watches the current user for losing the right to ban
 * others. The constructor registers both observers with MyGroups, and quit removes them and
 * cancels any pending load, so quit must be called to stop callbacks to the view. While a load is
 * running, further loadGroupBanned calls are ignored.
 */
package com.nd.sdp.im.group.banned.ui.presenter.impl;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;
import com.nd.sdp.im.group.banned.sdk.bean.GroupBannedInfo;
import com.nd.sdp.im.group.banned.ui.presenter.IGroupBannedInfoPresenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 群禁言信息Presenter
 */
class GroupBannedInfoPresenter implements IGroupBannedInfoPresenter {
    private final IView mView;
    private final long mGid;

    /**
     * 群组变化监听器
     */
    private final IGroupChangedObserver mGroupChangedObserver = new GroupChangeObserverAdapter(){
        @Override
        public void onRemoveGroup(long gid) {
            // Events for other groups are ignored; removal of this group tells the view it is no
            // longer usable.
            if(gid == mGid){
                mView.onGroupUnAvailable();
            }
        }
    };

    /**
     * 群成员信息变化监听器
     */
    private final IGroupMemberChangedObserver mGroupMemberChangedObserver = new GroupMemberChangedObserverAdapter(){
        @Override
        public void onGroupMemberRoleChange(long gid, List<String> uris, final RoleInfo pRoleInfo) {
            // Only role changes in this group that name at least one member are considered.
            if(mGid != gid || uris == null || uris.isEmpty()){
                return;
            }

            String curUri = IMSDKGlobalVariable.getCurrentUri();

            // Fires only when the current user is among the changed members and the new role
            // disallows banning. Example: with uris [a, b], current uri b and isAllowBannedSpeak
            // false, onLoseBannedPermission is called; with current uri c nothing happens.
            if(uris.contains(curUri) && !pRoleInfo.isAllowBannedSpeak()){
                mView.onLoseBannedPermission();
            }
        }
    };
    /**
     * Non-null while a load is in flight; cleared on completion or error so that the next
     * loadGroupBanned starts a fresh request.
     */
    private Subscription mLoadGroupBannedSub;

    GroupBannedInfoPresenter(IView view, long gid) {
        mView = view;
        mGid = gid;
        MyGroups.INSTANCE.addGroupChangedObserver(mGroupChangedObserver);
        MyGroups.INSTANCE.addGroupMemberChangedObserver(mGroupMemberChangedObserver);
    }

    /**
     * 回收所有资源
     */
    public void quit() {
        if (mLoadGroupBannedSub != null) {
            mLoadGroupBannedSub.unsubscribe();
        }
        MyGroups.INSTANCE.removeGroupChangedObserver(mGroupChangedObserver);
        MyGroups.INSTANCE.removeGroupMemberChangedObserver(mGroupMemberChangedObserver);
    }

    /**
     * 加载禁言信息(异步)
     */
    public void loadGroupBanned() {
        // Guards against overlapping requests: a second call during a load returns without doing
        // anything.
        if (mLoadGroupBannedSub == null) {
            // onTerminateDetach drops the references between the source and the subscriber once
            // the stream ends or is unsubscribed, so the pending chain does not keep the view
            // reachable.
            mLoadGroupBannedSub = Observable.create(new Observable.OnSubscribe<GroupBannedInfo>() {
                @Override
                public void call(Subscriber<? super GroupBannedInfo> subscriber) {
                    try {
                        GroupBannedInfo bannedInfo = GroupBannedManager.getInstance().getGroupBannedInfo(mGid);
                        subscriber.onNext(bannedInfo);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).onTerminateDetach()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GroupBannedInfo>() {
                        @Override
                        public void onCompleted() {
                            // onNext has already delivered the result by this point; clearing the
                            // field here allows loading again.
                            mLoadGroupBannedSub = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            mLoadGroupBannedSub = null;
                            e.printStackTrace();
                            mView.onLoadGroupBannedFailed(e);
                        }

                        @Override
                        public void onNext(GroupBannedInfo groupBannedInfo) {
                            mView.onLoadGroupBannedSuccess(groupBannedInfo);
                        }
                    });
        }
    }

}
