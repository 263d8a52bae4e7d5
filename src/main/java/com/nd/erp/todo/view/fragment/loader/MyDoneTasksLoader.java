/*
 * Asks the presenter for completed orders of the target user code with 1 as the second argument;
 * getPresenter returns the same mPresenter field the other loaders read directly.
 */
package com.nd.erp.todo.view.fragment.loader;

import com.nd.erp.todo.presenter.AbsTodoTasksPresenter;
import com.nd.sdp.imapp.fix.Hack;

public class MyDoneTasksLoader extends TaskLoader {
    public MyDoneTasksLoader(AbsTodoTasksPresenter presenter, String userCode) {
        super(presenter, userCode);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MyDoneTasksLoader loadTaskOrder() {
        getPresenter().queryCompletedOrders(getTargetUserCode(), 1, 0, 1);
        return this;
    }
}
