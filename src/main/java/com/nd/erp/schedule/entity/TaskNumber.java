/*
 * Reads a date string and a flag string from an org.json object once, in the constructor.
 */
package com.nd.erp.schedule.entity;

import com.nd.sdp.imapp.fix.Hack;

import nd.erp.android.app.NDLog;

import org.json.JSONObject;

public class TaskNumber {

	private String date;
	private String flag;
	public TaskNumber(JSONObject json) {
			// A missing key or a null json throws into the catch, which only logs the error. A
			// field read before the failure keeps its value and the rest stay null, so no
			// exception reaches the caller.
			try {
				date = json.getString("date");
				flag = json.getString("flag");
			} catch (Exception e) {
				NDLog.e("taskNumber","error");
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
	}
	public String getDate()  {
		return date;
	}
	public void setDate(String value) {
		this.date = value;
	}
	public String getFlag()  {
		return flag;
	}
	public void setFlag(String value) {
		this.flag = value;
	}

}
