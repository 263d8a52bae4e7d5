/*
 * Carries a student's basic identity fields (names, org user code, id and avatar), filled by
 * Jackson from snake_case JSON keys and exposed through plain getters and setters.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class StudentSimpleVo implements Serializable{
	public StudentSimpleVo(){
		if(Boolean.FALSE){
			System.out.println(Hack.class);
		}
	}
	/**
	 * A fixed serialVersionUID keeps earlier serialized forms readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 3791066343438873932L;
	
	@JsonProperty("nick_name")
	private String nickName;
	@JsonProperty("user_name")
	private String userName;
	@JsonProperty("org_user_code")
	private String orgUserCode;
	@JsonProperty("real_name")
	private String realName;
	/**
	 * studentId is a primitive long, so it reads as 0 when student_id is missing, whereas the
	 * String fields stay null.
	 */
	@JsonProperty("student_id")
	private long studentId;
	@JsonProperty("avatar_icon")
	private String avatarIcon;
	
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getOrgUserCode() {
		return orgUserCode;
	}
	public void setOrgUserCode(String orgUserCode) {
		this.orgUserCode = orgUserCode;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	
	public long getStudentId() {
		return studentId;
	}
	public void setStudentId(long studentId) {
		this.studentId = studentId;
	}
	public String getAvatarIcon() {
		return avatarIcon;
	}
	public void setAvatarIcon(String avatarIcon) {
		this.avatarIcon = avatarIcon;
	}

}
