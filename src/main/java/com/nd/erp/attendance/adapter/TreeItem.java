/*
 * A tree node with a fixed level and a lazily created TreeList of children; hide starts true, so a
 * new node shows no children until hide is cleared.
 */
package com.nd.erp.attendance.adapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class TreeItem {
	
	private final int level;
	private TreeList list;
	public boolean hide = true;
	
	public TreeItem(){
		this(1);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public TreeItem(int level){
		this.level = level;
	}
	
	public int level() {
		return level;
	}
	
	public void addChild(TreeItem child){
		installList();
		list.add(child);
	}
	
	public void addChildren(List<? extends TreeItem> children){
		installList();
		list.addAll(children);
	}
	
	public boolean removeChild(TreeItem child){
		installList();
		return list.remove(child);
	}
	
	public void clear(TreeItem child){
		installList();
		list.clear();
	}

	/**
	 * Counts visible rows below this node, not the node itself: a hidden node, or one without
	 * children, gives 0.
	 */
	int count() {
		if(hide||list == null)
			return 0;
		else 
			return list.count();
	}
	
	/**
	 * Position 0 is this node; position n is the nth visible row beneath it.
	 */
	TreeItem get(int position){
		if(position == 0)
			return this;
		installList();
		return list.get(position-1);
	}
	
	void installList(){
		if(list == null)
			list = new TreeList();
	}

}
