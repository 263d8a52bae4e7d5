/*
 * Wraps a list of EnToDoListItem entries and a boolean IsGoToBirthdayPage, both mapped by fastjson
 * under their capitalized keys.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EnToDoListData {
	private List<EnToDoListItem> ToDoItems;
	private boolean IsGoToBirthdayPage;

	public EnToDoListData() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@JSONField(name = "ToDoItems")
	public List<EnToDoListItem> getToDoItems() {
		return ToDoItems;
	}

	@JSONField(name = "ToDoItems")
	public void setToDoItems(List<EnToDoListItem> toDoItems) {
		this.ToDoItems = toDoItems;
	}

	/**
	 * By bean naming this accessor pair would give the property goToBirthdayPage; the JSONField
	 * name keeps the key IsGoToBirthdayPage, and an absent key leaves false.
	 */
	@JSONField(name = "IsGoToBirthdayPage")
	public boolean isGoToBirthdayPage() {
		return IsGoToBirthdayPage;
	}

	@JSONField(name = "IsGoToBirthdayPage")
	public void setGoToBirthdayPage(boolean isGoToBirthdayPage) {
		IsGoToBirthdayPage = isGoToBirthdayPage;
	}

}
