package com.nd.sdp.android.todoui.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskPriority;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStar;
import com.nd.sdp.android.todosdk.role.TDLBaseAgent;
import com.nd.sdp.android.todosdk.role.TDLUser;
import com.nd.sdp.android.todoui.common.constant.TDLEnumEndTime;
import com.nd.sdp.android.todoui.common.utils.MaterialDialogUtil;
import com.nd.sdp.android.todoui.common.utils.TDLExceptionUtils;
import com.nd.sdp.android.todoui.presenter.ITDLMoreSettingPresenter;
import com.nd.sdp.android.todoui.presenter.impl.TDLMoreSettingPresenter;
import com.nd.sdp.android.todoui.view.widget.TDLTaskSetPriorityAndStarView;

import java.util.List;

import nd.sdp.android.todoui.R;

/**
 * 更多设置: 默认截止时间, 默认优先级与标星, 我的代理人
 */
public class TDLMoreSettingActivity extends TDLBaseActivity implements ITDLMoreSettingPresenter.IView {

    private ITDLMoreSettingPresenter mPresenter;
    private TDLTaskSetPriorityAndStarView mPriorityStarView;
    private TextView mTvDefaultDeadline;
    private TextView mTvMyAgent;
    private MaterialDialog mProgressDialog;

    public static void start(@NonNull Context context) {
        context.startActivity(new Intent(context, TDLMoreSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tdl_more_setting_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.tdl_more_setting_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mPresenter = new TDLMoreSettingPresenter(this);
        mTvDefaultDeadline = (TextView) findViewById(R.id.tv_default_deadline);
        mTvMyAgent = (TextView) findViewById(R.id.tv_my_agent);
        mPriorityStarView = (TDLTaskSetPriorityAndStarView) findViewById(R.id.v_priority_star);
        mPriorityStarView.setItemTitle(R.string.tdl_setting_default_priority, R.string.tdl_setting_default_star);
        mPriorityStarView.setIPriorityAndStarOnChange(new TDLTaskSetPriorityAndStarView.IPriorityAndStarOnChange() {
            @Override
            public void onPriorityChange(TDLTaskPriority priority) {
                mPresenter.setPriority(TDLMoreSettingActivity.this, priority);
            }

            @Override
            public void onIsStarChange(int isStar) {
                mPresenter.setStar(TDLMoreSettingActivity.this, TDLTaskStar.getType(isStar));
            }
        });
        findViewById(R.id.rl_default_deadline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDLEndTimeDefaultActivity.start(TDLMoreSettingActivity.this, currentDeadline().name());
            }
        });
        findViewById(R.id.rl_my_agent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDLMyAgentActivity.start(TDLMoreSettingActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTvDefaultDeadline.setText(currentDeadline().getLabel());
        mTvMyAgent.setText(R.string.tdl_my_agent_none);
        mPresenter.getAgents();
    }

    private TDLEnumEndTime currentDeadline() {
        return TDLEnumEndTime.getEndEnumFromDays(TDLManager.getInstance().getCurrentClient().getEndTime());
    }

    @Override
    public void showPending() {
        dismissPending();
        mProgressDialog = MaterialDialogUtil.createMaterialProgressDialog(this, getString(R.string.tdl_setting),
                getString(R.string.tdl_setting_now));
        mProgressDialog.show();
    }

    @Override
    public void dismissPending() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onGetAgentSuccess(List<TDLBaseAgent> agents) {
        mTvMyAgent.setText(getString(R.string.tdl_my_agent_count, agents.size()));
    }

    @Override
    public void onSetStarSuccess(TDLTaskStar star) {
    }

    @Override
    public void onSetPrioritySuccess(TDLTaskPriority priority) {
    }

    /**
     * 设置失败时恢复为已保存的设置
     */
    @Override
    public void onSetStarFaild(Throwable throwable) {
        restore();
        TDLExceptionUtils.toastErr(this, throwable, R.string.tdl_setting_faild);
    }

    @Override
    public void onSetPriorityFaild(Throwable throwable) {
        restore();
        TDLExceptionUtils.toastErr(this, throwable, R.string.tdl_setting_faild);
    }

    private void restore() {
        TDLUser client = TDLManager.getInstance().getCurrentClient();
        mPriorityStarView.setData(TDLTaskPriority.getType(client.getPriority()), client.getIsStar());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissPending();
        mPresenter.quit();
        mPriorityStarView.destory();
    }
}
