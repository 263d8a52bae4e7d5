package com.nd.sdp.android.todoui.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.sdp.android.todoui.common.constant.TDLEnumRemindTime;
import com.nd.sdp.android.todoui.common.constant.TDLUiConstant;
import com.nd.sdp.android.todoui.view.adapter.TDLRemindTimeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import nd.sdp.android.todoui.R;

/**
 * 选择提醒时间 (可多选), 结果在 "ENUMREMINDTIME_LIST" 中返回
 */
public class TDLRemindTimeActivity extends TDLBaseActivity {

    private List<TDLEnumRemindTime> mRemindTimeList;
    private final LinkedList<Integer> mChoosePosList = new LinkedList<>();
    private TDLRemindTimeAdapter mAdapter;

    public static void start(@NonNull Activity activity, List<TDLEnumRemindTime> remindTimes, int requestCode) {
        Intent intent = new Intent(activity, TDLRemindTimeActivity.class);
        intent.putExtra(TDLUiConstant.ENUMREMINDTIME_LIST,
                new ArrayList<>(remindTimes == null ? new ArrayList<TDLEnumRemindTime>() : remindTimes));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tdl_remind_time_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.tdl_remind_time_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mRemindTimeList = new ArrayList<>(Arrays.asList(TDLEnumRemindTime.values()));
        List<TDLEnumRemindTime> chosen = (List<TDLEnumRemindTime>) getIntent().getSerializableExtra(TDLUiConstant.ENUMREMINDTIME_LIST);
        if (chosen != null) {
            for (TDLEnumRemindTime time : chosen) {
                int position = mRemindTimeList.indexOf(time);
                if (position >= 0 && !mChoosePosList.contains(position)) {
                    mChoosePosList.add(position);
                }
            }
        }
        ListView listView = (ListView) findViewById(R.id.lv_remind_time);
        mAdapter = new TDLRemindTimeAdapter(this, mRemindTimeList);
        mAdapter.setChoosePosList(mChoosePosList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mChoosePosList.contains(position)) {
                    mChoosePosList.remove(Integer.valueOf(position));
                } else {
                    mChoosePosList.add(position);
                }
                mAdapter.setChoosePosList(mChoosePosList);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tdl_edit_task_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.tdl_action_finish) {
            List<Integer> positions = new ArrayList<>(mChoosePosList);
            Collections.sort(positions);
            ArrayList<TDLEnumRemindTime> result = new ArrayList<>();
            for (int position : positions) {
                result.add(mRemindTimeList.get(position));
            }
            Intent data = new Intent();
            data.putExtra(TDLUiConstant.ENUMREMINDTIME_LIST, result);
            setResult(Activity.RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
