/*
 * Contract for a presenter that is bound to a context, loads groups matching a keyword, then loads
 * the members under a chosen tree node while leaving out the given members.
 */
package com.nd.erp.receiver.presenter.interfaces;

import android.content.Context;

import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.view.widget.treeview.TreeNode;

import java.util.List;

public interface ICustomGroupPresenter {
    void init(Context view);

    void destroy();

    /**
     * 加载数据
     */
    void loadData(String keyword);

    /**
     * 加载成员数据
     *
     * @param parentNode 父节点
     * @param ignores    忽略成员
     */
    void loadGroupMember(TreeNode<Model> parentNode, List<String> ignores);
}
