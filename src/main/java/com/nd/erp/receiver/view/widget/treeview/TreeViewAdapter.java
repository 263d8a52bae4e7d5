package com.nd.erp.receiver.view.widget.treeview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a tree as a flat list: the top-level nodes and the children of every expanded node, each
 * row bound by the binder whose layout is the row content's layout. Tapping a row asks the
 * listener first; when it does not take the tap, a node with children expands or collapses.
 */
public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<TreeNode> displayNodes = new ArrayList<>();
    private final List<? extends TreeViewBinder> viewBinders;
    private OnTreeNodeListener onTreeNodeListener;

    public TreeViewAdapter(List<TreeNode> nodes, List<? extends TreeViewBinder> viewBinders) {
        this.viewBinders = viewBinders;
        if (nodes != null) {
            for (TreeNode node : nodes) {
                displayNodes.add(node);
                addExpanded(node, displayNodes);
            }
        }
    }

    private static void addExpanded(TreeNode node, List<TreeNode> out) {
        if (node.isExpand() && node.getChildList() != null) {
            for (Object o : node.getChildList()) {
                TreeNode child = (TreeNode) o;
                out.add(child);
                addExpanded(child, out);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return displayNodes.get(position).getContent().getLayoutId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return binderFor(viewType).provideViewHolder(v);
    }

    private TreeViewBinder binderFor(int layoutId) {
        for (TreeViewBinder binder : viewBinders) {
            if (binder.getLayoutId() == layoutId) {
                return binder;
            }
        }
        throw new IllegalStateException("no binder for layout " + layoutId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TreeNode node = displayNodes.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                if (pos < 0 || pos >= displayNodes.size()) {
                    return;
                }
                TreeNode selected = displayNodes.get(pos);
                if (onTreeNodeListener != null && onTreeNodeListener.onClick(selected, holder)) {
                    return;
                }
                if (selected.isLeaf()) {
                    return;
                }
                boolean expand = !selected.isExpand();
                if (expand) {
                    expandNode(selected);
                } else {
                    collapseNode(selected);
                }
                if (onTreeNodeListener != null) {
                    onTreeNodeListener.onToggle(expand, holder);
                }
            }
        });
        binderFor(node.getContent().getLayoutId()).bindView(holder, position, node);
    }

    @Override
    public int getItemCount() {
        return displayNodes.size();
    }

    /** Expands a shown node and shows its children under it. */
    public void expandNode(TreeNode node) {
        int index = displayNodes.indexOf(node);
        if (index < 0 || node.isExpand()) {
            if (index >= 0) {
                notifyItemChanged(index);
            }
            return;
        }
        node.expand();
        List<TreeNode> children = new ArrayList<>();
        addExpanded(node, children);
        displayNodes.addAll(index + 1, children);
        notifyItemChanged(index);
        notifyItemRangeInserted(index + 1, children.size());
    }

    /** Collapses a shown node and hides everything under it. */
    public void collapseNode(TreeNode node) {
        int index = displayNodes.indexOf(node);
        if (index < 0 || !node.isExpand()) {
            return;
        }
        List<TreeNode> shown = new ArrayList<>();
        addExpanded(node, shown);
        node.collapse();
        for (int i = 0; i < shown.size(); i++) {
            displayNodes.remove(index + 1);
        }
        notifyItemChanged(index);
        notifyItemRangeRemoved(index + 1, shown.size());
    }

    public void setOnTreeNodeListener(OnTreeNodeListener onTreeNodeListener) {
        this.onTreeNodeListener = onTreeNodeListener;
    }

    public interface OnTreeNodeListener {
        /**
         * Called when a row is tapped.
         *
         * @return true when the tap is handled, so the node is not toggled
         */
        boolean onClick(TreeNode node, RecyclerView.ViewHolder holder);

        /** Called after a node was expanded or collapsed by a tap. */
        void onToggle(boolean isExpand, RecyclerView.ViewHolder holder);
    }
}
