/*
 * Base for background tasks that carry a parameter map, set at construction, into their own run
 * logic.
 */
package com.erp.android.sop.common;

import java.util.Map;

/**
 * 简单的异步线程处理封装类；
 */
public abstract class AsyncRunner implements Runnable {
	/** 异步处理需要的参数；for example : 数据库操作参数集合 */
	protected Map<String, Object> data;

	public AsyncRunner(Map<String, Object> _data) {
		this.data = _data;
	}

	@Override
	public abstract void run();
}
