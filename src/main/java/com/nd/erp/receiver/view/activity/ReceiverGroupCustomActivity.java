/*
 * Shows the same picker as the plain group screen, here driven by CustomGroupPresenter and with a
 * settings button in the title bar. GroupFragment shows the groups and their loaded members, and
 * SelectMemberFragment shows the selection; the two share one MemberOperatorWrapper. The settings
 * button opens ReceiverCustomGroupListActivity, and a RESULT_OK from it reloads the groups with
 * the current search text. Back and the back key both return the selected uids under
 * "selectedUids".
 */
package com.nd.erp.receiver.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.cloudoffice.library.mvp.BaseMvpActivity;
import com.nd.erp.receiver.R;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.presenter.CustomGroupPresenter;
import com.nd.erp.receiver.view.fragment.GroupFragment;
import com.nd.erp.receiver.view.fragment.MemberOperatorWrapper;
import com.nd.erp.receiver.view.fragment.SelectMemberFragment;
import com.nd.erp.receiver.view.interfaces.ICustomGroupView;
import com.nd.erp.receiver.view.widget.SearchView;
import com.nd.erp.receiver.view.widget.treeview.TreeNode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 自定义分组特化版
 */
public class ReceiverGroupCustomActivity
        extends BaseMvpActivity<CustomGroupPresenter,ICustomGroupView>
        implements ICustomGroupView,View.OnClickListener, SearchView.OnSearchListener,GroupFragment.OnGroupMemberRequest{

    private ImageView mIvBack;
    /**
     * Title-bar text button that opens the custom group list; processLogic makes it visible.
     */
    private TextView mBtnSetting;
    private SearchView mSvSearch;
    private GroupFragment mGroupFragment;
    private SelectMemberFragment mSelectMemberFragment;

    public ReceiverGroupCustomActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onGroupMemberRequest(TreeNode node) {
        // The presenter gets the expanded node and the current selection, and its answer arrives
        // in onGroupMemberLoaded.
        mPresenter.loadGroupMember(node,mSelectMemberFragment.getSelectMember());
    }

    @Override
    public void onDataLoaded(List<TreeNode> groups) {
        mGroupFragment.setGroups(groups);
    }

    @Override
    public void onGroupMemberLoaded(TreeNode<Model> node, List<TreeNode> members) {
        mGroupFragment.addGroupMembers(node,members);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.receiver_activity_group_custom);
        // Order matters here: the selection fragment must exist before the wrapper is built.
        // loadIntent and processLogic also dereference both fragments created here.
        mSelectMemberFragment = new SelectMemberFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_select_members,mSelectMemberFragment).commitAllowingStateLoss();

        mGroupFragment = new GroupFragment();
        MemberOperatorWrapper wrapper = new MemberOperatorWrapper(mSelectMemberFragment);
        mSelectMemberFragment.setMemberUnCheckListener(wrapper);
        mGroupFragment.setMemberOperator(wrapper);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container,mGroupFragment).commitAllowingStateLoss();
        mPresenter.init(this);
    }

    @Override
    protected void loadIntent() {
        String[] sSelectedUids = getIntent().getStringArrayExtra("selUids");
        // Without the "selUids" extra the selection starts from an empty list rather than null.
        ArrayList<String> selectedUids =  null == sSelectedUids ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(sSelectedUids));
        mSelectMemberFragment.setInitialSelect(selectedUids);
    }

    @Override
    protected void bindViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mBtnSetting = (TextView) findViewById(R.id.tv_right_btn);
        mSvSearch = (SearchView) findViewById(R.id.sv_search);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Made visible here so this screen, unlike the plain group picker, offers the settings
        // entry.
        mBtnSetting.setVisibility(View.VISIBLE);
        mGroupFragment.setOnGroupMemberRequest(this);
        // The initial load filters by the search box's trimmed text.
        mPresenter.loadData(mSvSearch.getText().toString().trim());
        mSvSearch.setOnSearchListener(this);
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mBtnSetting.setOnClickListener(this);
    }

    @Override
    protected CustomGroupPresenter createPresenter() {
        return new CustomGroupPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v == mIvBack) {
            backClick();
        } else if (mBtnSetting == v) {
            Intent intent = new Intent(ReceiverGroupCustomActivity.this,ReceiverCustomGroupListActivity.class);
            // onActivityResult does not check this request code; any RESULT_OK return reloads the
            // groups.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onBackPressed() {
        backClick();
    }

    void backClick(){
        Intent intent = getIntent();
        intent.putStringArrayListExtra(
                "selectedUids", (mSelectMemberFragment.getSelectMember()));
        setResult(Activity.RESULT_CANCELED,intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Reloads with the search box's current text, so groups edited on the list screen
            // appear while the filter is kept.
            mPresenter.loadData(mSvSearch.getText().toString().trim());
        }
    }

    @Override
    public void onSearch(String keyword) {
        // The load uses the search box's trimmed text, the same source as the first load and the
        // reload after settings.
        mPresenter.loadData(mSvSearch.getText().toString().trim());
    }
}
