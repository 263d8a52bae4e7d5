/*
 * Settings screen for the default end time, listing every TDLEnumEndTime except the custom one and
 * saving a tap through ITDLEndTimeDefaultPresenter. start passes the current choice as an enum
 * name string. initData resolves that name, falling back to INFINITETIME when it is missing or
 * empty, and marks its row. A tap marks the row at once and asks the presenter to save it. The
 * presenter drives the pending dialog through showPending and dismissPending and reports failure
 * through onSetDeadlineFaild, which moves the mark back to the stored value.
 */
package com.nd.sdp.android.todoui.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todoui.common.constant.TDLEnumEndTime;
import com.nd.sdp.android.todoui.common.utils.MaterialDialogUtil;
import com.nd.sdp.android.todoui.common.utils.TDLExceptionUtils;
import com.nd.sdp.android.todoui.presenter.ITDLEndTimeDefaultPresenter;
import com.nd.sdp.android.todoui.presenter.impl.TDLEndTimeDefaultPresenter;
import com.nd.sdp.android.todoui.view.adapter.TDLEndTimeAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nd.sdp.android.todoui.R;

public class TDLEndTimeDefaultActivity extends TDLBaseActivity implements ITDLEndTimeDefaultPresenter.IView {
    private Toolbar mToolbar;

    private ListView mLvEndTime;

    private TDLEndTimeAdapter mEndTimeAdapter;

    private List<TDLEnumEndTime> mEnumEndTimeList;

    private ITDLEndTimeDefaultPresenter mPresenter;
    private MaterialDialog mProgressDialog;

    public TDLEndTimeDefaultActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSetDeadlineSuccess(TDLEnumEndTime enumEndTime) {

    }

    @Override
    public void onSetDeadlineFaild(Throwable e) {
        // restore the selection to the currently stored deadline
        TDLEnumEndTime enumEndTime = TDLEnumEndTime.getEndEnumFromDays(TDLManager.getInstance().getCurrentClient().getEndTime());
        // The stored value comes from the current client's end time in days; indexOf returns -1
        // when it has no row in this list.
        int position = mEnumEndTimeList.indexOf(enumEndTime);
        mEndTimeAdapter.setChoosePos(position);
        TDLExceptionUtils.toastErr(this, e, R.string.tdl_setting_faild);
    }

    @Override
    public void showPending() {
        // A new dialog is created on each call and kept in mProgressDialog, so dismissPending
        // closes the latest one.
        mProgressDialog = MaterialDialogUtil.createMaterialProgressDialog(TDLEndTimeDefaultActivity.this, getString(R.string.tdl_setting), getString(R
                .string.tdl_setting_now));
        mProgressDialog.show();
    }

    @Override
    public void dismissPending() {
        // The null check covers a dismiss that arrives before any showPending.
        if (mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }

    public static void start(@NonNull Context context, @NonNull String enumEndTime_name) {
        Intent intent = new Intent(context, TDLEndTimeDefaultActivity.class);
        intent.putExtra("ENUMENDTIME", enumEndTime_name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tdl_todolist_activity_end_time);
        // The presenter gets this activity as its view; init runs before initView, so the list and
        // adapter are still null at that point.
        mPresenter = new TDLEndTimeDefaultPresenter(this);
        mPresenter.init();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with init in onCreate, releasing the presenter when the screen is destroyed.
        mPresenter.quit();
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null){
            mToolbar.setTitle(R.string.tdl_end_time_default_title);
        }
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mLvEndTime = (ListView) findViewById(R.id.lv_end_time);
    }

    private void initData() {
        String enumEndTime_value = getIntent().getStringExtra("ENUMENDTIME");
        mEnumEndTimeList = new ArrayList<>(Arrays.asList(TDLEnumEndTime.values()));
        // With the custom option removed, positions no longer equal ordinals, so rows are found
        // with indexOf instead of ordinal().
        mEnumEndTimeList.remove(TDLEnumEndTime.CUSTOMTIME);
        mEndTimeAdapter = new TDLEndTimeAdapter(this, mEnumEndTimeList);

        TDLEnumEndTime enumEndTime;

        if (TextUtils.isEmpty(enumEndTime_value)){
            enumEndTime = TDLEnumEndTime.INFINITETIME;
        } else {
            // valueOf needs the exact constant name and throws IllegalArgumentException for any
            // other non-empty string.
            enumEndTime = TDLEnumEndTime.valueOf(enumEndTime_value);
        }

        int position = mEnumEndTimeList.indexOf(enumEndTime);
        mEndTimeAdapter.setChoosePos(position);
        mLvEndTime.setAdapter(mEndTimeAdapter);

    }

    private void initListener() {
        mLvEndTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is marked before the save finishes, which is why onSetDeadlineFaild has
                // to move the mark back.
                mEndTimeAdapter.setChoosePos(position);

                TDLEnumEndTime enumEndTime = mEnumEndTimeList.get(position);
                if (enumEndTime != null){
                    mPresenter.setDeadline(TDLEndTimeDefaultActivity.this, enumEndTime);
                }
            }
        });
    }
}
