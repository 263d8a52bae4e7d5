/*
 * Supplies one identifier for the local database. The first call reads it from the db_guid table,
 * or creates a random UUID and inserts it when the table is empty, and caches it in a static
 * field. Later calls return the cached value without any query.
 */
package com.nd.erp.schedule.da;

import android.database.Cursor;

import java.util.UUID;

import nd.erp.android.app.NDLog;
import nd.erp.android.common.BizDatabaseHelper;

public class DaDbGuid {
	private static final String TAG = "ERPMobile_DaDbGuid";

	private static String guid = null;

	public DaDbGuid() {
		super();
	}

	/**
	 * Synchronized so that concurrent first calls cannot both find the cache empty and each insert
	 * a new UUID.
	 */
	public static synchronized String getDbGuid() {
		String comGuid;
		if (guid != null) {
			comGuid = guid;
		} else {
			BizDatabaseHelper db = BizDatabaseHelper.getInstance();
			Cursor c = null;
			String sqlStr = "select guid from db_guid limit 0,1 ";

			try {
				c = db.query(sqlStr);
				if (c != null && c.getCount() > 0) {
					while (c.moveToNext()) {
						guid = c.getString(0);
					}
				} else {
					UUID uuid = UUID.randomUUID();
					guid = uuid.toString();
					db.execSQL("insert into db_guid(guid) select '" + guid
							+ "'");
				}
			} catch (Exception e) {
				// On a failed read the cache stays null, so the next call queries again.
				NDLog.e(TAG,
						"[getDbGuid]:" + e.getStackTrace().toString());
				e.printStackTrace();
			} finally {
				if (c != null) {
					c.close();
				}
			}
			comGuid = guid;
		}
		
		return comGuid;
	}
}
