/*
 * Hosts three fragments (AddTodoFragment, MyPlaceOrderFragment, MyTasksFragment) behind a
 * three-tab TabLayout, swapping them in one container by hiding and showing. processLogic builds
 * the tabs, reuses or creates the first fragment, starts a background check that toggles the
 * subordinate icon, and may preselect a tab from the SelectId extra. The other two fragments are
 * created only when their tab is first selected. mPreFragment tracks the visible fragment so each
 * switch hides it first. A reply from SelectSubordinate retargets the third tab, and a local
 * PLACE_CLICK broadcast jumps back to the first tab.
 */
package com.nd.erp.todo.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.cloudoffice.library.mvp.BaseActivity;
import com.nd.erp.todo.R;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.SelectSubordinate;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.fragment.AddTodoFragment;
import com.nd.erp.todo.view.fragment.MyPlaceOrderFragment;
import com.nd.erp.todo.view.fragment.MyTasksFragment;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

import nd.erp.android.bz.BzUserKeyPairConfig;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TodoContainerActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    /**
     * Request code for SelectSubordinate; onActivityResult sends a RESULT_OK reply with this code
     * to onSubordinateSelect.
     */
    private static final int REQUEST_CODE_SELECT_SUBORDINATE = 0;

    private View mIvBack;

    private TabLayout mTlFragments;
    /**
     * Fragment now shown in fl_container; both branches of processLogic set it, so onTabSelected
     * always has something to hide.
     */
    private Fragment mPreFragment;

    /**
     * User code chosen before MyTasksFragment exists; it is handed to the fragment when tab 2
     * first creates it, then cleared.
     */
    private String mTargetUserCode;
    private MyTasksFragment mMyTasksFragment;
    /**
     * Kept so onDestroy can unsubscribe and stop updates to the icon.
     */
    private Subscriber<Boolean> mSubordinateSubscriber;

    private AddTodoFragment mAddTodoFragment;
    private ImageView mIvSubordinate;
    private MyPlaceOrderFragment mMyPlaceOrderFragment;
    /**
     * createTabs overwrites these on every pass, so they end up holding the third tab (position
     * 2), whose label onSubordinateSelect rewrites.
     */
    private TabLayout.Tab mMyTaskTab;
    private TextView mTvMyTaskText;

    public TodoContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_container);
    }

    @Override
    protected void loadIntent() {
    }

    @Override
    protected void bindViews() {
        mIvBack = findViewById(R.id.btn_left);

        mTlFragments = (TabLayout) findViewById(R.id.tl_fragments);
        mIvSubordinate = (ImageView) findViewById(R.id.iv_subordinate);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // A PLACE_CLICK local broadcast selects tab 0; onDestroy unregisters this receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mPlaceClickReceiver, new IntentFilter("com.nd.erp.todo.PLACE_CLICK"));

        createTabs();
        // Fragments are looked up by their class-name tag so that, after the activity is
        // recreated, restored instances are reused instead of new ones being stacked in the
        // container.
        mAddTodoFragment = (AddTodoFragment) getSupportFragmentManager().findFragmentByTag(AddTodoFragment.class.getName());
        mMyPlaceOrderFragment = (MyPlaceOrderFragment) getSupportFragmentManager().findFragmentByTag(MyPlaceOrderFragment.class.getName());
        mMyTasksFragment = (MyTasksFragment) getSupportFragmentManager().findFragmentByTag(MyTasksFragment.class.getName());
        if (mAddTodoFragment == null) {
            // Fresh start: the first fragment becomes the visible one and receives this activity's
            // extras as its arguments.
            mPreFragment = mAddTodoFragment = new AddTodoFragment();
            mAddTodoFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mAddTodoFragment, AddTodoFragment.class.getName()).commitAllowingStateLoss();
        } else {
            mPreFragment = mAddTodoFragment;
            // Restored state: only the first fragment is shown and any restored list fragments are
            // hidden, matching the first tab, which TabLayout selects when tabs are added.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().show(mAddTodoFragment);
            if (mMyPlaceOrderFragment != null) {
                transaction.hide(mMyPlaceOrderFragment);
            }
            if (mMyTasksFragment != null) {
                transaction.hide(mMyTasksFragment);
            }
            transaction.commitAllowingStateLoss();
        }

        showSubordinateIfNeed();

        // A SelectId of 0, 1 or 2 preselects that tab. A missing key reads as 0, and values
        // outside that range are ignored.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int selectIndex = extras.getInt("SelectId");
            if (selectIndex > -1 && selectIndex < 3) {
                TabLayout.Tab tab = mTlFragments.getTabAt(selectIndex);
                if (tab != null) {
                    tab.select();
                }
            }
        }
    }

    private void createTabs() {
        // The array order fixes the tab positions 0, 1 and 2 that onTabSelected maps to fragments.
        final int[] tabs = new int[] {R.string.erp_todo_addTodo, R.string.erp_todo_myAddTodo, R.string.erp_todo_myTask};
        for (int tabRes : tabs) {
            TabLayout.Tab tab = mTlFragments.newTab();
            TextView tabView = (TextView) getLayoutInflater().inflate(R.layout.erp_todo_item_tab, mTlFragments, false);
            tabView.setText(tabRes);
            tabView.setTextColor(createTabTextColor());
            tab.setCustomView(tabView);
            mTlFragments.addTab(tab);
            // The parent is the tab's own view and exists only after addTab. If setting the
            // background fails, the trace is printed and the tab keeps its default look.
            try {
                ((View) tabView.getParent()).setBackgroundDrawable(createTabBackground());
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }

            mMyTaskTab = tab;
            mTvMyTaskText = tabView;
        }
    }

    private void showSubordinateIfNeed() {
        // The cached flag is emitted first so the icon appears at once; a second value may follow
        // after a server refresh.
        mSubordinateSubscriber = new Subscriber<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Boolean ret) {
                mIvSubordinate.setVisibility(ret ? View.VISIBLE : View.GONE);
            }
        };
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Cached flag for the current user, false when nothing has been saved.
                boolean hasSubordinates = BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser("getToDoList_HasSubordinates", false);
                subscriber.onNext(hasSubordinates);

                // The epoch default makes a user with no saved date look stale, so the first run
                // queries the server.
                Date saveDate = BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser("HasSubordinates_SaveDate", new Date(0));
                Date date = new Date();
                // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, one week, which still fits in an int.
                // A value saved more than a week ago is refreshed.
                date.setTime(date.getTime() - 7 * 24 * 60 * 60 * 1000);
                if (saveDate.before(date)) {
                    // This blocking server call runs on the io scheduler. The result and the
                    // current time are stored so it is reused for the next week, and the fresh
                    // value is emitted to update the icon on the main thread.
                    hasSubordinates = ApiWrapper.getToDoList_HasSubordinates(UserWrapper.getCurrentUserId());
                    BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser("getToDoList_HasSubordinates", hasSubordinates);
                    BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser("HasSubordinates_SaveDate", new Date());
                    subscriber.onNext(hasSubordinates);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSubordinateSubscriber);
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mTlFragments.addOnTabSelectedListener(this);
        mIvSubordinate.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled selections are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_SUBORDINATE:
                    onSubordinateSelect(data);
                    break;
            }
        }
    }

    void onSubordinateSelect(Intent data) {
        // Selecting tab 2 first runs onTabSelected, which can create MyTasksFragment; the null
        // check below then finds it and passes the code to it directly.
        if (mTlFragments.getSelectedTabPosition() != 2) {
            mMyTaskTab.select();
        }
        String name = data.getStringExtra("name");
        String code = data.getStringExtra("code");
        // Picking oneself restores the default label; any other person gets the formatted
        // per-person label.
        if (code.equals(UserWrapper.getCurrentUserId())) {
            // Both the tab text and the custom TextView are set, because the custom view is what
            // the tab displays.
            mMyTaskTab.setText(R.string.erp_todo_myTask);
            mTvMyTaskText.setText(R.string.erp_todo_myTask);
        } else {
            // Names longer than three characters are cut, e.g. "abcdef" becomes "abc.." before
            // formatting.
            if (name.length() > 3) {
                name = name.substring(0, 3) + "..";
            }
            String text = String.format(getString(R.string.erp_todo_personname_task), name);
            mMyTaskTab.setText(text);
            mTvMyTaskText.setText(text);
        }
        // Without the fragment, the code waits in mTargetUserCode until tab 2 first creates it.
        if (mMyTasksFragment != null) {
            mMyTasksFragment.setTargetUserCode(code);
        } else {
            mTargetUserCode = code;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The old fragment is hidden, not removed, so its state survives tab switches.
        transaction.hide(mPreFragment);
        int pos = tab.getPosition();
        if (pos == 0) {
            mPreFragment = mAddTodoFragment;
            transaction.show(mAddTodoFragment);
        } else if (pos == 1) {
            // Created on first selection; add also shows it, and later selections only call show.
            if (mMyPlaceOrderFragment == null) {
                mMyPlaceOrderFragment = new MyPlaceOrderFragment();
                transaction.add(R.id.fl_container, mMyPlaceOrderFragment, MyPlaceOrderFragment.class.getName());
            } else {
                transaction.show(mMyPlaceOrderFragment);
            }
            mPreFragment = mMyPlaceOrderFragment;
        } else if (pos == 2) {
            if (mMyTasksFragment == null) {
                mMyTasksFragment = new MyTasksFragment();
                // The pending code is handed over once, then cleared.
                mMyTasksFragment.setTargetUserCode(mTargetUserCode);
                mTargetUserCode = null;
                transaction.add(R.id.fl_container, mMyTasksFragment, MyTasksFragment.class.getName());
            } else {
                transaction.show(mMyTasksFragment);
            }
            mPreFragment = mMyTasksFragment;
        }
        // commitAllowingStateLoss lets the switch commit even after state has been saved, but the
        // change is lost if the activity is then restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        if (v == mIvBack) {
            finish();
        } else if (v == mIvSubordinate) {
            Intent intent = new Intent(this, SelectSubordinate.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT_SUBORDINATE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubordinateSubscriber.unsubscribe();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPlaceClickReceiver);
    }

    /**
     * Selected and pressed tabs get a filled shape in the title colour, other tabs only a 1-pixel
     * outline. The empty state set matches every state, so it is added last, because
     * StateListDrawable uses the first match.
     */
    private StateListDrawable createTabBackground() {
        StateListDrawable ret = new StateListDrawable();
        GradientDrawable select = new GradientDrawable();
        select.setStroke(1, CommonSkinUtils.getColor(this, R.color.navigation_title_first_color));
        select.setColor(CommonSkinUtils.getColor(this, R.color.navigation_title_first_color));
        GradientDrawable normal = new GradientDrawable();
        normal.setStroke(1, CommonSkinUtils.getColor(this, R.color.navigation_title_first_color));
        normal.setColor(Color.TRANSPARENT);

        ret.addState(new int[] {android.R.attr.state_selected}, select);
        ret.addState(new int[] {android.R.attr.state_pressed}, select);
        ret.addState(new int[] {}, normal);
        return ret;
    }

    /**
     * Same first-match order as the background: selected or pressed text uses the pressed colour,
     * and the empty set catches every other state.
     */
    private ColorStateList createTabTextColor() {
        int focused = CommonSkinUtils.getColor(this, R.color.navigation_title_first_pressed_color);
        int normal = CommonSkinUtils.getColor(this, R.color.navigation_title_first_color);
        int[] colors = new int[] {focused, focused, normal};
        int[][] states = new int[3][];
        states[0] = new int[] {android.R.attr.state_selected};
        states[1] = new int[] {android.R.attr.state_pressed};
        states[2] = new int[] {};

        return new ColorStateList(states, colors);
    }

    /**
     * Listens for PLACE_CLICK and switches back to the first tab.
     */
    private BroadcastReceiver mPlaceClickReceiver = new BroadcastReceiver() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            TabLayout.Tab tab = mTlFragments.getTabAt(0);
            if (tab != null) {
                tab.select();
            }
        }
    };
}
