/*
 * Returns current-user info through one static DaCurrentUser instance shared by every caller.
 */
package com.erp.android.sop.bz;

import com.erp.android.sop.da.DaCurrentUser;

public class BzCurrentUser {
	private static DaCurrentUser dal = new DaCurrentUser();
	
	/**
	 * “当前登录用户”表取用户信息
	 * @return
	 */
	public static String getUserInfo()
	{
		return dal.getUserInfo();
	}
}
