/*
 * Asks the presenter for the orders matching UNDO_CONDITION_4_MYTASK, with 1 as the second query
 * argument, either through preQueryOrders or through queryOrders; loadTaskOrder returns the loader
 * itself so calls can chain.
 */
package com.nd.erp.todo.view.fragment.loader;

import com.nd.erp.todo.presenter.AbsTodoTasksPresenter;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.sdp.imapp.fix.Hack;

public class MyDoingTasksLoader extends TaskLoader {
    private boolean mQueryLocal;

    public MyDoingTasksLoader(AbsTodoTasksPresenter presenter, String userCode) {
        super(presenter, userCode);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MyDoingTasksLoader(AbsTodoTasksPresenter presenter, String userCode, boolean queryLocal) {
        super(presenter, userCode);
        // Only this constructor sets mQueryLocal; the two-argument one leaves it false, so that
        // loader always takes the queryOrders path.
        mQueryLocal = queryLocal;
    }

    @Override
    public MyDoingTasksLoader loadTaskOrder() {
        String condition = UNDO_CONDITION_4_MYTASK;
        if (mQueryLocal) {
            // The preQueryOrders path uses the current user id and ignores the target user code.
            mPresenter.preQueryOrders(UserWrapper.getCurrentUserId(), 1, 0, condition, "", ANCHOR);
        } else {
            mPresenter.queryOrders(getTargetUserCode(), 1, 0, condition, "", ANCHOR);
        }
        return this;
    }
}
