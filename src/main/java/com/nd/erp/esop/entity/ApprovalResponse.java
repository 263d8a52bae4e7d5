/*
 * Carries one result of an approval call: an int Code with Message and ErrorMessage texts, plus a
 * FormCount of tallies and a single FormInstance. Each getter and setter pair carries the same
 * fastjson key. Reading and writing JSON therefore use the field's own capitalized spelling rather
 * than a lower-cased name derived from the accessor.
 */
package com.nd.erp.esop.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class ApprovalResponse {
	private FormCount formcentCount;//数据个数
	private FormInstance formInstance;//详情    
	/**
	 * A primitive int, so when the key is absent from the payload it stays 0.
	 */
	private int Code;//返回结果标志
	private String Message;
	private String ErrorMessage;//异常信息

	public ApprovalResponse() {
		// Boolean.FALSE unboxes to false, so this branch never runs; it only makes the class refer
		// to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@JSONField(name = "formcentCount")
	public FormCount getFormcentCount() {
		return formcentCount;
	}
	@JSONField(name = "formcentCount")
	public void setFormcentCount(FormCount formcentCount) {
		this.formcentCount = formcentCount;
	}
	@JSONField(name = "formInstance")
	public FormInstance getFormInstance() {
		return formInstance;
	}
	@JSONField(name = "formInstance")
	public void setFormInstance(FormInstance formInstance) {
		this.formInstance = formInstance;
	}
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
	@JSONField(name = "ErrorMessage")
	public String getErrorMessage() {
		return ErrorMessage;
	}
	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}		
}
