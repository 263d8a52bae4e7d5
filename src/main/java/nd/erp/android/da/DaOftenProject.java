/*
 * Keeps each user's frequently used projects in the local OftenProject table, with a use count
 * lNum per project code, and fetches related data from the SysCommon server service.
 * getERPOftenProject downloads the list and tags each entry with the user ID, and importProjects
 * replaces that user's rows with it. mountNum raises a project's count each time it is called, and
 * getOftenProject reads the ten most-used back, joined to Project for names. setIsNeedXm and
 * getIsNeedXm store and read one server rule value under the key "isNeedXm" for the current user.
 */
package nd.erp.android.da;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDLog;
import nd.erp.android.app.SysContext;
import nd.erp.android.bz.BzUserKeyPairConfig;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.entity.EnOftenProject;
import nd.erp.android.util.net.HttpParams;
import nd.erp.sdk.ErpUserConfig;

public class DaOftenProject {
	private static final String TAG = "ERPMobile_DaOftenProject";

	/** 初始化常用工程数据 */
	public boolean importProjects(String userID,List<EnOftenProject> list) {
		boolean result = false;
		BizDatabaseHelper myDatabaseHelper = BizDatabaseHelper.getInstance();
		myDatabaseHelper.beginTransaction();
		try {			
			// Clearing the user's rows first makes the import a full replacement; the delete and
			// the inserts share the transaction begun above.
			String sqlStr = "delete from OftenProject where sUserID=?";
			myDatabaseHelper.execSQL(sqlStr,new Object[]{userID});
			
			sqlStr = "insert into OftenProject (sUserID, sXmCode, lNum) values (?,?,?)";
			EnOftenProject en;
			for (int i=0; i<list.size(); i++){
				en = list.get(i);
				// Each row takes its user ID from the entity, not from the parameter, so entries
				// from getERPOftenProject, which sets it to userID, land under the same user whose
				// rows were just deleted.
				myDatabaseHelper.execSQL(sqlStr,new Object[]{
					en.getsUserID(),en.getsXmCode(),en.getlNum()
				});		
			}
			
			// Reached only if every insert succeeded; a null list or a failing insert jumps to the
			// catch, the transaction is ended without being marked successful, and false is
			// returned.
			myDatabaseHelper.setTransactionSuccessful();
			result = true;
		} catch (Exception e) {
			NDLog.e(TAG, "[importProjects]:" + e.getStackTrace().toString());
			e.printStackTrace();
		} finally {
			myDatabaseHelper.endTransaction();
		}

		return result;
	}
	
	/** 从服务器获取常用工程 */
	public List<EnOftenProject> getERPOftenProject(String userID) {
		String url = SysContext.getServerURL("SysCommon") + "getOftenProject";
		HttpParams params = new HttpParams();
		params.add("userID", userID);
		EnOftenProject en;
		List<EnOftenProject> list;
		List<EnOftenProject> result = null;
		try {
			list = BizJSONRequest.sendForEntityList(url, params, EnOftenProject.class);
			// An empty or missing server list yields null rather than an empty list, and so does
			// any exception, so callers must check for null.
			if (list != null && list.size() > 0) {
				result = new ArrayList<EnOftenProject>();
				int len = list.size();
				for (int i = 0; i < len; i++) {
					en = list.get(i);
					en.setsUserID(userID);
					result.add(en);
				}
			}
		} catch (Exception e) {
			NDLog.e(TAG, "[getERPOftenProject]:" + e.getStackTrace().toString());
			e.printStackTrace();
		}
		return result;
	}	
	
	/** 获取 常用项目（本地，已排序）结构  */
	public List<Map<String, String>> getOftenProject(String userID) {		
		BizDatabaseHelper myDatabaseHelper = BizDatabaseHelper.getInstance();
		// c is the often-used project and b its parent, which must be grade 1; text is
		// "parentName-childName" and value is "parentCode-childCode", highest lNum first, at most
		// ten rows. For example, child C7 under parent P1 gives value "P1-C7"; projects whose
		// parent is not grade 1 never appear.
		String sqlStr = "SELECT b.sXmName||'-'||c.sXmName, b.sXmCode||'-'||a.sXmCode, b.sXmPY||'-'||c.sXmPY from oftenproject a join project c on a.sxmcode=c.sxmcode join project b on c.sxmfcode=b.sxmcode WHERE a.sUserID=? and b.lXmGrade=1 order by a.lNum desc limit 0, 10";
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		Cursor c = null;
		
		try {			
			c = myDatabaseHelper.query(sqlStr,new String[]{userID});
			// With no rows or on error the empty list created above is returned, never null.
			if (c != null && c.getCount() > 0){
				result = new ArrayList<Map<String, String>>();
				Map<String, String> map;				
				while(c.moveToNext()){
					map = new HashMap<String, String>();
					map.put("text", c.getString(0));
					map.put("value",c.getString(1));
					result.add(map);								
				}
			}
		} catch (Exception e) {
			NDLog.e(TAG, "[getOftenProject]:" + e.getStackTrace().toString());
			e.printStackTrace();
		} finally{
			if (c!=null){
				c.close();
			}
		}						
		return result;
	}	
	
	/** 累加常用工程计数 */
	public void mountNum(String userID,String projectCode){
		BizDatabaseHelper myDatabaseHelper = BizDatabaseHelper.getInstance();
		// ifnull turns a null count into 0, which matters for rows created by the insert branch
		// below.
		String sqlStr = "select ifnull(lNum,0) from OftenProject where sUserID=? and sXmCode=?";
		Cursor c = null;
		
		try {			
			c = myDatabaseHelper.query(sqlStr,new String[]{userID,projectCode});
			if (c!=null){
				if (c.getCount() > 0){
					c.moveToFirst();
					// The insert branch leaves lNum null, so the first call inserts the row, the
					// second reads ifnull(null,0)=0 and writes 1, and the third writes 2.
					int num = c.getInt(0)+1;
					sqlStr = "update OftenProject set lNum=? where sUserID=? and sXmCode=?";
					myDatabaseHelper.execSQL(sqlStr,new Object[]{num,userID,projectCode});
				}else{
					sqlStr = "insert into OftenProject (sUserID, sXmCode) values (?, ?)";
					myDatabaseHelper.execSQL(sqlStr,new Object[]{userID,projectCode});					
				}
				
			}
		} catch (Exception e) {
			NDLog.e(TAG, "[mountNum]:" + e.getStackTrace().toString());
			e.printStackTrace();
		} finally{
			if (c!=null){
				c.close();
			}
		}			
	}
	
	public void setIsNeedXm() {
		try {
			
			String serverUrl = SysContext.getServerURL("SysCommon")+ "getERPRuleSettings";
			HttpParams httpParams = new HttpParams();
			httpParams.add("userID", ErpUserConfig.getInstance().getUserCode());	
			// The reply string is saved under "isNeedXm" for the current user as returned, and
			// getIsNeedXm reads it back; errors are only logged, leaving any stored value as it
			// was.
			String result = BizJSONRequest.sendForEntity(serverUrl, httpParams, String.class);	
							
			BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser("isNeedXm", result);		
		} catch (Exception e) {
			NDLog.e(TAG, "setIsNeedXm"+e.getStackTrace().toString());
			e.printStackTrace();
		}
	}
	
	public String getIsNeedXm() {
		String result = null;
		try {
			// "1" is passed as the default for when nothing is stored; null is returned only if
			// the read throws.
			result = BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser("isNeedXm", "1");
		} catch (Exception e) {
			NDLog.e(TAG, "getIsNeedXm"+e.getStackTrace().toString());
			e.printStackTrace();
		}
		return result;
	}
}
