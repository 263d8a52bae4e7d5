/*
 * Shows a department tree in a RecyclerView and loads each department's members only when the
 * department is first clicked. setGroups builds a TreeViewAdapter whose group and member binders
 * share one MemberOperatorWrapper, and hands the adapter and root list to that wrapper. A click on
 * a group with no child list yet goes out through OnGroupMemberRequest. The caller then passes the
 * loaded members to addGroupMembers, which attaches them and expands the node. The view, the
 * operator and the request callback must all exist before setGroups runs.
 */
package com.nd.erp.receiver.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.erp.receiver.R;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.view.widget.treeview.GroupViewBinder;
import com.nd.erp.receiver.view.widget.treeview.MemberViewBinder;
import com.nd.erp.receiver.view.widget.treeview.TreeNode;
import com.nd.erp.receiver.view.widget.treeview.TreeViewAdapter;
import com.nd.erp.receiver.view.widget.treeview.TreeViewBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description :部门list页面
 */

public class GroupFragment extends Fragment {
    private RecyclerView mRvGroup;
    private LinearLayout mLLEmpty;
    private TreeViewAdapter mTreeViewAdapter;
    private OnGroupMemberRequest mOnGroupMemberRequest;
    /**
     * Shared by both binders and given the adapter in setGroups, so any check change can refresh
     * the whole list.
     */
    private MemberOperatorWrapper mMemberOperatorListener;

    public void setOnGroupMemberRequest(OnGroupMemberRequest
            onGroupMemberRequest) {
        this.mOnGroupMemberRequest = onGroupMemberRequest;
    }

    public void setMemberOperator(MemberOperatorWrapper memberOperator) {
        this.mMemberOperatorListener = memberOperator;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.receiver_fragment_group_list,null);
        mLLEmpty=(LinearLayout)view.findViewById(R.id.ll_empty);
        mRvGroup=(RecyclerView)view.findViewById(R.id.rv_group);
        mRvGroup.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setGroups(List<TreeNode> groups){
        if (groups != null) {
            // The empty placeholder is hidden only when at least one group exists. For null or an
            // empty list its visibility is left as it was.
            if (groups.size() > 0) {
                mLLEmpty.setVisibility(View.GONE);
            }
        }
        // Each call builds a new adapter and replaces the previous one, which also drops any
        // expansion state.
        mTreeViewAdapter=new TreeViewAdapter(groups, Arrays.asList(new TreeViewBinder[]{new GroupViewBinder(mMemberOperatorListener), new
                MemberViewBinder(mMemberOperatorListener)}));
        mMemberOperatorListener.setTreeViewAdapter(mTreeViewAdapter, groups);
        mTreeViewAdapter.setOnTreeNodeListener(new TreeViewAdapter.OnTreeNodeListener() {
            @Override
            public boolean onClick(TreeNode node, RecyclerView.ViewHolder holder) {
                // Returns false only for a group whose child list already exists. A group without
                // a child list fires the member request and returns true, and every non-group node
                // returns true.
                Model model=(Model)node.getContent();
                // type 0 is a group; request its members on first expand
                if (model.getType() == 0
                        && node.getChildList() == null
                        ) {
                    mOnGroupMemberRequest.onGroupMemberRequest(node);
                } else if (model.getType() == 0) {
                    return false;
                }
                return true;
            }

            @Override
            public void onToggle(boolean isExpand, RecyclerView.ViewHolder holder) {
                GroupViewBinder.GroupHolder groupHolder
                        = (GroupViewBinder.GroupHolder) holder;
                // The node is read from the check view's tag under R.id.data, so the holder must
                // carry that tag. The check view is made visible only once the group has at least
                // one child.
                TreeNode node = (TreeNode) groupHolder.checked.getTag(R.id.data);
                List childrenList = node.getChildList();
                if (childrenList != null && childrenList.size() >
                        0) {
                    groupHolder.checked.setVisibility(View.VISIBLE);
                }
                // The name view's checked state mirrors whether the node is expanded.
                groupHolder.name.setChecked(isExpand);
            }
        });
        mRvGroup.setAdapter(mTreeViewAdapter);
    }

    public void addGroupMembers(TreeNode<Model> node,List<TreeNode> members){
        // Acts only while the child list is null, so a repeated response for the same group is
        // ignored. An empty result still sets an empty list, which marks the group as loaded, so
        // later clicks return false instead of requesting again.
        if (node.getChildList() == null) {
            if (members.size() == 0) {
                node.setChildList(new ArrayList<TreeNode>(0));
            } else {
                for (TreeNode member : members) {
                    node.addChild(member);
                }
            }
            mTreeViewAdapter.expandNode(node);
        }
    }

    public interface OnGroupMemberRequest {
        void onGroupMemberRequest(TreeNode parent);
    }
}
