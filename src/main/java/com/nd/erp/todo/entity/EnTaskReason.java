/*
 * Pairs an int Qty with a Reason string; an absent Qty reads as 0.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class EnTaskReason {
	private int Qty;
	private String Reason;

	public EnTaskReason() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JSONField(name = "Qty")
	public int getQty() {
		return Qty;
	}

	@JSONField(name = "Qty")
	public void setQty(int Qty) {
		this.Qty = Qty;
	}

	@JSONField(name = "Reason")
	public String getReason() {
		return Reason;
	}

	@JSONField(name = "Reason")
	public void setReason(String Reason) {
		this.Reason = Reason;
	}
	
	/**
	 * Returns only Reason, so these objects shown as text show no counts, and a null Reason yields
	 * null.
	 */
	@Override
	public String toString() {
		return Reason;
	}

}
