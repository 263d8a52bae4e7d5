/*
 * Edits a task's deadline and reminder times: each of two rows opens its own picker activity, and
 * the chosen values come back only through the public setters. The constructor inflates the
 * layout, shows the current client's default deadline and an empty reminder list, and enables or
 * disables the reminder row to match the deadline before wiring the deadline row. Reminders are
 * allowed only while a deadline is set, and every path that lands on the unlimited deadline clears
 * them and greys the reminder row.
 */
package com.nd.sdp.android.todoui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todoui.common.constant.TDLEnumEndTime;
import com.nd.sdp.android.todoui.common.constant.TDLEnumRemindTime;
import com.nd.sdp.android.todoui.common.constant.TDLUiConstant;
import com.nd.sdp.android.todoui.common.utils.TDLCommonUtils;
import com.nd.sdp.android.todoui.view.activity.TDLEndTimeActivity;
import com.nd.sdp.android.todoui.view.activity.TDLRemindTimeActivity;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.todoui.R;

/**
 * 任务编辑界面
 * 设置截止日期和提醒时间
 *
 */
public class TDLTaskSetTimeLayout extends LinearLayout{
    private View rl_deadline;
    private View rl_remind;
    private TextView tv_deadline_time;
    private TextView tv_remind_title;
    private TextView tv_remind_time;
    private TDLEnumEndTime mTDLEnumEndTime = TDLEnumEndTime.INFINITETIME;//截止日期,默认不限期
    private List<TDLEnumRemindTime> mRemindTimeList = new ArrayList<TDLEnumRemindTime>();//提醒时间列表

    public TDLTaskSetTimeLayout(Context context) {
        this(context, null);
    }
    public TDLTaskSetTimeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public TDLTaskSetTimeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initData();
        initEvent();
    }
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.tdl_edit_task_time_layout,this,true);

        rl_deadline = findViewById(R.id.rl_deadline);
        rl_remind = findViewById(R.id.rl_remind);
        tv_deadline_time = (TextView) findViewById(R.id.tv_deadline_time);
        tv_remind_title = (TextView) findViewById(R.id.tv_remind_title);
        tv_remind_time = (TextView) findViewById(R.id.tv_remind_time);
    }

    private void initData() {
        // The client's end-time default is converted by getEndEnumFromDays into the deadline
        // choice shown in the row.
        mTDLEnumEndTime = TDLEnumEndTime.getEndEnumFromDays(TDLManager.getInstance().getCurrentClient().getEndTime());
        tv_deadline_time.setText(mTDLEnumEndTime.getFinalTimeString(getContext()));
        // mRemindTimeList is still empty here, so this shows the text for no reminders.
        tv_remind_time.setText(TDLCommonUtils.getRemindTimeForShow(getContext(), mRemindTimeList));
        initRemindByDeadline();
    }

    private void initEvent() {
        rl_deadline.setOnClickListener(mOnClickListener);
    }

    /**
     * Enables the reminder row only when a deadline is set. With INFINITETIME it removes the row's
     * listener, empties the reminder list through setRemindTimeIntegerList(null) and gives the
     * title the disabled color.
     */
    private void initRemindByDeadline() {
        if (mTDLEnumEndTime == TDLEnumEndTime.INFINITETIME) {
            rl_remind.setOnClickListener(null);
            setRemindTimeIntegerList(null);
            tv_remind_title.setTextColor(CommonSkinUtils.getColor(getContext(),R.color.tdl_edit_task_remind_unenable));
        }else {
            rl_remind.setOnClickListener(mOnClickListener);
            tv_remind_title.setTextColor(CommonSkinUtils.getColor(getContext(),R.color.tdl_edit_task_remind_enable));
        }
    }

    /**
     * Both rows share this listener and are told apart by id. Each start call passes the current
     * value and a request code; this view reads no result itself.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == R.id.rl_deadline){
                TDLEndTimeActivity.start(StyleUtils.contextThemeWrapperToActivity(getContext()),mTDLEnumEndTime,TDLUiConstant.REQUEST_CODE_DEADLINE);
            }else if(id == R.id.rl_remind){
                // A second guard: nothing opens while the deadline is unlimited.
                if(mTDLEnumEndTime != TDLEnumEndTime.INFINITETIME){
                    TDLRemindTimeActivity.start(StyleUtils.contextThemeWrapperToActivity(getContext()),mRemindTimeList,TDLUiConstant.REQUEST_CODE_REMIND_TIME);
                }
            }
        }
    };

    public void isMyCreateTask(boolean isMyCreateTask){
        // Locks or unlocks only the deadline row; the reminder row keeps whatever
        // initRemindByDeadline last set.
        rl_deadline.setOnClickListener(isMyCreateTask ? mOnClickListener : null);
    }
    public void setRemindTimeEnumList(List<TDLEnumRemindTime> remindTimeList){
        if(mRemindTimeList == null){
            mRemindTimeList = new ArrayList<TDLEnumRemindTime>();
        }
        // The items are copied into the view's own list, so later changes to the caller's list do
        // not show here; input that isEmptyList reports as empty leaves no reminders.
        mRemindTimeList.clear();
        if(!TDLCommonUtils.isEmptyList(remindTimeList)){
            mRemindTimeList.addAll(remindTimeList);
        }

        tv_remind_time.setText(TDLCommonUtils.getRemindTimeForShow(getContext(), mRemindTimeList));
    }

    public void setRemindTimeIntegerList(List<Integer> remindTimeList){
        if(mRemindTimeList == null){
            mRemindTimeList = new ArrayList<TDLEnumRemindTime>();
        }
        mRemindTimeList.clear();
        if(!TDLCommonUtils.isEmptyList(remindTimeList)){
            for (int remindTime : remindTimeList) {
                // Each int is converted with getRemidTime, and the row text is then built from the
                // converted list.
                mRemindTimeList.add(TDLEnumRemindTime.getRemidTime(remindTime));
            }
        }
        tv_remind_time.setText(TDLCommonUtils.getRemindTimeForShow(getContext(), mRemindTimeList));
    }

    /**
     * Builds a new list of getFinalTime values on each call, and returns null rather than an empty
     * list when no reminders are set, so callers must handle null.
     */
    public List<Integer> getRemindTimeList(){
        List<Integer> remindTimeList = null;
        if(!TDLCommonUtils.isEmptyList(mRemindTimeList)){
            remindTimeList = new ArrayList<Integer>();
            for (TDLEnumRemindTime remindTime : mRemindTimeList) {
                remindTimeList.add(remindTime.getFinalTime());
            }
        }
        return remindTimeList;
    }

    /**
     * Null is stored as INFINITETIME. Because initRemindByDeadline runs afterwards, moving to an
     * unlimited deadline drops any chosen reminders: with two reminders set, setDeadline(null)
     * makes getRemindTimeList return null.
     */
    public void setDeadline(TDLEnumEndTime tdlEnumEndTime){
        this.mTDLEnumEndTime = tdlEnumEndTime;
        if(mTDLEnumEndTime == null){
            mTDLEnumEndTime = TDLEnumEndTime.INFINITETIME;
        }
        tv_deadline_time.setText(mTDLEnumEndTime.getFinalTimeString(getContext()));
        initRemindByDeadline();
    }

    public TDLEnumEndTime getDeadline(){
        return mTDLEnumEndTime;
    }

}
