/*
 * Shows one order's title and end time, lists quick memo texts loaded for the current user, and
 * sends an urge request with the chosen or typed text through the inherited presenter. The
 * startForResult overloads put the order into the intent. A tapped memo fills the text box,
 * confirming sends it, and success returns RESULT_OK.
 */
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
import com.nd.erp.todo.entity.EnToDoListItem;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITodoActionView;

import java.util.List;

/**
 * 催办操作界面
 */

public class TodoActionUrgeActivity extends TodoActionActivity implements
        AdapterView.OnItemClickListener {

    private TextView mTvName;
    private TextView mTvEndDate;
    private EditText mEtReason;
    private ListView mLvReasons;

    /**
     * All four overloads store the wrapped order under "OrderWrapper" and use REQUEST_CODE_URGE.
     * The Fragment forms route the result to the fragment instead of its activity.
     */
    public static void startForResult(Activity ctx, EnPeopleOrder order) {
        Intent intent = new Intent(ctx, TodoActionUrgeActivity.class);
        intent.putExtra("OrderWrapper",
                       ITodoActionView.OrderWrapper.build(order));
        ctx.startActivityForResult(intent, REQUEST_CODE_URGE);
    }

    public static void startForResult(Fragment ctx, EnPeopleOrder order) {
        Intent intent = new Intent(ctx.getActivity(), TodoActionUrgeActivity.class);
        intent.putExtra("OrderWrapper",
                       ITodoActionView.OrderWrapper.build(order));
        ctx.startActivityForResult(intent, REQUEST_CODE_URGE);
    }

    public static void startForResult(Activity ctx, EnToDoListItem order) {
        Intent intent = new Intent(ctx, TodoActionUrgeActivity.class);
        intent.putExtra("OrderWrapper",
                       ITodoActionView.OrderWrapper.build(order));
        ctx.startActivityForResult(intent, REQUEST_CODE_URGE);
    }

    public static void startForResult(Fragment ctx, EnToDoListItem order) {
        Intent intent = new Intent(ctx.getActivity(), TodoActionUrgeActivity.class);
        intent.putExtra("OrderWrapper",
                       ITodoActionView.OrderWrapper.build(order));
        ctx.startActivityForResult(intent, REQUEST_CODE_URGE);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_urge);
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
        // Overwrites whatever was typed with the tapped memo string, which the user can still edit
        // before confirming.
        mEtReason.setText(mLvReasons.getAdapter().getItem(position).toString());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (mActionOrder != null) {
            mTvName.setText(mActionOrder.getTitle());
            mTvEndDate.setText(sFormat.format(mActionOrder.getEndTime()));
            // Memos are fetched per user rather than by a fixed reason type, and only when an
            // order is present.
            mPresenter.loadUrgeQuickMemo(UserWrapper.getCurrentUserId());
        }
    }

    @Override
    protected void onConfirm() {
        // Unlike stop, the urge call carries no user id, only the order code and the trimmed text;
        // a blank box sends an empty string.
        mPresenter.urge(this,
                        mActionOrder.getCode(),
                        mEtReason.getText().toString().trim());
    }

    @Override
    public void onUrgeQuickMemoLoaded(List<String> reasons) {
        // The memo strings are shown unchanged; the row layout must be a single TextView for
        // ArrayAdapter to fill it.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.erp_todo_item_reason,
                reasons);
        mLvReasons.setAdapter(adapter);
    }

    @Override
    public void onOperateSuccess() {
        // Only a successful urge sets RESULT_OK, which the opener can use to refresh.
        setResult(RESULT_OK);
        finish();
    }

}
