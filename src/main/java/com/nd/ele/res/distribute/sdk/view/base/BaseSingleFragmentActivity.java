/*
 * Activity base that hosts a single fragment in a FrameLayout created in code.
 */
package com.nd.ele.res.distribute.sdk.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.nd.ele.android.view.base.BaseEleCompatActivity;

/**
 * An activity that shows the one fragment onCreateFragment() makes.
 */
public abstract class BaseSingleFragmentActivity<F extends Fragment> extends BaseEleCompatActivity {
    protected F mFragment;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        FrameLayout container = new FrameLayout(this);
        // The fixed id lets the FragmentManager find the container again when the activity is
        // recreated.
        container.setId(android.R.id.primary);
        setContentView(container);
        // After recreation the FragmentManager restores the fragment itself, so onCreateFragment
        // is not called and mFragment stays null.
        if (savedInstanceState == null) {
            mFragment = onCreateFragment();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.primary, mFragment).commit();
        }
    }

    protected abstract F onCreateFragment();
}
