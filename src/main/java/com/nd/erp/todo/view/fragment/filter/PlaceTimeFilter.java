package com.nd.erp.todo.view.fragment.filter;

import android.support.annotation.NonNull;

import com.nd.erp.todo.adapter.TodoTasksAdapter;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public class PlaceTimeFilter implements TodoTasksAdapter.Filter {
    private Date mPlaceBeginDate;
    private Date mPlaceEndDate;

    public PlaceTimeFilter(@NonNull Date begin, @NonNull Date end) {
        mPlaceBeginDate = begin;
        mPlaceEndDate = end;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean filter(EnPeopleOrder order) {
        // Exclusive on both ends, so a date equal to either bound fails; a null order date makes
        // Date.before throw NullPointerException.
        return mPlaceBeginDate.before(order.getDDate())
                && mPlaceEndDate.after(order.getDDate());
    }
}
