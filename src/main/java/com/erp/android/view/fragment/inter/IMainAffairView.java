package com.erp.android.view.fragment.inter;

import com.erp.android.entity.OrderListDate;
import com.erp.android.entity.ThingOrderData;
import com.nd.cloudoffice.library.mvp.BaseMvpView;

/**
 * 待办事务
 */
public interface IMainAffairView extends BaseMvpView {

    /**
     * @description 展示我的待办事项
     */
    public void setTodo(OrderListDate orderListDate);

    /**
     * 展示我的任务
     */
    public void setTaskInfoList(ThingOrderData taskInfo);

    /**
     * 处理完成事项
     */
    public void dealFinish();
}
