// Stand-in for DBFlow 3 (not served by Maven Central): the wrapper over an android SQLiteDatabase.
package com.raizlabs.android.dbflow.structure.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class AndroidDatabase implements DatabaseWrapper {
    private final SQLiteDatabase database;

    public AndroidDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public void execSQL(String query) {
        database.execSQL(query);
    }

    @Override
    public Cursor rawQuery(String query, String[] selectionArgs) {
        return database.rawQuery(query, selectionArgs);
    }

    @Override
    public DatabaseStatement compileStatement(String rawQuery) {
        final SQLiteStatement statement = database.compileStatement(rawQuery);
        return new DatabaseStatement() {
            @Override
            public void bindString(int index, String s) {
                statement.bindString(index, s);
            }

            @Override
            public void bindNull(int index) {
                statement.bindNull(index);
            }

            @Override
            public void bindLong(int index, long aLong) {
                statement.bindLong(index, aLong);
            }

            @Override
            public void bindDouble(int index, double aDouble) {
                statement.bindDouble(index, aDouble);
            }

            @Override
            public void bindBlob(int index, byte[] bytes) {
                statement.bindBlob(index, bytes);
            }

            @Override
            public long executeInsert() {
                return statement.executeInsert();
            }

            @Override
            public long executeUpdateDelete() {
                return statement.executeUpdateDelete();
            }

            @Override
            public long simpleQueryForLong() {
                return statement.simpleQueryForLong();
            }

            @Override
            public void close() {
                statement.close();
            }
        };
    }

    @Override
    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues values, int conflictAlgorithm) {
        return database.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm);
    }

    @Override
    public long updateWithOnConflict(String table, ContentValues values, String where, String[] whereArgs, int conflictAlgorithm) {
        return database.updateWithOnConflict(table, values, where, whereArgs, conflictAlgorithm);
    }

    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }
}
