package com.nd.erp.todo.view.inter;

import com.nd.cloudoffice.library.mvp.BaseMvpView;
import com.nd.erp.todo.view.UserWrapper;

import java.util.List;

/**
 * 分配视图
 */
public interface ITodoDistributionView extends BaseMvpView {

    /** 接收人添加 */
    void onReceiverAdd(List<UserWrapper> data, String remark);

    /** 抄送人添加 */
    void onCCAdd(List<UserWrapper> data, String remark);
}
