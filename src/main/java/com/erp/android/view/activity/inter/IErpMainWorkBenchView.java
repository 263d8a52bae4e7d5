package com.erp.android.view.activity.inter;

import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ConfigModuleData;
import com.erp.android.entity.EnTaskNum;
import com.erp.android.entity.ThingTaskCount;
import com.nd.cloudoffice.library.mvp.BaseMvpView;

import java.util.List;

/**
 * desc:
 * 1.任务类型统计
 * 2.待办类型统计
 * 3.常用应用
 * 4.标签配置
 */
public interface IErpMainWorkBenchView extends BaseMvpView {

    /**
     * 任务类型统计信息
     *
     * @param tbi
     */
    void setTaskInfoCount(ThingTaskCount tbi);

    /**
     * 待办类型统计信息
     *
     * @param item
     */
    void setToDoListNums(EnTaskNum item);

    /**
     * 常用应用
     *
     * @param datas
     */
    void setCommonTool(List<AppInfoData> datas);

    //标签配置
    void setTabConfig(ConfigModuleData mConfig);

}
