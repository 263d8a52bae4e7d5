// Stand-in for DBFlow 3 (not served by Maven Central): a compiled statement the generated adapters bind values to.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {
    void bindString(int index, String s);

    void bindNull(int index);

    void bindLong(int index, long aLong);

    void bindDouble(int index, double aDouble);

    void bindBlob(int index, byte[] bytes);

    long executeInsert();

    long executeUpdateDelete();

    long simpleQueryForLong();

    void close();
}
