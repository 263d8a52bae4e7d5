/*
 * Holds one subordinate record with Code, Name and Flag, which fastjson reads and writes under
 * those exact keys. Equality rests on Code alone, and hashCode follows the same rule. So two
 * entries with the same Code but a different Name or Flag count as one in a set or as a map key.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class EnSubordinate {
	private String Code;
	private String Name;
	private int Flag;

	public EnSubordinate() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JSONField(name = "Code")
	public String getCode() {
		return Code;
	}

	@JSONField(name = "Code")
	public void setCode(String Code) {
		this.Code = Code;
	}

	@JSONField(name = "Name")
	public String getName() {
		return Name;
	}

	@JSONField(name = "Name")
	public void setName(String Name) {
		this.Name = Name;
	}

	@JSONField(name = "Flag")
	public int getFlag() {
		return Flag;
	}

	@JSONField(name = "Flag")
	public void setFlag(int Flag) {
		this.Flag = Flag;
	}

	@Override
	public boolean equals(Object obj) {
		// Two instances match when their Codes are equal or both null; for any other argument
		// type, Object's reference check applies, which gives false here.
		if(obj instanceof EnSubordinate) {
			String otherCode = ((EnSubordinate)obj).Code;
			return otherCode == null ? this.Code == null : otherCode.equals(this.Code);
		} else {
			return super.equals(obj);
		}
	}

	@Override
	public int hashCode() {
		// A null Code hashes to 0, in step with equals treating two null Codes as equal.
		return Code == null ? 0 : Code.hashCode();
	}
	
	@Override
	public String toString() {
		// Joins Code and Name with one space; a null field prints as the text null.
		return Code + " " + Name;
	}

}
