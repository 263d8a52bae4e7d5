// Stand-in for DBFlow 3 (not served by Maven Central): a comparison of a column with a value.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.Date;
import java.util.List;

public class Condition implements SQLCondition {
    private final String column;
    private final String operation;
    private final Object value;

    Condition(String column, String operation, Object value) {
        this.column = QueryBuilder.quoteIfNeeded(column);
        this.operation = operation;
        this.value = value;
    }

    public static Condition column(String column, String operation, Object value) {
        return new Condition(column, operation, value);
    }

    @Override
    public String getQuery() {
        if (value == null) {
            return column + ("=".equals(operation) ? " IS NULL" : " IS NOT NULL");
        }
        return column + operation + "?";
    }

    @Override
    public void appendArgs(List<String> args) {
        if (value != null) {
            args.add(toSqlArg(value));
        }
    }

    static String toSqlArg(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        return String.valueOf(value);
    }
}
