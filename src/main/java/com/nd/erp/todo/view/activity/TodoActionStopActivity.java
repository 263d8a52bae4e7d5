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
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITodoActionView;

import java.util.List;

/**
 * 中止操作界面
 */

public class TodoActionStopActivity extends TodoActionActivity implements
        AdapterView.OnItemClickListener {

    private TextView mTvName;
    private TextView mTvEndDate;
    private EditText mEtReason;
    private ListView mLvReasons;

    /**
     * Each overload stores the order, wrapped by OrderWrapper.build, under the "OrderWrapper" key
     * and uses REQUEST_CODE_STOP so the caller can recognise this result. The Fragment overloads
     * start from the fragment, so the result goes to that fragment's onActivityResult.
     */
    public static void startForResult(Activity ctx, EnPeopleOrder order) {
        Intent intent = new Intent(ctx, TodoActionStopActivity.class);
        intent.putExtra("OrderWrapper",
                       ITodoActionView.OrderWrapper.build(order));
        ctx.startActivityForResult(intent, REQUEST_CODE_STOP);
    }

    public static void startForResult(Fragment ctx, EnPeopleOrder order) {
        Intent intent = new Intent(ctx.getActivity(), TodoActionStopActivity.class);
        intent.putExtra("OrderWrapper",
                       ITodoActionView.OrderWrapper.build(order));
        ctx.startActivityForResult(intent, REQUEST_CODE_STOP);
    }

    public static void startForResult(Activity ctx, EnToDoListItem order) {
        Intent intent = new Intent(ctx, TodoActionStopActivity.class);
        intent.putExtra("OrderWrapper",
                       ITodoActionView.OrderWrapper.build(order));
        ctx.startActivityForResult(intent, REQUEST_CODE_STOP);
    }

    public static void startForResult(Fragment ctx, EnToDoListItem order) {
        Intent intent = new Intent(ctx.getActivity(), TodoActionStopActivity.class);
        intent.putExtra("OrderWrapper",
                       ITodoActionView.OrderWrapper.build(order));
        ctx.startActivityForResult(intent, REQUEST_CODE_STOP);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_stop);
    }

    @Override
    protected void bindViews() {
        // The base class binds its own views first, then the four views of this screen are looked
        // up.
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
        // Replaces any typed text instead of appending to it. With the adapter set in
        // onOperateReasonLoaded, the item is an EnTaskReason, so the text is whatever its toString
        // returns.
        mEtReason.setText(mLvReasons.getAdapter().getItem(position).toString());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // When no order was supplied, nothing is shown, no reasons are requested and the reason
        // list stays empty.
        if (mActionOrder != null) {
            mTvName.setText(mActionOrder.getTitle());
            mTvEndDate.setText(sFormat.format(mActionOrder.getEndTime()));
            mPresenter.loadOperateReason("07");
        }
    }

    @Override
    protected void onConfirm() {
        // Sends the current user id, the order code and the reason with surrounding whitespace
        // trimmed, so a box holding only spaces sends an empty string.
        mPresenter.stop(this,
                        UserWrapper.getCurrentUserId(),
                        mActionOrder.getCode(),
                        mEtReason.getText().toString().trim());
    }

    @Override
    public void onOperateReasonLoaded(List<EnTaskReason> reasons) {
        // An ArrayAdapter given only a layout resource needs that layout to be a single TextView,
        // and it renders each reason through toString.
        ArrayAdapter<EnTaskReason> adapter = new ArrayAdapter<EnTaskReason>(this,
                R.layout.erp_todo_item_reason,
                reasons);
        mLvReasons.setAdapter(adapter);
    }

    @Override
    public void onOperateSuccess() {
        // RESULT_OK tells the opener that the order changed; leaving any other way keeps the
        // default canceled result.
        setResult(RESULT_OK);
        finish();
    }

}
