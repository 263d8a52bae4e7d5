/*
 * Moves one user's settings (load mode, begin and end time, default project) between the
 * TimeManage server service, an EnUserConfig entity and the local TM_UserConfig table.
 * getERPUserConfig fetches the entity from the server, setUserConfig inserts it as a new local
 * row, and getUserConfig reads that row back into a fresh entity.
 */
package nd.erp.android.da;

import android.content.ContentValues;
import android.database.Cursor;

import nd.erp.android.app.NDLog;
import nd.erp.android.app.SysContext;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.entity.EnUserConfig;
import nd.erp.android.util.net.HttpParams;

public class DaUserConfig {
	private static final String TAG = "ERPMobile_DaUserConfig";

	/** 从服务器获取用户设置 */
	public EnUserConfig getERPUserConfig(String userID){
		EnUserConfig en = null;
		String url = SysContext.getServerURL("TimeManage") + "getUserConfig";
		HttpParams params = (new HttpParams()).add("userID", userID);
		try{
			// Any failure is logged and null returned, so callers cannot tell an error from an
			// empty reply.
			en = BizJSONRequest.sendForEntity(url, params, EnUserConfig.class);	
		}catch(Exception e){
			NDLog.e(TAG, "[getERPUserConfig]:"+ e.getStackTrace().toString());
		}						
		return en;
	}
	
	/** 插入用户配置 */
	public int setUserConfig(EnUserConfig en){
		BizDatabaseHelper myDatabaseHelper = BizDatabaseHelper.getInstance();
		ContentValues values = new ContentValues();
		values.put(EnUserConfig.ColumnNames.DB_UserID, en.getUserID());
		values.put(EnUserConfig.ColumnNames.DB_LoadMode, en.getLoadMode());
		values.put(EnUserConfig.ColumnNames.DB_BeginTime, en.getBeginTime());
		values.put(EnUserConfig.ColumnNames.DB_EndTime, en.getEndTime());
		values.put(EnUserConfig.ColumnNames.DB_DefaultXm, en.getDefaultXm());	
		
		// Each call adds a row; nothing here removes an earlier row for the same user. The new row
		// id is cast to int, stored in the entity's AutoCode and returned.
		long result = myDatabaseHelper.insert(
				EnUserConfig.DB_TableName, 
				EnUserConfig.ColumnNames.DB_AutoCode,
				values);		
		
		en.setAutoCode((int)result);
		return en.getAutoCode();
	}	
	
	/** 获取本地用户设置 */
	public EnUserConfig getUserConfig(String userID){
		EnUserConfig en = null;		
		
		BizDatabaseHelper myDatabaseHelper = BizDatabaseHelper.getInstance();
		String sqlStr = "select UserID, LoadMode, BeginTime, EndTime, DefaultXm from TM_UserConfig where UserID=? ";
		Cursor c = null;
		try {
			c = myDatabaseHelper.query(sqlStr, new String[]{
				userID
			});
			if (c != null && c.getCount() > 0){
				// Only the first matching row is read; null is returned when the user has no row
				// or the query fails.
				c.moveToFirst();
				en = new EnUserConfig();
				// UserID is taken from the parameter rather than from the selected column.
				en.setUserID(userID);
				en.setLoadMode(c.getInt(c.getColumnIndex("LoadMode")));
				en.setBeginTime(c.getString(c.getColumnIndex("BeginTime")));
				en.setEndTime(c.getString(c.getColumnIndex("EndTime")));
				en.setDefaultXm(c.getString(c.getColumnIndex("DefaultXm")));
			}
		} catch (Exception e) {
			NDLog.e(TAG, "[getUserConfig]:" + e.getStackTrace().toString());
			e.printStackTrace();
		} finally{
			if (c!=null){
				c.close();
			}
		}			
		
		return en;
	}
}
