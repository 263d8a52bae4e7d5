// Stand-in for the maker's download SDK: maps a download task to its table.
package com.nd.sdp.ele.android.download.core.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class DownloadTask_Adapter extends ModelAdapter<DownloadTask> {
    public DownloadTask_Adapter(DatabaseDefinition definition) {
        super(definition);
    }

    @Override
    public Class<DownloadTask> getModelClass() {
        return DownloadTask.class;
    }

    @Override
    public String getTableName() {
        return "`DownloadTask`";
    }

    @Override
    public IProperty[] getAllColumnProperties() {
        return DownloadTask_Table.getAllColumnProperties();
    }

    @Override
    public void bindToInsertValues(ContentValues values, DownloadTask model) {
        values.put("taskId", model.taskId);
        values.put("title", model.title);
        values.put("description", model.description);
        values.put("extraData", model.extraData);
        values.put("status", model.status == null ? null : model.status.name());
        values.put("progress", model.progress);
        values.put("resources", model.resourcesJson());
    }

    @Override
    public void bindToContentValues(ContentValues values, DownloadTask model) {
        bindToInsertValues(values, model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, DownloadTask model, int start) {
        statement.bindLong(start + 1, model.taskId);
        bind(statement, start + 2, model.title);
        bind(statement, start + 3, model.description);
        bind(statement, start + 4, model.extraData);
        bind(statement, start + 5, model.status == null ? null : model.status.name());
        statement.bindLong(start + 6, model.progress);
        bind(statement, start + 7, model.resourcesJson());
    }

    private static void bind(DatabaseStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, DownloadTask model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public String getInsertStatementQuery() {
        return "INSERT INTO `DownloadTask`(`taskId`,`title`,`description`,`extraData`,`status`,`progress`,`resources`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public String getCompiledStatementQuery() {
        return getInsertStatementQuery();
    }

    @Override
    public String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `DownloadTask`(`taskId` INTEGER PRIMARY KEY,`title` TEXT,`description` TEXT,`extraData` TEXT,`status` TEXT,`progress` INTEGER,`resources` TEXT)";
    }

    @Override
    public void loadFromCursor(Cursor cursor, DownloadTask model) {
        model.taskId = cursor.getLong(cursor.getColumnIndex("taskId"));
        model.title = cursor.getString(cursor.getColumnIndex("title"));
        model.description = cursor.getString(cursor.getColumnIndex("description"));
        model.extraData = cursor.getString(cursor.getColumnIndex("extraData"));
        String status = cursor.getString(cursor.getColumnIndex("status"));
        model.status = status == null ? null : DownloadStatus.valueOf(status);
        model.progress = cursor.getInt(cursor.getColumnIndex("progress"));
        model.resourcesFromJson(cursor.getString(cursor.getColumnIndex("resources")));
    }

    @Override
    public boolean exists(DownloadTask model, DatabaseWrapper wrapper) {
        return new Select(Method.count()).from(DownloadTask.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public ConditionGroup getPrimaryConditionClause(DownloadTask model) {
        return ConditionGroup.clause().and(DownloadTask_Table.taskId.eq(model.taskId));
    }

    @Override
    public DownloadTask newInstance() {
        return new DownloadTask();
    }

    @Override
    public BaseProperty getProperty(String name) {
        for (IProperty p : getAllColumnProperties()) {
            if (p.getQuery().equals(com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(name))) {
                return (BaseProperty) p;
            }
        }
        throw new IllegalArgumentException("Invalid column name " + name);
    }
}
