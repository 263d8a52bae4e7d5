package com.nd.erp.todo.view.inter;

import com.nd.cloudoffice.library.mvp.BaseMvpView;
import com.nd.erp.todo.entity.EnTaskDetail;
import com.nd.erp.todo.entity.OftenPerson;
import com.nd.erp.todo.view.UserWrapper;

import java.util.List;

/**
 * 编辑任务视图
 */
public interface ITodoEditView extends BaseMvpView {

    /** 任务详情加载完毕 */
    void onOrderDetailLoaded(EnTaskDetail order, UserWrapper source, UserWrapper owner, List<UserWrapper> recer);

    /** 来源选择完毕 */
    void onSourceSet(UserWrapper wrapper);

    /** 经常联系人加载 */
    void onOftenReceiverLoaded(List<OftenPerson> data);

    /** 接收人添加 */
    void onReceiverAdd(UserWrapper wrapper);

    /** 抄送人添加 */
    void onCCAdd(List<UserWrapper> data, String remark);

}
