// Stand-in for the maker's common library database helpers (com.erp.common.da): a SQLite open helper that creates
// the tables its subclasses read and write (given as name -> column list) and drops them on upgrade.
package com.erp.common.da;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

abstract class GxDBHelp extends SQLiteOpenHelper {
    private final String[][] tables;

    GxDBHelp(Context context, String name, int version, String[][] tables) {
        super(context, name, null, version);
        this.tables = tables;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String[] t : tables) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + t[0] + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + t[1] + ")");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String[] t : tables) {
            db.execSQL("DROP TABLE IF EXISTS " + t[0]);
        }
        onCreate(db);
    }
}
