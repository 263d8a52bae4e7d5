/*
 * Holds one user's row of TM_UserConfig: a load mode, a begin and an end time and a default
 * project code; the column constants name each field.
 */
package nd.erp.android.entity;

import java.io.Serializable;

/**
 * 用户时间管理配置 (table TM_UserConfig).
 */
public class EnUserConfig implements Serializable {
	public static final String DB_TableName = "TM_UserConfig";

	/**
	 * Column names for queries on this table, one for each field.
	 */
	public static final class ColumnNames {
		public static final String DB_AutoCode = "AutoCode";
		public static final String DB_UserID = "UserID";
		public static final String DB_LoadMode = "LoadMode";
		public static final String DB_BeginTime = "BeginTime";
		public static final String DB_EndTime = "EndTime";
		public static final String DB_DefaultXm = "DefaultXm";
	}

	private int AutoCode;
	private String UserID;
	private int LoadMode;
	/**
	 * Begin and end times are kept as strings, and no format is checked here.
	 */
	private String BeginTime;
	private String EndTime;
	private String DefaultXm;

	public int getAutoCode() {
		return AutoCode;
	}

	public void setAutoCode(int AutoCode) {
		this.AutoCode = AutoCode;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String UserID) {
		this.UserID = UserID;
	}

	public int getLoadMode() {
		return LoadMode;
	}

	public void setLoadMode(int LoadMode) {
		this.LoadMode = LoadMode;
	}

	public String getBeginTime() {
		return BeginTime;
	}

	public void setBeginTime(String BeginTime) {
		this.BeginTime = BeginTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String EndTime) {
		this.EndTime = EndTime;
	}

	public String getDefaultXm() {
		return DefaultXm;
	}

	public void setDefaultXm(String DefaultXm) {
		this.DefaultXm = DefaultXm;
	}
}
