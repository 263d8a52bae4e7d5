/*
 * Receives check-box changes in the department tree: one call for a whole group node, and another
 * for a single member node.
 */
package com.nd.erp.receiver.view.fragment;

import android.widget.CompoundButton;

import com.nd.erp.receiver.view.widget.treeview.TreeNode;

/**
 * Description :人员操作目标
 */

public interface MemberOperatorListener {
    void onGroupChecked(TreeNode treeNode, CompoundButton compoundButton, boolean
            isChecked);

    void onMemberChecked(TreeNode parent, CompoundButton compoundButton, boolean
            isChecked);
}
