/*
 * Models one node of an expandable tree whose visible rows are reached by a flat index. Children
 * live in a TreeList that installList creates on first use. The hide flag is true by default, and
 * while it is set the node reports no visible descendants. count and get work recursively with
 * TreeList.count and TreeList.get: get(0) is the node itself, and higher indexes move into
 * expanded children in order.
 */
package com.example.integral.adapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 树形结构 
 */
public class TreeItem {
    private TreeList list;
    public final int level;
    /**
     * Starts collapsed, so a new node's children add nothing to count until hide is set to false.
     */
    public boolean hide = true;
    
    public TreeItem() {
        this(1);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public TreeItem(int level) {
        this.level = level;
    }
    
    public int level() {
        return level;
    }
    
    public void addChild(TreeItem child) {
        installList();
        list.add(child);
    }
    
    public void addChildren(List<? extends TreeItem> children) {
        installList();
        list.addAll(children);
    }
    
    /**
     * Returns null until a child has been added or installList has run.
     */
    public TreeList getChildren() {
        return list;
    }
    
    public boolean removeChild(TreeItem child) {
        installList();
        return list.remove(child);
    }
    
    public void clear(TreeItem child){
    	installList();
        list.clear();
    }
    
    /**
     * Counts the visible rows below this node, not including itself: 0 when the node is collapsed
     * or has no children, otherwise each child plus that child's visible rows.
     */
    int count() {
        if (hide || list == null) {
            return 0;
        }
        return list.count();
    }
    
    //传进来的index=0表示得到自己,以后依次递加
    TreeItem get(int index) {
        if (index == 0) return this;
        // Index 1 maps to position 0 of the flattened child rows, so the list is created first to
        // avoid a null dereference; on an empty list the lookup throws IndexOutOfBoundsException.
        installList();
        return list.get(index - 1);
    }
    
    void installList() {
        if (list == null) {
            list = new TreeList();
        }
    }
    
}
