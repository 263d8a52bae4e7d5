package com.nd.erp.todo.view.inter;

import com.nd.cloudoffice.library.mvp.BaseMvpView;
import com.nd.erp.todo.entity.OftenPerson;
import com.nd.erp.todo.view.UserWrapper;

import java.util.List;

/**
 * 新增代办
 */
public interface IAddTodoView extends BaseMvpView {

    /** 来源选择完毕 */
    void onSourceSet(UserWrapper wrapper);

    /** 经常联系人加载 */
    void onOftenSourceLoaded(List<OftenPerson> data);

    /** 接收人添加 */
    void onReceiverAdd(List<UserWrapper> data, String remark);

    /** 经常联系人加载 */
    void onOftenReceiverLoaded(List<OftenPerson> data);

    /** 抄送人添加 */
    void onCCAdd(List<UserWrapper> data, String remark);

    /** 项目选择完毕 */
    void onProjectSelect(String[] names, String[] ids);

    /** 快速下达 */
    void onQuickPlaceOrder(UserWrapper wrapper, String remark);

    /** 成功提交 */
    void successSubmit();
}
