/*
 * Sits between the tree binders and an outer MemberOperatorListener. It first forwards each check
 * event, then updates the Model selection flags itself. Because one person can appear under
 * several groups, every change is spread through checkSameItem to all equal models before the
 * adapter refreshes. setTreeViewAdapter must be called before any event, because every event uses
 * both the adapter and the group list.
 */
package com.nd.erp.receiver.view.fragment;

import android.widget.CompoundButton;

import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.view.widget.treeview.TreeNode;
import com.nd.erp.receiver.view.widget.treeview.TreeViewAdapter;

import java.util.List;

/**
 * Description :人员操作代理
 */

public class MemberOperatorWrapper implements MemberOperatorListener,
        MemberUnCheckListener {
    private MemberOperatorListener mMemberOperatorListener;
    private TreeViewAdapter mTreeViewAdapter;
    private List<TreeNode> mGroups;

    public MemberOperatorWrapper(MemberOperatorListener memberOperatorListener) {
        this.mMemberOperatorListener = memberOperatorListener;
    }

    public void setTreeViewAdapter(TreeViewAdapter treeViewAdapter, List<TreeNode>
            groups) {
        this.mTreeViewAdapter = treeViewAdapter;
        this.mGroups = groups;
    }

    @Override
    public void onGroupChecked(TreeNode parent, CompoundButton compoundButton,
                               boolean isChecked) {
        mMemberOperatorListener.onGroupChecked(parent, compoundButton, isChecked);
        // Only members already loaded are selected. A group whose child list is still null changes
        // nothing but is still refreshed.
        List<TreeNode> childNodes = parent.getChildList();
        if (childNodes != null) {
            for (TreeNode treeNode : childNodes) {
                Model people = (Model) treeNode.getContent();
                people.setSelect(isChecked);
                checkSameItem(isChecked, people);
            }
        }
        mTreeViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMemberChecked(TreeNode parent, CompoundButton compoundButton,
                                boolean isChecked) {
        mMemberOperatorListener.onMemberChecked(parent, compoundButton,
                isChecked);
        Model people = (Model) parent.getContent();
        people.setSelect(isChecked);
        checkSameItem(isChecked, (Model) parent.getContent());
        mTreeViewAdapter.notifyDataSetChanged();
    }

    /**
     * 同步数据状态
     * @param check 是否选中
     * @param current 选中的项目
     */
    private void checkSameItem(boolean check, Model current) {
        // Scans only the direct children of the root groups and matches them through Model.equals.
        // For example, checking a person under group A also marks an equal model under group B.
        for (TreeNode treeNode : mGroups) {
            List<TreeNode> childNodes = treeNode.getChildList();
            if (childNodes != null) {
                for (TreeNode childNode : childNodes) {
                    Model people = (Model) childNode.getContent();
                    if (current.equals(people)) {
                        people.setSelect(check);
                    }
                }
            }
        }
    }

    @Override
    public void onMemberUnchecked(Model model) {
        // Clears every equal member in the tree and refreshes, without calling the outer listener.
        checkSameItem(false, model);
        mTreeViewAdapter.notifyDataSetChanged();
    }
}
