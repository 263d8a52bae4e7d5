/*
 * Keeps a per-user local SQLite copy of people orders and their feedback entries, and reads order
 * lists back out of it. savePeopleOrders applies one sync batch inside a transaction. It stores
 * the batch's sync markers, then routes added, updated and deleted orders through syncPeopleOrder
 * and feedback through syncFeedBacks. getList assembles a three-part UNION query, optionally
 * narrowed by defaultDate, and maps each row with getEntityOrder. Every read and write is scoped
 * to the current user's id in the userID column, so rows of different users share the tables
 * without mixing.
 */
package com.nd.erp.todo.service.da;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.nd.erp.todo.entity.EnPeopleFeedback;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnPeopleOrders;
import com.nd.erp.todo.view.UserWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nd.erp.android.bz.BzUserKeyPairConfig;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.sdk.util.DateHelper;

public class DaPeopleOrder {
    private BizDatabaseHelper databaseHelper = BizDatabaseHelper
            .getInstance();

    /**
     * Sync kinds passed to syncPeopleOrder. COMORDER is handled exactly like UPDATEORDER, and
     * savePeopleOrders only ever passes the first three.
     */
    private static final int ADDORDER = 0;
    private static final int UPDATEORDER = 1;
    private static final int DELORDER = 2;
    private static final int COMORDER = 3;
    /**
     * getList applies the status filter only when the first comma-separated part of the anchor
     * equals this value, e.g. an anchor of "0,abc" turns filtering on and "1,abc" leaves it off.
     */
    private static final int ANCHOR_REFRESHDEFAULT = 0;

    private static final String TABLE_NAME = "WPeopleOrder";
    private static final String CODE = "code";
    private static final String XMNAME = "sXmName";
    private static final String XMCODE = "sXmCode";
    private static final String LTYPE = "lType";
    private static final String MARK = "sMark";
    private static final String STATE = "sState";
    private static final String DDATE = "dDate";
    private static final String LXMPERCENT = "lXMPercent";
    private static final String DDEMDATE = "dDemDate";
    private static final String DEPDEMANDTEMP = "sDepDemandTemp";
    private static final String SINDEPCODE = "sInDepCode";
    private static final String SINPERSONCODE = "sInPersoncode";
    private static final String SPERSONCODE = "sPersoncode";
    private static final String SOUDEPCODE = "sOuDepCode";
    private static final String SOUPERSONCODE = "sOuPersonCode";
    private static final String SOUPEOPLE = "sOuPeople";
    private static final String LFCODE = "lFcode";
    private static final String DELAYTIMES = "lDelayTimes";
    private static final String ORDERCLASS = "sOrderClass";
    private static final String USERID = "userID";
    private static final String SOUPERSONID = "SOuPersonUcUid";
    private static final String SPERSONID = "SPersonUcUid";
    private static final String SINPERSONID = "SInPersonUcUid";
    private static final String SPROJECTNAME ="ProjectName";

    private static final String SINNAME = "sMpeople";

    /**
     * Feedback rows live in their own table, keyed by lcode plus userID; see syncFeedBacks.
     */
    private static final String BACK_TABLE = "YPeopleFeedback";
    private static final String AUTOCODE = "autoCode";
    private static final String LCODE = "lcode";
    private static final String DFDATE = "dFdate";
    private static final String DFTIME = "dFTime";
    private static final String SMEMO = "sMemo";

    private static final String SINPERSONNAME = "sInPersonName";

    /**
     * Choices are matched by their ordinal digit inside the filter string: all=0, uncomfirm=1,
     * cancel=2, stop=3, doing=4, complete=5, end=6, done=7.
     */
    private enum listConditionFilter{
        all,uncomfirm, cancel,stop,doing,complete,end,done
    }

    /**
     * Returns at once on a null batch. Sync markers are written before any order, each only when
     * non-null. With no targetId they go to the current user's config; otherwise they are stored
     * under the key "<currentUserId>_<targetId>", so another person's list keeps its own sync
     * position. Any exception is printed, and the transaction ends without being marked
     * successful.
     */
    public void savePeopleOrders(EnPeopleOrders result,String targetId) {
        if(result==null){
            return;
        }
        databaseHelper.beginTransaction();
        try {
            //重置离线化增量同步标识
            if(TextUtils.isEmpty(targetId)) {
                if(result.getLastSyncConfirmCode()!=null) {
                    BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser("LastSyncConfirmCode",
                            result.getLastSyncConfirmCode());
                }
                if(result.getLastSyncCode()!=null) {
                    BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser("LastSyncCode",
                            result.getLastSyncCode());
                }
                if(result.getLastSyncFeedbackCode()!=null) {
                    BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser("LastSyncFeedbackCode",
                            result.getLastSyncFeedbackCode());
                }
            }else{
                if(result.getLastSyncConfirmCode()!=null) {
                    BzUserKeyPairConfig.setUserKeyPairConfig(UserWrapper.getCurrentUserId() + "_"+targetId,
                            "LastSyncConfirmCode",
                            result.getLastSyncConfirmCode());
                }
                if(result.getLastSyncCode()!=null) {
                    BzUserKeyPairConfig.setUserKeyPairConfig(UserWrapper.getCurrentUserId() + "_"+targetId,
                            "LastSyncCode",
                            result.getLastSyncCode());
                }
                if(result.getLastSyncFeedbackCode()!=null) {
                    BzUserKeyPairConfig.setUserKeyPairConfig(UserWrapper.getCurrentUserId() + "_"+targetId,
                            "LastSyncFeedbackCode",
                            result.getLastSyncFeedbackCode());
                }
            }
            // Adds go through the upsert path in syncPeopleOrder, so an order already stored with
            // a mark is updated rather than inserted again.
            for (EnPeopleOrder epo : result.getAddOrders()) {
                syncPeopleOrder(epo,ADDORDER);
            }
            List<EnPeopleOrder> lpo = result.getUpdateOrders();
            if (lpo != null){
                for (EnPeopleOrder epo : lpo) {
                    syncPeopleOrder(epo,UPDATEORDER);
                }
            }
            // Deletes run after updates, so an order listed in both lists ends up removed.
            lpo=result.getDeleteOrders();
            if (lpo != null){
                for (EnPeopleOrder epo : lpo) {
                    syncPeopleOrder(epo,DELORDER);
                }
            }
            // Feedback errors are caught inside syncFeedBacks, so they do not stop the transaction
            // from being marked successful.
            List<EnPeopleFeedback> epb = result.getFeedBacks();
            if (epb != null){
                for (EnPeopleFeedback epf : epb) {
                    syncFeedBacks(epf);
                }
            }
            databaseHelper.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            databaseHelper.endTransaction();
        }
    }

    /**
     * Every statement matches on the order code plus the current user's id. Delete ignores all
     * other fields, while add and update first build the full column set.
     */
    private void syncPeopleOrder(EnPeopleOrder epo,int synctype) throws Exception{
        if (synctype==DELORDER){
            databaseHelper.delete(TABLE_NAME,
                    CODE+" = ? AND "+USERID+" = ?",
                    new String[]{String.valueOf(epo.getCode()),
                            UserWrapper.getCurrentUserId()});
        }else{
            ContentValues values = new ContentValues();
            StringBuilder sqlStr = null;
            values.put( CODE, epo.getCode());
            values.put( XMNAME, epo.getXmName());
            values.put( XMCODE, epo.getXmCode());
            values.put( LTYPE, epo.getLType());
            values.put( MARK, epo.getMark());
            // A null state is stored as an empty string. getEntityOrder maps only a NULL column to
            // "0", so these rows read back with an empty state.
            values.put( STATE, epo.getState()==null?"":epo.getState());
            values.put( LXMPERCENT,
                    epo.getlXMPercent());
            values.put( DDEMDATE,DateHelper.format("yyyy-MM-dd HH:mm:ss ",
                    epo.getDemDate()));
            values.put( DEPDEMANDTEMP,
                    epo.getDepDemandTemp());
            values.put( SINDEPCODE,
                    epo.getsInDepCode());
            values.put( SINPERSONCODE,
                    epo.getsInPersoncode());
            values.put( SINNAME,
                    epo.getsMPeople());
            values.put( SOUDEPCODE,
                    epo.getsOuDepCode());
            values.put( SOUPERSONCODE,
                    epo.getsOuPersonCode());
            values.put( SOUPEOPLE,
                    epo.getsOuPeople());
            values.put( LFCODE,
                    epo.getlFcode());
            values.put( DELAYTIMES,
                    epo.getDelayTimes());
            values.put( ORDERCLASS,
                    epo.getOrderClass());
            // These two columns are written only when non-empty, so an update carrying a blank
            // name or person code keeps the value already stored.
            if (!TextUtils.isEmpty(epo.getsInPersonName())) {
                values.put(SINPERSONNAME,epo.getsInPersonName());
            }
            if (!TextUtils.isEmpty(epo.getPersonCode())) {
                values.put(SPERSONCODE, epo.getPersonCode());
            }
            values.put( DDATE, DateHelper.format("yyyy-MM-dd HH:mm:ss ",
                    epo.getDDate()));
            values.put(SINPERSONID,epo.getSInPersonUcUid());
            values.put(SPERSONID,epo.getSPersonUcUid());
            values.put(SOUPERSONID,epo.getSOuPersonUcUid());
            values.put(SPROJECTNAME,epo.getProjectName());

            // An existing row for this code and user counts only if its mark is non-null;
            // otherwise a new row is inserted. The userID column is added only on insert, because
            // the update path already matches on it.
            if(synctype==ADDORDER){
                sqlStr = new StringBuilder(" select ").append
                        (MARK).append(" from ").append(TABLE_NAME).append
                        (" where ")
                        .append(CODE).append(" =  ? AND ").append
                                (USERID).append
                                (" = ? ");
                Cursor cu = databaseHelper.query(sqlStr.toString(), new String[]{String.valueOf(epo.getCode()),UserWrapper.getCurrentUserId()});
                cu.moveToFirst();
                if(cu.getCount()>0&&cu.getString(0)!=null){
                    databaseHelper.update(TABLE_NAME,values,
                            CODE+" = ? AND "+USERID+" = ?",
                            new String[]{String.valueOf(epo.getCode()),
                                    UserWrapper.getCurrentUserId()});
                }else{
                    values.put(USERID, UserWrapper.getCurrentUserId());
                    databaseHelper.insert(TABLE_NAME,
                            null,values);
                }
                cu.close();
            }else if(synctype==UPDATEORDER||synctype==COMORDER){
                int num = databaseHelper.update(TABLE_NAME,values,
                        CODE+" = ? AND "+USERID+" = ?",
                        new String[]{String.valueOf(epo.getCode()),
                                UserWrapper.getCurrentUserId()});
                System.out.println(num);
            }
        }
    }

    /**
     * Upserts one feedback row keyed by lcode and the current user; an existing row counts only
     * when its first column is non-null. Exceptions are printed and swallowed, and the cursor is
     * closed in every case.
     */
    private void syncFeedBacks(EnPeopleFeedback epf) throws Exception{
        ContentValues values = new ContentValues();
        values.put(AUTOCODE, epf.getAutoCode());
        values.put(LCODE, epf.getLcode());
        values.put(SMEMO, epf.getsMemo());
        values.put(DFDATE,DateHelper.format("yyyy-MM-dd HH:mm:ss ",
                epf.getdFdate()));
        Date dftime = epf.getdFTime();
        // dFTime may be absent and is then stored as NULL, whereas dFdate is always passed through
        // the formatter.
        values.put(DFTIME, dftime == null ? null :
                DateHelper.format("yyyy-MM-dd HH:mm:ss ", dftime));

        StringBuilder sqlStr = new StringBuilder(" select * ").append
                (" from ").append(BACK_TABLE).append
                (" where ").append(LCODE).append
                        (" = ").append("?")
                .append(" AND ").append(USERID).append
                        (" = ").append("?");
        Cursor cu = null;
        try {
            cu = databaseHelper.query(sqlStr.toString(),
                    new String[]{String.valueOf(epf.getLcode()),
                        UserWrapper.getCurrentUserId()});
            cu.moveToFirst();
            if (cu.getCount()>0&&cu.getString(0)!=null) {
                databaseHelper.update(BACK_TABLE, values,
                        LCODE + "= ? AND "
                            + USERID +" = ?",
                        new String[]{String.valueOf(epf.getLcode()),
                            UserWrapper.getCurrentUserId()});
            } else {
                values.put(USERID,UserWrapper.getCurrentUserId());
                databaseHelper.insert(BACK_TABLE,
                        null, values);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cu!=null) {
                cu.close();
            }
        }
    }

    /**
     * Appends the status clause for the filter string. If the digit for all appears, that branch
     * wins and the other digits are ignored. Otherwise each matched status adds an sMark test
     * ending in OR. For example, filter "1,4" gives " AND ( sMark='10' OR sMark='30' ... OR
     * sMark='80' ) ". A null or empty filter returns sql unchanged.
     */
    private String defaultDate(String sql,String filter){
        if (!TextUtils.isEmpty(filter)) {
            if(filter.contains(""+listConditionFilter.all.ordinal())){
                sql +=
                        " AND ((sMark !=20 AND sMark !=60  AND sMark !=90  AND sMark !=99) OR (sMark =20 or sMark =60 or sMark =90 or sMark =99)) ";
            }else {
                sql += " AND ( ";
                if(filter.contains(""+listConditionFilter.uncomfirm.ordinal())){
                    sql += " sMark='10' OR";
                }
                if(filter.contains(""+listConditionFilter.stop.ordinal())){
                    sql += " sMark='55' OR";
                }
                if(filter.contains(""+listConditionFilter.doing.ordinal())){
                    sql +=
                            " sMark='30' OR sMark='40' OR sMark='45' OR sMark='50' OR sMark='70' OR sMark='80' OR";
                }
                if(filter.contains(""+listConditionFilter.cancel.ordinal())){
                    sql += " (sMark='20') OR";
                }
                if(filter.contains(""+listConditionFilter.complete.ordinal())){
                    sql += " (sMark='60') OR";
                }
                if(filter.contains(""+listConditionFilter.end.ordinal())){
                    sql += " (sMark='99') OR";
                }
                if(filter.contains(""+listConditionFilter.done.ordinal())){
                    sql += " (sMark='90') OR";
                }
                // drop the trailing "OR"
                sql = sql.substring(0,sql.length()-2);
                sql += " ) ";
            }
        }
        return sql;
    }
    /**
     *
     * @param inoutype
     * 0:in
     * 1:out
     */
    public List<EnPeopleOrder> getList(int inoutype, int datatype,
                                       String filter, String
                                               searchkey,
                                       String anchor,int
                                               sortType,String targetId){
        // Without a target, the current user's own list is returned.
        if (TextUtils.isEmpty(targetId)) {
            targetId = UserWrapper.getCurrentUserId();
        }
        // escape single quotes so the values stay inside their SQL literals
        if (targetId != null) {
            targetId = targetId.replace("'", "''");
        }
        if (searchkey != null) {
            searchkey = searchkey.replace("'", "''");
        } else {
            searchkey = "";
        }
        List<EnPeopleOrder> result = new ArrayList<EnPeopleOrder>();
        // First branch: rows where the target is sPersoncode (inoutype 0) or sOuPersonCode
        // (inoutype 1), narrowed by the status filter and the search key.
        String sql="SELECT * FROM " + TABLE_NAME +
                " WHERE ";

        if (inoutype==0) {
            sql += " " + SPERSONCODE + " = '" + targetId +"' ";
        } else if (inoutype==1){
            sql += " " + SOUPERSONCODE + " = '" +
                    targetId + "' ";
        }

        // The status filter applies only to this first branch. The later branches add their rows
        // whatever the filter is, so filtered results can still contain them.
        if (anchor!=null&&!anchor.equals("")&&anchor.split(",")[0].equals("" +
                ANCHOR_REFRESHDEFAULT)){
            sql = defaultDate(sql,filter);
        }
        if (!searchkey.equals("")) {
            sql += " AND "+XMNAME+" LIKE "+"'%" +searchkey+"%'";
        }
        sql += " AND "+USERID+" = "+"'" +
                UserWrapper.getCurrentUserId()+"'";

        // Second branch, on the same target column with fixed conditions: for inoutype 0, mark 20,
        // or mark 50 with state 06001 or 06004; for any other type, mark 10.
        sql += " UNION SELECT * FROM "+TABLE_NAME+" WHERE ";

        if (inoutype==0) {
            sql += " " + SPERSONCODE + " = '" +
                    targetId + "' ";
        } else if (inoutype==1){
            sql += " " + SOUPERSONCODE + " = '" +
                    targetId + "' ";
                }

        if (inoutype==0) {
            sql+=" AND ("+MARK+" = '20'" +
                    " OR " +
                    "(" +
                    MARK+" = '50' AND ("+STATE+
                    " = '06001' OR "
                    +STATE+" = '06004'))"+")";
        } else{
            sql+=" AND "+MARK+" = '10'";
        }

        if (!searchkey.equals("")) {
            sql += " AND "+XMNAME+" LIKE "+"'%" +searchkey+"%'";
        }
        sql += " AND "+USERID+" = "+"'" +
                UserWrapper.getCurrentUserId()+"'";
        // Third branch always matches on sPersoncode. For inoutype 1 it takes mark 20, mark 60 or
        // state 06001; otherwise only mark 60. UNION drops identical rows returned by more than
        // one branch.
        if (inoutype==1){
            sql += " UNION SELECT * FROM "+TABLE_NAME+" WHERE ";
            sql += " " + SPERSONCODE + " = '" +
                    targetId + "' ";
            sql+=" AND ("+MARK+" = '20'" +
                    " OR " +
                    MARK+" = '60'" +
                    " OR " +STATE+" = " +
                            "'06001' )";
            if (!searchkey.equals("")) {
                sql += " AND "+XMNAME+" LIKE "+"'%" +searchkey+"%'";
            }
            sql += " AND "+USERID+" = "+"'" +
                    UserWrapper.getCurrentUserId()+"'";
        }else{
            sql += " UNION SELECT * FROM "+TABLE_NAME+" WHERE ";
            sql += " " + SPERSONCODE + " = '" +
                    targetId + "' ";
            sql+=" AND "+MARK+" = '60'" ;
            if (!searchkey.equals("")) {
                sql += " AND "+XMNAME+" LIKE "+"'%" +searchkey+"%'";
            }
            sql += " AND "+USERID+" = "+"'" +
                    UserWrapper.getCurrentUserId()+"'";
        }

        // sortType 0 sorts by dDemDate, newest first; any other value sorts by dDate. Both columns
        // hold formatted date strings, so the ordering is textual.
        if (sortType==0){
            sql+=" ORDER BY  "+DDEMDATE+" DESC";
        }else {
            sql+=" ORDER BY  "+DDATE+" DESC";
        }
        Cursor cu = null;
        try {
            cu = databaseHelper.query(sql);
            // On an empty result the cursor is already after the last row, so the loop is skipped
            // and an empty list is returned; a query error is printed and the rows collected so
            // far are returned.
            cu.moveToFirst();

            while(!cu.isAfterLast()){
                result.add(getEntityOrder(cu));
                cu.moveToNext();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cu!=null) {
                cu.close();
            }
        }
        return result;
    }

    /**
     * Reads by column position, so it depends on the table's physical column order under SELECT *;
     * positions 14 and 17 are not read. The integer code is turned into a string, and a NULL state
     * becomes "0".
     */
    private EnPeopleOrder getEntityOrder(Cursor cu){
        EnPeopleOrder entity = new EnPeopleOrder();
        entity.setCode(""+cu.getInt(0));
        entity.setXmName(cu.getString(1));
        entity.setMark(cu.getString(2));
        entity.setState(cu.getString(3)==null?"0":cu.getString(3));
        entity.setlXMPercent(cu.getInt(4));
        entity.setDemDate(DateHelper.buildDate(cu.getString(5)));
        entity.setDepDemandTemp(cu.getString(6));
        entity.setsInDepCode(cu.getString(7));
        entity.setsInPersoncode(cu.getString(8));
        entity.setsMPeople(cu.getString(9));
        entity.setsOuDepCode(cu.getString(10));
        entity.setsOuPersonCode(cu.getString(11));
        entity.setsOuPeople(cu.getString(12));
        entity.setlFcode(cu.getInt(13));
        entity.setXmCode(cu.getString(15));
        entity.setLType(cu.getString(16));
        entity.setDDate(DateHelper.buildDate(cu.getString(18)));
        entity.setDelayTimes(cu.getInt(19));
        entity.setOrderClass(cu.getString(20));
        entity.setsInPersonName(cu.getString(21));
        entity.setPersonCode(cu.getString(22));
        entity.setSInPersonUcUid(cu.getString(23));
        entity.setSPersonUcUid(cu.getString(24));
        entity.setSOuPersonUcUid(cu.getString(25));
        entity.setProjectName(cu.getString(26));
        return entity;
    }
}
