// Stand-in for DBFlow 3 (not served by Maven Central): a column of a model's table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Condition;

public abstract class BaseProperty<P extends BaseProperty> implements IProperty {
    protected final Class<?> table;
    protected final String name;
    private final boolean expression;

    protected BaseProperty(Class<?> table, String name, boolean expression) {
        this.table = table;
        this.name = name;
        this.expression = expression;
    }

    public Class<?> getTable() {
        return table;
    }

    @Override
    public String getQuery() {
        return expression ? name : QueryBuilder.quoteIfNeeded(name);
    }

    @Override
    public String getCursorKey() {
        return QueryBuilder.stripQuotes(name);
    }

    @Override
    public String toString() {
        return getQuery();
    }

    protected Condition op(String operation, Object value) {
        return Condition.column(name, operation, value);
    }
}
