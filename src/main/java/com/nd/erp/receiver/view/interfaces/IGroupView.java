package com.nd.erp.receiver.view.interfaces;

import com.nd.cloudoffice.library.mvp.BaseMvpView;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.view.widget.treeview.TreeNode;

import java.util.List;

/**
 * Description :部门
 */

public interface IGroupView extends BaseMvpView{
    /**
     * 部门列表
     */
    void onDataLoaded(List<TreeNode> data);

    /**
     * 人员列表
     */
    void onGroupMemberLoaded(TreeNode<Model> parent,List<TreeNode> models);
}
