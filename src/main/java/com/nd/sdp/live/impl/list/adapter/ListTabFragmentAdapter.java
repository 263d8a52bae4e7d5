/*
 * Feeds a FragmentPagerAdapter from a list of fragments given by the caller; a page's position is
 * its index in that list, and the page count is the list size.
 */
package com.nd.sdp.live.impl.list.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.sdp.live.impl.base.BaseFragment;

import java.util.List;

/**
 * The list page's tabs (live, replay), one fragment each.
 */
public class ListTabFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Held as given, not copied, so changes to it must be followed by a pager refresh.
     */
    private final List<? extends BaseFragment> fragments;

    public ListTabFragmentAdapter(FragmentManager fm, List<? extends BaseFragment> fragments) {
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
