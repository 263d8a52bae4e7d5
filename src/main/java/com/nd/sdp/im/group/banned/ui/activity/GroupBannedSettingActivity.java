/*
 * Screen where a group admin switches a group between WhiteList and BlackList banned modes and
 * manages the BlackList of banned member uids. It reads the group id from the launching intent,
 * builds one presenter each for loading, banning and unbanning, and receives their results through
 * the three view interfaces it implements. mBannedType holds the last mode the server confirmed,
 * and the switch is reset to it after any failure. mUriList is the adapter's backing list, so
 * every callback that changes it then calls updateList. Members are added through a separate
 * picker page whose result returns in onActivityResult.
 */
package com.nd.sdp.im.group.banned.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.sdk.bean.GroupBannedInfo;
import com.nd.sdp.im.group.banned.sdk.bean.GroupMemberBannedInfo;
import com.nd.sdp.im.group.banned.ui.presenter.IGroupBannedInfoPresenter;
import com.nd.sdp.im.group.banned.ui.presenter.ISetGroupBannedPresenter;
import com.nd.sdp.im.group.banned.ui.presenter.ISetGroupUnbannedPresenter;
import com.nd.sdp.im.group.banned.ui.presenter.impl.PresenterFactory;
import com.nd.sdp.im.group.banned.ui.utils.ToastUtils;
import com.nd.sdp.im.group.banned.widget.BannedUsersAdapter;
import com.nd.sdp.im.group.banned.widget.ExtendSwitchCompat;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.core.utils.NetWorkUtils;

/**
 * 群禁言设置界面
 */
public class GroupBannedSettingActivity extends CommonBaseCompatActivity implements IGroupBannedInfoPresenter.IView,
        ISetGroupBannedPresenter.IView, ISetGroupUnbannedPresenter.IView {

    @Keep
    public static final String PARAM_GROUP_ID = "group_id";

    /**
     * 最大操作人数
     */
    private static final int MAX_BANNED_SIZE = 30;

    /**
     * Sent as the request code in chooseMembersForResult and checked again in onActivityResult, so
     * both must stay the same value.
     */
    private static final int REQUEST_CODE = 4132; // 自定义uri请求码

    private ISetGroupBannedPresenter mSetPresenter;

    private ISetGroupUnbannedPresenter mUnsetPresenter;

    private IGroupBannedInfoPresenter mInfoPresenter;

    private BannedUsersAdapter mUsersAdapter;

    private ExtendSwitchCompat mSwitchCompat;

    private long mGroupId;

    /**
     * Stays null until the first successful load; while null, updateSwitchByType leaves the switch
     * and list as they are.
     */
    private BannedType mBannedType = null;

    private View llBannedUsers;

    private SwipeRefreshLayout srlContent;

    /**
     * The adapter is built around this same instance, so it must be changed in place (clear,
     * addAll, removeAll) and never reassigned, followed by updateList.
     */
    private final List<String> mUriList = new ArrayList<>();

    /**
     * Built on the first showPending call and reused afterwards; dismissPending does nothing
     * before that.
     */
    private MaterialDialog mProgressDialog = null;

    public GroupBannedSettingActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_group_banned_setting);

        // initView must run first, because initData uses srlContent and may call finish().
        initView();
        initData();
    }

    private void showPending() {
        if (mProgressDialog == null) {
            mProgressDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(true)
                    .theme(Theme.LIGHT)
                    .content(R.string.im_group_banned_deal)
                    .show();
        } else {
            mProgressDialog.show();
        }
    }

    private void dismissPending() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void initData() {
        // A missing extra gives 0, which is treated as invalid and closes the screen before any
        // presenter is created.
        mGroupId = getIntent().getLongExtra(GroupBannedSettingActivity.PARAM_GROUP_ID, 0);
        if (mGroupId == 0) {
            Logger.e(GroupBannedSettingActivity.class.getSimpleName(), "Wrong Group ID");
            finish();
        } else {
            mInfoPresenter = PresenterFactory.getGroupBannedInfoPresenter(this, mGroupId);
            mSetPresenter = PresenterFactory.getSetGroupBannedPresenter(this, mGroupId);
            mUnsetPresenter = PresenterFactory.getSetGroupUnbannedPresenter(this, mGroupId);

            // The spinner is stopped by onLoadGroupBannedSuccess or onLoadGroupBannedFailed.
            srlContent.setRefreshing(true);
            mInfoPresenter.loadGroupBanned();
        }
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar.setTitle(R.string.im_group_setting_banned);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.ll_add_banned_user).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (checkNetwork()) {
                    chooseMembersForResult();
                }
            }
        });

        llBannedUsers = findViewById(R.id.ll_banned_users);

        srlContent = (SwipeRefreshLayout) findViewById(R.id.srl_content);
        srlContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                // Refreshing with no network closes the screen instead of keeping stale data;
                // checkNetwork has already shown the error toast.
                if (!checkNetwork()) {
                    onLoadGroupBannedNetworkError();
                } else if (mInfoPresenter != null){
                    mInfoPresenter.loadGroupBanned();
                }
            }
        });

        mSwitchCompat = (ExtendSwitchCompat) findViewById(R.id.sc_switch);
        mSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!checkNetwork()) {
                    // The switch has already flipped on screen, so it is put back to the last
                    // confirmed mode; if mBannedType is still null nothing changes.
                    updateSwitchByType(mBannedType);
                } else {
                    // Checked means WhiteList. Unchecking sends a WhiteList unban request instead
                    // of a BlackList ban.
                    BannedType type = isChecked ? BannedType.WhiteList : BannedType.BlackList;

                    if (type == BannedType.WhiteList && mSetPresenter != null) {
                        showPending();
                        // An empty uid list is passed because WhiteList mode applies to the group
                        // as a whole; the UI is updated in onSetGroupBannedSuccess or
                        // onSetGroupBannedFailed.
                        mSetPresenter.setGroupBanned(BannedType.WhiteList, Collections.<String>emptyList(), -1);
                    } else if (mUnsetPresenter != null) {
                        // This path uses the refresh spinner instead of the progress dialog,
                        // because its success callback reloads the info and
                        // onLoadGroupBannedSuccess clears the spinner.
                        srlContent.setRefreshing(true);
                        mUnsetPresenter.setGroupUnbanned(BannedType.WhiteList, Collections.<String>emptyList());
                    }
                }
            }
        });

        initRecyclerView();
    }

    /**
     * 初始化被禁言用户列表
     */
    private void initRecyclerView() {
        RecyclerView rvBannedUsers = (RecyclerView) findViewById(R.id.rv_banned_users);
        LinearLayoutManager mBannedLayoutManager = new LinearLayoutManager(this);
        mBannedLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBannedUsers.setLayoutManager(mBannedLayoutManager);
        mBannedLayoutManager.setRecycleChildrenOnDetach(true);
        mUsersAdapter = new BannedUsersAdapter(mUriList);
        rvBannedUsers.setAdapter(mUsersAdapter);
        mUsersAdapter.setOnUnbannedClickListener(new BannedUsersAdapter.OnUnbannedClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(int position, String uid) {
                // Each row unbans one uid through a one-element list; the row is removed in
                // onSetGroupUnbannedSuccess.
                if (mUnsetPresenter != null && checkNetwork()) {
                    ArrayList<String> uidList = new ArrayList<>();
                    uidList.add(uid);
                    showPending();
                    mUnsetPresenter.setGroupUnbanned(BannedType.BlackList, uidList);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInfoPresenter != null) {
            mInfoPresenter.quit();
        }
        if (mSetPresenter != null) {
            mSetPresenter.quit();
        }
        if (mUnsetPresenter != null) {
            mUnsetPresenter.quit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without network the picked members are dropped, and checkNetwork shows the toast.
        if ((requestCode == REQUEST_CODE) && (resultCode == RESULT_OK) && (checkNetwork())) {
            // The picker page returns the chosen uids under this key; they are banned as BlackList
            // entries with the same -1 expiry value that the switch uses.
            ArrayList<String> uris = data.getStringArrayListExtra("select_group_members");
            showPending();
            mSetPresenter.setGroupBanned(BannedType.BlackList, uris, -1);
        }
    }

    /**
     * 添加禁言人方法
     */
    private void chooseMembersForResult() {
        // Builds the picker page uri with the group id, a selection limit of MAX_BANNED_SIZE and
        // the uids already banned. For example, with mUriList [u1, u2] the uri ends in
        // "forceCheckUris=u1,u2"; with an empty list it ends in "forceCheckUris=".
        StringBuilder builder = new StringBuilder();
        builder.append("cmp://com.nd.social.im/choose_group_members?")
                .append("gid=").append(mGroupId).append("&")
                .append("banPerCheck=true&")
                .append("limit=").append(MAX_BANNED_SIZE).append("&")
                .append("title=").append(getString(R.string.im_group_banned_add_ban_group_member)).append("&")
                .append("reachLimitTip=").append(getString(R.string.im_group_banned_toast_reach_limit_tip, MAX_BANNED_SIZE)).append("&")
                .append("sortNeedRoleLevelFirst=true").append("&")
                .append("forceCheckUris=");

        Iterator<String> iterator = mUriList.iterator();
        while (iterator.hasNext()) {
            String uri = iterator.next();
            builder.append(uri);
            // A comma is added only when another uid follows, so the list has no trailing
            // separator.
            if (iterator.hasNext()) {
                builder.append(",");
            }
        }
        PageUri pageUri = new PageUri(builder.toString());
        // The selection comes back through onActivityResult, matched by REQUEST_CODE.
        AppFactory.instance().getIApfPage().goPageForResult(pageUri, new ICallBackListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int getRequestCode() {
                return REQUEST_CODE;
            }

            @Override
            public Activity getActivityContext() {
                return GroupBannedSettingActivity.this;
            }
        });
    }

    /**
     * 根据群权限更新开关
     * @param type 群禁言权限类型
     */
    private void updateSwitchByType(BannedType type) {
        // A nullable Boolean gives three cases, so a type that is neither WhiteList nor BlackList,
        // or null, only logs a warning and leaves the UI alone.
        Boolean isChecked = null;
        if (type == BannedType.WhiteList) {
            isChecked = true;
        } else if (type == BannedType.BlackList) {
            isChecked = false;
        } else {
            LogUtils.w("BannedType != BlackList && BannedType != WhiteList");
        }

        if (isChecked != null) {
            mSwitchCompat.setCheckedFromCode(isChecked);
            // The banned-users section is shown only in BlackList mode.
            llBannedUsers.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 根据被禁言用户信息更新被禁言用户列表
     */
    private void updateBannedUsersList(GroupBannedInfo info) {
        BannedType type = info.getType();
        List<GroupMemberBannedInfo> members = info.getGroupMemberBannedInfos();
        ArrayList<String> uriList = new ArrayList<>();
        // Members with an empty or null uid are left out of the list.
        for (GroupMemberBannedInfo member : members) {
            String uri = member.getUid();
            if (!TextUtils.isEmpty(uri)) {
                uriList.add(uri);
            }
        }

        updateBannedUsersList(type, uriList);
    }

    /**
     * 更新被禁言用户名单列表
     * @param type 群禁言标准类型
     * @param uris 群禁言用户列表
     */
    private void updateBannedUsersList(BannedType type, List<String> uris) {
        // Only a BlackList result replaces the list. For other types mUriList keeps its old
        // contents, but updateSwitchByType hides it in WhiteList mode.
        if (type == BannedType.BlackList) {
            mUriList.clear();
            if (uris != null) {
                mUriList.addAll(uris);
            }
            updateList();
        }
    }

    @Override
    public void onLoadGroupBannedSuccess(GroupBannedInfo info) {
        srlContent.setRefreshing(false);
        if (info == null) {
            LogUtils.w("GroupBannedInfo == null");
        } else {
            // Saved before the UI update, so later failures can revert to this mode.
            mBannedType = info.getType();
            updateSwitchByType(mBannedType);
            updateBannedUsersList(info);
        }
    }

    @Override
    public void onLoadGroupBannedFailed(Throwable e) {
        srlContent.setRefreshing(false);
        ToastUtils.display(this, R.string.im_group_banned_toast_banned_info_failed);
        // A failed load closes the screen, since there is no confirmed mode to show.
        finish();
    }

    private void onLoadGroupBannedNetworkError() {
        srlContent.setRefreshing(false);
        finish();
    }

    @Override
    public void onGroupUnAvailable() {

    }

    @Override
    public void onLoseBannedPermission() {
        ToastUtils.display(this, R.string.im_group_banned_toast_lose_permission);
        finish();
    }

    @Override
    public void onSetGroupBannedSuccess(BannedType type, List<String> uris, long expireTime) {
        dismissPending();
        // A successful ban becomes the new confirmed mode, which later failures revert to.
        mBannedType = type;
        updateSwitchByType(type);

        // WhiteList empties the local list. BlackList puts the new uids at the front, so [a, b]
        // plus [c] becomes [c, a, b].
        if (type == BannedType.WhiteList) {
            mUriList.clear();
            updateList();
        } else {
            if (uris != null) {
                ToastUtils.display(this, R.string.im_group_banned_toast_ban_success);
                mUriList.addAll(0, uris);
                updateList();
            }
        }
    }

    @Override
    public void onSetGroupBannedFailed(Throwable e) {
        dismissPending();
        // The switch goes back to the last confirmed mode, undoing the user's toggle.
        updateSwitchByType(mBannedType);
        ToastUtils.display(this, R.string.im_group_banned_toast_ban_failed);
    }

    @Override
    public void onSetGroupUnbannedSuccess(BannedType type, List<String> uris) {
        // An unban of either type leaves the group in BlackList mode.
        mBannedType = BannedType.BlackList;
        if (type == BannedType.WhiteList) {
            // After leaving WhiteList mode the BlackList is reloaded from the server. The spinner
            // set in the switch listener is cleared when that load finishes.
            mInfoPresenter.loadGroupBanned();
        } else {
            ToastUtils.display(this, R.string.im_group_banned_toast_unban_success);
            dismissPending();
            if (uris != null) {
                // removeAll drops every copy of each unbanned uid from the shared list.
                mUriList.removeAll(uris);
            }
            updateList();
            updateSwitchByType(mBannedType);
        }
    }

    @Override
    public void onSetGroupUnbannedFailed(Throwable e) {
        dismissPending();
        // Both indicators are cleared because an unban starts from either the switch (spinner) or
        // a list row (progress dialog).
        srlContent.setRefreshing(false);
        ToastUtils.display(this, R.string.im_group_banned_toast_unban_failed);
        updateSwitchByType(mBannedType);
    }

    /**
     * 刷新当前列表
     */
    private void updateList() {
        mUsersAdapter.notifyDataSetChanged();
    }

    /**
     * 网络检测
     * @return 有网 true, 没网 false
     */
    private boolean checkNetwork() {
        // The toast is shown here, so callers that get false only need to stop or revert.
        boolean avaiable = NetWorkUtils.isNetworkAvaiable(this);
        if (!avaiable) {
            ToastUtils.display(this, R.string.im_group_banned_toast_network_error);
        }
        return avaiable;
    }
}
