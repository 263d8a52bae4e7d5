/*
 * Inserts and queries TM_MobileSyncClientPerson rows, which link a person code to a sync main
 * record, through the shared BizDatabaseHelper. addPerson writes one entity and records the
 * generated key on it. GetModelList maps query rows back to entities, and GetModelBylSyncMainCode
 * uses it to list every person under one sync main code.
 */
package nd.erp.android.da;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.entity.EnMobileSyncClientPerson;
import nd.erp.android.entity.EnUserConfig;
import nd.erp.sdk.util.DateHelper;

/**
 * 数据访问类:TM_MobileSyncClientPerson 操作移动端同步信息的人员数据
 */
public class DaMobileSyncClientPerson {
    BizDatabaseHelper db;
    private final static String TAG = "ERPMobile_DaMobileSyncClientPerson";

    public DaMobileSyncClientPerson() {
        db = BizDatabaseHelper.getInstance();
    }

    public int addPerson(EnMobileSyncClientPerson en) {
        ContentValues cv = new ContentValues();
        cv.put(EnMobileSyncClientPerson.ColumnNames.DB_lSyncMainCode, en.getlSyncMainCode());
        cv.put(EnMobileSyncClientPerson.ColumnNames.DB_sPersonCode, en.getsPersonCode());
        // The add time is stored as date-time text, the same format GetModelList parses back with
        // buildDate.
        cv.put(EnMobileSyncClientPerson.ColumnNames.DB_dAddTime, DateHelper.DateTimeFormat(en.getdAddTime()));
        // The nullColumnHack column name is taken from EnUserConfig's AutoCode constant.
        long autoCode = db.insert(EnMobileSyncClientPerson.DB_TableName,
                EnUserConfig.ColumnNames.DB_AutoCode, cv);
        // The long row id is narrowed to int and written onto the passed entity, so the caller's
        // object also carries the new key.
        en.setAutoCode((int) autoCode);
        return en.getAutoCode();
    }

    /**
     * strWhere follows "where" and is bound with selectionArgs. Errors are logged under TAG, and
     * the rows collected before the failure are still returned.
     */
    public List<EnMobileSyncClientPerson> GetModelList(String strWhere, String[] selectionArgs) {
        String sqlStr = "select AutoCode,lSyncMainCode,sPersonCode,dAddTime " +
                "from TM_MobileSyncClientPerson " +
                "where " + strWhere;
        Cursor c = null;
        List<EnMobileSyncClientPerson> enMobileSyncServerPersons = new ArrayList<EnMobileSyncClientPerson>();
        EnMobileSyncClientPerson enMobileSyncServerPerson;

        try {
            c = db.query(sqlStr, selectionArgs);
            if (c != null) {
                if (c.getCount() > 0) {
                    while (c.moveToNext()) {
                        enMobileSyncServerPerson = new EnMobileSyncClientPerson();
                        enMobileSyncServerPerson.setAutoCode(c.getInt(c.getColumnIndex("AutoCode")));
                        enMobileSyncServerPerson.setlSyncMainCode(c.getInt(c.getColumnIndex("lSyncMainCode")));
                        enMobileSyncServerPerson.setsPersonCode(c.getString(c.getColumnIndex("sPersonCode")));
                        // A null or empty dAddTime is not parsed, so the entity keeps whatever
                        // default it was constructed with.
                        if (!TextUtils.isEmpty(c.getString(c.getColumnIndex("dAddTime")))) {
                            enMobileSyncServerPerson.setdAddTime(DateHelper.buildDate(c.getString(c.getColumnIndex("dAddTime"))));
                        }
                        enMobileSyncServerPersons.add(enMobileSyncServerPerson);
                        enMobileSyncServerPerson = null;
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "GetModelList failed", ex);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return enMobileSyncServerPersons;
    }


    public List<EnMobileSyncClientPerson> GetModelBylSyncMainCode(int lSyncMainCode) {
        // The result may be empty, and unlike the single-row lookups in this package, it never
        // throws for a missing code.
        List<EnMobileSyncClientPerson> lstPerson = GetModelList(" lSyncMainCode=? ", new String[]{String.valueOf(lSyncMainCode)});

        return lstPerson;
    }
}
