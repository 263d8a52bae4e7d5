// Stand-in for DBFlow 3 (not served by Maven Central): SELECT ... FROM table WHERE ... [ORDER BY] [LIMIT].
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Where<TModel> extends BaseModelQueriable<TModel> {
    private final From<TModel> from;
    private final ConditionGroup group = ConditionGroup.clause();
    private String orderBy;
    private int limit = -1;
    private int offset = -1;

    Where(From<TModel> from, SQLCondition... conditions) {
        super(from.getTable());
        this.from = from;
        group.andAll(conditions);
    }

    public Where<TModel> and(SQLCondition condition) {
        group.and(condition);
        return this;
    }

    public Where<TModel> or(SQLCondition condition) {
        group.or(condition);
        return this;
    }

    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        String o = property.getQuery() + (ascending ? " ASC" : " DESC");
        orderBy = orderBy == null ? o : orderBy + "," + o;
        return this;
    }

    public Where<TModel> limit(int count) {
        limit = count;
        return this;
    }

    public Where<TModel> offset(int offset) {
        this.offset = offset;
        return this;
    }

    private String wherePart() {
        return group.size() == 0 ? "" : " WHERE " + group.getQuery();
    }

    @Override
    protected String getParameterizedQuery() {
        StringBuilder b = new StringBuilder(from.selectPart()).append(wherePart());
        if (orderBy != null) {
            b.append(" ORDER BY ").append(orderBy);
        }
        if (limit >= 0) {
            b.append(" LIMIT ").append(limit);
        }
        if (offset >= 0) {
            b.append(" OFFSET ").append(offset);
        }
        return b.toString();
    }

    @Override
    protected String[] getArgs() {
        // Real DBFlow 3 writes condition values straight into the SQL text. This stub keeps them
        // as separate arguments and hands them to the query here, in placeholder order.
        return group.getArgs();
    }

    @Override
    protected String getCountQuery() {
        return "SELECT COUNT(*) FROM " + from.tableName() + wherePart();
    }
}
