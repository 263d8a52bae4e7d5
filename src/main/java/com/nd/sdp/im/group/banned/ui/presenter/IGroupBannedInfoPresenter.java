package com.nd.sdp.im.group.banned.ui.presenter;

import com.nd.sdp.im.group.banned.sdk.bean.GroupBannedInfo;

/**
 * 群禁言信息Presenter
 */

public interface IGroupBannedInfoPresenter {
    /**
     * 回收所有资源
     */
    void quit();

    /**
     * 加载禁言信息(异步)
     */
    void loadGroupBanned();

    /**
     * 禁言信息获取到结果的回调
     */
    interface IView {
        /**
         * 获取禁言信息成功
         * @param groupBannedInfo 禁言信息
         */
        void onLoadGroupBannedSuccess(GroupBannedInfo groupBannedInfo);

        /**
         * 获取禁言信息失败
         * @param t 异常
         */
        void onLoadGroupBannedFailed(Throwable t);

        /**
         * 当群组不可用时
         */
        void onGroupUnAvailable();

        /**
         * 当没有设置禁言的权限时
         */
        void onLoseBannedPermission();

    }
}
