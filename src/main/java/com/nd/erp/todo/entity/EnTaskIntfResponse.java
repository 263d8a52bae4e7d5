/*
 * Holds the status and msg strings of a response body. The accessor names are lowercase after
 * get/set, so the JSONField annotations fix the keys as status and msg.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class EnTaskIntfResponse {

	/**
	 * status is text, so callers compare strings rather than numbers.
	 */
	private String status;
	private String msg;

	public EnTaskIntfResponse() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JSONField(name = "status")
	public String getstatus() {
		return status;
	}

	@JSONField(name = "status")
	public void setstatus(String status) {
		this.status = status;
	}
	
	@JSONField(name = "msg")
	public String getmsg() {
		return msg;
	}

	@JSONField(name = "msg")
	public void setmsg(String msg) {
		this.msg = msg;
	}
}
