/*
 * Contract for the ban item in group settings. checkBannedPermission reports its answer or its
 * error through IView, and quit ends pending work.
 */
package com.nd.sdp.im.group.banned.ui.presenter;

import android.content.Context;

/**
 * 群设置中禁言项的Presenter: 校验当前用户是否有禁言权限
 */
public interface IBannedSettingItemPresenter {
    void quit();

    void checkBannedPermission(Context context);

    interface IView {
        void onCheckBannedSuccess(boolean hasPermission);

        void onCheckBannedFailed(Throwable e);
    }
}
