/*
 * Holds one row of Project: project code, name, a second code, a text field, a grade and two int
 * flags, all carried by plain getters and setters.
 */
package nd.erp.android.entity;

import java.io.Serializable;

/**
 * 项目 (table Project).
 */
public class EnProject implements Serializable {
	public static final String DB_TableName = "Project";

	private String sXmCode;
	private String sXmName;
	private String sXmFCode;
	private String sXmPY;
	private int lXmGrade;
	/**
	 * Both flags are ints, not booleans, and default to 0 until set.
	 */
	private int bIsFinish;
	private int bdel;

	public String getsXmCode() {
		return sXmCode;
	}

	public void setsXmCode(String sXmCode) {
		this.sXmCode = sXmCode;
	}

	public String getsXmName() {
		return sXmName;
	}

	public void setsXmName(String sXmName) {
		this.sXmName = sXmName;
	}

	public String getsXmFCode() {
		return sXmFCode;
	}

	public void setsXmFCode(String sXmFCode) {
		this.sXmFCode = sXmFCode;
	}

	public String getsXmPY() {
		return sXmPY;
	}

	public void setsXmPY(String sXmPY) {
		this.sXmPY = sXmPY;
	}

	public int getlXmGrade() {
		return lXmGrade;
	}

	public void setlXmGrade(int lXmGrade) {
		this.lXmGrade = lXmGrade;
	}

	public int getbIsFinish() {
		return bIsFinish;
	}

	public void setbIsFinish(int bIsFinish) {
		this.bIsFinish = bIsFinish;
	}

	/**
	 * The getter is getBdel with a capital B, while the other getters keep the lower-case prefix.
	 */
	public int getBdel() {
		return bdel;
	}

	public void setBdel(int bdel) {
		this.bdel = bdel;
	}
}
