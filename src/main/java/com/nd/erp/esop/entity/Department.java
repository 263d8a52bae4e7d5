/*
 * Pairs a numeric DepId with an SDepName string, each bound to a JSON key spelled like its field.
 */
package com.nd.erp.esop.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class Department {

	/**
	 * A primitive long, so a missing key leaves it at 0.
	 */
	private long DepId;
	private String SDepName;

	public Department() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@JSONField(name = "DepId")
	public long getDepId() {
		return DepId;
	}
	@JSONField(name = "DepId")
	public void setDepId(long depId) {
		DepId = depId;
	}
	@JSONField(name = "SDepName")
	public String getSDepName() {
		return SDepName;
	}
	@JSONField(name = "SDepName")
	public void setSDepName(String sDepName) {
		SDepName = sDepName;
	}
}
