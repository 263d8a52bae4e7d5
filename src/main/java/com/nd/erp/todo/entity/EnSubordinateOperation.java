/*
 * Carries a uid string and two string lists, del_ids and add_ids, which fastjson maps under those
 * exact keys. Each setter stores the list it is given, so later changes to that list show through
 * the getter.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EnSubordinateOperation {
	private String uid;
	/**
	 * Either list stays null when it was never set or the key is absent from the JSON.
	 */
	private List<String> del_ids;
	private List<String> add_ids;
	
	public EnSubordinateOperation() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JSONField(name = "uid")
	public String getUid() {
		return uid;
	}

	@JSONField(name = "uid")
	public void setUid(String uid) {
		this.uid = uid;
	}

	@JSONField(name = "del_ids")
	public List<String> getDel_ids() {
		return del_ids;
	}

	@JSONField(name = "del_ids")
	public void setDel_ids(List<String> del_ids) {
		this.del_ids = del_ids;
	}

	@JSONField(name = "add_ids")
	public List<String> getAdd_ids() {
		return add_ids;
	}

	@JSONField(name = "add_ids")
	public void setAdd_ids(List<String> add_ids) {
		this.add_ids = add_ids;
	}

}
