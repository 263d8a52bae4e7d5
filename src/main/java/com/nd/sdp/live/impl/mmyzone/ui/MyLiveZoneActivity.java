/*
 * Shows the user's own live broadcasts as two swipeable pages, current and archived, with a tab
 * bar kept in step with the pager in both directions. startThisActivity runs a permission check
 * before opening the screen through start. initComponent binds the views, builds the fragment
 * list, adapter and listeners in initFragment, then creates one tab per fragment in initTab, so
 * tab index and page index follow the order of the fragments list. A page change selects the tab
 * at the same position, and a tab selection moves the pager to the tab whose text matches.
 */
package com.nd.sdp.live.impl.mmyzone.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.torsavio.smartbaseutils.utils.AppDebugUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.rbac.RbacFactory;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;
import com.nd.sdp.live.impl.mmyzone.adapter.ListTabFragmentAdapter;
import com.nd.sdp.live.impl.mmyzone.fragment.BaseMyLiveFragment;
import com.nd.sdp.live.impl.mmyzone.fragment.MyArchiveLiveFragment;
import com.nd.sdp.live.impl.mmyzone.fragment.MyPresentLiveFragment;

import java.util.ArrayList;

import rx.functions.Action1;

public class MyLiveZoneActivity extends BaseFragmentActivity implements TabLayout.OnTabSelectedListener , ViewPager.OnPageChangeListener{
    private TabLayout tlCategory;
    private ViewPager vpFragment;
    private Toolbar toolbar;
    /**
     * The order of additions here fixes both page order and tab order; index 0 is the present-live
     * page.
     */
    private ArrayList<BaseMyLiveFragment> fragments = new ArrayList<>();
    private ListTabFragmentAdapter adapter;

    public MyLiveZoneActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getThisActivityName() {
        return MyLiveZoneActivity.class.getName();
    }

    @Override
    public boolean hasInnerFragment() {
        return true;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.live_mmyzone_activity_my_live_zone;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tlCategory = (TabLayout) findViewById(R.id.tl_category);
        vpFragment = (ViewPager) findViewById(R.id.vp_fragment);
        initActionBar(R.string.ndl_my_zone_live);
        // initFragment must run before initTab because tabs are built from the fragments list;
        // with that list empty no tabs would be added and the bar would be hidden.
        initFragment();
        initTab();
    }

    private void initTab() {
        // The bar is hidden when there is at most one page, but tabs are still added so
        // onPageSelected can look them up by position.
        if (fragments.size() <= 1) {
            tlCategory.setVisibility(View.GONE);
        }

        for (BaseMyLiveFragment f : fragments) {
            // Tab text comes from each fragment's name resource, and onTabSelected later relies on
            // these texts to find the matching page.
            tlCategory.addTab(tlCategory.newTab().setText(getResources().getString(f.getFragmentNameRes())));
        }
    }

    private void initFragment() {
        fragments.add(MyPresentLiveFragment.newInstance());
        fragments.add(MyArchiveLiveFragment.newInstance());
        adapter = new ListTabFragmentAdapter(getSupportFragmentManager(), fragments);
        vpFragment.setAdapter(adapter);
        // Listeners are registered in both directions: page swipes select tabs, and tab taps
        // change pages.
        vpFragment.addOnPageChangeListener(this);
        tlCategory.addOnTabSelectedListener(this);
    }

    /**
     * 进入我的直播
     * @param context
     */
    public static void startThisActivity(final Context context){
        //判断是否有关闭直播推流权限，出错时也进入
        RbacFactory.Instance.check("close_live_push")
                .subscribe(new Action1<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Boolean aBoolean) {
                        // Only a true result opens the screen; false means no permission and
                        // nothing happens, while the error callback below opens it anyway.
                        if (aBoolean) {
                            start(context);
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        start(context);
                    }
                });
    }

    private static void start(Context context){
        Intent intent = new Intent(context, MyLiveZoneActivity.class);
        // Starting an activity from a non-Activity context, such as an application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 刷新页面，非当前界面都刷新
     */
    public void callRefresh(int currentTab){
        for (BaseMyLiveFragment f : fragments) {
            // currentTab is compared with each fragment's name string resource id, not with a tab
            // position, so callers pass the resource id of the visible page and every other
            // fragment refreshes; passing the present page's name id refreshes only the archive
            // page.
            if (currentTab != f.getFragmentNameRes()) {
                f.callRefresh();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        AppDebugUtils.get().logd(getClass().getSimpleName(), "onPageScrolled");
    }

    @Override
    public void onPageSelected(int position) {
        AppDebugUtils.get().logd(getClass().getSimpleName(), "onPageSelected");
        // position can index tabs directly because tabs were added in fragment order.
        tlCategory.getTabAt(position).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        AppDebugUtils.get().logd(getClass().getSimpleName(), "onPageScrollStateChanged");
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        AppDebugUtils.get().logd(getClass().getSimpleName(), "onTabSelected");
        if ((tab != null) && (tab.getText() != null)) {
            //find the correct tabLayout
            for (int i = 0; i < tlCategory.getTabCount(); i++) {
                CharSequence tabName = tlCategory.getTabAt(i).getText();
                // Matching is by displayed text, so the first tab with equal text wins and the
                // loop stops there.
                if (tabName.equals(tab.getText())) {
                    // Moving the pager fires onPageSelected, which selects this same tab again;
                    // TabLayout treats that as a reselect, which is ignored here.
                    vpFragment.setCurrentItem(i, true);
                    break;
                }
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
