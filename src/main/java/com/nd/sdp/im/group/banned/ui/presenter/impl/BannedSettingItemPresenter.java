package com.nd.sdp.im.group.banned.ui.presenter.impl;

import android.content.Context;

import com.nd.sdp.im.group.banned.ui.presenter.IBannedSettingItemPresenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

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
        final Context appContext = context.getApplicationContext();
        mCheckSub = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(hasPermission(appContext));
                    subscriber.onCompleted();
                } catch (Exception e) {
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

    private boolean hasPermission(Context context) {
        Group group = MyGroups.INSTANCE.getLocalGroupByGid(mGid);
        if (group == null) {
            return false;
        }
        List<RoleInfo> roles = GroupRoleManager.INSTANCE.getGroupRoles(context, String.valueOf(mGid));
        if (roles != null) {
            for (RoleInfo role : roles) {
                if (role.getId() == group.getRoleID()) {
                    return role.isAllowBannedSpeak();
                }
            }
        }
        return false;
    }

    @Override
    public void quit() {
        if (mCheckSub != null) {
            mCheckSub.unsubscribe();
        }
    }
}
