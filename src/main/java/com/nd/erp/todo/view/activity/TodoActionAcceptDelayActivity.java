/*
 * Screen for accepting a delay request on a to-do. It shows the order title, loads the delay
 * feedback through the presenter, and on confirm sends the feedback time back with the person code
 * and order code. The four startForResult overloads wrap either an EnPeopleOrder or an
 * EnToDoListItem in an OrderWrapper and launch from an activity or a fragment under
 * REQUEST_CODE_ACCEPT_DELAY. The base class reads the wrapper and routes the save button to
 * onConfirm. The presenter answers through onFeedbackLoaded and onOperateSuccess.
 */
package com.nd.erp.todo.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnPeopleFeedback;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnToDoListItem;
import com.nd.erp.todo.view.inter.ITodoActionView;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Locale;

import nd.erp.sdk.util.DateHelper;

public class TodoActionAcceptDelayActivity extends TodoActionActivity {

    private TextView mTvName;
    private TextView mTvEndDate;
    private TextView mTvReason;

    private EnPeopleFeedback mEnPeopleFeedback;

    public TodoActionAcceptDelayActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startForResult(Activity ctx, EnPeopleOrder order) {
        Intent intent = new Intent(ctx, TodoActionAcceptDelayActivity.class);
        intent.putExtra(ENTITY_KEY, ITodoActionView.OrderWrapper.build(order));
        ctx.startActivityForResult(intent, REQUEST_CODE_ACCEPT_DELAY);
    }

    /**
     * The intent needs the host activity as its context, but the fragment starts it so the result
     * returns to the fragment's onActivityResult.
     */
    public static void startForResult(Fragment ctx, EnPeopleOrder order) {
        Intent intent = new Intent(ctx.getActivity(), TodoActionAcceptDelayActivity.class);
        intent.putExtra(ENTITY_KEY, ITodoActionView.OrderWrapper.build(order));
        ctx.startActivityForResult(intent, REQUEST_CODE_ACCEPT_DELAY);
    }

    public static void startForResult(Activity ctx, EnToDoListItem order) {
        Intent intent = new Intent(ctx, TodoActionAcceptDelayActivity.class);
        intent.putExtra(ENTITY_KEY, ITodoActionView.OrderWrapper.build(order));
        ctx.startActivityForResult(intent, REQUEST_CODE_ACCEPT_DELAY);
    }

    public static void startForResult(Fragment ctx, EnToDoListItem order) {
        Intent intent = new Intent(ctx.getActivity(), TodoActionAcceptDelayActivity.class);
        intent.putExtra(ENTITY_KEY, ITodoActionView.OrderWrapper.build(order));
        ctx.startActivityForResult(intent, REQUEST_CODE_ACCEPT_DELAY);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_accept_delay);
    }

    @Override
    protected void bindViews() {
        // super runs first to bind the presenter and the back and save buttons.
        super.bindViews();
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvEndDate = (TextView) findViewById(R.id.tv_end);
        mTvReason = (TextView) findViewById(R.id.tv_reason);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (mActionOrder != null) {
            mTvName.setText(mActionOrder.getTitle());
            // The presenter answers through onFeedbackLoaded.
            mPresenter.loadFeedback(mActionOrder.getCode());
        }
    }

    @Override
    protected void onConfirm() {
        // If confirm is tapped before the feedback arrives, an empty string is sent as the time.
        mPresenter.acceptDelay(this, mActionOrder.getCPersonCode(), mActionOrder.getCode(), mEnPeopleFeedback == null ? "" : DateHelper.DateTimeFormat(mEnPeopleFeedback.getdFTime()));
    }

    @Override
    public void onFeedbackLoaded(EnPeopleFeedback feedback) {
        // Kept so onConfirm can send the same dF time shown here.
        this.mEnPeopleFeedback = feedback;
        mTvEndDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(feedback.getdFTime()));
        mTvReason.setText(feedback.getsMemo());
    }

    @Override
    public void onOperateSuccess() {
        // The launcher sees RESULT_OK for REQUEST_CODE_ACCEPT_DELAY.
        this.setResult(RESULT_OK);
        this.finish();
    }
}
