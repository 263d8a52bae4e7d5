package com.nd.erp.todo.view.fragment.filter;

import android.text.TextUtils;

import com.nd.erp.todo.adapter.TodoTasksAdapter;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.sdp.imapp.fix.Hack;

public class ReceiverFilter implements TodoTasksAdapter.Filter {
    private String mReceiverCode;

    public ReceiverFilter(String code) {
        mReceiverCode = code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean filter(EnPeopleOrder order) {
        // TextUtils.equals treats two nulls as equal, so a null code matches orders with a null
        // receiver code and no others.
        return TextUtils.equals(order.getsOuPersonCode(),
                mReceiverCode);
    }
}
