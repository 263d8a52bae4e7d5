/*
 * Passes a to-do event to one shared DaTodoEvent and returns its boolean result.
 */
package com.nd.erp.schedule.bz;

import com.nd.erp.schedule.da.DaTodoEvent;
import com.nd.erp.schedule.entity.EnTodoEvent;

/**
 * 待办事项移动接口表ERP—BzTodoEvent的添加Biz
 */
public class BzTodoEvent {
	private static DaTodoEvent dal = new DaTodoEvent();

	/**
	 * 添加待办事项移动接口，返回boolean型
	 * 
	 * @param todoEvent
	 * @return
	 */
	public static boolean addTodoEvent(EnTodoEvent todoEvent) {
		return dal.addTodoEvent(todoEvent);
	}
}
