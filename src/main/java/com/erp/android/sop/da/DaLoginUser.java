/*
 * Keeps a local record of users who have logged in, plus the one current user, in the LoginUser
 * and CurrentUser tables reached through the shared BizDatabaseHelper instance. Read methods run a
 * query, copy the columns of the first or every row into entity objects or values, and close the
 * cursor in a finally block. Write methods send parameterised update, insert or delete statements
 * and pass back the boolean from execSQL. Per-user sync times, activity times and counters are
 * stored as text columns on the LoginUser row, keyed by sPersonCode, and are converted with
 * DateHelper on the way in and out.
 */
package com.erp.android.sop.da;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.erp.android.sop.common.BizDatabaseHelper;
import com.erp.android.sop.entity.EnCurrentUser;
import com.erp.android.sop.entity.EnLoginUser;
import com.erp.common.util.DateHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DaLoginUser {
	private final static String TAG = "ERPMobile_DaLoginUser";
	public DaLoginUser() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/* 验证用户密码 */
	public EnLoginUser checkUserWidthPwd(String userID,String pwd){
		EnLoginUser loginUser = null;
		Cursor cursor = null;
		BizDatabaseHelper bdh = BizDatabaseHelper.getInstance();
		// Both values are bound as parameters, so a pwd of null or of the wrong case simply finds
		// no row.
		String sqlStr = "select sPersonCode, sPersonName, sPassword, sDepCode, sDepName from LoginUser where sPersonCode=? and sPassword=?";
		cursor = bdh.query(sqlStr,new String[]{userID,pwd});
		try{
			if(cursor != null){
				if(cursor.getCount()>0){
					cursor.moveToFirst();
					loginUser = new EnLoginUser(
							cursor.getString(cursor.getColumnIndex("sPersonCode")),
							cursor.getString(cursor.getColumnIndex("sPersonName")),
							cursor.getString(cursor.getColumnIndex("sDepCode")),
							cursor.getString(cursor.getColumnIndex("sDepName"))
							);
					loginUser.setsPassword(cursor.getString(cursor.getColumnIndex("sPassword")));
				}
			}
		}
		catch(Exception err){
			Log.e(TAG,"[checkUserWidthPwd]:"+err.getStackTrace().toString());
		}
		finally{
			if(cursor!=null){
				cursor.close();
				cursor = null;			
			}			
		}

	    return loginUser;
	}
	
	/* 获取所有登陆用户 */
	public List<EnLoginUser> getAllLoginUserList(){		
		String strWhere = "1=1";
		return getLoginUserListByWhere(strWhere);
	}
	
	/* 根据where语句获取用户列表 */
	public List<EnLoginUser> getLoginUserListByWhere(String strWhere){
		EnLoginUser loginUser = null;
		List<EnLoginUser> loginUserList = null;
		Cursor cursor = null;
		BizDatabaseHelper bdh = BizDatabaseHelper.getInstance();
		String sqlStr = "select sPersonCode , sPersonName, sPassword , sDepCode, sDepName from LoginUser where 1=1 and " + strWhere;
		try{
			cursor = bdh.query(sqlStr);

			if((cursor != null)&&(cursor.getCount()>0)){
				loginUserList = new ArrayList<EnLoginUser>(); 
				
				// A fresh cursor sits before the first row, so moveToNext visits every row once,
				// starting with the first.
				while(cursor.moveToNext()){
					loginUser = new EnLoginUser();
					loginUser.setsPersonCode(cursor.getString(cursor.getColumnIndex("sPersonCode")));
					loginUser.setsPersonName(cursor.getString(cursor.getColumnIndex("sPersonName")));
					loginUser.setsPassword(cursor.getString(cursor.getColumnIndex("sPassword")));
					loginUser.setsDepCode(cursor.getString(cursor.getColumnIndex("sDepCode")));
					loginUser.setsDepName(cursor.getString(cursor.getColumnIndex("sDepName")));
					loginUserList.add(loginUser);
					loginUser = null;		
				}
				
			}
		}
		catch(Exception err){
			Log.e(TAG,"[getLoginUserListByWhere]:"+err.getStackTrace().toString());
		}
		finally{
			if(cursor!=null){
				cursor.close();
				cursor = null;			
			}
		} 
		
		return loginUserList; 
	}
	
	/* 插入单个登陆用户 */
	public boolean addLoginUser(EnLoginUser enLoginUser){
		BizDatabaseHelper bizdb = BizDatabaseHelper.getInstance();
		boolean updated = false;
		String sqlUpdateString = " update LoginUser set  sPersonCode=?, sPersonName=?, sPassword=?, sDepCode=?, sDepName=? where spersoncode=?";
		updated = bizdb.execSQL(sqlUpdateString, new Object[]{enLoginUser.getsPersonCode(), enLoginUser.getsPersonName(),enLoginUser.getsPassword(),
				enLoginUser.getsDepCode(), enLoginUser.getsDepName(), enLoginUser.getsPersonCode()});
		String sqlStr ="insert  into LoginUser(sPersonCode, sPersonName, sPassword, sDepCode, sDepName) ";
		sqlStr = sqlStr + " select ?,?,?,?,? where not exists";
		sqlStr = sqlStr + "(select * from LoginUser where sPersonCode=? )";
		if( bizdb.execSQL(sqlStr, new Object[]{enLoginUser.getsPersonCode(), enLoginUser.getsPersonName(),enLoginUser.getsPassword(),
				enLoginUser.getsDepCode(), enLoginUser.getsDepName(), enLoginUser.getsPersonCode()}) ){
			return true;
		}
		else if(updated ) return true;
		else return false;
	}
	
	/* 删除单个登陆用户 */
	public boolean removeLoginUser(String sPersonCode){
		BizDatabaseHelper bizdb = BizDatabaseHelper.getInstance();
		boolean updated = false;
		String sqlStr = "delete from LoginUser where sPersonCode=?;";
		updated = bizdb.execSQL(sqlStr,new Object[]{sPersonCode});
		sqlStr = "delete from CurrentUser where sPersonCode=?;";
		// execSQL is the left operand, so the CurrentUser delete always runs even when the first
		// delete reported false. The result is true only when both calls report true.
		updated = bizdb.execSQL(sqlStr,new Object[]{sPersonCode}) && updated;
		return updated;
	}
	
	/* 清除用户密码 */
	public boolean clearLoginUserPwd(String sPersonCode){
		BizDatabaseHelper bizdb = BizDatabaseHelper.getInstance();
		boolean updated = false;
		String sqlStr = "update LoginUser set sPassword=null where sPersonCode=?;";
		updated = bizdb.execSQL(sqlStr,new Object[]{sPersonCode});
		sqlStr = "update CurrentUser set sPassword=null where sPersonCode=?;";
		if( bizdb.execSQL(sqlStr,new Object[]{sPersonCode})){
			updated = true;
		}
		return updated;
	}
	
	/* 获取当前用户 */
	public EnCurrentUser getCurrentUser(){
		EnCurrentUser currentUser = null;
		Cursor cursor = null;
		BizDatabaseHelper bdh = BizDatabaseHelper.getInstance();
		// "limit 0,1" returns at most the first row, so the loop below fills currentUser from that
		// single row.
		String sqlStr = "select sPersonCode , sPersonName, sPassword , sDepCode, sDepName,sGuid from CurrentUser limit 0,1 ";
		try{
			cursor = bdh.query(sqlStr);
			if(cursor == null){
				if(cursor != null){
					cursor.close();
					cursor = null;
				}
				return currentUser;
			}

			// An empty table returns null at once. The finally block would close the cursor
			// anyway.
			if(cursor.getCount()<=0){
				if(cursor != null){
					cursor.close();
					cursor = null;
				}
				return currentUser;
				
			}

			while(cursor.moveToNext()){
				currentUser = new EnCurrentUser();
				currentUser.setsPersonCode(cursor.getString(cursor.getColumnIndex("sPersonCode")));
				currentUser.setsPersonName(cursor.getString(cursor.getColumnIndex("sPersonName")));
				currentUser.setsPassword(cursor.getString(cursor.getColumnIndex("sPassword")));
				currentUser.setsDepCode(cursor.getString(cursor.getColumnIndex("sDepCode")));
				currentUser.setsDepName(cursor.getString(cursor.getColumnIndex("sDepName")));
				currentUser.setsGuid(cursor.getString(cursor.getColumnIndex("sGuid")));
								
				
			}
				
			
		}
		catch(Exception err){
			Log.e(TAG,"[getCurrentUserListByWhere]:"+err.getStackTrace().toString());
			err.printStackTrace();
		}
		finally{
			if(cursor!=null){
				cursor.close();
				cursor = null;
				
			}
			
		} 
		return currentUser;
	}
	/**
	 * Reads the first matching row only. A null or empty column value gives null. Otherwise the
	 * text is parsed by DateHelper.buildDate. A parse failure is logged and also gives null.
	 */
	public Date getLastSyncToServerDataTime(String userName){
		Date retDate = null;
		Cursor cursor = null;
		BizDatabaseHelper bdh = BizDatabaseHelper.getInstance();
		String sqlStr = "select dLastSyncToServerDataTime from LoginUser where spersoncode= ?";
		try{
			cursor = bdh.query(sqlStr,new String[]{userName});
			if(cursor != null){
				if(cursor.getCount()>0){
					List<String> loginUserList = new ArrayList<String>();
					while(cursor.moveToNext()){
						String tmptime = cursor.getString(cursor.getColumnIndex("dLastSyncToServerDataTime"));
						if(TextUtils.isEmpty(tmptime)){
							
							return retDate;
						}else{
							retDate =DateHelper.buildDate(tmptime);
							return retDate;
						}
								
					}
				}
			}
		}
		catch(Exception err){
			err.printStackTrace();
			
			Log.e(TAG,"[getLastSyncToServerDataTime]:"+err.getMessage());
		}
		finally{
			if(cursor!=null){
				cursor.close();
				cursor = null;				
			}
		}
		return retDate;
	}
	/**
	 * Stores the date as text formatted by DateHelper.DateTimeFormat. Any exception, including one
	 * thrown while formatting, turns the result into false.
	 */
	public boolean setLastSyncToServerDataTime(String userName, Date lastSyncToServerDataTime){
		boolean ret = true;
		try{
			BizDatabaseHelper bdh = BizDatabaseHelper.getInstance();
			String setStr = "update LoginUser set dLastSyncToServerDataTime=? where sPersonCode=? ";
			ret = bdh.execSQL(setStr,new Object[]{DateHelper.DateTimeFormat(lastSyncToServerDataTime),userName});
			Log.v(TAG,setStr);
		}
		catch(Exception err){
			Log.e(TAG,"[setLastSyncToServerTime]:"+err.getStackTrace().toString());
			ret = false;
			err.printStackTrace();
		}
		return ret;
	}
	/**
	 * Unlike the server sync time getter, only null is treated as missing here. An empty string is
	 * handed to buildDate, and any exception that causes is logged and gives null.
	 */
	public Date getLastSyncTime(String userName){
		Date retDate = null;
		Cursor cursor = null;
		BizDatabaseHelper bdh = BizDatabaseHelper.getInstance();
		String sqlStr = "select dLastSyncTime from LoginUser where spersoncode= ?";
		try{
			cursor = bdh.query(sqlStr,new String[]{userName});
			if(cursor != null){
				if(cursor.getCount()>0){
					List<String> loginUserList = new ArrayList<String>();
					while(cursor.moveToNext()){
						String tmptime = cursor.getString(cursor.getColumnIndex("dLastSyncTime"));
						if(tmptime ==null){
					
							return retDate;
						}else{
							retDate =DateHelper.buildDate(tmptime);
							return retDate;
						}
								
					}
				}
			}
		}
		catch(Exception err){
			Log.e(TAG,"[getLastSyncTime]:"+err.getStackTrace().toString());
			err.printStackTrace();
		}
		finally{
			if(cursor!=null){
				cursor.close();
				cursor = null;				
			}
		}
		return retDate;
	}
	/**
	 * Always stores the current time, not a caller-supplied one. SQLite column names ignore case,
	 * so dLastSynctime names the same column that getLastSyncTime reads.
	 */
	public boolean setLastSyncTime(String userName){
		boolean ret = true;
		try{
			BizDatabaseHelper bdh = BizDatabaseHelper.getInstance();
			String setStr = "update LoginUser set dLastSynctime=? where sPersonCode=? ";
			ret = bdh.execSQL(setStr,new Object[]{DateHelper.DateTimeFormat(new Date()),userName});
			Log.v(TAG,setStr);
		}
		catch(Exception err){
			Log.e(TAG,"[setLastSyncTime]:"+err.getStackTrace().toString());
			ret = false;
			err.printStackTrace();
		}
		return ret;
	}
	
	/* 文档最后同步时间 */
	public Date getLastSyncDataTime(String userName){
		Date retDate = null;
		Cursor cursor = null;
		BizDatabaseHelper bdh = BizDatabaseHelper.getInstance();
		String sqlStr = "select dLastSyncDataTime from LoginUser where spersoncode= ?";
		try{
			cursor = bdh.query(sqlStr,new String[]{userName});
			if(cursor != null){
				if(cursor.getCount()>0){
					List<String> loginUserList = new ArrayList<String>();
					while(cursor.moveToNext()){
						String tmptime = cursor.getString(cursor.getColumnIndex("dLastSyncDataTime"));
						if(tmptime ==null){					
							return retDate;
						}else{
							retDate =DateHelper.buildDate(tmptime);
							return retDate;
						}								
					}
				}
			}
		}
		catch(Exception err){
			Log.e(TAG,"[getLastSyncDataTime]:"+err.getStackTrace().toString());
		}
		finally{
			if(cursor!=null){
				cursor.close();
				cursor = null;				
			}
		}
		return retDate;
	}
	
	/* 更新文档最后同步时间 */	
	public boolean setLastSyncDataTime(String userName, Date lastSyncDataTime){
		boolean ret = true;
		try{
			BizDatabaseHelper bdh = BizDatabaseHelper.getInstance();
			String setStr = "update LoginUser set dLastSyncDataTime=? where sPersonCode=? ";
			ret = bdh.execSQL(setStr,new Object[]{DateHelper.DateTimeFormat(lastSyncDataTime),userName});
			Log.v(TAG,setStr);
		}
		catch(Exception err){
			Log.e(TAG,"[setLastSyncDataTime]:"+err.getStackTrace().toString());	
			ret = false;
			err.printStackTrace();
		}
		
		return ret;
	}
	
	
	/* 设置当前登陆用户 */
	public boolean setCurrentUser(EnCurrentUser enCurrentUser){
		
		BizDatabaseHelper bizdb = BizDatabaseHelper.getInstance();
		String delStr = "delete from CurrentUser; ";		
		bizdb.execSQL(delStr);
		Log.v(TAG,delStr);
		String sqlStr =" insert or replace into CurrentUser(sPersonCode, sPersonName, sPassword, sDepCode, sDepName,sGuid) ";
		sqlStr = sqlStr+ "values (?,?,?,?,?,?);";
		Log.v(TAG,sqlStr);
		return bizdb.execSQL(sqlStr, new Object[]{enCurrentUser.getsPersonCode(), enCurrentUser.getsPersonName(), enCurrentUser.getsPassword(),
				enCurrentUser.getsDepCode(), enCurrentUser.getsDepName(), enCurrentUser.getsGuid()});									
		
	}
	/**
	 * 更新活动起始时间
	 */
	public boolean updateTimes(String userName,Date[] times){
		BizDatabaseHelper bizdb = BizDatabaseHelper.getInstance();
		String sqlStr ="update LoginUser set dBeginTime=?, dEndTime=? where sPersonCode=?";		
		
		return bizdb.execSQL(sqlStr, new Object[]{DateHelper.DateFormat(times[0]),DateHelper.DateFormat(times[1]),userName});	
	}
	/**
	 * 获取活动起始时间
	 */
	public String[] getTimes(String userName){
		String[] times = null;
		BizDatabaseHelper bizdb = BizDatabaseHelper.getInstance();
		String sqlStr = "select dBeginTime, dEndTime from LoginUser where sPersonCode=?";
		Cursor cursor=null;
		try{
			cursor = bizdb.query(sqlStr, new String[]{userName});
			 if(cursor!=null&&cursor.getCount()>0){
				 cursor.moveToFirst();
				 times = new String[2];
				 times[0] = cursor.getString(cursor.getColumnIndex("dBeginTime"));
				 times[1] = cursor.getString(cursor.getColumnIndex("dEndTime"));				 
				
			 }			
		}
		catch(Exception err){
			Log.e(TAG,"[getTimes]:"+err.getStackTrace().toString());	
		}
		finally{
			if(cursor!=null) cursor.close();
		}
		return times;
	}
	/**
	 * sField is placed into the SQL text and also used to look up the column index, so it must be
	 * a bare column name of LoginUser. The value of the first matching row is returned. Null is
	 * returned when there is no row, when the column is null, or when the query throws.
	 */
	public String getFieldValue(String userName,String sField){
		
		String fieldvalue = null;
		Cursor cursor = null;
		BizDatabaseHelper bdh = BizDatabaseHelper.getInstance();
		String sqlStr = "select " + sField + " from LoginUser where spersoncode= ?";
		try{
			cursor = bdh.query(sqlStr,new String[]{userName});
			if(cursor != null){
				if(cursor.getCount()>0){
					List<String> loginUserList = new ArrayList<String>();
					while(cursor.moveToNext()){
						String dtime = cursor.getString(cursor.getColumnIndex(sField));
						
						return dtime;						
						
					}
				}
			}
		}
		catch(Exception err){
			err.printStackTrace();
			
			Log.e(TAG,"[getFieldValue]:"+err.getMessage());
		}finally {
			if(cursor!=null) cursor.close();
		}
		return fieldvalue;
	}
	/**
	 * sField is placed into the SQL text as a column name, while the value and the user code are
	 * bound as parameters. Returns false when an exception is thrown.
	 */
	public boolean setField(String userName,String sField, String sValue){
		boolean ret = true;
		try{
			BizDatabaseHelper bdh = BizDatabaseHelper.getInstance();
			String setStr = "update LoginUser set " + sField +"=? where sPersonCode=? ";
			ret = bdh.execSQL(setStr,new Object[]{sValue,userName});
			Log.v(TAG,setStr);
		}
		catch(Exception err){
			Log.e(TAG,"[setField]:"+err.getStackTrace().toString());
			ret = false;
			err.printStackTrace();
		}
		return ret;
		
	}
	
	/**
	 * A missing or empty value gives null rather than reaching buildDate.
	 */
	public Date getdLastSyncRemindOrderTime(String userName){	
		String value;		
		value = getFieldValue(userName,"dLastSyncRemindOrderTime");
		if(TextUtils.isEmpty(value)) return null;
		 return DateHelper.buildDate(value);
	}
	public boolean setdLastSyncRemindOrderTime(String userName, Date value){		
		return setField(userName,"dLastSyncRemindOrderTime",DateHelper.DateTimeFormat(value));
		 
	}
	/**
	 * Falls back to 0 when the value is missing or cannot be parsed. For example, "12" gives 12,
	 * while "abc" makes parseInt throw, which is logged and leaves count at 0.
	 */
	public int getRemindOrderCount(String userName){	
		int count = 0;		
		String value = getFieldValue(userName,"RemindOrderCount");
		if(!TextUtils.isEmpty(value)){
			try{
			  count = Integer.parseInt(value);
			}catch(Exception ex){
				Log.e(TAG,"RemindOrderCount parse count error");
			}
		}
		return count;
	}
	
	public boolean setRemindOrderCount(String userName, int value){	
		
		// The count is stored as its decimal text, such as 5 stored as "5", which is the form
		// getRemindOrderCount parses back.
		return setField(userName,"RemindOrderCount",String.valueOf(value));
	}
	
	/**
	 * Returns an empty string when no row matches or the query throws. Returns null when the row
	 * exists but the password was cleared by clearLoginUserPwd. Callers therefore have to handle
	 * both of these outcomes.
	 */
	public String getPassword(String userName){
		 String result = ""; 
		 
    	 BizDatabaseHelper bdh = BizDatabaseHelper.getInstance();
    	 String sqlStr = "select sPassword from LoginUser where sPersonCode=? ";
    	 Cursor cursor = null;
    	 try{ 
        	 cursor = bdh.query(sqlStr,new String[]{userName});
        	 if(cursor != null&&cursor.getCount()>0){	       		 
    			 cursor.moveToFirst();
    			 // Index 0 is safe here because sPassword is the only column selected.
    			 result = cursor.getString(0);	              				
    		 }
        	
    		 
		 } catch(Exception err){			
			Log.e(TAG,"[getPassword]:"+err.getStackTrace().toString()); 
			err.printStackTrace();
         } finally {
        	 if(cursor!=null){
     			cursor.close();
     			cursor = null;
     			
     		}
         }
         return result;   
		
	}
	
}
