package com.nd.erp.todo.view.fragment.filter;

import android.support.annotation.NonNull;

import com.nd.erp.todo.adapter.TodoTasksAdapter;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public class CompletedTimeFilter implements TodoTasksAdapter.Filter {
    private Date mCompletedBeginDate;
    private Date mCompletedEndDate;

    public CompletedTimeFilter(@NonNull Date begin, Date end) {
        mCompletedBeginDate = begin;
        mCompletedEndDate = end;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean filter(EnPeopleOrder order) {
        // Both bounds are exclusive, so an order dated exactly at begin or at end is rejected.
        return mCompletedBeginDate.before(order.getDemDate()) && mCompletedEndDate.after(order.getDemDate());
    }
}
