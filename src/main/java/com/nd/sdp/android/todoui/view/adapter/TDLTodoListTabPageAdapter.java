/*
 * Pager adapter for six fixed tabs, each a pair of classification type and localized title, built
 * in the constructor in display order. getItem creates a content fragment for a page's
 * classification. instantiateItem records whichever fragment the FragmentManager hands back,
 * whether newly created or restored, so the map holds one live fragment per category.
 * doRefreshData, showRefreshLayout and hideRefreshLayout forward to every recorded fragment. With
 * a null context the constructor stops early, and getCount then reports zero pages.
 */
package com.nd.sdp.android.todoui.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;
import android.view.ViewGroup;

import com.nd.sdp.android.todosdk.enumConst.TDLClassificationType;
import com.nd.sdp.android.todoui.view.fragment.TDLTodoListTabContentFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.todoui.R;

/**
 * tab页面：全部，已发起，已接收，已过期，已完成，待定
 */

public class TDLTodoListTabPageAdapter extends FragmentPagerAdapter {

    /**
     * Position in the pager indexes this list directly; first is the classification passed to the
     * fragment, second is the tab title.
     */
    private List<Pair<TDLClassificationType, String>> mTitleList;
    /**
     * Holds the fragments built or restored for each page, keyed by category, so the refresh calls reach every
     * page built so far.
     */
    private Map<TDLClassificationType, TDLTodoListTabContentFragment> mFragments;

    public TDLTodoListTabPageAdapter(Context context, FragmentManager fm) {
        super(fm);
        // Returns before the title list and fragment map are built, so getCount and getPageTitle
        // take their empty branches.
        if (context == null) {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return;
        }
        mFragments = new HashMap<>();

        mTitleList = new ArrayList<>();
        // Page order is All, Created, Received, Expired, Finished, NoEndTime, so position 0 is the
        // All tab.
        mTitleList.add(new Pair<>(TDLClassificationType.All, context.getString(R.string.tdl_list_main_tab_todo)));
        mTitleList.add(new Pair<>(TDLClassificationType.Created, context.getString(R.string.tdl_todolist_tab_initiated)));
        mTitleList.add(new Pair<>(TDLClassificationType.Received, context.getString(R.string.tdl_todolist_tab_received)));
        mTitleList.add(new Pair<>(TDLClassificationType.Expired, context.getString(R.string.tdl_todolist_tab_expired)));
        mTitleList.add(new Pair<>(TDLClassificationType.Finished, context.getString(R.string.tdl_todolist_tab_completed)));
        mTitleList.add(new Pair<>(TDLClassificationType.NoEndTime, context.getString(R.string.tdl_todolist_tab_no_deadline)));
    }

    /**
     * Fans out to the fragments recorded so far; a later put for the same category replaces the
     * earlier fragment, so each category gets one call.
     */
    public void doRefreshData() {
        // Only pages already built or restored receive the call.
        for (TDLTodoListTabContentFragment fragment : mFragments.values()) {
            if (fragment != null) {
                fragment.doRefreshData();
            }
        }
    }

    /**
     * Same fan-out as doRefreshData, forwarding the show call to every recorded fragment.
     */
    public void showRefreshLayout() {
        for (TDLTodoListTabContentFragment fragment : mFragments.values()) {
            if (fragment != null) {
                fragment.showRefreshLayout();
            }
        }
    }

    /**
     * Mirrors showRefreshLayout, hiding the refresh indicator on every recorded fragment.
     */
    public void hideRefreshLayout() {
        for (TDLTodoListTabContentFragment fragment : mFragments.values()) {
            if (fragment != null) {
                fragment.hideRefreshLayout();
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the page; every
        // pair built in the constructor has a non-null type, so the else branch runs.
        TDLClassificationType tdlClassificationType = mTitleList.get(position).first;
        TDLTodoListTabContentFragment tdlTodoListTabContentFragment;
        if(tdlClassificationType == null) {
           tdlTodoListTabContentFragment = null;
        }else{
            // The fragment receives the classification's numeric value rather than the enum
            // itself.
            tdlTodoListTabContentFragment = TDLTodoListTabContentFragment.newInstance(tdlClassificationType.getValue());
            mFragments.put(tdlClassificationType, tdlTodoListTabContentFragment);
        }
        return tdlTodoListTabContentFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment the FragmentManager already holds for this page
        // without calling getItem, so recording it here keeps the map pointing at the fragment
        // actually shown.
        Object item = super.instantiateItem(container, position);
        TDLClassificationType type = mTitleList.get(position).first;
        if (type != null && item instanceof TDLTodoListTabContentFragment) {
            mFragments.put(type, (TDLTodoListTabContentFragment) item);
        }
        return item;
    }

    @Override
    public int getCount() {
        // Covers the early return in the constructor, when the list was never built.
        return (mTitleList == null) ? 0 : mTitleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Out-of-range positions and a missing list both yield an empty title instead of throwing.
        return (mTitleList != null && position >= 0 && position < getCount()) ? mTitleList.get(position).second : "";
    }

}
