/*
 * Reads TM_SyncTableName rows into EnSyncTableName entities through the shared BizDatabaseHelper,
 * either with a caller-supplied filter or by table-name code.
 */
package nd.erp.android.da;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.entity.EnSyncTableName;

/**
 * 数据访问类:TM_SyncTableName
 */
public class DaGenSyncTableName {
    BizDatabaseHelper db;

    public DaGenSyncTableName() {
        db = BizDatabaseHelper.getInstance();
    }

    /**
     * The caller's clause is appended after "where" and bound with selectionArgs. An empty result
     * returns an empty list, and errors are printed while the rows read so far are kept.
     */
    public List<EnSyncTableName> GetModelList(String strWhere, String[] selectionArgs) {
        String sqlStr = "select AutoCode,lTableNameCode,TableName from TM_SyncTableName where " + strWhere;
        Cursor c = null;
        List<EnSyncTableName> enSyncTableNames = new ArrayList<EnSyncTableName>();
        EnSyncTableName enSyncTableName;

        try {
            c = db.query(sqlStr, selectionArgs);
            if (c != null) {
                if (c.getCount() > 0) {
                    while (c.moveToNext()) {
                        enSyncTableName = new EnSyncTableName();
                        enSyncTableName.setAutoCode(c.getInt(c.getColumnIndex("AutoCode")));
                        enSyncTableName.setlTableNameCode(c.getInt(c.getColumnIndex("lTableNameCode")));
                        enSyncTableName.setTableName(c.getString(c.getColumnIndex("TableName")));
                        enSyncTableNames.add(enSyncTableName);
                        enSyncTableName = null;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return enSyncTableNames;
    }

    public EnSyncTableName GetModelByCode(int lTableNameCode) {
        // The lookup is by lTableNameCode, not AutoCode, despite the method name. If no row
        // matches, get(0) throws IndexOutOfBoundsException.
        List<EnSyncTableName> list = GetModelList(" lTableNameCode=? ", new String[]{String.valueOf(lTableNameCode)});
        return list.get(0);
    }
}
