package com.nd.sdp.live.impl.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * The live pages' activity: lays out getLayoutResID, then initComponent sets up the views.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (initDataUponLoadXML(savedInstanceState)) {
            setContentView(getLayoutResID());
            initComponent(savedInstanceState);
        }
    }

    /** Runs before the layout is set; false stops the page from being laid out. */
    public boolean initDataUponLoadXML(Bundle savedInstanceState) {
        return true;
    }

    public abstract int getLayoutResID();

    public abstract void initComponent(Bundle savedInstanceState);

    public abstract String getThisActivityName();

    public abstract boolean hasInnerFragment();

    /** Sets the layout's toolbar (id toolbar) as the action bar with the title and an up arrow. */
    protected void initActionBar(int titleRes) {
        Toolbar toolbar = (Toolbar) findViewById(com.nd.sdp.live.R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleRes);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
