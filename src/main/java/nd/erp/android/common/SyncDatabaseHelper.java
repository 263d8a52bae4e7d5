/*
 * Keeps a small "sync" SQLite database with Department, Person and Project tables, and copies its
 * Project rows into the business database. syncToDb attaches this file to the current
 * organization's BizDatabaseHelper, replaces every project row, then detaches.
 */
package nd.erp.android.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.sdp.imapp.fix.Hack;

public class SyncDatabaseHelper extends SQLiteOpenHelper {

	public SyncDatabaseHelper(Context ctx) {
		super(ctx, "sync", null, 1);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Department( sDepCode Text, sDepName Text, sFDepCode Text, sDepPY Text, lDepGrade int);");
		db.execSQL("CREATE TABLE Person( sPersonCode Text, sPersonName Text, sDepCode Text, sPersonPY Text, sClassCode Text, lPeoCode Integer);");
		db.execSQL("CREATE TABLE Project(sXmCode Text, sXmName Text, sXmFCode Text, sXmPY Text, lXmGrade int, bIsFinish int, bdel int);");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	
	}

	public void syncToDb() {
		BizDatabaseHelper db = BizDatabaseHelper.getInstance();
		// getReadableDatabase creates the file and its tables on first use, so the bound path
		// always exists.
		db.execSQL("attach database ? as userdb", new String[]{this.getReadableDatabase().getPath() });
		db.execSQL("delete from project");
		// select * requires userdb.project to match project's column count and order.
		db.execSQL("insert into project select * from userdb.project");
		// Detaching frees the userdb alias, so the next attach under that name does not fail.
		db.execSQL("detach database userdb");
	}
}
