/*
 * Loads the project list from the server and replaces the local Project table with it.
 * getErpProjectData returns the fetched entities, and importErpProjectData writes them inside one
 * transaction.
 */
package nd.erp.android.da;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import nd.erp.android.app.NDApp;
import nd.erp.android.app.SysContext;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.common.SyncDatabaseHelper;
import nd.erp.android.entity.EnProject;

/**
 * 基础数据操作类
 */
public class DaBaseData {
    public static final String SYNC = "LastSyncBaseDataMaxCode";
    public final static String TAG = "ERPMobile_DaBaseData";

    public DaBaseData() {
    }


    /**
     * 获取项目信息
     */
    public List<EnProject> getErpProjectData() {
        List<EnProject> sysCodes = null;
        // The endpoint is the "AsyncTask" server base URL with "Projects" appended.
        String url = SysContext.getServerURL("AsyncTask") + "Projects";
        try {
            // Any failure is printed and swallowed, so the caller gets null rather than an
            // exception.
            sysCodes = BizJSONRequest.sendForEntityList(url, null, EnProject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sysCodes;
    }


    /**
     * 导入项目信息
     */
    public boolean importErpProjectData(List<EnProject> mList) {
        boolean success = false;
        // A new helper is opened and closed on each call instead of a shared instance.
        SyncDatabaseHelper dbHelper = new SyncDatabaseHelper(NDApp.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            // A null list commits an empty transaction, which leaves the old rows in place and
            // still returns true. An empty list, however, wipes the table.
            if (mList != null) {
                String sqlStr = "delete from Project";
                db.execSQL(sqlStr);
                sqlStr = "insert into Project (sXmCode, sXmName, sXmFCode, sXmPY, " +
                        "lXmGrade, bIsFinish, bdel) values (?,?,?,?,?,?,?)";
                for (int i = 0; i < mList.size(); i++) {
                    EnProject en = mList.get(i);
                    db.execSQL(sqlStr, new Object[]{en.getsXmCode(), en.getsXmName(), en.getsXmFCode(), en.getsXmPY(), en.getlXmGrade(),
                            en.getbIsFinish(), en.getBdel()});
                }
            }
            // This is reached only if every insert succeeded. If an insert throws, endTransaction
            // rolls back the delete too, the exception propagates, and syncToDb is skipped.
            db.setTransactionSuccessful();
            success = true;
        } finally {
            db.endTransaction();
            if (success) {
                // syncToDb runs only after a committed transaction.
                dbHelper.syncToDb();
            }
            dbHelper.close();
        }
        return success;
    }
}
