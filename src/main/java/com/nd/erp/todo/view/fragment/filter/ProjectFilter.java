package com.nd.erp.todo.view.fragment.filter;

import android.text.TextUtils;

import com.nd.erp.todo.adapter.TodoTasksAdapter;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.sdp.imapp.fix.Hack;

public class ProjectFilter implements TodoTasksAdapter.Filter {

    private String mProjectCode;

    public ProjectFilter(String project) {
        mProjectCode = project;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean filter(EnPeopleOrder order) {
        // TextUtils.equals treats two nulls as equal, so a null project code matches orders with a
        // null code and no others.
        return TextUtils.equals(order.getXmCode(),
                mProjectCode);
    }
}
