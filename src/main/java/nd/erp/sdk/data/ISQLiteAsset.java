package nd.erp.sdk.data;

import android.database.sqlite.SQLiteDatabase;

import nd.erp.sdk.error.SQLiteAssetException;

/**
 * Opens a database made from an asset template, and hands creation and upgrades back.
 */
public interface ISQLiteAsset {
	SQLiteDatabase createOrOpenDatabase(boolean forceCopy) throws SQLiteAssetException;

	void onDBCreate(SQLiteDatabase db);

	void onDBUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
