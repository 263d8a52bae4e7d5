/*
 * Runs a keyword search through the presenter for the current user id with 0 as the second
 * argument, choosing the status list by whether uncompleted or completed orders are wanted.
 */
package com.nd.erp.todo.view.fragment.loader;

import com.nd.erp.todo.presenter.AbsTodoTasksPresenter;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.sdp.imapp.fix.Hack;

public class MySearchPlaceLoader extends TaskLoader {
    private boolean mUnCompleted;
    private String mKeyword;

    public MySearchPlaceLoader(AbsTodoTasksPresenter presenter, String userCode, boolean unCompleted, String keyword) {
        super(presenter, userCode);
        mUnCompleted = unCompleted;
        mKeyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MySearchPlaceLoader loadTaskOrder() {
        // The uncompleted list ends with 20, which the task search leaves out; the completed case
        // passes one quoted value instead.
        String status = mUnCompleted ? "10,30,40,45,50,70,80,20" : "'90'";
        mPresenter.searchOrders(UserWrapper.getCurrentUserId(), 0, mKeyword, status, 1);
        return this;
    }
}
