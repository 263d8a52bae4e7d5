/*
 * Contract for lifting bans on a list of uris under one ban type. IView receives success with the
 * same type and uris, or the failure.
 */
package com.nd.sdp.im.group.banned.ui.presenter;

import com.nd.sdp.im.group.banned.sdk.BannedType;

import java.util.List;

/**
 * 解除群禁言Presenter
 */
public interface ISetGroupUnbannedPresenter {
    void quit();

    void setGroupUnbanned(BannedType bannedType, List<String> uris);

    interface IView {
        void onSetGroupUnbannedSuccess(BannedType bannedType, List<String> uris);

        void onSetGroupUnbannedFailed(Throwable t);
    }
}
