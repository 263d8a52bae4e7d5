/*
 * Serves the play page's inner fragments to a ViewPager, one page per list entry in list order,
 * with the page count read from the list it was handed.
 */
package com.nd.sdp.live.impl.play.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.sdp.live.impl.base.BaseFragment;

import java.util.List;

/**
 * The play page's inner pages (e.g. replay segments).
 */
public class ModelFragmentAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments;

    public ModelFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
