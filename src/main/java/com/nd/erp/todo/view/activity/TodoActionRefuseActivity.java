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

import java.util.List;

/**
 * 驳回（拒绝接单）操作界面: the order's title and end time, preset reasons (category "12") and the reason typed; the refusal is sent for the order's source person.
 */
public class TodoActionRefuseActivity extends TodoActionActivity implements
        AdapterView.OnItemClickListener {

    private TextView mTvName;
    private TextView mTvEndDate;
    private EditText mEtReason;
    private ListView mLvReasons;

    public static void startForResult(Activity ctx, EnPeopleOrder order) {
        Intent intent = new Intent(ctx, TodoActionRefuseActivity.class);
        intent.putExtra(ENTITY_KEY, ITodoActionView.OrderWrapper.build(order));
        ctx.startActivityForResult(intent, REQUEST_CODE_REFUSE);
    }

    public static void startForResult(Fragment ctx, EnPeopleOrder order) {
        Intent intent = new Intent(ctx.getActivity(), TodoActionRefuseActivity.class);
        intent.putExtra(ENTITY_KEY, ITodoActionView.OrderWrapper.build(order));
        ctx.startActivityForResult(intent, REQUEST_CODE_REFUSE);
    }

    public static void startForResult(Activity ctx, EnToDoListItem order) {
        Intent intent = new Intent(ctx, TodoActionRefuseActivity.class);
        intent.putExtra(ENTITY_KEY, ITodoActionView.OrderWrapper.build(order));
        ctx.startActivityForResult(intent, REQUEST_CODE_REFUSE);
    }

    public static void startForResult(Fragment ctx, EnToDoListItem order) {
        Intent intent = new Intent(ctx.getActivity(), TodoActionRefuseActivity.class);
        intent.putExtra(ENTITY_KEY, ITodoActionView.OrderWrapper.build(order));
        ctx.startActivityForResult(intent, REQUEST_CODE_REFUSE);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_refuse);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvEndDate = (TextView) findViewById(R.id.tv_end);
        mEtReason = (EditText) findViewById(R.id.et_reason);
        mLvReasons = (ListView) findViewById(R.id.lv_reasons);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mLvReasons.setOnItemClickListener(this);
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
            mPresenter.loadOperateReason(CODE_REFUSE);
        }
    }

    @Override
    protected void onConfirm() {
        mPresenter.refuse(this, mActionOrder.getOuPersonCode(), mActionOrder.getCode(), mEtReason.getText().toString().trim());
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
