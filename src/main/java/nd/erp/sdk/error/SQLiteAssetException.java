package nd.erp.sdk.error;

import android.database.sqlite.SQLiteException;

/**
 * A database template could not be read from the assets.
 */
public class SQLiteAssetException extends SQLiteException {
	public SQLiteAssetException() {
	}

	public SQLiteAssetException(String error) {
		super(error);
	}
}
