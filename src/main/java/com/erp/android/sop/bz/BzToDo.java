package com.erp.android.sop.bz;

import android.util.Log;

import com.erp.android.sop.entity.EnTaskReason;
import com.erp.service.app.SysContext;
import com.erp.service.common.BizJSONRequest;
import com.erp.service.util.net.HttpParams;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BzToDo {

	public static String isHoliday(String date) {
		String result = "";
		String url = SysContext.getServerURL("ToDo") + "isHoliday";
		HttpParams params = new HttpParams().add("date", date);
		try {
			result = BizJSONRequest.sendForEntity(url, params, String.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static List<EnTaskReason> getTaskReason(String userId, String taskCate, int top) {
		List<EnTaskReason> entityList = null;
		String url = SysContext.getServerURL("ToDoList") + "getToDoList_GetTaskDelayReason";

		HttpParams params = new HttpParams();
		params.add("category", taskCate);
		params.add("userID", userId);
		// HttpParams takes strings, so the int limit is concatenated into text, e.g. 10 becomes
		// "10".
		params.add("top", top + "");

		try {
			entityList = BizJSONRequest.sendForEntityList(url, params, EnTaskReason.class);
		} catch (Exception e) {
			Log.e(BzToDo.class.getSimpleName(), "[getTaskDelayReason]" + e.getStackTrace().toString());
			e.printStackTrace();
		}
		return entityList;
	}

	public static List<String> getUrgeQuickMemo(String userId) {
		List<String> entityList = null;
		String url = SysContext.getServerURL("ToDoList") + "GetUrgeQuickMemo";

		HttpParams params = new HttpParams();
		params.add("userID", userId);

		try {
			entityList = BizJSONRequest.sendForEntityList(url, params, String.class);
		} catch (Exception e) {
			Log.e(BzToDo.class.getSimpleName(), "[getUrgeQuickMemo]" + e.getStackTrace().toString());
			e.printStackTrace();
		}
		return entityList;
	}

    public static boolean getToDoList_HasSubordinates(String userId) {
        // Starts false and stays false on failure; a null Boolean response throws
        // NullPointerException while unboxing inside the try, so it also ends as false.
        boolean hasSubordinate = false;
        String url = SysContext.getServerURL("ToDoList") + "getToDoList_HasSubordinates";
        HttpParams params = new HttpParams();
        params.add("userID", userId);

        try {
            hasSubordinate = BizJSONRequest.sendForEntity(url, params, Boolean.class);
        } catch (Exception e) {
            Log.e(BzToDo.class.getSimpleName(), "[getToDoList_HasSubordinates]" + e.getStackTrace().toString());
            e.printStackTrace();
        }
        return hasSubordinate;
    }

	public static List<String> getHolidayList(Date beginDate, Date endDate) {
		List<String> result = null;
		String url = SysContext.getServerURL("ToDo") + "getholidayList";
		// Both bounds are sent as yyyy-MM-dd text.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINESE);
		HttpParams params = new HttpParams();
		params.add("begin", sf.format(beginDate));
		params.add("end", sf.format(endDate));
		try {
			String strResult = BizJSONRequest.send(url, params);
			// The response is one wrapped string: its first and last characters are dropped, then
			// one trailing semicolon, then it is split on semicolons, so a quoted body of x;y;
			// yields [x, y], and an empty string yields an empty list.
			strResult = strResult.substring(1, strResult.length() - 1);
			if (strResult.endsWith(";"))
				strResult = strResult.substring(0, strResult.length() - 1);
			// Arrays.asList gives a fixed-size list, so callers cannot add or remove entries; null
			// is returned if the request or parsing throws.
			result = strResult.isEmpty() ? Arrays.<String>asList() : Arrays.asList(strResult.split(";"));
		} catch (Exception e) {
			Log.e(BzToDo.class.getSimpleName(), "[getHolidayList]" + e.getStackTrace().toString());
			e.printStackTrace();
		}
		return result;
	}

}
