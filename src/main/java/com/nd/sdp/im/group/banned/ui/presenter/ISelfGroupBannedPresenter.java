/*
 * Contract for whether the current user is banned in a group. IView gets either the ban type with
 * its expiry time or the unbanned callback.
 */
package com.nd.sdp.im.group.banned.ui.presenter;

import android.content.Context;

import com.nd.sdp.im.group.banned.sdk.BannedType;

/**
 * 当前用户在群里是否被禁言的Presenter
 */
public interface ISelfGroupBannedPresenter {
    void quit();

    void checkGroupBanned(Context context);

    interface IView {
        void onGroupBanned(BannedType bannedType, long expireTime);

        void onGroupUnBanned();
    }
}
