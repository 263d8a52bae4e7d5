/*
 * A student record filled by Jackson. The snake_case JSON keys are mapped to fields through
 * @JsonProperty, while kclassId, kclassName, gender and mobile have no annotation and are matched
 * by their bean property names through their getters and setters. Each field is a plain value with
 * a trivial accessor, with no validation or derived state.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class Students implements Serializable{

	public Students(){
		if(Boolean.FALSE){
			System.out.println(Hack.class);
		}
	}
    private String kclassId;

    private String kclassName;

	@JsonProperty("nick_name")
	private String nickName;

	@JsonProperty("user_name")
	private String userName;

	@JsonProperty("org_user_code")
	private String orgUserCode;

	@JsonProperty("real_name")
	private String realName;

	/**
	 * studentId is a primitive, so it defaults to 0 when student_id is absent.
	 */
	@JsonProperty("student_id")
	private long studentId;
	@JsonProperty("avatar_icon")
	private String avatarIcon;

	@JsonProperty("student_no")
	private String studentNo;
    @JsonProperty("seat_number")
	private String seatNumber;

	/**
	 * gender and mobile have no JSON annotation and are matched by the names gender and mobile.
	 * gender reads 0 when it is not supplied.
	 */
	private int gender;

	private String mobile;

	public String getKclassId() {
		return kclassId;
	}

	public void setKclassId(String kclassId) {
		this.kclassId = kclassId;
	}

	public String getKclassName() {
		return kclassName;
	}

	public void setKclassName(String kclassName) {
		this.kclassName = kclassName;
	}

	public void setNickName(String nickName){
		this.nickName = nickName;
	}
	public String getNickName(){
		return this.nickName;
	}

	public void setUserName(String userName){
		this.userName = userName;
	}
	public String getUserName(){
		return this.userName;
	}

	public void setOrgUserCode(String orgUserCode){
		this.orgUserCode = orgUserCode;
	}
	public String getOrgUserCode(){
		return this.orgUserCode;
	}

	public void setRealName(String realName){
		this.realName = realName;
	}
	public String getRealName(){
		return this.realName;
	}

	public void setStudentId(long studentId){
		this.studentId = studentId;
	}
	public long getStudentId(){
		return this.studentId;
	}

	public void setStudentNo(String studentNo){
		this.studentNo = studentNo;
	}
	public String getStudentNo(){
		return this.studentNo;
	}

	public void setSeatNumber(String seatNumber){
		this.seatNumber = seatNumber;
	}
	public String getSeatNumber(){
		return this.seatNumber;
	}

	public void setGender(int gender){
		this.gender = gender;
	}
	public int getGender(){
		return this.gender;
	}

	public void setMobile(String mobile){
		this.mobile = mobile;
	}
	public String getMobile(){
		return this.mobile;
	}

	public void setAvatarIcon(String avatarIcon){
		this.avatarIcon = avatarIcon;
	}
	public String getAvatarIcon(){
		return this.avatarIcon;
	}

}
