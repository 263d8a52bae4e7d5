/*
 * Holds four public date strings that start out empty rather than null, with no accessors or JSON
 * key annotations.
 */
package com.nd.erp.esop.entity;

import com.nd.sdp.imapp.fix.Hack;

public class FormDateData {

	public String ApplyDate = "";
	public String ApprovalNoDate = "";
	public String ApprovalYesDate = "";
	public String SendDate = "";

	public FormDateData() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
