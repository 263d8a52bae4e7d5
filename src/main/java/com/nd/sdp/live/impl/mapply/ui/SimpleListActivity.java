/*
 * Base for the pick and list pages: it uses one shared layout, finds the row column, sets the
 * title from getTitleRes and lets the subclass fill rows in loadRows, each added through addRow.
 */
package com.nd.sdp.live.impl.mapply.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.live.R;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;

/**
 * A page with a title bar and one column of tappable rows.
 */
public abstract class SimpleListActivity extends BaseFragmentActivity {
    /**
     * The column that addRow fills; subclasses clear it with removeAllViews before reloading.
     */
    protected LinearLayout llList;

    @Override
    public int getLayoutResID() {
        return R.layout.live_activity_simple_list;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        llList = (LinearLayout) findViewById(R.id.ll_list);
        initActionBar(getTitleRes());
        loadRows();
    }

    protected abstract int getTitleRes();

    protected abstract void loadRows();

    protected TextView addRow(CharSequence text, View.OnClickListener listener) {
        // Inflating with llList as parent but attachToRoot false gives the row llList's layout
        // params without adding it; addView then appends it at the end.
        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.live_item_simple_row, llList, false);
        tv.setText(text);
        tv.setOnClickListener(listener);
        llList.addView(tv);
        return tv;
    }

    @Override
    public boolean hasInnerFragment() {
        return false;
    }
}
