// Stand-in for DBFlow 3 (not served by Maven Central): a column holding int values.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class IntProperty extends BaseProperty<IntProperty> {
    public IntProperty(Class<?> table, String columnName) {
        super(table, columnName, false);
    }

    public Condition eq(int value) {
        return op("=", value);
    }

    public Condition is(int value) {
        return op("=", value);
    }

    public Condition notEq(int value) {
        return op("!=", value);
    }

    public Condition greaterThan(int value) {
        return op(">", value);
    }

    public Condition lessThan(int value) {
        return op("<", value);
    }
}
