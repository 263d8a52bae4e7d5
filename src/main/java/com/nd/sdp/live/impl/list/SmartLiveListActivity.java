/*
 * Runs the live home screen: a ViewPager with up to two pages, live and replay, kept in step with
 * a RadioGroup of tabs, and a toolbar whose overflow submenu is rebuilt from a menu factory.
 * initComponent finds the views, creates the presenter and asks it for products and for the page
 * layout. The presenter answers through loadFragmentSuccess, which builds the pages and only then
 * sets up the action bar, because the title depends on how many pages were enabled. A single
 * RxJava subscription to the factory's menu stream invalidates the options menu when menus arrive.
 * It is dropped after the first result, on error, or in onDestroy.
 */
package com.nd.sdp.live.impl.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.RadioGroup;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.titlemenu.LiveMainPageMenuFactory;
import com.nd.sdp.live.core.base.titlemenu.bean.IMenu;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.list.presenter.SmartListMainContract;
import com.nd.sdp.live.core.list.presenter.imp.SmartListMainPresenter;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;
import com.nd.sdp.live.impl.list.adapter.ListTabFragmentAdapter;
import com.nd.sdp.live.impl.list.fragment.SmartLivePartFragment;
import com.nd.sdp.live.impl.list.fragment.SmartReplayPartFragment;
import com.nd.sdp.live.impl.mapply.ui.MyApplyActivity;
import com.nd.sdp.live.impl.mmyzone.ui.MyLiveZoneActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/***
 * 直播首页
 */
public class SmartLiveListActivity extends BaseFragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, SmartListMainContract.View {
    /**
     * Intent extra key written by start and read by initActionBar; true shows the up button and
     * makes it act as back.
     */
    public static final String INTENT_CAN_BACK = "INTENT_CAN_BACK";
    /**
     * Filled only in loadFragmentSuccess, live page before replay page. Tab handling maps the live
     * tab to index 0 and the replay tab to index 1, which matches the list only when both pages
     * exist.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private ViewPager vpContainer;
    private RadioGroup rgLiveTab;
    @Nullable
    public static List<Product> sProducts;
    private ListTabFragmentAdapter mListTabFragmentAdapter;
    /**
     * Non-null only while a menu registration is pending; registerMenuSubscription tests it to
     * avoid subscribing twice.
     */
    private Subscription menuSubscription;
    private LiveMainPageMenuFactory liveMainPageMenuFactory = new LiveMainPageMenuFactory();

    private SmartListMainContract.Presenter presenter;

    public SmartLiveListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.live_activity_smart_live_list;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        // The views are looked up before the presenter is created because its callbacks, such as
        // loadFragmentSuccess, use vpContainer and rgLiveTab.
        registerComponent();
        presenter = new SmartListMainPresenter(this);
        presenter.getProducts();
        presenter.getRbacLayout();
        registerMenuSubscription();
    }

    private void registerComponent() {
        vpContainer = (ViewPager) findViewById(R.id.vpContainer);
        rgLiveTab = (RadioGroup) findViewById(R.id.rgLiveTab);
        rgLiveTab.setOnCheckedChangeListener(this);
        rgLiveTab.check(R.id.rbLive);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending menu subscription so its callback cannot invalidate the menu of a
        // destroyed activity.
        unregisterMenuSubscription();
    }

    public void initActionBar() {
        // Stays false when the extra is absent, so no up button is shown by default.
        boolean canBackGate = false;
        if (getIntent().hasExtra(INTENT_CAN_BACK)) {
            canBackGate = getIntent().getBooleanExtra(INTENT_CAN_BACK, false);
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(canBackGate);
        getSupportActionBar().setHomeButtonEnabled(canBackGate);
        // Two pages means both tabs are visible and the title is cleared; with one page or none
        // the tabs are hidden and the list title is shown instead.
        int size = fragments.size();
        if(size == 2 ) {
            getSupportActionBar().setTitle("");
        } else {
            getSupportActionBar().setTitle(getResources().getString(R.string.live_list));
        }
    }

    public void registerMenuSubscription() {
        // Repeated taps on the settings item do not stack subscriptions while one is still
        // pending.
        if (menuSubscription == null) {
            menuSubscription = liveMainPageMenuFactory.registerMenu().subscribe(new Action1<List<IMenu>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(List<IMenu> menus) {
                    // The delivered list itself is not used here; the rebuild in
                    // onPrepareOptionsMenu reads its flags from the factory. Unsubscribing right
                    // after makes each registration fire at most once.
                    supportInvalidateOptionsMenu();
                    unregisterMenuSubscription();
                }
            }, new Action1<Throwable>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Throwable throwable) {
                    // The error is dropped; clearing the field lets the next settings tap register
                    // again.
                    unregisterMenuSubscription();
                }
            });
        }
    }

    public void unregisterMenuSubscription() {
        if (null != menuSubscription && !menuSubscription.isUnsubscribed()) {
            menuSubscription.unsubscribe();
        }
        // Cleared even when the subscription had already ended, so the next
        // registerMenuSubscription creates a fresh one.
        menuSubscription = null;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The submenu is emptied and rebuilt on every prepare, so repeated invalidations do not
        // duplicate items.
        MenuItem moreMenu = menu.findItem(R.id.action_settings);
        if (moreMenu != null) {
            SubMenu subMenu = moreMenu.getSubMenu();
            subMenu.clear();
            Log.v(getClass().getName(),"subMenu =" + (subMenu!=null));
            Log.v(getClass().getName(),"isLiveApplyOpen =" + liveMainPageMenuFactory.isLiveApplyOpen());
            Log.v(getClass().getName(),"isLivePushOpen =" + liveMainPageMenuFactory.isLivePushOpen());
            if (subMenu != null && liveMainPageMenuFactory.isLiveApplyOpen()) {
                subMenu.add(0, R.id.action_sl_my_apply, 0, getResources().getString(R.string.ndl_apply_menu_my_apply));
                // Items added with the same order value are appended, so the last index holds the
                // item just added.
                MenuItem menuItem = subMenu.getItem(subMenu.size() - 1);
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                menuItem.setIcon(getResources().getDrawable(R.drawable.ndl_list_icon_live));
            }
            if (subMenu != null && liveMainPageMenuFactory.isLivePushOpen()) {
                subMenu.add(0, R.id.action_sl_my_zone, 0, getResources().getString(R.string.ndl_my_zone_live));
                MenuItem menuItem = subMenu.getItem(subMenu.size() - 1);
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                menuItem.setIcon(getResources().getDrawable(R.drawable.ndl_list_icon_mine));
            }
            // Runs after the built-in items, so the size passed is 0, 1 or 2 depending on which of
            // the two factory flags are on.
            liveMainPageMenuFactory.onPrepareOptionsMenu(getApplicationContext(), subMenu.size(), subMenu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menu == null) {
            return super.onCreateOptionsMenu(menu);
        }

        // When the config hides the menu, no action_settings item exists and onPrepareOptionsMenu
        // skips its rebuild.
        if (SmartLiveComConfig.issSmartLiveMenuVisible()) {
            // Inflate the menu; this adds items to the action bar if it is present.
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.ndl_main_operation, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.v(getClass().getSimpleName(), "" + item.getTitle());

        int id = item.getItemId();
        // The home item only appears when initActionBar enabled it from the INTENT_CAN_BACK extra.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_sl_my_zone) {
            MyLiveZoneActivity.startThisActivity(this);
        } else if (id == R.id.action_sl_my_apply) {
            MyApplyActivity.startThisActivity(this);
        } else if (id == R.id.action_settings) {
            // Tapping the overflow root requests menus from the factory again; when they arrive,
            // the subscription invalidates the menu so the submenu is rebuilt.
            registerMenuSubscription();
        } else {
            // Every id not handled above is forwarded to the factory.
            liveMainPageMenuFactory.onOptionsItemSelected(getApplicationContext(), item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getThisActivityName() {
        return "直播组件首页";
    }

    @Override
    public boolean hasInnerFragment() {
        return false;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Android refuses to start an activity from a context that is not an Activity, such as an
     * Application, unless FLAG_ACTIVITY_NEW_TASK is set. The flag is therefore added only in that
     * case.
     */
    public static void start(Context context, boolean canBackGate) {
        Intent starter = new Intent(context, SmartLiveListActivity.class);
        starter.putExtra(INTENT_CAN_BACK, canBackGate);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Together with onPageSelected this keeps taps and swipes in sync. The loop stops because
        // checking the already-checked button, or selecting the current page, raises no further
        // event.
        if (checkedId == R.id.rbReplay) {
            vpContainer.setCurrentItem(1);
        } else if (checkedId == R.id.rbLive) {
            vpContainer.setCurrentItem(0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        rgLiveTab.check(position == 0 ? R.id.rbLive : R.id.rbReplay);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public boolean canOperateView() {
        // Returns false once the activity is finishing, so view callbacks can be skipped while it
        // closes.
        return !isFinishing();
    }

    @Override
    public void loadFragmentSuccess(boolean liveEnable, boolean replayEnable) {
        Log.v("loadFragmentSuccess","liveEnable:"+liveEnable+",replayEnable:"+replayEnable);
        // Both flags true gives [live, replay]. Only replayEnable gives a single replay page at
        // index 0, with the tabs hidden further down.
        if(liveEnable){
            fragments.add(SmartLivePartFragment.newInstance());
        }
        if(replayEnable){
            fragments.add(SmartReplayPartFragment.newInstance());
        }
        mListTabFragmentAdapter = new ListTabFragmentAdapter(this.getSupportFragmentManager(),fragments);
        vpContainer.setAdapter(mListTabFragmentAdapter);
        // The page listener is added only once pages exist, so onPageSelected always has a real
        // page behind it.
        vpContainer.addOnPageChangeListener(this);
        if (rgLiveTab!=null) {
            // With zero or one page there is nothing to switch between, so the tab bar is removed
            // from the layout.
            if (fragments.size() < 2) {
                rgLiveTab.setVisibility(View.GONE);
            }
        }
        // Called last because the title chosen there depends on fragments.size().
        initActionBar();
    }

    @Override
    public void loadFragmentFail(String msg) {

    }

    @Override
    public void setProducts(List<Product> products) {
        // Stored in the static field, so the list stays available after this activity is gone.
        sProducts = products;
    }
}
