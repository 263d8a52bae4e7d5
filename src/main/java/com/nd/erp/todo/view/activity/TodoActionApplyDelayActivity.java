package com.nd.erp.todo.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnTaskReason;
import com.nd.erp.todo.entity.EnToDoListItem;
import com.nd.erp.todo.view.inter.ITodoActionView;

import java.util.Calendar;
import java.util.List;

/**
 * 申请延期操作界面: the order's title and current end time, quick choices of the new end time
 * (the current end plus 1, 2, 3, 7 or 14 days, or a month), preset reasons (category "08") and the
 * reason typed; the request is sent for the order's source person.
 */
public class TodoActionApplyDelayActivity extends TodoActionActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    private static final int[] DELAY_IDS = {R.id.delay1, R.id.delay2, R.id.delay3, R.id.delay4, R.id.delay5, R.id.delay6};
    private static final int[] DELAY_DAYS = {1, 2, 3, 7, 14};

    private TextView mTvName;
    private TextView mTvEndDate;
    private TextView mTvDelayUntil;
    private EditText mEtReason;
    private ListView mLvReasons;

    /** 新的截止时间 */
    private final Calendar mDelayUntil = Calendar.getInstance();

    public static void startForResult(Activity ctx, EnPeopleOrder order) {
        Intent intent = new Intent(ctx, TodoActionApplyDelayActivity.class);
        intent.putExtra(ENTITY_KEY, ITodoActionView.OrderWrapper.build(order));
        ctx.startActivityForResult(intent, REQUEST_CODE_APPLY_DELAY);
    }

    public static void startForResult(Fragment ctx, EnPeopleOrder order) {
        Intent intent = new Intent(ctx.getActivity(), TodoActionApplyDelayActivity.class);
        intent.putExtra(ENTITY_KEY, ITodoActionView.OrderWrapper.build(order));
        ctx.startActivityForResult(intent, REQUEST_CODE_APPLY_DELAY);
    }

    public static void startForResult(Activity ctx, EnToDoListItem order) {
        Intent intent = new Intent(ctx, TodoActionApplyDelayActivity.class);
        intent.putExtra(ENTITY_KEY, ITodoActionView.OrderWrapper.build(order));
        ctx.startActivityForResult(intent, REQUEST_CODE_APPLY_DELAY);
    }

    public static void startForResult(Fragment ctx, EnToDoListItem order) {
        Intent intent = new Intent(ctx.getActivity(), TodoActionApplyDelayActivity.class);
        intent.putExtra(ENTITY_KEY, ITodoActionView.OrderWrapper.build(order));
        ctx.startActivityForResult(intent, REQUEST_CODE_APPLY_DELAY);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_apply_delay);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvEndDate = (TextView) findViewById(R.id.tv_end);
        mTvDelayUntil = (TextView) findViewById(R.id.tv_delay_until);
        mEtReason = (EditText) findViewById(R.id.et_reason);
        mLvReasons = (ListView) findViewById(R.id.lv_reasons);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mLvReasons.setOnItemClickListener(this);
        for (int id : DELAY_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int index = -1;
        for (int i = 0; i < DELAY_IDS.length; i++) {
            if (DELAY_IDS[i] == v.getId()) {
                index = i;
            }
        }
        if (index < 0) {
            super.onClick(v);
            return;
        }
        // Counted from the current end time, as the delay popup does.
        mDelayUntil.setTime(mActionOrder.getEndTime());
        if (index < DELAY_DAYS.length) {
            mDelayUntil.add(Calendar.DAY_OF_MONTH, DELAY_DAYS[index]);
        } else {
            mDelayUntil.add(Calendar.MONTH, 1);
        }
        mTvDelayUntil.setText(sFormat.format(mDelayUntil.getTime()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mEtReason.setText(mLvReasons.getAdapter().getItem(position).toString());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (mActionOrder != null) {
            mTvName.setText(mActionOrder.getTitle());
            mTvEndDate.setText(sFormat.format(mActionOrder.getEndTime()));
            // One day later unless another choice is made.
            mDelayUntil.setTime(mActionOrder.getEndTime());
            mDelayUntil.add(Calendar.DAY_OF_MONTH, 1);
            mTvDelayUntil.setText(sFormat.format(mDelayUntil.getTime()));
            mPresenter.loadOperateReason(CODE_REQUEST_DELAY);
        }
    }

    @Override
    protected void onConfirm() {
        mPresenter.applyDelay(this, mActionOrder.getOuPersonCode(), mActionOrder.getCode(),
                sFormat.format(mDelayUntil.getTime()), mEtReason.getText().toString().trim());
    }

    @Override
    public void onOperateReasonLoaded(List<EnTaskReason> reasons) {
        mLvReasons.setAdapter(new ArrayAdapter<EnTaskReason>(this, R.layout.erp_todo_item_reason, reasons));
    }

    @Override
    public void onOperateSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}
