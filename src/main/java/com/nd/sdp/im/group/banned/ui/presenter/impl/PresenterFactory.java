/*
 * The single place where group-ban presenters are created. Each method returns a new instance
 * bound to the given view and group id, and callers see only the interface type. A caller that
 * gets several presenters for one screen holds separate instances with no shared state.
 */
package com.nd.sdp.im.group.banned.ui.presenter.impl;

import com.nd.sdp.im.group.banned.ui.presenter.IBannedSettingItemPresenter;
import com.nd.sdp.im.group.banned.ui.presenter.IGroupBannedInfoPresenter;
import com.nd.sdp.im.group.banned.ui.presenter.ISelfGroupBannedPresenter;
import com.nd.sdp.im.group.banned.ui.presenter.ISetGroupBannedPresenter;
import com.nd.sdp.im.group.banned.ui.presenter.ISetGroupUnbannedPresenter;

/**
 * 创建禁言相关的Presenter
 */
public final class PresenterFactory {
    /**
     * The class has only static factories and is never instantiated.
     */
    private PresenterFactory() {
    }

    public static IGroupBannedInfoPresenter getGroupBannedInfoPresenter(IGroupBannedInfoPresenter.IView view, long gid) {
        return new GroupBannedInfoPresenter(view, gid);
    }

    public static ISetGroupBannedPresenter getSetGroupBannedPresenter(ISetGroupBannedPresenter.IView view, long gid) {
        return new SetGroupBannedPresenter(view, gid);
    }

    public static ISetGroupUnbannedPresenter getSetGroupUnbannedPresenter(ISetGroupUnbannedPresenter.IView view, long gid) {
        return new SetGroupUnbannedPresenter(view, gid);
    }

    public static ISelfGroupBannedPresenter getSelfGroupBannedPresenter(ISelfGroupBannedPresenter.IView view, long gid) {
        return new SelfGroupBannedPresenter(view, gid);
    }

    public static IBannedSettingItemPresenter getBannedSettingItemPresenter(IBannedSettingItemPresenter.IView view, long gid) {
        // BannedSettingItemPresenter is package-private, so outside this package it can only be
        // obtained here.
        return new BannedSettingItemPresenter(view, gid);
    }
}
