package com.nd.sdp.android.todoui.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.android.todosdk.role.TDLBaseAgent;
import com.nd.sdp.android.todoui.common.constant.TDLUiConstant;
import com.nd.sdp.android.todoui.common.utils.MaterialDialogUtil;
import com.nd.sdp.android.todoui.common.utils.TDLCommonUtils;
import com.nd.sdp.android.todoui.common.utils.TDLExceptionUtils;
import com.nd.sdp.android.todoui.presenter.ITDLMyAgentPresenter;
import com.nd.sdp.android.todoui.presenter.impl.TDLMyAgentPresenter;
import com.nd.sdp.android.todoui.view.adapter.TDLMyAgentAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.todoui.R;

/**
 * 我的代理人: 代理人可以查看和处理我的待办; 添加 (选择联系人) 和移除 (点击代理人)
 */
public class TDLMyAgentActivity extends TDLBaseActivity implements ITDLMyAgentPresenter.IView {

    private static final int MAX_AGENT_COUNT = 20;

    private ITDLMyAgentPresenter mPresenter;
    private TDLMyAgentAdapter mAdapter;
    private final List<TDLBaseAgent> mAgents = new ArrayList<>();
    private View mLlNodata;
    private MaterialDialog mProgressDialog;

    public static void start(@NonNull Context context) {
        context.startActivity(new Intent(context, TDLMyAgentActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tdl_my_agent_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.tdl_my_agent_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mLlNodata = findViewById(R.id.ll_nodata);
        ListView listView = (ListView) findViewById(R.id.lv_agents);
        mAdapter = new TDLMyAgentAdapter(this, mAgents);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final TDLBaseAgent agent = mAdapter.getItem(position);
                if (agent == null) {
                    return;
                }
                MaterialDialogUtil.showSureDialog(TDLMyAgentActivity.this, getString(R.string.tdl_my_agent_remove),
                        getString(R.string.tdl_my_agent_remove_confirm), new MaterialDialogUtil.IOnSureDialogListener() {
                            @Override
                            public void onOk() {
                                mPresenter.removeAgent(TDLMyAgentActivity.this, Collections.singletonList(agent.getUid()));
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        });
        findViewById(R.id.btn_add_agent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> uids = new ArrayList<>();
                for (TDLBaseAgent agent : mAgents) {
                    uids.add(String.valueOf(agent.getUid()));
                }
                TDLCommonUtils.goContactChoosePageForResule(TDLMyAgentActivity.this,
                        TDLUiConstant.REQUEST_CODE_CHOOSE_CONTACT, uids, MAX_AGENT_COUNT - uids.size());
            }
        });
        mPresenter = new TDLMyAgentPresenter(this);
        showAgents(new ArrayList<TDLBaseAgent>());
        mPresenter.getAgent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != TDLUiConstant.REQUEST_CODE_CHOOSE_CONTACT || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<String> picked = data.getStringArrayListExtra("uids");
        List<Long> adds = new ArrayList<>();
        if (picked != null) {
            for (String uid : picked) {
                long id = Long.parseLong(uid);
                if (!mAgents.contains(new TDLBaseAgent(id))) {
                    adds.add(id);
                }
            }
        }
        if (!adds.isEmpty()) {
            mPresenter.addAgent(this, adds);
        }
    }

    private void showAgents(List<TDLBaseAgent> agents) {
        mAgents.clear();
        mAgents.addAll(agents);
        mAdapter.notifyDataSetChanged();
        mLlNodata.setVisibility(mAgents.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPending(int type) {
        dismissPending();
        mProgressDialog = MaterialDialogUtil.createMaterialProgressDialog(this, null, getString(type));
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
        showAgents(agents);
    }

    @Override
    public void onAddAgentSuccess(List<TDLBaseAgent> agents, List<Long> uids) {
        showAgents(agents);
    }

    @Override
    public void onRemoveAgentSuccess(List<TDLBaseAgent> agents, List<Long> uids) {
        showAgents(agents);
    }

    @Override
    public void onAddAgentFaild(Throwable throwable) {
        TDLExceptionUtils.toastErr(this, throwable, R.string.tdl_my_agent_add_faild);
    }

    @Override
    public void onRemoveAgentFaild(Throwable throwable) {
        TDLExceptionUtils.toastErr(this, throwable, R.string.tdl_my_agent_remove_faild);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissPending();
        mPresenter.quit();
    }
}
