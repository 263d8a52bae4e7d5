/*
 * Reads and writes a person's settings as key-value rows in UserKeyPairConfig through the shared
 * BizDatabaseHelper instance. A read maps the first matching row into an EnUserKeyPairConfig. A
 * write updates the value in place and inserts a new row only when no row matched. Both methods
 * catch and log any exception and report it through their return value instead of throwing.
 */
package nd.erp.android.da;

import android.content.ContentValues;
import android.database.Cursor;

import nd.erp.android.app.NDLog;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.entity.EnUserKeyPairConfig;

/**
 * 用户键值配置: one value per person and key in table UserKeyPairConfig.
 */
public class DaUserKeyPairConfig {
	private static final String TAG = "ERPMobile_DaUserKeyPairConfig";

	/** The stored item, or null when the person has none under keyName. */
	public EnUserKeyPairConfig getUserKeyPairConfig(String userID, String keyName) {
		EnUserKeyPairConfig en = null;
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		Cursor c = null;
		try {
			// If several rows match, only the first is read.
			c = db.query("select AutoCode, sPersoncode, KeyName, Value from UserKeyPairConfig where sPersoncode=? and KeyName=?",
					new String[]{userID, keyName});
			if (c != null && c.moveToFirst()) {
				en = new EnUserKeyPairConfig();
				en.setAutoCode(c.getInt(0));
				en.setsPersoncode(c.getString(1));
				en.setKeyName(c.getString(2));
				en.setValue(c.getString(3));
			}
		} catch (Exception e) {
			NDLog.e(TAG, "[getUserKeyPairConfig]:" + e);
		} finally {
			// The cursor is closed on every path, including after an exception.
			if (c != null)
				c.close();
		}
		return en;
	}

	/** Stores the item's value, replacing the person's earlier value under the same key. */
	public boolean setEnUserKeyPairConfig(EnUserKeyPairConfig en) {
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		try {
			ContentValues values = new ContentValues();
			values.put(EnUserKeyPairConfig.ColumnNames.DB_Value, en.getValue());
			// n is the count of rows changed that match both person and key.
			int n = db.update(EnUserKeyPairConfig.DB_TableName, values, "sPersoncode=? and KeyName=?",
					new String[]{en.getsPersoncode(), en.getKeyName()});
			// No row matched, so the same values gain person and key and go in as a new row.
			if (n == 0) {
				values.put(EnUserKeyPairConfig.ColumnNames.DB_sPersoncode, en.getsPersoncode());
				values.put(EnUserKeyPairConfig.ColumnNames.DB_KeyName, en.getKeyName());
				long id = db.insert(EnUserKeyPairConfig.DB_TableName, null, values);
				// A negative row id is reported as failure.
				if (id < 0)
					return false;
				// The new row id is written back into en as an int; on the update path AutoCode
				// stays as the caller set it.
				en.setAutoCode((int) id);
			}
			return true;
		} catch (Exception e) {
			NDLog.e(TAG, "[setEnUserKeyPairConfig]:" + e);
			return false;
		}
	}
}
