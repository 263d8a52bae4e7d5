// Stand-in for DBFlow 3 (not served by Maven Central): a query that loads models through the table's adapter.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseModelQueriable<TModel> {
    protected final Class<TModel> table;

    protected BaseModelQueriable(Class<TModel> table) {
        this.table = table;
    }

    public Class<TModel> getTable() {
        return table;
    }

    /** The SQL with a ? for each value. */
    protected abstract String getParameterizedQuery();

    protected abstract String[] getArgs();

    protected abstract String getCountQuery();

    /** The full SQL text, values quoted in, for callers that take the query as text. */
    public String getQuery() {
        String sql = getParameterizedQuery();
        StringBuilder b = new StringBuilder();
        String[] args = getArgs();
        int a = 0;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '?' && a < args.length) {
                // This stub inlines every value as a quoted SQL string, so an int condition of 5
                // reads `id`='5', while DBFlow writes numbers unquoted.
                b.append(DatabaseUtils.sqlEscapeString(args[a++]));
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }

    protected ModelAdapter<TModel> adapter() {
        return FlowManager.getModelAdapter(table);
    }

    public List<TModel> queryList() {
        return queryList(FlowManager.getWritableDatabaseForTable(table));
    }

    public List<TModel> queryList(DatabaseWrapper wrapper) {
        List<TModel> list = new ArrayList<>();
        Cursor cursor = wrapper.rawQuery(getParameterizedQuery(), getArgs());
        try {
            while (cursor.moveToNext()) {
                list.add(adapter().loadFromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public TModel querySingle() {
        return querySingle(FlowManager.getWritableDatabaseForTable(table));
    }

    public TModel querySingle(DatabaseWrapper wrapper) {
        Cursor cursor = wrapper.rawQuery(getParameterizedQuery(), getArgs());
        try {
            return cursor.moveToFirst() ? adapter().loadFromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public long count() {
        return count(FlowManager.getWritableDatabaseForTable(table));
    }

    public long count(DatabaseWrapper wrapper) {
        Cursor cursor = wrapper.rawQuery(getCountQuery(), getArgs());
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
