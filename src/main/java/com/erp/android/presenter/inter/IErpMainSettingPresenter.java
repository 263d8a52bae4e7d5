package com.erp.android.presenter.inter;

import com.erp.android.entity.ConfigModuleData;

/**
 * 主页设置
 */
public interface IErpMainSettingPresenter extends IErpBasePresenter {
    /**
     * 保存模块配置信息
     *
     * @param enConfigMoule
     */
    void saveConfig(ConfigModuleData enConfigMoule);

}
