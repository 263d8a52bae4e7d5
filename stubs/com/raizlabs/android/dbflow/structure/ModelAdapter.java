// Stand-in for DBFlow 3 (not served by Maven Central): the base of the generated _Adapter classes;
// saves, inserts, updates, deletes and loads models through the generated bind/load methods.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public abstract class ModelAdapter<TModel> {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    public abstract Class<TModel> getModelClass();

    public abstract String getTableName();

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, TModel model);

    public abstract void bindToContentValues(ContentValues values, TModel model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, TModel model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, TModel model);

    public abstract boolean exists(TModel model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(TModel model);

    public abstract TModel newInstance();

    public abstract BaseProperty getProperty(String name);

    public DatabaseWrapper getWritableDatabase() {
        return databaseDefinition.getWritableDatabase();
    }

    public boolean exists(TModel model) {
        return exists(model, getWritableDatabase());
    }

    /** Inserts the model, or replaces the row with the same primary key. */
    public void save(TModel model) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        // DBFlow's own save checks whether the row exists and then updates or inserts it; this
        // stub instead does a single insert that replaces any row with the same key.
        getWritableDatabase().insertWithOnConflict(unquoted(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void saveAll(List<TModel> models) {
        for (TModel m : models) {
            save(m);
        }
    }

    public long insert(TModel model) {
        DatabaseStatement statement = getWritableDatabase().compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            // The new row id is only returned here and never written back to the model, whereas
            // DBFlow sets the model's auto-increment key after a successful insert.
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    public void update(TModel model) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        ConditionGroup where = getPrimaryConditionClause(model);
        getWritableDatabase().updateWithOnConflict(unquoted(), values, where.getQuery(), where.getArgs(),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(TModel model) {
        ConditionGroup where = getPrimaryConditionClause(model);
        getWritableDatabase().delete(unquoted(), where.getQuery(), where.getArgs());
    }

    /** A new model loaded from the cursor's current row. */
    public TModel loadFromCursor(Cursor cursor) {
        TModel model = newInstance();
        loadFromCursor(cursor, model);
        return model;
    }

    private String unquoted() {
        return getTableName().replace("`", "");
    }
}
