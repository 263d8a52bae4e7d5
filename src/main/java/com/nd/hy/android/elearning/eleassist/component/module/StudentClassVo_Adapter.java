/*
 * Maps StudentClassVo objects to and from the DBFlow table StudentClassVo, whose columns are key
 * (TEXT, primary key), count (INTEGER) and items (TEXT). ChannelClassInfoVoConverter turns the
 * items list into one string on write and parses that string back when a Cursor is read. The write
 * paths fill either ContentValues or a prepared statement in the column order key, count, items,
 * matching the INSERT queries, and loadFromCursor reverses them. exists and
 * getPrimaryConditionClause find a row by key alone.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.elearning.eleassist.component.converter.ChannelClassInfoVoConverter;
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

/**
 * This is generated code. Please do not modify
 */
public final class StudentClassVo_Adapter extends ModelAdapter<StudentClassVo> {
    /**
     * One converter instance serves every write and read below; its getDBValue and getModelValue
     * must round-trip, or the items read back will differ from what was stored.
     */
    private final ChannelClassInfoVoConverter typeConverterChannelClassInfoVoConverter = new ChannelClassInfoVoConverter();

    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public StudentClassVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<StudentClassVo> getModelClass() {
        return StudentClassVo.class;
    }

    @Override
    public final String getTableName() {
        return "`StudentClassVo`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return StudentClassVo_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, StudentClassVo model) {
        if (model.getKey() != null) {
            values.put(StudentClassVo_Table.key.getCursorKey(), model.getKey());
        } else {
            values.putNull(StudentClassVo_Table.key.getCursorKey());
        }

        // count is a primitive long, so it is always written as a number and never as NULL.
        values.put(StudentClassVo_Table.count.getCursorKey(), model.getCount());
        String refitems = null;
        // The converter is called only for a non-null list, and either a null list or a null
        // converter result ends up as SQL NULL in the items column.
        if (model.getItems() != null) {
            refitems = typeConverterChannelClassInfoVoConverter.getDBValue(model.getItems());
        }
        if (refitems != null) {
            values.put(StudentClassVo_Table.items.getCursorKey(), refitems);
        } else {
            values.putNull(StudentClassVo_Table.items.getCursorKey());
        }

    }

    @Override
    public final void bindToContentValues(ContentValues values, StudentClassVo model) {
        // Updates reuse the insert binding, so both paths write the same three columns, key
        // included.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, StudentClassVo model, int start) {
        // Bind indexes are 1-based and shifted by start: with start 0, key goes to ?1, count to ?2
        // and items to ?3, matching the INSERT column order.
        if (model.getKey() != null) {
            statement.bindString(start + 1, model.getKey());
        } else {
            statement.bindNull(start + 1);
        }

        statement.bindLong(start + 2, model.getCount());
        String refitems = null;
        if (model.getItems() != null) {
            refitems = typeConverterChannelClassInfoVoConverter.getDBValue(model.getItems());
        }
        if (refitems != null) {
            statement.bindString(start + 3, refitems);
        } else {
            statement.bindNull(start + 3);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, StudentClassVo model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `StudentClassVo`(`key`,`count`,`items`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `StudentClassVo`(`key`,`count`,`items`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // key is the only PRIMARY KEY column, which is why the lookup clause below uses key alone.
        return "CREATE TABLE IF NOT EXISTS `StudentClassVo`(`key` TEXT,`count` INTEGER,`items` TEXT, PRIMARY KEY(`key`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, StudentClassVo model) {
        int indexkey = cursor.getColumnIndex("key");
        // getColumnIndex returns -1 when the query did not select the column; in that case, and
        // for a NULL value, the field is reset instead of keeping a stale value.
        if (indexkey != -1 && !cursor.isNull(indexkey)) {
            model.setKey(cursor.getString(indexkey));
        } else {
            model.setKey(null);
        }

        int indexcount = cursor.getColumnIndex("count");
        if (indexcount != -1 && !cursor.isNull(indexcount)) {
            model.setCount(cursor.getLong(indexcount));
        } else {
            // A missing or NULL count becomes 0 because the model field is primitive.
            model.setCount(0);
        }

        int indexitems = cursor.getColumnIndex("items");
        if (indexitems != -1 && !cursor.isNull(indexitems)) {
            model.setItems(typeConverterChannelClassInfoVoConverter.getModelValue(cursor.getString(indexitems)));
        } else {
            model.setItems(null);
        }

    }

    @Override
    public final boolean exists(StudentClassVo model, DatabaseWrapper wrapper) {
        // Counts the rows that match the key, and any count above 0 means the row exists.
        return new Select(Method.count()).from(StudentClassVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(StudentClassVo model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(StudentClassVo_Table.key.eq(model.getKey()));
        return clause;
    }

    @Override
    public final StudentClassVo newInstance() {
        return new StudentClassVo();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        return StudentClassVo_Table.getProperty(name);
    }
}
