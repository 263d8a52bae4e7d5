// Stand-in for DBFlow 3 (not served by Maven Central): SELECT ... FROM table.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

public class From<TModel> extends BaseModelQueriable<TModel> {
    private final Select select;

    From(Select select, Class<TModel> table) {
        super(table);
        this.select = select;
    }

    String tableName() {
        return FlowManager.getTableName(table);
    }

    String selectPart() {
        return "SELECT " + select.columns() + " FROM " + tableName();
    }

    public Where<TModel> where(SQLCondition... conditions) {
        return new Where<>(this, conditions);
    }

    public Where<TModel> orderBy(com.raizlabs.android.dbflow.sql.language.property.IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    public Where<TModel> limit(int count) {
        return where().limit(count);
    }

    @Override
    protected String getParameterizedQuery() {
        return selectPart();
    }

    @Override
    protected String[] getArgs() {
        return new String[0];
    }

    @Override
    protected String getCountQuery() {
        return "SELECT COUNT(*) FROM " + tableName();
    }
}
