/*
 * Static worklog operations of two kinds. Remote calls build a URL from the configured base
 * address plus an action name, send form parameters through the JSON request helper, and map the
 * reply to entities. Project lookups run SQL against the local database and return each row as a
 * map of strings. Dates are always sent as yyyy-MM-dd in the default locale. No state is kept
 * between calls.
 */
package com.erp.android.log.bz;

import android.database.Cursor;
import android.text.TextUtils;

import com.erp.android.log.entity.EnFillLog;
import com.erp.android.log.entity.EnFilledLog;
import com.erp.android.log.entity.EnLogStatus;
import com.erp.android.log.http.BizJSONRequest;
import com.erp.android.log.http.HttpParams;
import com.nd.cloud.base.util.JsonUtil;
import com.nd.cloud.base.util.Logger;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.da.DaOftenProject;
import nd.erp.sdk.util.JSONHelper;
import nd.erp.sdk.util.PDescHelper;

public class BzLog {
    public BzLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static String getUrl(String action){
        String ioa= CloudConfigManager.getInstance().getIoa();
        // The base address is concatenated directly, so action GetLogByCode gives
        // <ioa>api/worklog/GetLogByCode; the base must carry its own trailing separator.
        return ioa +"api/worklog/"+ action;
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(String value){
        // Doubling quotes keeps O'Neil inside its literal as O''Neil. Null stays null, and
        // concatenating it writes the text null into the SQL.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 日志－获取日志列表
     */
    public static List<EnFillLog> getTaskList(Date date, String userId) throws Exception{
        String url = getUrl("GetWorkLogTaskList");
        HttpParams params = new HttpParams();
        params.add("p_Date",
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date));
        params.add("p_UserID",userId);
        return BizJSONRequest.sendForEntityList(url, params,EnFillLog.class);
    }

    /**
     * 日志－获取常用项目列表,format:[{value='',text=''},...]
     */
    public static List<Map<String,String>> getOftenProjectList(String userId){
        List<Map<String,String>> projects = new ArrayList<Map<String, String>>();
        // Self-join of Project: a is each often-used project of the user, and b is its parent,
        // found through a.sXmFCode, so a project whose parent row is absent is dropped. Columns 0
        // to 3 are child name, child code, parent name and parent code.
        String sql = "select a.sXmName,a.sXmCode,b.sXmName,b.sXmCode from Project as a,Project as b where b.sXmCode=a.sXmFCode" +
                " and a.sXmCode in(select sXmCode from OftenProject where sUserID = '"+escapeSql(userId)+"')";
        Cursor c = null;
        try{
            c = BizDatabaseHelper.getInstance().query(sql);
            while(c.moveToNext()){
                Map<String, String> map = new HashMap<String, String>();
                // The display text puts the parent name in brackets before the child name, for
                // example (Dept)Design.
                map.put("text", "("+c.getString(2)+")"+c.getString(0));
                map.put("value", c.getString(1));
                map.put("projectName", c.getString(0));
                map.put("projectCode", c.getString(1));
                map.put("parentProjectName", c.getString(2));
                map.put("parentProjectCode", c.getString(3));
                projects.add(map);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }finally {
            // The cursor is closed in finally, so it is released on both the normal and the
            // failing path.
            if(c!=null){
                c.close();
            }
        }
        return projects;
    }

    /**
     * 日志-获取下级项目列表,format:[{value='',text=''},...]
     */
    public static List<Map<String,String>> getProjectList(String parentCode,String key){
        List<Map<String,String>> projects = new ArrayList<Map<String, String>>();
        String sql = "select sXmName,sXmCode from Project where sXmFCode='"+escapeSql(parentCode)+"'";
        if(!TextUtils.isEmpty(key)){
            // Only quotes are escaped, so % and _ inside key still act as LIKE wildcards in this
            // substring match.
            sql+=" and sXmName like '%"+escapeSql(key)+"%'";
        }
        Cursor c = null;
        try{
            c = BizDatabaseHelper.getInstance().query(sql);
            while(c.moveToNext()){
                Map<String, String> map = new HashMap<String, String>();
                map.put("text", c.getString(0));
                map.put("value", c.getString(1));
                projects.add(map);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }finally {
            if(c!=null){
                c.close();
            }
        }
        return projects;
    }

    /**
     * 日志－累计常用项目使用次数
     */
    public static void increaseProjectNum(String userId,String projectCode){
        DaOftenProject da = new DaOftenProject();
        // Counting is delegated to the data-access class, which keys usage by user and project
        // code.
        da.mountNum(userId,projectCode);
    }
    /**
     * 得到当前用户，当月的日志统计信息
     * @param userId 用户Id号
     * @param date 月份时间
     * @return 日志填报统计数据
     */
    public static List<EnLogStatus> getLogsMonthReport2(String userId,Calendar date)throws Exception{
        String url = getUrl("GetLogsMonthReport");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        HttpParams params = new HttpParams();
        params.add("p_Date", sdf.format(date.getTime()));
        params.add("p_PersonCode", userId);
        // The raw reply is fetched as text and deserialized as a JSON array of status entries.
        String jsonRet = BizJSONRequest.send(url,params);
        return JSONHelper.deserializeArray(EnLogStatus.class, jsonRet);
    }

    /**
     * 日志-保存日志
     */
    public static List<String> saveLogs(String userId,Date date,List<List<Object>> data)throws Exception{
        List<String> ret = null;
        String url = getUrl("saveLog");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        HttpParams params = new HttpParams();
        params.add("p_userID", userId);
        params.add("p_logDate", sdf.format(date));
        try {
            // The request body is logged as JSON before sending, so a failed save can be traced.
            Logger.v(String.format(Locale.getDefault(), "workLog request userId:%s  date:%s", userId, sdf.format(date)), JsonUtil.serialize(data));
            ret = BizJSONRequest.sendForEntityList(url, params, data, String.class);
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is rethrown after printing so the caller still sees the failure.
            throw e;
        } finally {
            // The response is logged even on failure, and then shows as "null" because ret was
            // never assigned.
            Logger.v("workLog response", ret == null ? "null" : JsonUtil.serialize(ret));
        }
        return ret;
    }
    public static EnFilledLog GetLogByCode(String userID,Date p_Date) throws Exception{
        String url = getUrl("GetLogByCode");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        HttpParams params = new HttpParams();
        // The single p_Code parameter is the encrypted string made of userID, an ampersand and the
        // formatted day.
        params.add("p_Code", PDescHelper.encrypt(userID + "&" + sdf.format(p_Date)));
        return BizJSONRequest.sendForEntity(url,params,EnFilledLog.class);

    }
}
