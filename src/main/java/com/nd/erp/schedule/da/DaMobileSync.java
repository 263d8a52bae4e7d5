/*
 * Records local data changes as sync jobs, reads pending jobs back for upload, and applies SQL
 * sent back by a server, keeping a tm_mapcode table that pairs local (client) codes with server
 * codes. AddSyncRecord writes a master row in tm_mobilesyncclient plus one slave row per
 * operation. getSyncClientList reads unsynced masters of the current user, attaches each
 * operation's entity JSON and map codes, and drops masters whose codes cannot be mapped.
 * setSyncStatus then marks uploaded masters as done. ExcueteSyncSql runs server SQL in one
 * transaction, swapping #@table_col:value@# placeholders for local codes taken from tm_mapcode or
 * from rows it has just inserted.
 */
package com.nd.erp.schedule.da;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.erp.schedule.ErpUserConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nd.erp.android.app.NDLog;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.da.DaGenSyncTableDetail;
import nd.erp.android.da.DaGenSyncTableName;
import nd.erp.android.da.DaMobileSyncClientPerson;
import nd.erp.android.entity.EnMapCode;
import nd.erp.android.entity.EnMobileSync;
import nd.erp.android.entity.EnMobileSyncClient;
import nd.erp.android.entity.EnMobileSyncClientSlave;
import nd.erp.android.entity.EnMobileSyncServer;
import nd.erp.android.entity.EnMobileSyncServerSlave;
import nd.erp.android.entity.EnSyncTableDetail;
import nd.erp.sdk.util.DateHelper;
import nd.erp.sdk.util.JSONHelper;

public class DaMobileSync {

    private static final String TAG = "ERPMobile_DaMobileSync";

    public DaMobileSync() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Inserts the master first so that its new row id can be stamped on every operation row as
     * lSyncMainCode. It also writes back onto the passed entities: a missing dAddTime, the
     * master's lSyncMainCode and each operation's AutoCode. It returns true once the loop ends.
     */
    public boolean AddSyncRecord(EnMobileSync syncInfo) {
        EnMobileSyncClient record = syncInfo.getRecord();
        ContentValues values = new ContentValues();

        // A missing add time defaults to now and is set on the record itself, so the caller holds
        // the same time that is stored.
        if (record.getdAddTime() == null) {
            record.setdAddTime(new Date());
        }

        // Dates are stored as "yyyy-MM-dd HH:mm:ss" text, which getSyncClientList parses back with
        // DateHelper.buildDate.
        values.put(EnMobileSyncClient.ColumnNames.DB_dAddTime,
                DateHelper.format("yyyy-MM-dd HH:mm:ss",
                        record.getdAddTime()));
        values.put(EnMobileSyncClient.ColumnNames.DB_lSyncState, record.getlSyncState());
        values.put(EnMobileSyncClient.ColumnNames.DB_sPersonCode, record.getsPersonCode());
        values.put(EnMobileSyncClient.ColumnNames.DB_lSyncType, record.getlSyncType());

        long next = BizDatabaseHelper.getInstance().insert(
                EnMobileSyncClient.DB_TableName,
                EnMobileSyncClient.ColumnNames.DB_lSycnMainCode, values);

        // The returned row id is narrowed to int and becomes the key that links slave rows to this
        // master.
        record.setlSyncMainCode((int) next);

        List<EnMobileSyncClientSlave> list = syncInfo.getOperationList();
        for (int i = 0, len = list.size(); i < len; i++) {
            EnMobileSyncClientSlave opt = list.get(i);
            values = new ContentValues();
            // Each operation inherits the master's id; getSyncClientList joins slave to master on
            // this column.
            opt.setlSyncMainCode((int) next);
            if (opt.getdAddTime() == null) {
                opt.setdAddTime(new Date());
            }
            values.put(EnMobileSyncClientSlave.ColumnNames.DB_lSyncMainCode,
                    opt.getlSyncMainCode());
            values.put(EnMobileSyncClientSlave.ColumnNames.DB_lTableNameCode,
                    opt.getlTableNameCode());
            values.put(EnMobileSyncClientSlave.ColumnNames.DB_sTableCode,
                    opt.getsTableCode());
            values.put(EnMobileSyncClientSlave.ColumnNames.DB_dAddTime,
                    DateHelper.format("yyyy-MM-dd HH:mm:ss",
                    opt.getdAddTime()));
            values.put(EnMobileSyncClientSlave.ColumnNames.DB_lType,
                    opt.getlType());
            values.put(EnMobileSyncClientSlave.ColumnNames.DB_lSyncState,
                    opt.getlSyncState());

            long auto = BizDatabaseHelper.getInstance().insert(
                    EnMobileSyncClientSlave.DB_TableName,
                    EnMobileSyncClientSlave.ColumnNames.DB_AutoCode, values);
            // The slave's generated id is kept as AutoCode, which getSyncClientList reads back
            // into each slave.
            opt.setAutoCode((int) auto);
        }

        return true;
    }

    /**
     * Marks the given masters of the current user as synced (lSyncState=1), so getSyncClientList,
     * which reads only lSyncState=0, stops returning them.
     */
    public void setSyncStatus(List<Integer> clientCodeList) {

        // An empty list gives " and 1=2", which is never true, so no row is updated instead of
        // every row of the user. For [5, 9] the condition becomes " and lsyncmaincode in (5,9)".
        String conditionString = " and 1=2 ";
        if (clientCodeList.size() > 0) {
            conditionString = " and lsyncmaincode in ("
                    + TextUtils.join(",", clientCodeList) + ")";
        }
        try {
            BizDatabaseHelper.getInstance().execSQL(
                    " update tm_mobilesyncclient set lSyncState=1"
                            + " where sPersoncode=? " + " " + conditionString,
                    new Object[]{ErpUserConfig.getInstance().getUserCode()});

        } catch (Exception e) {
            // Failures are printed and swallowed, so the caller gets no signal that the state did
            // not change.
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Resets failTimes on the current user's unsynced masters, so masters hidden by
     * getSyncClientList's failTimes<10 filter become readable again.
     */
    public void clearSyncToServerFailtimes() {
        try {
            BizDatabaseHelper.getInstance().execSQL(
                    " update tm_mobilesyncclient set failTimes=0 where sPersoncode=? and  lSyncState=0 ",
                    new Object[]{ErpUserConfig.getInstance().getUserCode()});
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Runs the fail counter update first, then reads and groups the pending rows, then filters.
     * The result holds one EnMobileSyncClient per master, each with its slaves, person codes and
     * map codes.
     */
    public List<EnMobileSyncClient> getSyncClientList() {
        List<EnMobileSyncClient> enMobileSyncClientList = new ArrayList<EnMobileSyncClient>();

        // The join yields one row per slave, with master columns repeated. Slave columns that
        // clash with c.* are renamed (slavedAddtime, slavelsyncstate). Only masters with state 0
        // and fewer than 10 failures are read.
        String sqlStr = "select c.*,s.daddtime as slavedAddtime,s.lTableNameCode,s.stablecode,s.lType,s.lsyncstate as slavelsyncstate,s.sTableCode,s.AutoCode from tm_mobilesyncclient "
                + "c join tm_mobilesyncclientslave s on c.lsyncmaincode=s.lsyncmaincode "
                + "where c.lsyncstate=0 and sPersoncode=? and failTimes<10  ";

        // For each pending master: a null count becomes 1; if the last attempt was more than one
        // day ago the count resets to 0; otherwise it goes up by 1. lastSyncTime is then set to
        // now. Example: failTimes 9 with the last attempt 2 hours ago becomes 10, and the select
        // below excludes that master.
        String updateSyncTimesString = " update tm_mobileSyncClient "
                + "set failtimes=case when failtimes is null then 1 when julianday('now','localtime')-julianday(lastSyncTime)>1 then 0 else failtimes+1 end,"
                + "lastSyncTime=datetime('now','localtime') "
                + "where lsyncstate=0 and sPersoncode=?;";

        BizDatabaseHelper db = BizDatabaseHelper.getInstance();
        // This update runs outside the try block, so an exception here reaches the caller before
        // any cursor is opened.
        db.execSQL(updateSyncTimesString,
                new Object[]{ErpUserConfig.getInstance().getUserCode()});

        Cursor cursor = null;

        // this is the syncmaincode list which has any one record couldn't
        // convert to the server mapped code
        List<Integer> notFoundMapCode = new ArrayList<Integer>();
        try {

            cursor = db.query(sqlStr, new String[]{ErpUserConfig.getInstance()
                    .getUserCode()});
            // Starts at -1, which never equals a generated row id, so the first row always opens a
            // new master.
            int lastlSyncMainCode = -1;

            if (cursor != null && cursor.getCount() > 0) {
                EnMobileSyncClient enMobileSyncClient = null;
                while (cursor.moveToNext()) {
                    int lSyncMainCode = cursor.getInt(cursor
                            .getColumnIndex("lSyncMainCode"));
                    // A new master object starts whenever lSyncMainCode differs from the previous
                    // row's. Later rows with the same code add slaves to the current object, so a
                    // master's rows must come one after another.
                    if (lSyncMainCode != lastlSyncMainCode) {
                        lastlSyncMainCode = lSyncMainCode;
                        enMobileSyncClient = new EnMobileSyncClient();
                        enMobileSyncClientList.add(enMobileSyncClient);
                        String dAddDateString = cursor.getString(cursor
                                .getColumnIndex("dAddTime"));
                        if (!TextUtils.isEmpty(dAddDateString))
                            enMobileSyncClient.setdAddTime(DateHelper.buildDate(dAddDateString));

                        enMobileSyncClient.setlSyncMainCode(lSyncMainCode);
                        enMobileSyncClient.setlSyncState(cursor.getInt(cursor.getColumnIndex("lSyncState")));
                        enMobileSyncClient.setlSyncType(cursor.getInt(cursor.getColumnIndex("lSyncType")));
                        enMobileSyncClient.setsPersonCode(cursor.getString(cursor.getColumnIndex("sPersonCode")));
                        // Runs a separate lookup of the master's person codes for each master.
                        enMobileSyncClient.setSyncPersonCodeList(new DaMobileSyncClientPerson().GetModelBylSyncMainCode(lSyncMainCode));
                        List<EnMobileSyncClientSlave> enMobileSyncClientSlaves = new ArrayList<EnMobileSyncClientSlave>();
                        enMobileSyncClient
                                .setEnMobileSyncClientSlaveList(enMobileSyncClientSlaves);
                        List<EnMapCode> enMapCodes = new ArrayList<EnMapCode>();
                        enMobileSyncClient.setEnMapCodeList(enMapCodes);
                    }

                    EnMobileSyncClientSlave slave = new EnMobileSyncClientSlave();
                    slave.setAutoCode(cursor.getInt(cursor.getColumnIndex("AutoCode")));
                    String dAddDateString = cursor.getString(cursor.getColumnIndex("slavedAddtime"));
                    if (!TextUtils.isEmpty(dAddDateString))
                        slave.setdAddTime(DateHelper.buildDate(dAddDateString));
                    slave.setlSyncMainCode(cursor.getInt(cursor.getColumnIndex("lSyncMainCode")));
                    slave.setlSyncState(cursor.getInt(cursor.getColumnIndex("slavelsyncstate")));
                    slave.setlType(cursor.getInt(cursor.getColumnIndex("lType")));
                    slave.setlTableNameCode(cursor.getInt(cursor.getColumnIndex("lTableNameCode")));

                    slave.setsTableCode(cursor.getString(cursor.getColumnIndex("sTableCode")));
                    // Serializes the current local row that the slave points to, so the upload
                    // carries the row as it is now, not as it was when AddSyncRecord ran. A
                    // non-numeric sTableCode throws from getEntity, and with no catch here the
                    // exception reaches the caller after the cursor is closed.
                    slave.setJSONEntityString(getEntityJSONString(slave));

                    List<EnMapCode> mapCodeList = getMapCodeList(slave);
                    // A slave with no map codes marks its whole master as unmappable, except when
                    // its lType is 1.
                    if (mapCodeList.size() == 0 && slave.getlType() != 1) {
                        notFoundMapCode.add(lSyncMainCode);
                    }
                    // Map codes from all slaves gather in the master's list and are not
                    // deduplicated.
                    enMobileSyncClient.getEnMapCodeList().addAll(mapCodeList);

                    enMobileSyncClient.getEnMobileSyncClientSlaveList().add(slave);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Drops every master that had an unmappable slave. Those masters still had failTimes
        // raised above, so after repeated misses on one day they reach 10 and stop being read.
        List<EnMobileSyncClient> result = new ArrayList<EnMobileSyncClient>();
        for (EnMobileSyncClient enMobileSyncClient : enMobileSyncClientList) {
            if (!notFoundMapCode.contains(enMobileSyncClient.getlSyncMainCode()))
                result.add(enMobileSyncClient);
        }

        return result;

    }

    /**
     * Collects the map codes of the slave's primary keys and of its foreign keys.
     *
     * @param slave the client sync slave record
     * @return the map codes found
     */
    private List<EnMapCode> getMapCodeList(EnMobileSyncClientSlave slave) {
        int lTableNameCode = slave.getlTableNameCode();
        // The slave's own table name becomes alias c in the foreign-key join below.
        String tableName = new DaGenSyncTableName().GetModelByCode(
                lTableNameCode).getTableName();
        List<EnMapCode> mapCodeList = new ArrayList<EnMapCode>();
        // Foreign-key columns are the details with a non-empty sForeignTableCode; primary-key
        // columns are those with IsPrimaryKey=1.
        List<EnSyncTableDetail> tableDetails = new DaGenSyncTableDetail()
                .GetModelList(" ltablenamecode=? and sForeignTableCode<>'' ",
                        new String[]{String.valueOf(lTableNameCode)});
        List<EnSyncTableDetail> priTableDetails = new DaGenSyncTableDetail()
                .GetModelList(" ltablenamecode=? and IsPrimaryKey=1 ",
                        new String[]{String.valueOf(lTableNameCode)});

        // For each primary-key column, finds the mapping whose client code is the slave's
        // sTableCode for that column and table.
        for (int i = 0; i < priTableDetails.size(); i++) {
            EnSyncTableDetail priTableDetail = priTableDetails.get(i);
            Cursor cursor = null;
            try {
                String sqlString = " select  a.*  from tm_mapcode  a  where a.columnName=?"
                        + " and a.lClientCode=?"
                        + " and a.ltableNameCode="
                        + lTableNameCode;
                cursor = BizDatabaseHelper.getInstance().query(sqlString,
                        new String[]{priTableDetail.getColumnName(), slave.getsTableCode()});
                NDLog.v("ERPMobile_DaMobileSync", "CursorCount:" + cursor.getCount() + "," + sqlString);
                // Only the first matching row is used; extra matches are ignored.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToNext();
                    EnMapCode enMapCode = new EnMapCode();
                    enMapCode.setAutoCode(cursor.getInt(cursor.getColumnIndex("AutoCode")));
                    enMapCode.setColumnName(cursor.getString(cursor.getColumnIndex("ColumnName")));
                    enMapCode.setlClientCode(cursor.getString(cursor.getColumnIndex("lClientCode")));
                    enMapCode.setlServerCode(cursor.getString(cursor.getColumnIndex("lServerCode")));
                    enMapCode.setlTableNameCode(cursor.getInt(cursor.getColumnIndex("lTableNameCode")));
                    mapCodeList.add(enMapCode);
                }
            } catch (Exception e) {
                // A failed lookup is logged and skipped, so the other columns are still tried. The
                // missing code can still lead the caller to drop the master.
                ThrowableExtension.printStackTrace(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // For each foreign-key column, finds row c of this table whose first primary-key column
        // equals sTableCode. It follows c's foreign-key column to row b of the referenced table,
        // then returns the mapping for b's referenced column value. With no primary-key column,
        // get(0) throws and the catch below skips the column.
        for (int i = 0; i < tableDetails.size(); i++) {
            EnSyncTableDetail tableDetail = tableDetails.get(i);
            Cursor cursor = null;
            try {
                String sqlString = " select  a.*  from tm_mapcode  a "
                        + "join "
                        + new DaGenSyncTableName().GetModelByCode(Integer.parseInt(tableDetail
                        .getsForeignTableCode())).getTableName()
                        + " b "
                        + "on a.columnName='"
                        + tableDetail.getsForeignColumnName()
                        + "' and a.lClientCode=b."
                        + tableDetail.getsForeignColumnName()
                        + " join "
                        + tableName
                        + " c on c."
                        + tableDetail.getColumnName()
                        + "=b."
                        + tableDetail.getsForeignColumnName()
                        + " " + "where c."
                        + priTableDetails.get(0).getColumnName() + "=?";
                cursor = BizDatabaseHelper.getInstance().query(sqlString,
                        new String[]{slave.getsTableCode()});
                NDLog.v("ERPMobile_DaMobileSync", "CursorCount:" + cursor.getCount() + "," + sqlString);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToNext();
                    EnMapCode enMapCode = new EnMapCode();
                    enMapCode.setAutoCode(cursor.getInt(cursor.getColumnIndex("AutoCode")));
                    enMapCode.setColumnName(cursor.getString(cursor.getColumnIndex("ColumnName")));
                    enMapCode.setlClientCode(cursor.getString(cursor.getColumnIndex("lClientCode")));
                    enMapCode.setlServerCode(cursor.getString(cursor.getColumnIndex("lServerCode")));
                    enMapCode.setlTableNameCode(cursor.getInt(cursor.getColumnIndex("lTableNameCode")));
                    mapCodeList.add(enMapCode);
                }

            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return mapCodeList;
    }

    /**
     * Loads the local entity for a slave: lTableNameCode 0 to 11 picks the DAO, and sTableCode
     * parsed as an int is the row code. Any other table code leaves the result null.
     */
    private Object getEntity(EnMobileSyncClientSlave slave) {
        int lTableNameCode = slave.getlTableNameCode();
        Object entity = null;

        switch (lTableNameCode) {
            case 0:
                entity = new DaGenAffair().GetModelByCode(Integer.parseInt(slave.getsTableCode()));
                break;
            case 1:
                entity = new DaGenAffairAssistant().GetModelByCode(Integer.parseInt(slave.getsTableCode()));
                break;
            case 2:
                entity = new DaGenAlarmClock().GetModelByCode(Integer.parseInt(slave.getsTableCode()));
                break;
            case 3:
                entity = new DaGenAffairAssistantWithAlarmClock().GetModelByCode(Integer.parseInt(slave.getsTableCode()));
                break;
            case 4:
                entity = new DaGenAffairBespeak().GetModelByCode(Integer.parseInt(slave.getsTableCode()));
                break;
            case 5:
                entity = new DaGenAffairMeetingBespeak().GetModelByCode(Integer.parseInt(slave.getsTableCode()));
                break;
            case 6:
                entity = new DaGenAffairMeetingDecision().GetModelByCode(Integer.parseInt(slave.getsTableCode()));
                break;
            case 7:
                entity = new DaGenAffairRepeat().GetModelByCode(Integer.parseInt(slave.getsTableCode()));

                break;
            case 8:
                entity = new DaGenAffairType().GetModelByCode(Integer.parseInt(slave.getsTableCode()));
                break;
            case 9:
                // The calendar DAO also receives the raw sTableCode string next to the parsed
                // value.
                entity = new DaGenCalendar().GetModelByCode(Integer.parseInt(slave.getsTableCode()), slave.getsTableCode());
                break;
            case 10:
                entity = new DaGenCalendarAttention().GetModelByCode(Integer.parseInt(slave.getsTableCode()));
                break;
            case 11:
                entity = new DaGenRepeatModel().GetModelByCode(Integer.parseInt(slave.getsTableCode()));
                break;
            default:
                break;
        }
        return entity;
    }

    private String getEntityJSONString(EnMobileSyncClientSlave slave) {
        return JSONHelper.serialize(getEntity(slave));
    }

    /**
     * Applies the server's slaves in list order inside one transaction. The map is shared across
     * slaves, from placeholder text to local code, so later statements reuse codes found or
     * created by earlier ones. Any exception, or an unusable insert id, returns false without
     * setTransactionSuccessful being reached.
     */
    public Boolean ExcueteSyncSql(
            EnMobileSyncServer syncServer) {
        List<EnMobileSyncServerSlave> slaveList = syncServer.getSlaveList();
        HashMap<String, String> map = new HashMap<String, String>();
        BizDatabaseHelper db = BizDatabaseHelper.getInstance();
        try {
            db.beginTransaction();
            for (EnMobileSyncServerSlave slave : slaveList) {
                List<String> sqls = slave.getSqls();
                // For lType 1, sqls holds the insert at index 0, the map-code statement at index 1
                // and an existence check at index 2.
                if (slave.getlType() == 1) {
                    String sqlString = ReplaceSqlWithHashMap(sqls.get(0), map);
                    String isInsertedSql = sqls.get(2);
                    Cursor c = db.query(isInsertedSql);
                    // A non-empty check result means this slave was already applied, so it is
                    // skipped. This lets the same server list be replayed without duplicate rows.
                    if (c.getCount() > 0) {
                        // this record returned from the synchronization server
                        // list has been inserted already
                        c.close();
                        continue;
                    }
                    c.close();
                    NDLog.v("ERPMobile_DaMobileSync", sqlString);
                    db.execSQL(sqlString);

                    int lastInsertRowId = db.getLastInsertRowId();
                    // Returning inside the try still runs the finally block, which ends the
                    // transaction without it being marked successful.
                    if (lastInsertRowId < 0) {
                        NDLog.v("ERPMobile_DaMobileSync",
                                "get last insert error!");
                        return false;
                    }
                    String IdentityCode = Integer.toString(lastInsertRowId);
                    String mapCodeSqlString = sqls.get(1);
                    // Each placeholder in the map-code statement names an identity column. The new
                    // row id is cached under the exact placeholder text, and every placeholder
                    // with the same key, whatever its server value, is replaced by that id.
                    // Example: "#@0_AutoCode:233@#" with new id 57 caches "57" and rewrites the
                    // statement with 57.
                    Matcher matcher = dbkey_pattern.matcher(mapCodeSqlString);
                    while (matcher.find()) {
                        String identityKeyString = matcher.group(1);
                        String identityServerCodeString = matcher.group(2);
                        map.put("#@" + identityKeyString + ":"
                                + identityServerCodeString + "@#", IdentityCode);
                        Pattern replacePattern = Pattern.compile("#@"
                                        + identityKeyString + "\\:([^\\@^\\#]*)@#",
                                Pattern.CASE_INSENSITIVE);
                        Matcher replaceMatcher = replacePattern
                                .matcher(mapCodeSqlString);
                        mapCodeSqlString = replaceMatcher
                                .replaceAll(IdentityCode);
                    }
                    NDLog.v("ERPMobile_DaMobileSync", mapCodeSqlString);
                    db.execSQL(mapCodeSqlString);
                } else if (slave.getlType() == 2 || slave.getlType() == 3
                        || slave.getlType() == 4) {
                    // For lTypes 2, 3 and 4, every statement is resolved and run, and empty ones
                    // are skipped; other lTypes run nothing.
                    for (String sql : sqls) {
                        String sqlString = ReplaceSqlWithHashMap(sql, map);
                        NDLog.v("ERPMobile_DaMobileSync", sqlString);
                        if (!TextUtils.isEmpty(sqlString)) {
                            db.execSQL(sqlString);
                        }
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            NDLog.e("ERPMobile_DaMobileSync",e.getMessage());
            ThrowableExtension.printStackTrace(e);
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * @param affairCode affairCode in the remote erp server
     * @return whether the affair code has been mapped
     */
    public boolean hasMapedByERPAffairCode(int affairCode) {
        boolean result = false;
        BizDatabaseHelper db = BizDatabaseHelper.getInstance();
        // lTableNameCode 0 is the table code that getEntity loads through DaGenAffair. A count
        // above zero means at least one mapping exists; a query error leaves the result false.
        String sqlStr = "select count(lServerCode) from TM_MapCode where lTableNameCode=0 and lServerCode=?";
        Cursor c = null;
        try {
            c = db.query(sqlStr, new String[]{String.valueOf(affairCode)});
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                int num = c.getInt(0);
                if (num > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            NDLog.e("ERPMobile_DaMobileSync", "[hasAffairByUserID]:"
                    + e.getStackTrace().toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * Returns the first client code mapped to the server code, or null. Unlike
     * getClientCodeByServerCode, it compares the column name with collate nocase. Query exceptions
     * are not caught here, so they reach ExcueteSyncSql's catch.
     */
    private String FindMapClientCode(String serverCode, String tableNameCode,
                                     String columnName) {
        Cursor c = null;
        try {
            c = BizDatabaseHelper
                    .getInstance()
                    .query("select lClientCode from tm_mapcode where lServerCode=? and lTableNameCode=? and ColumnName collate nocase=?",
                            new String[]{serverCode, tableNameCode, columnName});
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                return c.getString(0);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        NDLog.v("ERPMobile_DaMobileSync",
                "could not find the lClientCode,serverCode" + serverCode
                        + ",tableNameCode:" + tableNameCode + "columnName:"
                        + columnName + " in the map code");
        return null;
    }

    /**
     * Splits a placeholder key at the first underscore after leading digits: "12_lAffairCode"
     * gives ["12", "lAffairCode"]. Because \w includes underscores, "3_a_b" gives ["3", "a_b"]. It
     * returns null when there is no match, and the caller's indexing then throws into
     * ExcueteSyncSql's catch.
     */
    private String[] SplitTableCodeAndColumnName(String tableCodeAndColumnName) {
        Pattern pattern = Pattern.compile("(\\d+)_(\\w+)",
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(tableCodeAndColumnName);
        if (matcher.find()) {
            return new String[]{matcher.group(1), matcher.group(2)};
        } else {
            return null;
        }
    }

    private String ReplaceSqlWithHashMap(String sql,
                                         HashMap<String, String> map) throws Exception {
        // matches foreign key placeholders such as #@table1_col0:233@#;
        // group 0 is the whole placeholder, group 1 is table1_col0, group 2 is 233
        Pattern pattern = Pattern.compile(
                "#@([^\\:]*)\\:([^\\@^\\#]*)@#", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(sql);

        // The matcher scans the original text while sql is rewritten. String.replace swaps every
        // copy of a placeholder, and later copies are then served from the cache.
        while (matcher.find()) {
            String foreignKeyString = matcher.group(0);
            String tableCodeAndColumnName = matcher.group(1);
            String valueString = matcher.group(2);

            if (map.containsKey(foreignKeyString)) {
                sql = sql.replace(foreignKeyString, map.get(foreignKeyString));
            } else {
                String[] splitResult = SplitTableCodeAndColumnName(tableCodeAndColumnName);
                String clientCodeString = FindMapClientCode(valueString, splitResult[0], splitResult[1]);
                if (clientCodeString == null) {
                    // An unmapped server value of "0" stays 0. Any other unmapped value throws,
                    // which aborts the whole server batch.
                    if (valueString.equals("0")) {
                        clientCodeString = valueString;
                    } else {
                        /**
                         * we can't get any clientcode for this server
                         * code,nonsense for this sql
                         */

                        throw new Exception("can't not find map code");

                    }
                }
                // Caching the code lets later statements in the same batch skip the tm_mapcode
                // lookup.
                map.put(foreignKeyString, clientCodeString);
                sql = sql.replace(foreignKeyString, clientCodeString);
            }

        }

        return sql;
    }

    /**
     * Each mapping is written by its own statement, with no transaction. A failure midway leaves
     * the earlier rows written and returns false. An empty list returns true. "insert or replace"
     * overwrites a row that conflicts under TM_MapCode's unique constraints instead of failing.
     */
    public boolean addMapCode(List<EnMapCode> maps) {
        boolean result = false;
        try {
            String sqlStr = "insert or replace into TM_MapCode (lServerCode, lClientCode, lTableNameCode, sPersonCode, ColumnName) values (?,?,?,?,?)";
            for (int i = 0; i < maps.size(); i++) {
                EnMapCode en = maps.get(i);
                BizDatabaseHelper.getInstance().execSQL(
                        sqlStr,
                        new Object[]{en.getlServerCode(),
                                en.getlClientCode(), en.getlTableNameCode(),
                                en.getsPersonCode(), en.getColumnName()});
            }
            result = true;
        } catch (Exception e) {
            NDLog.e("ERPMobile_DaMobileSync",
                    "[addMapCode]:" + e.getStackTrace().toString());
        }
        return result;
    }

    /**
     * Returns the client code read as an int. A result of 0 means either no mapping or a query
     * error.
     */
    public int getClientCodeByServerCode(int code, int tableCode,
                                         String columnName) {
        int result = 0;
        BizDatabaseHelper db = BizDatabaseHelper.getInstance();
        String sqlStr = "select lClientCode from TM_MapCode where lServerCode=? and lTableNameCode=? and ColumnName=?";
        Cursor c = null;
        try {
            c = db.query(
                    sqlStr,
                    new String[]{String.valueOf(code),
                            String.valueOf(tableCode), columnName});
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                result = c.getInt(0);
            }
        } catch (Exception e) {
            NDLog.e("ERPMobile_DaMobileSync", "[getServerCodeByClickCode]:"
                    + e.getStackTrace().toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * Reverse of getClientCodeByServerCode: it returns the server code as an int, or 0 when
     * nothing is found or the query fails.
     */
    public int getServerCodeByClientCode(int code, int tableCode,
                                         String columnName) {
        int result = 0;
        BizDatabaseHelper db = BizDatabaseHelper.getInstance();
        String sqlStr = "select lServerCode from TM_MapCode where lClientCode=? and lTableNameCode=? and ColumnName=?";
        Cursor c = null;
        try {
            c = db.query(
                    sqlStr,
                    new String[]{String.valueOf(code),
                            String.valueOf(tableCode), columnName});
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                result = c.getInt(0);
            }
        } catch (Exception e) {
            NDLog.e("ERPMobile_DaMobileSync", "[getServerCodeByClickCode]:"
                    + e.getStackTrace().toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * Compiled once and used by ExcueteSyncSql to find identity placeholders. Group 1 is the text
     * before the colon; group 2 is the value, which excludes '@', '^' and '#'.
     */
    private static final Pattern dbkey_pattern = Pattern.compile(
            "#@([^\\:]*)\\:([^\\@^\\#]*)@#", Pattern.CASE_INSENSITIVE);


}
