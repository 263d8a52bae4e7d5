// Stand-in for DBFlow 3 (not served by Maven Central): a column holding values of type T.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class Property<T> extends BaseProperty<Property<T>> {
    public Property(Class<?> table, String columnName) {
        super(table, columnName, false);
    }

    protected Property(Class<?> table, String expression, boolean isExpression) {
        super(table, expression, isExpression);
    }

    public Condition eq(T value) {
        return op("=", value);
    }

    public Condition is(T value) {
        return op("=", value);
    }

    public Condition notEq(T value) {
        return op("!=", value);
    }

    public Condition like(String value) {
        return op(" LIKE ", value);
    }
}
