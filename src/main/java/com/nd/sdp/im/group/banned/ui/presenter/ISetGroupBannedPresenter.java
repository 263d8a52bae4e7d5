package com.nd.sdp.im.group.banned.ui.presenter;

import com.nd.sdp.im.group.banned.sdk.BannedType;

import java.util.List;

/**
 * 群禁言管理Presenter
 */

public interface ISetGroupBannedPresenter {
    /**
     * 回收所有资源
     */
    void quit();

    /**
     * 设置群禁言
     * @param bannedType 群禁言类型
     * @param uris 要禁言的人员(不适用于全员禁言)
     * @param expireTime 禁言时长
     */
    void setGroupBanned(BannedType bannedType, List<String> uris, long expireTime);

    /**
     * 设置群禁言结果回调
     */
    interface IView {
        /**
         * 禁言设置成功
         * @param bannedType 群禁言类型
         * @param uris 要禁言的人员(不适用于全员禁言)
         * @param expireTime 禁言时长
         */
        void onSetGroupBannedSuccess(BannedType bannedType, List<String> uris, long expireTime);

        /**
         * 禁言设置失败
         * @param t 异常
         */
        void onSetGroupBannedFailed(Throwable t);
    }
}
