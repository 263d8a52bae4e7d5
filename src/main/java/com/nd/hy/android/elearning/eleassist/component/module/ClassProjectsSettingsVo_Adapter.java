/*
 * Maps ClassProjectsSettingsVo objects to the SQLite table `ClassProjectsSettingsVo`: `key` as the
 * TEXT primary key, plus two INTEGER settings columns. Writes bind key, thirdClassCreate and
 * thirdClassJoin in that order, through either ContentValues or the prepared statement, matching
 * the insert query. loadFromCursor reads each column by name. Column metadata comes from
 * ClassProjectsSettingsVo_Table, and row identity is the key alone.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class ClassProjectsSettingsVo_Adapter extends ModelAdapter<ClassProjectsSettingsVo> {
    public ClassProjectsSettingsVo_Adapter(final DatabaseHolder holder,
            final DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<ClassProjectsSettingsVo> getModelClass() {
        return ClassProjectsSettingsVo.class;
    }

    @Override
    public final String getTableName() {
        return "`ClassProjectsSettingsVo`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ClassProjectsSettingsVo_Table.getAllColumnProperties();
    }

    /**
     * Only key can be null, and a null key is written as SQL NULL. The two ints are always
     * written, so a value of 0 is stored rather than omitted.
     */
    @Override
    public final void bindToInsertValues(final ContentValues values,
            final ClassProjectsSettingsVo model) {

        if (model.getKey() != null) {
            values.put(ClassProjectsSettingsVo_Table.key.getCursorKey(), model.getKey());
        } else {
            values.putNull(ClassProjectsSettingsVo_Table.key.getCursorKey());
        }

        values.put(ClassProjectsSettingsVo_Table.thirdClassCreate.getCursorKey(), model.getThirdClassCreate());
        values.put(ClassProjectsSettingsVo_Table.thirdClassJoin.getCursorKey(), model.getThirdClassJoin());
    }

    @Override
    public final void bindToContentValues(final ContentValues values,
            final ClassProjectsSettingsVo model) {
        bindToInsertValues(values, model);
    }

    /**
     * With start 0, key binds to parameter 1 and the two ints to parameters 2 and 3, matching
     * `(?,?,?)`. The ints are widened to long for bindLong.
     */
    @Override
    public final void bindToInsertStatement(final DatabaseStatement statement,
            final ClassProjectsSettingsVo model, final int start) {

        if (model.getKey() != null) {
            statement.bindString(start + 1, model.getKey());
        } else {
            statement.bindNull(start + 1);
        }
        statement.bindLong(start + 2, model.getThirdClassCreate());
        statement.bindLong(start + 3, model.getThirdClassJoin());
    }

    @Override
    public final void bindToStatement(final DatabaseStatement statement,
            final ClassProjectsSettingsVo model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `ClassProjectsSettingsVo`(`key`,`thirdClassCreate`,`thirdClassJoin`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ClassProjectsSettingsVo`(`key`,`thirdClassCreate`,`thirdClassJoin`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Both settings are INTEGER columns. Any table already created is left as is because of IF
        // NOT EXISTS.
        return "CREATE TABLE IF NOT EXISTS `ClassProjectsSettingsVo`(`key` TEXT,`thirdClassCreate` INTEGER,`thirdClassJoin` INTEGER, PRIMARY KEY(`key`));";
    }

    @Override
    public final void loadFromCursor(final Cursor cursor,
            final ClassProjectsSettingsVo model) {
        // A missing or NULL key resets the field to null, so a reused model keeps no old key.
        int index = -1;
        index = cursor.getColumnIndex("key");
        if (index != -1 && !cursor.isNull(index)) {
            model.setKey(cursor.getString(index));
        } else {
            model.setKey(null);
        }
        // A missing or NULL integer column becomes 0. A stored 0 and an absent value therefore
        // load the same way.
        index = cursor.getColumnIndex("thirdClassCreate");
        if (index != -1 && !cursor.isNull(index)) {
            model.setThirdClassCreate(cursor.getInt(index));
        } else {
            model.setThirdClassCreate(0);
        }
        index = cursor.getColumnIndex("thirdClassJoin");
        if (index != -1 && !cursor.isNull(index)) {
            model.setThirdClassJoin(cursor.getInt(index));
        } else {
            model.setThirdClassJoin(0);
        }
    }

    @Override
    public final boolean exists(final ClassProjectsSettingsVo model,
            final DatabaseWrapper wrapper) {
        return new Select(Method.count()).from(ClassProjectsSettingsVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(
            final ClassProjectsSettingsVo model) {
        final ConditionGroup clause = ConditionGroup.clause();
        // The update, delete and exists checks all select rows by key only.
        clause.and(ClassProjectsSettingsVo_Table.key.eq(model.getKey()));
        return clause;
    }

    @Override
    public final ClassProjectsSettingsVo newInstance() {
        return new ClassProjectsSettingsVo();
    }

    @Override
    public final BaseProperty getProperty(final String name) {
        return ClassProjectsSettingsVo_Table.getProperty(name);
    }
}
