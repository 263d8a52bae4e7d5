package com.nd.erp.esop.widget;

import android.content.Context;

import com.erp.android.sop.util.LinearLayoutManagerWrapper;

/**
 * The cloud form centre's name for the ERP form centre's LinearLayoutManagerWrapper (survives the
 * adapter changing under a running layout pass).
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManagerWrapper {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
