package com.erp.android.view.fragment.inter;

import com.erp.android.entity.FormList;
import com.nd.cloudoffice.library.mvp.BaseMvpView;

/** 律所业务单据Vew */
public interface IApproveView extends BaseMvpView{

    /**
     * 功能描述 : 展示我的事务
     */
    public void setFromList(FormList orderListDate);
}
