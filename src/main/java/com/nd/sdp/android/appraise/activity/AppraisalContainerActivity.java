/*
 * Hosts a single AppraisalContainerFragment in the page layout. The fragment is built from the
 * Config that the launching intent carries under EXTRA_CONFIG.
 */
package com.nd.sdp.android.appraise.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.appraise.fragment.AppraisalContainerFragment;

/**
 * 评价列表页面: 承载评价列表容器(非嵌套)
 */
public class AppraisalContainerActivity extends AppCompatActivity {
    /**
     * Intent extra key for the serializable AppraisalContainerFragment.Config that this page
     * passes on to its fragment.
     */
    public static final String EXTRA_CONFIG = "appraisal_container_config";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apc_activity_appraisal_list_page);
        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, and replacing it again would discard that fragment's state.
        if (savedInstanceState == null) {
            AppraisalContainerFragment.Config config =
                    (AppraisalContainerFragment.Config) getIntent().getSerializableExtra(EXTRA_CONFIG);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.apc_fl_page, AppraisalContainerFragment.newInstance(config))
                    .commit();
        }
    }
}
