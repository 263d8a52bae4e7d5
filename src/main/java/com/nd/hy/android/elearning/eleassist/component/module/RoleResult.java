/*
 * Holds the single boolean that Jackson reads from the JSON key is_setting, and can be passed on
 * through Java serialization.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class RoleResult implements Serializable{

	public RoleResult(){
		if(Boolean.FALSE){
			System.out.println(Hack.class);
		}
	}
	/**
	 * This field is a primitive, so it stays false when is_setting is absent from the JSON.
	 */
	@JsonProperty("is_setting")
	private boolean isSetting;

	public boolean isSetting() {
		return isSetting;
	}

	public void setSetting(boolean setting) {
		isSetting = setting;
	}
}
