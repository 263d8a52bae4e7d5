/*
 * Holds one row of UserKeyPairConfig, a string value stored under a person code and a key name;
 * DaUserKeyPairConfig reads and writes it.
 */
package nd.erp.android.entity;

import java.io.Serializable;

/**
 * 用户键值配置 (table UserKeyPairConfig).
 */
public class EnUserKeyPairConfig implements Serializable {
	public static final String DB_TableName = "UserKeyPairConfig";

	/**
	 * DaUserKeyPairConfig uses these constants in its update and insert; its select query writes
	 * the same names out literally.
	 */
	public static final class ColumnNames {
		public static final String DB_AutoCode = "AutoCode";
		public static final String DB_sPersoncode = "sPersoncode";
		public static final String DB_KeyName = "KeyName";
		public static final String DB_Value = "Value";
	}

	private int AutoCode;
	/**
	 * Spelled sPersoncode, with a lower-case c, unlike sPersonCode in the sync entities.
	 */
	private String sPersoncode;
	private String KeyName;
	private String Value;

	public int getAutoCode() {
		return AutoCode;
	}

	public void setAutoCode(int AutoCode) {
		this.AutoCode = AutoCode;
	}

	public String getsPersoncode() {
		return sPersoncode;
	}

	public void setsPersoncode(String sPersoncode) {
		this.sPersoncode = sPersoncode;
	}

	public String getKeyName() {
		return KeyName;
	}

	public void setKeyName(String KeyName) {
		this.KeyName = KeyName;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String Value) {
		this.Value = Value;
	}
}
