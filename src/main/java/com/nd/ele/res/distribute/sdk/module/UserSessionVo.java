/*
 * Serializable wrapper around a single account-client User, which Jackson maps to and from the
 * JSON key "User" through the annotated field.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class UserSessionVo implements Serializable {
	@JsonProperty("User")
	com.nd.smartcan.accountclient.core.User User;

	public UserSessionVo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * @return the user
	 */
	public com.nd.smartcan.accountclient.core.User getUser() {
		return User;
	}

	/**
	 * @param user
	 *            the user to set
	 */
	public void setUser( com.nd.smartcan.accountclient.core.User user) {
		User = user;
	}

}
