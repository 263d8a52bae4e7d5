/*
 * Activity base that, after the parent's onBaseCreate, looks up a Toolbar by getToolbarId() and
 * installs it as the support action bar when one is found. Subclasses can override the id (the
 * default is R.id.tb_common). They can also call setClickNavigationToFinish to make the navigation
 * button close the activity.
 */
package com.nd.hy.android.elearning.eleassist.component.view.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.hy.android.elearning.eleassist.component.R;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseToolbarEleActivity extends BaseActivity {

    /**
     * The Tool bar.
     */
    protected Toolbar mToolbar;

    public BaseToolbarEleActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the {@link Toolbar} that will be the action bar.
     */
    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        mToolbar = findViewById(getToolbarId(), Toolbar.class);
        // If the layout has no view with this id, mToolbar stays null and the action bar is left
        // unchanged.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
    }

    protected int getToolbarId() {
        return R.id.tb_common;
    }

    protected void setClickNavigationToFinish() {
        // Call this only after onBaseCreate has found a toolbar. Otherwise getToolbar() returns
        // null.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
