/*
 * Combines two int counters, MaxToDoCode and MaxTaskCode, with a list of EnToDoListItem entries,
 * under fastjson keys of the same names.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EnTodoAndTask {
	/**
	 * Both counters are held as int, unlike Feedback's long OrderCode, and each reads 0 when its
	 * key is absent.
	 */
	private int MaxToDoCode;
	private int MaxTaskCode;
	/**
	 * The setter stores the given list itself; the field is null until set.
	 */
	private List<EnToDoListItem> ToDoListItems;

	public EnTodoAndTask() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JSONField(name = "MaxToDoCode")
	public int getMaxToDoCode() {
		return MaxToDoCode;
	}

	@JSONField(name = "MaxToDoCode")
	public void setMaxToDoCode(int MaxToDoCode) {
		this.MaxToDoCode = MaxToDoCode;
	}

	@JSONField(name = "MaxTaskCode")
	public int getMaxTaskCode() {
		return MaxTaskCode;
	}

	@JSONField(name = "MaxTaskCode")
	public void setMaxTaskCode(int MaxTaskCode) {
		this.MaxTaskCode = MaxTaskCode;
	}

	@JSONField(name = "ToDoListItems")
	public List<EnToDoListItem> getToDoListItems() {
		return ToDoListItems;
	}

	@JSONField(name = "ToDoListItems")
	public void setToDoListItems(List<EnToDoListItem> ToDoListItems) {
		this.ToDoListItems = ToDoListItems;
	}
}
