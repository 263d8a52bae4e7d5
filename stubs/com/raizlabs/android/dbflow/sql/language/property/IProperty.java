// Stand-in for DBFlow 3 (not served by Maven Central): a column handle of a generated _Table class.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    /** The column as it stands in SQL, quoted. */
    String getQuery();

    /** The column's name as a cursor knows it. */
    String getCursorKey();
}
