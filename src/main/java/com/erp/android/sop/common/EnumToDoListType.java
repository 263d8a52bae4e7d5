package com.erp.android.sop.common;

/**
 * 待办类型值 0:All 1:Order 2:SOP 3:Meeting 6:time
 */
public class EnumToDoListType {
	public static final int All = 0;
	public static final int Order = 1;
	public static final int SOP = 2;
	public static final int Meeting = 3;
	public static final int time = 6;

}
