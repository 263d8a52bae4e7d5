package com.erp.android.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.erp.android.R;

/**
 * Stands in a workbench tab whose part's page could not be had.
 */
public class TabNotFragment extends Fragment {

    public static TabNotFragment newInstance() {
        return new TabNotFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.erp_main_fragment_tab_not, container, false);
    }
}
