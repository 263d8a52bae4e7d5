/*
 * Shows the current user's to-do tasks as one tab page per task classification, in a ViewPager
 * with a sliding tab strip, plus a spinner for switching between client users, a sorting popup and
 * a settings entry. If no user is logged in, onCreate opens the login page and finishes without
 * building any views; otherwise it runs initView, initData and initEvent in that order, each
 * depending on fields the earlier one set. The class also serves as the presenter's IView: syncing
 * starts through mPresenter, and the progress, failure, tab-dot and refresh methods here are the
 * view callbacks. Both progress dialogs share the single mMaterialDialog field.
 */
package com.nd.sdp.android.todoui.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.res.widget.slidingTab.SlidingTabLayout;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.enumConst.TDLSortType;
import com.nd.sdp.android.todosdk.taskData.TDLTaskClassification;
import com.nd.sdp.android.todoui.common.utils.MaterialDialogUtil;
import com.nd.sdp.android.todoui.common.utils.TDLCommonUtils;
import com.nd.sdp.android.todoui.common.utils.TDLExceptionUtils;
import com.nd.sdp.android.todoui.common.utils.ToastUtils;
import com.nd.sdp.android.todoui.component.TDLComCfg;
import com.nd.sdp.android.todoui.presenter.ITDLTodoListActivityPresenter;
import com.nd.sdp.android.todoui.presenter.impl.TDLTodoListActivityPresenter;
import com.nd.sdp.android.todoui.view.adapter.TDLTodoListTabPageAdapter;
import com.nd.sdp.android.todoui.view.adapter.TDLTodoUserSpinnerAdapter;
import com.nd.sdp.android.todoui.view.widget.TDLTodoListSortingPopView;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;
import java.util.Map;

import nd.sdp.android.todoui.R;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * todo列表界面
 */
public class TDLTodoListActivity extends TDLBaseActivity implements ITDLTodoListActivityPresenter.IView {

    private Toolbar mToolbar;
    private SlidingTabLayout mStlTabs;
    private ViewPager mVpContent;
    private PopupWindow mPopupWindow;
    /**
     * One slot shared by the sync and switch progress dialogs; each show method cancels whatever
     * is showing before replacing it.
     */
    private MaterialDialog mMaterialDialog;
    private TDLTodoListTabPageAdapter mTDLMainTabPageAdapter;
    private TDLTodoUserSpinnerAdapter mTDLTodoUserSpinnerAdapter;
    private ITDLTodoListActivityPresenter mPresenter;
    private Spinner mSpr_todo_user;

    public static void start(@NonNull Context context) {
        Intent todoListIntent = new Intent(context, TDLTodoListActivity.class);
        context.startActivity(todoListIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this returns true the activity is already finishing, so the view setup is skipped
        // and fields such as mPresenter and mPopupWindow stay null; onDestroy null-checks them for
        // that reason.
        boolean isStartFromShortCut = checkStartFromShortCut();
        if (!isStartFromShortCut) {
            //移除主题中的window背景资源
            getWindow().setBackgroundDrawable(null);
            setContentView(R.layout.tdl_todolist_activity);
            initView();
            initData();
            initEvent();
        }
    }

    /**
     * Returns true only when UCManager has no current user. In that case it sets the
     * need-start-in-login flag on TDLComCfg, routes to the login page through AppFactory and
     * finishes this activity.
     */
    private boolean checkStartFromShortCut() {
        boolean isReStart = false;
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        if (currentUser == null) {
            //从快捷方式启动,但是用户识别未登录.需要先启动登录界面,关闭本Activity
            TDLComCfg.setNeedStartInLogin(true);
            AppFactory.instance().goPage(this, "cmp://com.nd.sdp.uc_component/login");
            isReStart = true;
            finish();
        }
        return isReStart;
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            if (getParent() == null) {
                //不是内嵌的Activity
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mSpr_todo_user = (Spinner) findViewById(R.id.spr_todo_user);
        mStlTabs = (SlidingTabLayout) findViewById(R.id.stl_tabs);
        if (mStlTabs != null) {
            mStlTabs.setCustomTabView(R.layout.tdl_todolist_custom_tab_view, R.id.tv_tab_title);
        }
        mVpContent = (ViewPager) findViewById(R.id.vp_content);
        // Built once with focusable set to true and a width of half the screen. The transparent
        // ColorDrawable gives the window a non-null background, which the outside-touchable
        // setting needs in order to dismiss on taps outside it.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(new TDLTodoListSortingPopView(this, mISortingClickListener), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setAnimationStyle(R.style.tdl_popup_animation);
            mPopupWindow.setWidth(this.getResources().getDisplayMetrics().widthPixels / 2);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            mPopupWindow.setOutsideTouchable(true);
        }
    }

    private void initData() {
        Map<Integer, TDLTaskClassification> allClassification = TDLManager.getInstance().getAllClassification();
        // With the limit equal to the classification count, every tab page stays resident. For
        // example, four classifications give a limit of 4, so no page is destroyed while switching
        // tabs.
        mVpContent.setOffscreenPageLimit(allClassification.size());
        if (mTDLMainTabPageAdapter == null) {
            mTDLMainTabPageAdapter = new TDLTodoListTabPageAdapter(this, getSupportFragmentManager());
            mVpContent.setAdapter(mTDLMainTabPageAdapter);
            // The tab strip is bound only after the adapter is set, and initTabDot below reads tab
            // views that exist only after this binding.
            mStlTabs.setViewPager(mVpContent);
        }
        if (mPresenter == null) {
            mPresenter = new TDLTodoListActivityPresenter(this);
        }
        // Order matters: the tab dots need the tabs bound above, and starSyncTaskData needs
        // mPresenter to be set just before.
        initTabDot();
        initTabContent();
        initTodoUserSpinner();
        starSyncTaskData();
    }

    /**
     * Delegates to the presenter, so it must not be called before initData has created mPresenter.
     */
    public void starSyncTaskData() {
        mPresenter.syncTaskData();
    }

    private void initEvent() {
        findViewById(R.id.ll_new_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDLEditTaskActivity.start(TDLTodoListActivity.this, null);
            }
        });
        // Attached after initData has already set the spinner's selection. The listener ignores a
        // selection that equals the current client, so the initial selection does not start a
        // switch.
        mSpr_todo_user.setOnItemSelectedListener(mClientUserSelectedListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Replaces the menu's icons with the skinned drawables from CommonSkinUtils; returning true
     * makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.tdl_main_menu, menu);
        MenuItem sortingItem = menu.findItem(R.id.tdl_action_sorting);
        Drawable sortingIcon = CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_screen);
        sortingItem.setIcon(sortingIcon);
        MenuItem settingItem = menu.findItem(R.id.tdl_action_setting);
        Drawable settingIcon = CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_set);
        settingItem.setIcon(settingIcon);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandle = true;
        int itemId = item.getItemId();
        // The sorting item toggles the popup, dismissing it if it is showing and opening it
        // anchored to the toolbar's window otherwise.
        if (itemId == R.id.tdl_action_sorting) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                // 弹窗显示在状态栏下方的右上角
                int offsetY = TDLCommonUtils.getStatusBarHeight(this);
                mPopupWindow.showAtLocation(mToolbar, Gravity.END | Gravity.TOP, 0, offsetY);
            }
        } else if (itemId == R.id.tdl_action_setting) {
            TDLMoreSettingActivity.start(this);
        } else {
            // Any other item, such as home/up, falls back to the base class; the return value
            // tells the framework whether the item was consumed.
            isHandle = super.onOptionsItemSelected(item);
        }
        return isHandle;
    }

    @Override
    public void initTodoUserSpinner() {
        if (mTDLTodoUserSpinnerAdapter == null) {
            mTDLTodoUserSpinnerAdapter = new TDLTodoUserSpinnerAdapter(this);
            mSpr_todo_user.setAdapter(mTDLTodoUserSpinnerAdapter);
        }
        List<Long> clientList = TDLManager.getInstance().getCurrentUser().getClientList();
        mTDLTodoUserSpinnerAdapter.setDataList(clientList);
        if (TDLCommonUtils.isEmptyList(clientList)) {
            mSpr_todo_user.setVisibility(View.GONE);
        } else {
            long curClient = TDLManager.getInstance().getCurrentClient().getUid();
            int curPosition = clientList.indexOf(curClient);
            mSpr_todo_user.setSelection(curPosition);
            mTDLTodoUserSpinnerAdapter.setCurPosition(curPosition);
            mSpr_todo_user.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initTabDot() {
        if (mStlTabs != null) {
            Map<Integer, TDLTaskClassification> allClassification = TDLManager.getInstance().getAllClassification();
            int size = allClassification.size();
            for (int i = 0; i < size; i++) {
                View view = mStlTabs.getTabView(i);
                if (view != null) {
                    TDLTaskClassification tdlTaskClassification = allClassification.get(i);
                    TextView tv_count_dot = (TextView) view.findViewById(R.id.tv_count_dot);
                    updateTabDot(tdlTaskClassification, tv_count_dot);
                }
            }
        }
    }

    /**
     * getTipNumber runs on an IO thread, and the result is applied to the TextView on the main
     * thread. A count of 3 shows "3". Zero, a negative count or any error hides the dot.
     */
    private void updateTabDot(final TDLTaskClassification pClassification, final TextView pView) {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> pSubscriber) {
                try {
                    int tipNum = pClassification.getTipNumber();
                    pSubscriber.onNext(tipNum);
                    pSubscriber.onCompleted();
                } catch (Exception e) {
                    pSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        pView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Integer pTipNum) {
                        if (pTipNum > 0) {
                            pView.setText(String.valueOf(pTipNum));
                            pView.setVisibility(View.VISIBLE);
                        } else {
                            pView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void initTabContent() {
        // Requires the page adapter created in initData; the sort listener uses the same call to
        // reload the pages after a sort change.
        mTDLMainTabPageAdapter.doRefreshData();
    }

    @Override
    public void showSyncProgressDialog() {
        // The isShowing check after creation always sees the newly created dialog, so it is shown
        // every time.
        if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
            mMaterialDialog.cancel();
        }
        mMaterialDialog = MaterialDialogUtil.createMaterialProgressDialog(this, null, getString(R.string.tdl_todolist_syncing_please_wait));
        if (!mMaterialDialog.isShowing()) {
            mMaterialDialog.show();
        }
    }

    @Override
    public void showSwitchProgressDialog() {
        if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
            mMaterialDialog.cancel();
        }
        // Same as the sync dialog except for the message.
        mMaterialDialog = MaterialDialogUtil.createMaterialProgressDialog(this, null, getString(R.string.tdl_todolist_switching_please_wait));
        if (!mMaterialDialog.isShowing()) {
            mMaterialDialog.show();
        }
    }

    @Override
    public void syncTaskDataFail(Throwable throwable) {
        // Falls back to the generic failure text when there is no throwable or when
        // TDLExceptionUtils returns null or an empty string, both of which TextUtils.isEmpty
        // treats as empty.
        if (throwable == null) {
            ToastUtils.display(this, R.string.tdl_task_star_sync_data_fail);
        } else {
            String failMsg = TDLExceptionUtils.getDisplayMessage(this, throwable);
            if (TextUtils.isEmpty(failMsg)) {
                ToastUtils.display(this, R.string.tdl_task_star_sync_data_fail);
            } else {
                ToastUtils.display(this, failMsg);
            }
        }
    }

    @Override
    public void cancelProgressDialog() {
        // The field keeps pointing at the cancelled dialog; the next show call replaces it.
        if (mMaterialDialog != null) {
            mMaterialDialog.cancel();
        }
    }

    @Override
    public void hideRefreshLayout() {
        // Null-guarded because the adapter exists only after initData has run.
        if (mTDLMainTabPageAdapter != null) {
            mTDLMainTabPageAdapter.hideRefreshLayout();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fields are null when onCreate finished early for login. Dismissing the popup keeps
        // a window from outliving the activity.
        if (mPresenter != null) {
            mPresenter.destory();
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * 待办任务排序方式点击事件监听
     */
    private TDLTodoListSortingPopView.ISortingClickListener mISortingClickListener = new TDLTodoListSortingPopView.ISortingClickListener() {

        // The popup is dismissed on every click. A null sort type changes nothing; otherwise the
        // type is stored globally in TDLManager and all tab pages reload.
        @Override
        public void onSortingItemClick(TDLSortType tdlSortType) {
            mPopupWindow.dismiss();
            if (tdlSortType != null) {
                TDLManager.getInstance().setSortType(tdlSortType);
                mTDLMainTabPageAdapter.doRefreshData();
            }
        }
    };


    private AdapterView.OnItemSelectedListener mClientUserSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Rereads the client list from TDLManager rather than from the adapter.
            List<Long> clientUserIds = TDLManager.getInstance().getCurrentUser().getClientList();
            boolean selectItemEnable = !TDLCommonUtils.isEmptyList(clientUserIds) && position >= 0 && position <= clientUserIds.size();
            if (selectItemEnable) {
                long clientUserId = clientUserIds.get(position);
                long curClientUid = TDLManager.getInstance().getCurrentClient().getUid();
                // A switch happens only when the chosen uid differs from the current client. For
                // example, with [101, 205] and current 205, choosing position 0 switches to 101,
                // and the adapter marks position 0 before the presenter is asked to switch.
                boolean switchUserEnable = clientUserId != curClientUid;
                if (switchUserEnable) {
                    if (mTDLTodoUserSpinnerAdapter != null) {
                        mTDLTodoUserSpinnerAdapter.setCurPosition(position);
                    }
                    mPresenter.switchClineUser(clientUserId);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

}
