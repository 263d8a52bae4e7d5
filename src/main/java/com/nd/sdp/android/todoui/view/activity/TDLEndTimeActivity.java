/*
 * Screen that lets the user pick a task's end time from every TDLEnumEndTime value and returns the
 * choice to the calling activity. start passes the current value under the ENUMENDTIME extra and
 * launches for a result. onCreate builds the toolbar, fills the list with that value marked and
 * its date shown, and then attaches the click handling. A fixed option returns at once, while the
 * custom option opens a date dialog and returns only after a date that is not in the past is
 * confirmed.
 */
package com.nd.sdp.android.todoui.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.sdp.android.todoui.common.constant.TDLEnumEndTime;
import com.nd.sdp.android.todoui.common.utils.TDLTimeHandleUtils;
import com.nd.sdp.android.todoui.view.adapter.TDLEndTimeAdapter;
import com.nd.sdp.android.todoui.view.dialog.ICustomDialogButtonClickListener;
import com.nd.sdp.android.todoui.view.dialog.TDLEndTimeDialog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import nd.sdp.android.todoui.R;

public class TDLEndTimeActivity extends TDLBaseActivity {
    private Toolbar mToolbar;

    private ListView mLvEndTime;

    private TDLEndTimeAdapter mEndTimeAdapter;
    private List<TDLEnumEndTime> mEnumEndTimeList;
    private Date mCurrentDate;
    private Date mSelectDate;

    public TDLEndTimeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The caller receives the choice under requestCode; the enum travels as a Serializable and is
     * read back in initData with the same key.
     */
    public static void start(@NonNull Activity activity, @NonNull TDLEnumEndTime enumEndTime, int requestCode) {
        Intent intent = new Intent(activity, TDLEndTimeActivity.class);
        intent.putExtra("ENUMENDTIME", enumEndTime);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tdl_todolist_activity_end_time);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null){
            mToolbar.setTitle(R.string.tdl_end_time_title);
        }
        // Setting the toolbar as the action bar enables the home-as-up arrow, and its click is
        // routed to onBackPressed.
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
        TDLEnumEndTime enumEndTime = (TDLEnumEndTime) getIntent().getSerializableExtra("ENUMENDTIME");
        // The list holds every constant in declaration order, so a constant's ordinal equals its
        // row position, which lets setChoosePos take enumEndTime.ordinal().
        mEnumEndTimeList = new ArrayList<>(Arrays.asList(TDLEnumEndTime.values()));
        mEndTimeAdapter = new TDLEndTimeAdapter(this, mEnumEndTimeList);
        mEndTimeAdapter.setChoosePos(enumEndTime.ordinal());
        mCurrentDate = new Date();

        // Only the custom option brings its own stored time; for every other option the shown and
        // preselected date starts as now.
        if (enumEndTime == TDLEnumEndTime.CUSTOMTIME){
            mSelectDate = new Date(enumEndTime.getFinalTime());
        } else {
            mSelectDate = mCurrentDate;
        }

        // mSelectDate both fills the time text and seeds the custom date dialog, so a previously
        // chosen custom date reopens preselected.
        mEndTimeAdapter.setTimeShow(TDLTimeHandleUtils.getDateFormatString(this, mSelectDate));

        mLvEndTime.setAdapter(mEndTimeAdapter);
    }

    private void initListener() {
        mLvEndTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final TDLEnumEndTime enumEndTime = mEnumEndTimeList.get(position);

                if (enumEndTime == TDLEnumEndTime.CUSTOMTIME){
                    // The dialog is built with mCurrentDate, captured once in initData, and with
                    // mSelectDate as its starting value.
                    final TDLEndTimeDialog endTimeDialog = new TDLEndTimeDialog(TDLEndTimeActivity.this, mCurrentDate, mSelectDate);
                    endTimeDialog.show();
                    endTimeDialog.setICustomDialogButtonClickListener(new ICustomDialogButtonClickListener<Date>() {
                        @Override
                        public void onConfirm(Dialog dialog, Date tag) {
                            // A date earlier than the moment of confirming is rejected with a
                            // toast and the dialog stays open; e.g. picking yesterday leaves the
                            // screen unchanged so the user can choose again.
                            if (tag.before(new Date())){
                                Toast.makeText(TDLEndTimeActivity.this, getText(R.string.tdl_end_time_toast_waring), Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                dialog.dismiss();
                                mEndTimeAdapter.setChoosePos(position);
                                mEndTimeAdapter.setTimeShow(TDLTimeHandleUtils.getDateFormatString(TDLEndTimeActivity.this, tag));
                                // The confirmed date's milliseconds are written to the constant
                                // before it is handed back.
                                enumEndTime.setDefaultTime(tag.getTime());
                                returnIntent(enumEndTime);
                            }
                        }
                    });
                } else {
                    mEndTimeAdapter.setChoosePos(position);
                    // Fixed options are stamped with the moment of the click instead of a chosen
                    // date.
                    enumEndTime.setDefaultTime(System.currentTimeMillis());
                    returnIntent(enumEndTime);
                }
            }
        });
    }

    /**
     * Ends the screen with RESULT_OK and the enum under the ENUMENDTIME key, the same key start
     * uses.
     */
    private void returnIntent(TDLEnumEndTime enumEndTime) {
        Intent intent = new Intent();
        intent.putExtra("ENUMENDTIME", enumEndTime);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
