package com.nd.erp.receiver.view.widget.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of the tree list: its content, its parent, and its children. A null child list means the
 * children were never loaded; an empty one that there are none.
 */
public class TreeNode<T extends LayoutItemType> {
    private T content;
    private TreeNode parent;
    private List<TreeNode> childList;
    private boolean isExpand;

    public TreeNode(T content) {
        this.content = content;
    }

    public T getContent() {
        return content;
    }

    public TreeNode getParent() {
        return parent;
    }

    public List<TreeNode> getChildList() {
        return childList;
    }

    public void setChildList(List<TreeNode> childList) {
        this.childList = childList;
        for (TreeNode child : childList) {
            child.parent = this;
        }
    }

    public TreeNode addChild(TreeNode node) {
        if (childList == null) {
            childList = new ArrayList<>();
        }
        childList.add(node);
        node.parent = this;
        return this;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /** Flips the expand state and tells whether the node is now expanded. */
    public boolean toggle() {
        isExpand = !isExpand;
        return isExpand;
    }

    public void expand() {
        isExpand = true;
    }

    public void collapse() {
        isExpand = false;
    }

    public boolean isLeaf() {
        return childList == null || childList.isEmpty();
    }

    /** Depth in the tree: 0 for a top-level node. */
    public int getHeight() {
        return parent == null ? 0 : parent.getHeight() + 1;
    }
}
