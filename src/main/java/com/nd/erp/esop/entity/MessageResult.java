package com.nd.erp.esop.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Result of a form centre command (Urge, MarkRead): Code 1 on success, Message otherwise.
 */
public class MessageResult {
	private int Code;
	private String Message;

	@JSONField(name = "Code")
	public int getCode() {
		return Code;
	}
	@JSONField(name = "Code")
	public void setCode(int code) {
		Code = code;
	}
	@JSONField(name = "Message")
	public String getMessage() {
		return Message;
	}
	@JSONField(name = "Message")
	public void setMessage(String message) {
		Message = message;
	}
}
