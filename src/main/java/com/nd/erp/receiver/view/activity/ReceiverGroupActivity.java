/*
 * Hosts a receiver picker screen in which the search text drives GroupPresenter. The presenter
 * reports groups back through onDataLoaded, and the members it loads for a group through
 * onGroupMemberLoaded; both are handed to GroupFragment. A SelectMemberFragment shows the current
 * selection. One MemberOperatorWrapper around it serves both as GroupFragment's member operator
 * and as the fragment's uncheck listener, so the tree and the selection strip act on the same
 * selection. The starting selection comes from the "selUids" extra, and leaving the screen hands
 * the selected uids back to the caller.
 */
package com.nd.erp.receiver.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nd.cloudoffice.library.mvp.BaseMvpActivity;
import com.nd.erp.receiver.R;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.presenter.GroupPresenter;
import com.nd.erp.receiver.view.fragment.GroupFragment;
import com.nd.erp.receiver.view.fragment.MemberOperatorWrapper;
import com.nd.erp.receiver.view.fragment.SelectMemberFragment;
import com.nd.erp.receiver.view.interfaces.IGroupView;
import com.nd.erp.receiver.view.widget.SearchView;
import com.nd.erp.receiver.view.widget.treeview.TreeNode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReceiverGroupActivity
        extends BaseMvpActivity<GroupPresenter,IGroupView>
        implements IGroupView,View.OnClickListener, SearchView.OnSearchListener,GroupFragment.OnGroupMemberRequest{

    private ImageView mIvBack;
    private SearchView mSvSearch;
    private GroupFragment mGroupFragment;
    private SelectMemberFragment mSelectMemberFragment;

    public ReceiverGroupActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onGroupMemberRequest(TreeNode node) {
        // The presenter gets the node whose members are wanted together with the current
        // selection, and answers through onGroupMemberLoaded.
        mPresenter.loadGroupMember(node, mSelectMemberFragment.getSelectMember());
    }

    @Override
    public void onDataLoaded(List<TreeNode> groups) {
        mGroupFragment.setGroups(groups);
    }

    @Override
    public void onGroupMemberLoaded(TreeNode<Model> node, List<TreeNode> members) {
        mGroupFragment.addGroupMembers(node, members);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.receiver_activity_group);
        // The selection fragment is built first because the wrapper given to GroupFragment wraps
        // it; loadIntent and processLogic later dereference both fragments, so they rely on this
        // method having run.
        mSelectMemberFragment = new SelectMemberFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_select_members, mSelectMemberFragment).commitAllowingStateLoss();

        mGroupFragment = new GroupFragment();
        MemberOperatorWrapper wrapper = new MemberOperatorWrapper(mSelectMemberFragment);
        mSelectMemberFragment.setMemberUnCheckListener(wrapper);
        mGroupFragment.setMemberOperator(wrapper);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mGroupFragment).commitAllowingStateLoss();
        mPresenter.init(this);
    }

    @Override
    protected void loadIntent() {
        String[] sSelectedUids = getIntent().getStringArrayExtra("selUids");
        // A missing extra becomes an empty list, so setInitialSelect is never given null from
        // here.
        ArrayList<String> selectedUids = null == sSelectedUids ?  new ArrayList<String>(): new ArrayList<String>(Arrays.asList(sSelectedUids));
        mSelectMemberFragment.setInitialSelect(selectedUids);
    }

    @Override
    protected void bindViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mSvSearch = (SearchView) findViewById(R.id.sv_search);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // GroupFragment reports requests for a group's members back to this activity, which
        // forwards them to the presenter.
        mGroupFragment.setOnGroupMemberRequest(this);
        // The first load uses whatever the search box holds, trimmed; later loads come from
        // onSearch with the listener's keyword.
        mPresenter.loadData(mSvSearch.getText().toString().trim());
        mSvSearch.setOnSearchListener(this);
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected GroupPresenter createPresenter() {
        return new GroupPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v == mIvBack) {
            backClick();
        }
    }

    @Override
    public void onBackPressed() {
        backClick();
    }

    void backClick(){
        Intent intent = getIntent();
        // The selection is written into the launching intent under "selectedUids" and sent back
        // with RESULT_CANCELED, so the caller must read the uids from the result data whatever the
        // result code says.
        intent.putStringArrayListExtra(
                "selectedUids", (mSelectMemberFragment.getSelectMember()));
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onSearch(String keyword) {
        mPresenter.loadData(keyword);
    }
}
