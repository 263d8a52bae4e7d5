/*
 * Carries one feedback posting: a long OrderCode, an int XMPercent, a user id, text content and a
 * list of EnUploadResult attachments. Each is stored under a fastjson key equal to the field name.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class Feedback {
	/**
	 * OrderCode is a long here but a String in EnTaskMsg; an absent key leaves 0.
	 */
	private long OrderCode;
	/**
	 * Any int is accepted; this class enforces no range on XMPercent.
	 */
	private int XMPercent;
	private String UserId;
	private String Content;
	private List<EnUploadResult> UploadResultList;

	public Feedback() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JSONField(name = "OrderCode")
	public long getOrderCode() {
		return OrderCode;
	}

	@JSONField(name = "OrderCode")
	public void setOrderCode(long OrderCode) {
		this.OrderCode = OrderCode;
	}

	@JSONField(name = "XMPercent")
	public int getXMPercent() {
		return XMPercent;
	}

	@JSONField(name = "XMPercent")
	public void setXMPercent(int XMPercent) {
		this.XMPercent = XMPercent;
	}

	@JSONField(name = "UserId")
	public String getUserId() {
		return UserId;
	}

	@JSONField(name = "UserId")
	public void setUserId(String UserId) {
		this.UserId = UserId;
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
