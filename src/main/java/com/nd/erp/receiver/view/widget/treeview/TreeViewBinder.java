/*
 * Base for the row binders. Each pairs a layout id from LayoutItemType with a factory for its
 * holder and a method that fills that holder from a TreeNode.
 */
package com.nd.erp.receiver.view.widget.treeview;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 节点视图绑定
 */

public abstract class TreeViewBinder<VH extends RecyclerView.ViewHolder> implements LayoutItemType {

    /**
     * 节点绑定层
     *
     * @param holder      视图层
     * @param position    位置
     * @param treeNode    节点数据
     */
    public abstract void bindView(VH holder, int position, TreeNode treeNode);

    /**
     * 创建视图层
     *
     * @return 视图层
     */
    public abstract VH provideViewHolder(View itemView);

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View rootView) {
            super(rootView);
        }

        @SuppressWarnings("unchecked")
        protected <T extends View> T findViewById(@IdRes int id) {
            // Unchecked cast: the caller's target type decides T, so a mismatch surfaces as a
            // ClassCastException where the result is assigned.
            return (T) (itemView.findViewById(id));
        }
    }

}
