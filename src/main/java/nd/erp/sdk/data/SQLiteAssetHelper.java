/*
 * Caches one open database per helper. The first getWritableDatabase call asks handler to create
 * or open it. If the stored version differs from the wanted one, it runs the handler's upgrade and
 * stamps the new version in one transaction. Later calls return the cached connection until close
 * drops it. handler must be assigned before the first call.
 */
package nd.erp.sdk.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import nd.erp.android.app.NDLog;

/**
 * Keeps one connection to a database that the handler makes from an asset template; brings its
 * version up to the wanted one through the handler's onDBUpgrade.
 */
public class SQLiteAssetHelper {
	private static final String TAG = SQLiteAssetHelper.class.getSimpleName();

	ISQLiteAsset handler;
	private final Context context;
	private final String name;
	private final boolean forceCopy;
	private final String path;
	private final SQLiteDatabase.CursorFactory factory;
	private final int version;
	private SQLiteDatabase database;

	public SQLiteAssetHelper(Context context, String name, boolean forceCopy, String path,
			SQLiteDatabase.CursorFactory factory, int version) {
		this.context = context;
		this.name = name;
		this.forceCopy = forceCopy;
		this.path = path;
		this.factory = factory;
		this.version = version;
	}

	public synchronized SQLiteDatabase getWritableDatabase() {
		if (database != null && database.isOpen())
			return database;
		SQLiteDatabase db = handler.createOrOpenDatabase(forceCopy);
		int current = db.getVersion();
		if (current != version) {
			db.beginTransaction();
			try {
				// A stored version of 0 only gets the version stamped, with no upgrade call. A
				// stored version above the wanted one is also just overwritten, e.g. stored 5 with
				// version 3 becomes 3.
				if (current != 0 && current < version) {
					NDLog.w(TAG, "upgrading database " + name + " from " + current + " to " + version);
					handler.onDBUpgrade(db, current, version);
				}
				db.setVersion(version);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
		database = db;
		return database;
	}

	public synchronized SQLiteDatabase getReadableDatabase() {
		return getWritableDatabase();
	}

	public synchronized void close() {
		if (database != null && database.isOpen())
			database.close();
		database = null;
	}
}
