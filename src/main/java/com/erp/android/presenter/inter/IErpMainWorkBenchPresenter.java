package com.erp.android.presenter.inter;

/**
 * 工作台
 */
public interface IErpMainWorkBenchPresenter extends IErpBasePresenter {
    /**
     * 获取用户模块配置信息
     *
     * @param userId
     */
    void getConfig(String userId);


    /**
     * 获取常用应用
     */

    void getCommonTool(String userId);

    /**
     * 请求项目数量接口
     */
    void getTaskInfoCount();

    /**
     * 请求代办任务数量
     */
    void getToDoCount(String curuser);

    /**
     * 关闭订阅
     */
    void setOnUnsubscribe();
}
