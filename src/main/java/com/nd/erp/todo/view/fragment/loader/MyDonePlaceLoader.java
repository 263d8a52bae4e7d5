/*
 * Asks the presenter for completed orders of the target user code, passing 0 as the second
 * argument where the done tasks loader passes 1, and returns itself for chaining.
 */
package com.nd.erp.todo.view.fragment.loader;

import com.nd.erp.todo.presenter.AbsTodoTasksPresenter;
import com.nd.sdp.imapp.fix.Hack;

public class MyDonePlaceLoader extends TaskLoader {
    public MyDonePlaceLoader(AbsTodoTasksPresenter presenter, String userCode) {
        super(presenter, userCode);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MyDonePlaceLoader loadTaskOrder() {
        mPresenter.queryCompletedOrders(getTargetUserCode(), 0, 0, 1);
        return this;
    }
}
