package com.nd.sdp.livepush.imp.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The push pages' fragment: act is the activity it is attached to.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity act;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        act = activity;
    }

    public void initData(Bundle savedInstanceState) {
    }
}
