/*
 * MVP view contract for a group tree; it receives the root nodes, then the member nodes loaded for
 * one parent.
 */
package com.nd.erp.receiver.view.interfaces;

import com.nd.cloudoffice.library.mvp.BaseMvpView;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.view.widget.treeview.TreeNode;

import java.util.List;

public interface ICustomGroupView extends BaseMvpView {
    void onDataLoaded(List<TreeNode> data);

    void onGroupMemberLoaded(TreeNode<Model> parent, List<TreeNode> models);
}
