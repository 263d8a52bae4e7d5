// Stand-in for DBFlow 3 (not served by Maven Central): a column holding long values.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class LongProperty extends BaseProperty<LongProperty> {
    public LongProperty(Class<?> table, String columnName) {
        super(table, columnName, false);
    }

    public Condition eq(long value) {
        return op("=", value);
    }

    public Condition is(long value) {
        return op("=", value);
    }

    public Condition notEq(long value) {
        return op("!=", value);
    }

    public Condition greaterThan(long value) {
        return op(">", value);
    }

    public Condition lessThan(long value) {
        return op("<", value);
    }
}
