/*
 * Asks the presenter for the orders matching UNDO_CONDITION_4_MYPLACE, with 0 as the second query
 * argument, either through preQueryOrders or through queryOrders; loadTaskOrder returns the loader
 * itself so calls can chain.
 */
package com.nd.erp.todo.view.fragment.loader;

import com.nd.erp.todo.presenter.AbsTodoTasksPresenter;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.sdp.imapp.fix.Hack;

public class MyDoingPlaceLoader extends TaskLoader {
    private boolean mQueryLocal;

    public MyDoingPlaceLoader(AbsTodoTasksPresenter presenter, String userCode) {
        super(presenter, userCode);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MyDoingPlaceLoader(AbsTodoTasksPresenter presenter, String userCode, boolean queryLocal) {
        super(presenter, userCode);
        // Only this constructor sets mQueryLocal; the two-argument one leaves it false, so that
        // loader always takes the queryOrders path.
        mQueryLocal = queryLocal;
    }

    @Override
    public MyDoingPlaceLoader loadTaskOrder() {
        String condition = UNDO_CONDITION_4_MYPLACE;
        if (mQueryLocal) {
            // The preQueryOrders path uses the current user id and ignores the target user code.
            mPresenter.preQueryOrders(UserWrapper.getCurrentUserId(), 0, 0, condition, "", ANCHOR);
        } else {
            mPresenter.queryOrders(getTargetUserCode(), 0, 0, condition, "", ANCHOR);
        }
        return this;
    }
}
