/*
 * Feeds a pager from a list of fragments that setData can replace as a whole.
 */
package com.erp.android.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The workbench's tab pages, one fragment each.
 */
public class PageFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public PageFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /** Shows these pages in place of the old ones. */
    public void setData(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    /**
     * The fragment's identity hash is its id. A new fragment at the same position therefore gets a
     * new id, and FragmentPagerAdapter, which keys its fragments by this id, does not reuse the
     * old one.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
