/*
 * Runs a keyword search through the presenter for the current user id with 1 as the second
 * argument, choosing the status list by whether uncompleted or completed orders are wanted.
 */
package com.nd.erp.todo.view.fragment.loader;

import com.nd.erp.todo.presenter.AbsTodoTasksPresenter;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.sdp.imapp.fix.Hack;

public class MySearchTasksLoader extends TaskLoader {
    private boolean mUnCompleted;
    private String mKeyword;

    public MySearchTasksLoader(AbsTodoTasksPresenter presenter, String userCode, boolean unCompleted, String keyword) {
        super(presenter, userCode);
        mUnCompleted = unCompleted;
        mKeyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MySearchTasksLoader loadTaskOrder() {
        // The same list as the place search without 20; completed searches pass the single quoted
        // value.
        String status = mUnCompleted ? "10,30,40,45,50,70,80" : "'90'";
        mPresenter.searchOrders(UserWrapper.getCurrentUserId(), 1, mKeyword, status, 1);
        return this;
    }
}
