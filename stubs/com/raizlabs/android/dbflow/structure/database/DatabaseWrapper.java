// Stand-in for DBFlow 3 (not served by Maven Central): the database a query or statement runs on.
package com.raizlabs.android.dbflow.structure.database;

import android.content.ContentValues;
import android.database.Cursor;

public interface DatabaseWrapper {
    void execSQL(String query);

    Cursor rawQuery(String query, String[] selectionArgs);

    DatabaseStatement compileStatement(String rawQuery);

    long insertWithOnConflict(String table, String nullColumnHack, ContentValues values, int conflictAlgorithm);

    long updateWithOnConflict(String table, ContentValues values, String where, String[] whereArgs, int conflictAlgorithm);

    int delete(String table, String whereClause, String[] whereArgs);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();
}
