/*
 * Reads and writes the local Project table, where each row points to its parent through sXmFCode
 * and carries a grade in lXmGrade. getList and getProjectNameFromLocalProject join a project to
 * its parent to build display strings, isProjectExist and insertProject let callers add a code
 * when it is absent, and updateSyncedLocalProject changes nothing. Each method fetches the
 * BizDatabaseHelper instance itself, so the class keeps no state between calls.
 */
package nd.erp.android.da;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDLog;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.entity.EnProject;

public class DaProject {
	private static final String TAG = "ERPMobile_DaProject";
	/** 根据输入文字获取工时项目 */
	public List<Map<String, String>> getList(String key){	
		BizDatabaseHelper myDatabaseHelper = BizDatabaseHelper.getInstance();
		// key must not be null: trim runs before any try block, so a null key throws straight to
		// the caller.
		String s = key.trim();
		String sqlStr = "SELECT a.sXmName||'-'||b.sXmName, a.sXmCode||'-'||b.sXmCode, a.sXmPY||'-'||b.sXmPY FROM Project a, Project b ";
		
			// With no search text, any unfinished, undeleted parent–child pair is returned, capped
			// at 100 rows and not limited to grade 1 parents; with text, the parent must be grade
			// 1 and no row cap applies.
			if (TextUtils.isEmpty(s)){
				sqlStr += " WHERE a.bIsFinish=0 and a.bdel=0 and b.bIsFinish=0 and b.bdel=0 and a.sXmCode=b.sXmFCode AND a.sXmCode<>b.sXmCode limit 100 ";
			}else{
				sqlStr += " WHERE a.bIsFinish=0 and a.bdel=0 and b.bIsFinish=0 and b.bdel=0 and a.lXmGrade=1 AND a.sXmCode=b.sXmFCode AND a.sXmCode<>b.sXmCode AND (a.sXmPY like ? or b.sXmPY like ? or a.sXmName like ? or b.sXmName like ? or a.sXmPY||'-'||b.sXmPY like ? or a.sXmName||'-'||b.sXmName like ? ) ";
			}
		
		Cursor c;
		if (TextUtils.isEmpty(s))
			c = myDatabaseHelper.query(sqlStr);
		else
			c = myDatabaseHelper.query(sqlStr,new String[]{"%"+s+"%","%"+s+"%","%"+s+"%","%"+s+"%","%"+s+"%","%"+s+"%"});
		
		List<Map<String, String>> list  = new ArrayList<Map<String, String>>();
		
		try {
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {	
					Map<String, String> map = new HashMap<String, String>();
					map.put("text", c.getString(0));
					map.put("value",c.getString(1));
					// Unlike the maps from DaOftenProject.getOftenProject, each map here also
					// carries the joined pinyin under "sXmPY".
					map.put("sXmPY",c.getString(2));
					list.add(map);					
				}
			}	
		} catch (Exception e) {
			NDLog.e(TAG, "[getList]:" + e.getStackTrace().toString());
			e.printStackTrace();
		} finally{
			if (c!=null){
				c.close();
			}
		}
		return list;
	}	
	
	/** 根据输入Code判断本地项目表是否已经存在Code */
	public boolean isProjectExist(String sXmCode) {
		BizDatabaseHelper myDatabaseHelper = BizDatabaseHelper.getInstance();
		String sqlStr = "select count(*) from Project where sXmCode=?";
		boolean result = false;
		Cursor c = null;
		try {
			c = myDatabaseHelper.query(sqlStr, new String[]{sXmCode});
			c.moveToFirst();
			if (c != null && c.getCount() > 0) {
				// count(*) always yields one row, so the answer comes from its value, not from the
				// cursor's row count.
				int count = Integer.parseInt(c.getString(0));
				// True when one or more rows hold the code.
				if (count >= 1) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (c!=null){
				c.close();
			}
		}
		
		return result;
	}	
	
	/** 插入工时工程项目表 */
	public boolean insertProject(EnProject project) {
		boolean result = false;
		BizDatabaseHelper myDatabaseHelper = BizDatabaseHelper.getInstance();
		try{
			ContentValues values = new ContentValues();
			values.put("sXmCode", project.getsXmCode());
			values.put("sXmName", project.getsXmName());
			values.put("sXmFCode", project.getsXmFCode());
			values.put("sXmPY", project.getsXmPY());
			values.put("lXmGrade", project.getlXmGrade());
			// Only the five listed columns are written; a row id of -1 counts as failure, and any
			// exception is swallowed, which also gives false.
			long autocode = myDatabaseHelper.insert("Project", null, values);
			if (autocode != -1) 
				result = true;
		}catch(Exception e){
			
		}
		return result;
	}		
	
	/** 同步时更新工程项目，当前直接返回 true */
	public boolean updateSyncedLocalProject(EnProject project){
		boolean result = true;
		
		return result;
	}	
	
	/** 根据项目编号获取项目名称 */
	public String getProjectNameFromLocalProject(String sXmCode) {
		BizDatabaseHelper myDatabaseHelper = BizDatabaseHelper.getInstance();
		// This first query gets the project's own name and its parent code; the second query looks
		// up the parent's name by that code.
		String sqlStr = "select sXmName,sXmFCode from Project where sXmCode=?";
		String string = null;
		String name = null;	
		String FCode = null;
		Cursor c = null;
		try {
			c = myDatabaseHelper.query(sqlStr, new String[]{sXmCode});
			c.moveToFirst();
			if (c != null && c.getCount() > 0) {
				name = c.getString(0);			
				FCode=c.getString(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (c!=null){
				c.close();
			}
		}		
		
		sqlStr = "select sXmName from Project where sXmCode=?";
		try {
			c = myDatabaseHelper.query(sqlStr, new String[]{FCode});
			c.moveToFirst();
			if (c != null && c.getCount() > 0) {		
				string=c.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (c!=null){
				c.close();
			}
		}	
		
		// The result is "parentName(projectName)", e.g. project Design under parent Alpha gives
		// "Alpha(Design)".
		return string+"("+name+")";
			
	}
}
