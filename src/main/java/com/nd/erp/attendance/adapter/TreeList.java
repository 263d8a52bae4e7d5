/*
 * A list of top-level tree nodes that can also be read as one flattened sequence, where each node
 * takes one row plus its visible descendants.
 */
package com.nd.erp.attendance.adapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class TreeList extends ArrayList<TreeItem>{
	
	public TreeList(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private static final long serialVersionUID = 1L;

	public int count(){
		int ret = super.size();
		int size = ret;
		for(int i = 0 ; i < size ; i++ ){
			ret += super.get(i).count();
		}
		return ret;
	}
	
	@Override
	public TreeItem get(int position) {
		int tempIndex = 0;
		TreeItem data = super.get(tempIndex);
		int tempCount = data.count();
		// Skips whole nodes: for example, with an expanded first node holding 2 rows, position 3
		// becomes position 0 on the second node.
		while(position > tempCount){
			position -= (tempCount+1);
			data = super.get(++tempIndex);
			tempCount = data.count();
		}
		return data.get(position);
	}
		
}
