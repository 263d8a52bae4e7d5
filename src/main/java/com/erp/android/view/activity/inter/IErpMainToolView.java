/*
 * View callbacks that deliver a ToolBean list and an AppInfoData list to the view, plus a success
 * signal with no data.
 */
package com.erp.android.view.activity.inter;

import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ToolBean;
import com.nd.cloudoffice.library.mvp.BaseMvpView;

import java.util.List;

public interface IErpMainToolView extends BaseMvpView {

    void setAppList(List<ToolBean> list);

    void setCommonTool(List<AppInfoData> list);

    void setSuccess();

}
