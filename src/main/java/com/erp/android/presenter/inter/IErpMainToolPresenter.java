package com.erp.android.presenter.inter;

import com.erp.android.entity.ConfigCommonTool;

/**
 * Presenter for the common application screen: read and save the user's common apps, and list all
 * apps for a platform.
 */
public interface IErpMainToolPresenter extends IErpBasePresenter {
    /**
     * 查询常用应用
     *
     * @param userId
     */
    void getCommonTool(String userId);

    /**
     * 保存常用应用
     *
     * @param configCommonTool
     */
    void saveCommonTool(ConfigCommonTool configCommonTool);

    /**
     * 查询所有应用
     *
     * @param userId
     * @param platform
     */
    void getAppList(String userId, String platform);
}
