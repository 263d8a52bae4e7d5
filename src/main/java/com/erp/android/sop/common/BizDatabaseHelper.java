/*
 * Keeps one helper per company code and opens a SQLite database file in a storage directory,
 * seeding it from a zipped asset when the file can't be opened or when a forced refresh is asked
 * for. getInstance rebuilds the helper whenever the company code from CloudPersonInfoBz changes,
 * closing the old one first. createOrOpenDatabase tries returnDatabase, and on failure unpacks the
 * archive's first entry through getFileFromZip and writeExtractedFileToDisk, then reopens the file
 * and writes a new GUID. onDBUpgrade reuses the same two zip helpers to refill reference tables
 * from a second archive attached as userdb.
 */
package com.erp.android.sop.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.erp.common.bz.DefDBHelper;
import com.erp.common.bz.ISQLiteAsset;
import com.erp.common.bz.SQLiteAssetException;
import com.erp.service.app.NDApp;
import com.erp.service.app.SysContext;
import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.util.IOHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 业务数据管理
 * 
 */
public class BizDatabaseHelper extends DefDBHelper implements ISQLiteAsset {
	private static final String TAG = BizDatabaseHelper.class.getSimpleName();
	/**
	 * Shared singleton; getInstance replaces it when companyCode no longer matches, and
	 * forceRefreshDb clears it.
	 */
	private static BizDatabaseHelper instance = null;
	private static final String ARCHIVE_PATH = "databases/nderp.zip";
	private static final String RESOURCE_PATH = "databases/resource.zip";
	private static final int DB_VERSION = 48;
	private static String DB_NAME = "nderp";
	/**
	 * Company code the current instance was built for; getInstance compares it to spot a company
	 * switch.
	 */
	private static String companyCode = "";
	private Context context;
	private static boolean isSaveRAM = false; // 是否使用RAM
	/**
	 * Default folder on external storage; it gets a test subfolder unless SysContext.erpUrl
	 * contains a fixed host fragment. The constructor may switch it to the app data folder, and
	 * because the field is static that change also applies to later instances.
	 */
	private static String dbPath = Environment.getExternalStorageDirectory() + "/ERPMobile/database" + ((SysContext.erpUrl.contains("99.com")) ? "" : "/test");

	/**
	 * Only drops the reference, so the next getInstance call builds a new helper.
	 */
	public static void forceRefreshDb() {

		instance = null;
	}

	public static BizDatabaseHelper getInstance() {
		// Rebuilds when no instance exists or the stored company code differs from the current
		// one; the old helper is closed before it is replaced.
		if (instance == null || !TextUtils.equals(CloudPersonInfoBz.getNdOid(), companyCode)) {
			if (instance != null) {
				instance.close();
				instance = null;
			}

			instance = new BizDatabaseHelper(NDApp.context);
		}

		return instance;
	}

	private BizDatabaseHelper(Context context) {
		super(context, DB_NAME, dbPath, null, DB_VERSION);
		setHandler(this);
		companyCode = CloudPersonInfoBz.getNdOid();
		this.context = context;
		// When RAM storage is chosen or no SD card is present, the path moves under the app's data
		// directory, and returnDatabase and the copy steps then use that value.
		if (isSaveRAM || !IOHelper.isSdCardExist()) {
			dbPath = context.getApplicationInfo().dataDir + "/databases";
		}
	}

	/** 返回当前数据库文件名称 */
	public static String getDatabaseName() {
		return DB_NAME;
	}

	/** 返回数据库操作句柄 */
	public SQLiteDatabase getDatabase() {
		return db;
	}

	@Override
	public void onDBCreate(SQLiteDatabase db) {
		// Runs only after a first-time copy from assets and inserts a random UUID into db_guid, so
		// each fresh copy gets its own identifier.
		db.execSQL("insert into db_guid(guid) select '" + UUID.randomUUID().toString() + "'");
	}

	@Override
	public SQLiteDatabase createOrOpenDatabase(boolean force) throws SQLiteAssetException {
		// A null result means the file is missing or can't be opened, which leads to the
		// first-time copy below.
		SQLiteDatabase tempDb = returnDatabase();

		if (tempDb != null) {
			if (force) {
				// force the db to be replaced from the zip file
				Log.d(TAG, "forcing database upgrade!");
				// The open handle is closed before the file under it is overwritten, and a new
				// handle is then opened on the copy; no new GUID row is written on this path.
				tempDb.close();
				copyDatabaseFromAssets();
				tempDb = returnDatabase();
			}
		} else {
			copyDatabaseFromAssets();
			tempDb = returnDatabase();
			onDBCreate(tempDb);
		}

		return tempDb;
	}

	private SQLiteDatabase returnDatabase() {
		SQLiteDatabase tdb;
		try {
			// Opens dbPath/DB_NAME.db read-write, for example .../database/nderp.db; any exception
			// is logged and becomes null instead of being thrown.
			tdb = SQLiteDatabase.openDatabase(dbPath + "/" + DB_NAME + ".db", null,
					SQLiteDatabase.OPEN_READWRITE);
			Log.i(TAG, "successfully opened database " + DB_NAME);

		} catch (Exception e) {
			Log.w(TAG, "could not open database " + DB_NAME + " - " + e.getMessage());
			tdb = null;
		}
		return tdb;
	}

	private void copyDatabaseFromAssets() throws SQLiteAssetException {
		Log.w(TAG, "copying database from assets...");

		try {
			InputStream stream = context.getAssets().open(ARCHIVE_PATH);
			File f = new File(dbPath + "/");
			if (!f.exists()) {
				f.mkdirs();
			}

			ZipInputStream zin = getFileFromZip(stream);
			// getFileFromZip returns null when the archive has no entries.
			if (zin == null) {
				throw new SQLiteAssetException("Archive is missing a SQLite database file");
			}

			// Only the first archive entry is extracted, whatever its name, and it becomes the
			// database file.
			writeExtractedFileToDisk(zin, new FileOutputStream(dbPath + "/" + DB_NAME + ".db"));

			Log.w(TAG, "database copy complete");

		} catch (FileNotFoundException fe) {
			SQLiteAssetException se = new SQLiteAssetException("Missing " + ARCHIVE_PATH
					+ " file in assets or target folder not writable");
			se.setStackTrace(fe.getStackTrace());
			throw se;
		} catch (IOException e) {
			SQLiteAssetException se = new SQLiteAssetException("Unable to extract " + ARCHIVE_PATH
					+ " to data directory");
			se.setStackTrace(e.getStackTrace());
			throw se;
		}
	}

	/**
	 * Copies in 1 KB chunks until read returns no bytes. The output stream is closed first and the
	 * zip stream second, even when the copy fails, so callers hand over ownership of both streams.
	 */
	public void writeExtractedFileToDisk(ZipInputStream zin, OutputStream outs) throws IOException {

		int length;
		byte[] buffer = new byte[1024];

		try {
			while ((length = zin.read(buffer)) > 0) {
				outs.write(buffer, 0, length);
			}

			outs.flush();
		} finally {
			try {
				outs.close();
			} finally {
				zin.close();
			}
		}

	}

	/**
	 * Moves the stream onto its first entry so later reads return that entry's bytes; for an empty
	 * archive it returns null and leaves the caller to report it.
	 */
	public ZipInputStream getFileFromZip(InputStream zipFileStream) throws FileNotFoundException, IOException {

		ZipInputStream zis = new ZipInputStream(zipFileStream);

		ZipEntry ze;

		if ((ze = zis.getNextEntry()) != null) {
			Log.w(TAG, "extracting file: '" + ze.getName() + "'...");
		} else {
			zis = null;
		}

		return zis;
	}

	@Override
	public void onDBUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only old versions 36, 37 and 38 get their data refreshed, and any other old version
		// passes through unchanged. Versions 36 and 37 refill person, project and Department;
		// version 38 refills only project.
		switch (oldVersion) {
		case 36:
		case 37:
			try {
				InputStream stream = context.getAssets().open(RESOURCE_PATH);
				ZipInputStream zin = getFileFromZip(stream);
				// resource.db is extracted beside the main file and attached as userdb, so its
				// rows can be copied with insert ... select.
				writeExtractedFileToDisk(zin, new FileOutputStream(dbPath + "/resource.db"));

				db.execSQL("attach database ? as userdb", new String[] { dbPath + "/resource.db" });

				db.execSQL("delete from person");
				db.execSQL("insert into person select * from userdb.person");

				db.execSQL("delete from project");
				db.execSQL("insert into project select * from userdb.project");

				db.execSQL("delete from Department");
				db.execSQL("insert into Department select * from userdb.Department");

				// Detaching first releases the attached file before it is deleted.
				db.execSQL("detach database userdb");
				File delFile = new File(dbPath + "/resource.db");
				delFile.delete();
			} catch (IOException e) {
				Log.v(TAG, "[onDBUpgrade]:" + e.getStackTrace().toString());
			}
			break;
		case 38:
			try {
				InputStream stream = context.getAssets().open(RESOURCE_PATH);
				ZipInputStream zin = getFileFromZip(stream);
				writeExtractedFileToDisk(zin, new FileOutputStream(dbPath + "/resource.db"));

				db.execSQL("attach database ? as userdb", new String[] { dbPath + "/resource.db" });

				db.execSQL("delete from project");
				db.execSQL("insert into project select * from userdb.project");

				db.execSQL("detach database userdb");
				File delFile = new File(dbPath + "/resource.db");
				delFile.delete();
			} catch (Exception e) {
				Log.v(TAG, "[onDBUpgrade]:" + e.getStackTrace().toString());
			}
			break;
		}
	}
}
