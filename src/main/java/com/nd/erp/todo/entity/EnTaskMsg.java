/*
 * Carries a user id, an order code, text content and a list of EnUploadResult attachments, each
 * under a fastjson key equal to the field name.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EnTaskMsg {
	private String UserId;
	/**
	 * OrderCode is a String here, while Feedback keeps it as a long, so a value moved between the
	 * two needs conversion.
	 */
	private String OrderCode;
	private String Content;
	/**
	 * The setter stores the list it is given; the field stays null until it is set or read from
	 * JSON.
	 */
	private List<EnUploadResult> UploadResultList;

	public EnTaskMsg() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JSONField(name = "UserId")
	public String getUserId() {
		return UserId;
	}

	@JSONField(name = "UserId")
	public void setUserId(String UserId) {
		this.UserId = UserId;
	}

	@JSONField(name = "OrderCode")
	public String getOrderCode() {
		return OrderCode;
	}

	@JSONField(name = "OrderCode")
	public void setOrderCode(String OrderCode) {
		this.OrderCode = OrderCode;
	}

	@JSONField(name = "Content")
	public String getContent() {
		return Content;
	}

	@JSONField(name = "Content")
	public void setContent(String Content) {
		this.Content = Content;
	}

	@JSONField(name = "UploadResultList")
	public List<EnUploadResult> getUploadResultList() {
		return UploadResultList;
	}

	@JSONField(name = "UploadResultList")
	public void setUploadResultList(List<EnUploadResult> UploadResultList) {
		this.UploadResultList = UploadResultList;
	}
}
