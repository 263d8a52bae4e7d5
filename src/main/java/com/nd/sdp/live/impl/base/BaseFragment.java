package com.nd.sdp.live.impl.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The live pages' fragment: act is the activity it is attached to.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity act;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        act = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(savedInstanceState);
    }

    /** Reads the arguments; runs in onCreate. */
    public void initData(Bundle savedInstanceState) {
    }
}
