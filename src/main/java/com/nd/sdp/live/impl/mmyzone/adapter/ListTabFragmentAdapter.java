/*
 * Feeds a ViewPager the fragments it was given, one page per list entry in list order. The list is
 * held by reference, so the page count follows its current size.
 */
package com.nd.sdp.live.impl.mmyzone.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.sdp.live.impl.mmyzone.fragment.BaseMyLiveFragment;

import java.util.List;

/**
 * My live zone's tabs: current and archived lives.
 */
public class ListTabFragmentAdapter extends FragmentPagerAdapter {
    private final List<BaseMyLiveFragment> fragments;

    public ListTabFragmentAdapter(FragmentManager fm, List<BaseMyLiveFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks for positions 0 to getCount()-1, which map straight onto list indexes.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
