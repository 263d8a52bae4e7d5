/*
 * Static methods that move calendar records between the ERP server and the local database, through
 * one shared DaGenCalendar, plus reading and writing the user config. Server data comes through
 * getERPCalendar, which turns errors and empty results into null. updateCalendarFromERP matches
 * that list against the local one by calendar code and splits it into inserts, writes for
 * local-only rows and name or color changes. setUserConfig copies the server config into the local
 * table only when it has a user ID.
 */
package com.nd.erp.schedule.bz;

import android.text.TextUtils;

import com.nd.erp.schedule.ErpUserConfig;
import com.nd.erp.schedule.common.BizJSONRequest;
import com.nd.erp.schedule.common.HttpParams;
import com.nd.erp.schedule.common.SysContext;
import com.nd.erp.schedule.da.DaGenCalendar;
import com.nd.erp.schedule.entity.EnCalendar;

import java.util.ArrayList;
import java.util.List;

import nd.erp.android.bz.BzSysFrame;
import nd.erp.android.da.DaUserConfig;
import nd.erp.android.entity.EnUserConfig;

public class BzCalendar {

	/**
	 * Single data-access instance shared by every static method in this class.
	 */
	private static DaGenCalendar dal = new DaGenCalendar();

	public static EnCalendar GetModelByCode(int CalendarCode, String UserID) {
		return dal.GetModelByCode(CalendarCode, UserID);
	}

	/**
	 * 从ERP服务端获取日历
	 * 
	 * @param userID
	 *            当前用户ID
	 * @return List或null
	 */
	public static List<EnCalendar> getERPCalendar(String userID) {
		// Stays null unless the request succeeds with at least one item, so callers see the same
		// null for an exception, a null reply and an empty list.
		List<EnCalendar> resultList = null;
		String url = SysContext.getServerURL("getCalendar");
		HttpParams p = new HttpParams();
		p.add("userID", userID);

		try {
			List<EnCalendar> list = BizJSONRequest.sendForEntityList(url, p,
					EnCalendar.class);
			if (list != null && list.size() > 0)
				resultList = list;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultList;
	}

	/**
	 * 从本地数据库获取日历
	 * 
	 * @param userID
	 *            当前用户ID
	 * @return List或null
	 */
	public static List<EnCalendar> getLocalCalendar(String userID) {
		// Any userID other than the current user's returns this empty list, not null; userID must
		// be non-null or equals throws.
		List<EnCalendar> calendarList = new ArrayList<EnCalendar>();
		if (userID.equals(ErpUserConfig.getInstance().getUserCode())) { // 由于只存储了本用户下的日历，同时登录时只会调用一次，故只有在调用是本用户时才去本地查找
			calendarList = dal.getLocalCalendar(userID);
		}
		return calendarList;
	}

	/**
	 * 导入日历时间类型表到本地数据库
	 */
	public static void importCalendarDateIntoLocal() {
		// A failed or empty fetch hands null to insertCalendarList.
		List<EnCalendar> list = getERPCalendar(ErpUserConfig.getInstance()
				.getUserCode());
		dal.insertCalendarList(list);
	}

	/**
	 * 从ERP服务端获取日历，并更新到本地
	 * 
	 * @param userID
	 *            当前用户ID
	 * @return 是否成功更新
	 */
	public static boolean updateCalendarFromERP(String userID) {
		boolean updateFlag = true;
		List<EnCalendar> listERP = getERPCalendar(userID);
		List<EnCalendar> listLocal = getLocalCalendar(userID);
		// False is returned only when the server list is null, and then no local writes happen.
		if (listERP == null) {
			updateFlag = false;
		} else { // ERP有日历,更新或插入本地数据库方式确定
			List<EnCalendar> listERPTempAdd = new ArrayList<EnCalendar>(
					listERP);//保存ERP日历，主要是为了保存从ERP取得但要插入本地的日历
			List<EnCalendar> listLocalTempRemove = new ArrayList<EnCalendar>(
					listLocal);//保存本地日历，主要是为了保存从ERP取得但要在本地更新的日历
			List<EnCalendar> listErpTempUpdate = new ArrayList<EnCalendar>();
			// Example: ERP codes {1,2,3} and local codes {2,4} leave inserts {1,3} and local
			// leftovers {4}, and add ERP code 2 to the update list only if its name or color
			// differs. Removals go to the copies so the loops over the originals are not
			// disturbed.
			for (EnCalendar addCalendar : listERP) {
				for (EnCalendar removeCalendar : listLocal) {
					if (addCalendar.getCalendarCode() == removeCalendar.getCalendarCode()) {
						listERPTempAdd.remove(addCalendar);
						listLocalTempRemove.remove(removeCalendar);
						if (!TextUtils.equals(addCalendar.getCalendarName(), removeCalendar.getCalendarName())
								|| addCalendar.getColorType() != removeCalendar.getColorType())
							listErpTempUpdate.add(addCalendar);
					}
				}
			}
			//插入ERP之前，需先缓存本地日历，以保证跟ERP比较结果排除本地日历
			
			dal.insertCalendarList(listERPTempAdd);
			// Local rows whose codes were not in the ERP list go to updateCalendarList.
			dal.updateCalendarList(listLocalTempRemove);
			dal.updateCalendarListNameAndColor(listErpTempUpdate);
		}

		return updateFlag;
	}

	/**
	 * 获取本地日历数量
	 * 
	 * @param userId
	 *            当前用户ID
	 * @return int
	 */
	public static int getCalendarCount(String userId) {
		return dal.getCalendarCount(userId);
	}

	/**
	 * 获取ERP个人配置，并设置到本地表
	 * 
	 * @return 设置结果，未取到配置时为0
	 */
	public static int setUserConfig() {
		EnUserConfig userConfig = dal.getERPUserConfig(ErpUserConfig
				.getInstance().getUserCode());
		int rt = 0;
		// A config with an empty user ID counts as missing, so rt stays 0.
		if (userConfig != null && !TextUtils.isEmpty(userConfig.getUserID())) {
			DaUserConfig daUserConfig = new DaUserConfig();
			rt = daUserConfig.setUserConfig(userConfig);
		}
		return rt;
	}

	/**
	 * 获取个人配置信息userConfig
	 * 
	 * @return EnUserConfig 对象
	 */
	public static EnUserConfig getUserConfig() {
		return BzSysFrame.getUserConfig();
	}

}
