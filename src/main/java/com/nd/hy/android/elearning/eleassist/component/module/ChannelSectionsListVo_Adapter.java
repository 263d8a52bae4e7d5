/*
 * Maps ChannelSectionsListVo objects to and from the SQLite table `ChannelSectionsListVo`, which
 * has two TEXT columns: `key`, the primary key, and `items`, which holds the item list converted
 * to a string by ChannelSectionsVoConverter. Both write paths, ContentValues and the prepared
 * statement, put key first and items second, matching the column order of the insert query.
 * loadFromCursor reverses the conversion on read. Column descriptors and name lookup come from
 * ChannelSectionsListVo_Table, and existence checks and the primary clause match on key alone.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.elearning.eleassist.component.converter.ChannelSectionsVoConverter;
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

public final class ChannelSectionsListVo_Adapter extends ModelAdapter<ChannelSectionsListVo> {
    /**
     * One converter per adapter, shared by the write paths (getDBValue) and the read path
     * (getModelValue), so stored strings and parsed lists go through the same instance.
     */
    private final ChannelSectionsVoConverter typeConverterChannelSectionsVoConverter;

    public ChannelSectionsListVo_Adapter(final DatabaseHolder holder,
            final DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        typeConverterChannelSectionsVoConverter = new ChannelSectionsVoConverter();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<ChannelSectionsListVo> getModelClass() {
        return ChannelSectionsListVo.class;
    }

    @Override
    public final String getTableName() {
        return "`ChannelSectionsListVo`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ChannelSectionsListVo_Table.getAllColumnProperties();
    }

    /**
     * Writes every column every time: a null key or a null items list becomes an explicit SQL NULL
     * rather than being left out. The converter is only called for a non-null list, and a null
     * string returned by it is also stored as NULL.
     */
    @Override
    public final void bindToInsertValues(final ContentValues values, final ChannelSectionsListVo model) {
        String refitems = null;
        String refitemsContainer = null;

        refitemsContainer = model.getKey();
        if (refitemsContainer != null) {
            values.put(ChannelSectionsListVo_Table.key.getCursorKey(), refitemsContainer);
        } else {
            values.putNull(ChannelSectionsListVo_Table.key.getCursorKey());
        }

        refitems = model.getItems() != null ? typeConverterChannelSectionsVoConverter.getDBValue(model.getItems()) : null;
        if (refitems != null) {
            values.put(ChannelSectionsListVo_Table.items.getCursorKey(), refitems);
        } else {
            values.putNull(ChannelSectionsListVo_Table.items.getCursorKey());
        }
    }

    /**
     * Update values reuse the insert binding, so an update rewrites both columns, the key
     * included.
     */
    @Override
    public final void bindToContentValues(final ContentValues values, final ChannelSectionsListVo model) {
        bindToInsertValues(values, model);
    }

    /**
     * Statement parameters are 1-based and shifted by start. With start 0, key binds to parameter
     * 1 and items to parameter 2, matching the `(?,?)` order in getInsertStatementQuery.
     * Reordering the columns there requires changing these offsets too.
     */
    @Override
    public final void bindToInsertStatement(final DatabaseStatement statement,
            final ChannelSectionsListVo model, final int start) {
        String refitems = null;
        String refitemsContainer = null;

        refitemsContainer = model.getKey();
        if (refitemsContainer != null) {
            statement.bindString(start + 1, refitemsContainer);
        } else {
            statement.bindNull(start + 1);
        }

        refitems = model.getItems() != null ? typeConverterChannelSectionsVoConverter.getDBValue(model.getItems()) : null;
        if (refitems != null) {
            statement.bindString(start + 2, refitems);
        } else {
            statement.bindNull(start + 2);
        }
    }

    @Override
    public final void bindToStatement(final DatabaseStatement statement,
            final ChannelSectionsListVo model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `ChannelSectionsListVo`(`key`,`items`) VALUES (?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ChannelSectionsListVo`(`key`,`items`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run against an existing database without error, but it also
        // means a changed column list here is not applied to a table that already exists.
        return "CREATE TABLE IF NOT EXISTS `ChannelSectionsListVo`(`key` TEXT,`items` TEXT, PRIMARY KEY(`key`));";
    }

    @Override
    public final void loadFromCursor(final Cursor cursor,
            final ChannelSectionsListVo model) {
        // Columns are found by name, so cursor column order does not matter. A missing column
        // (index -1) or a NULL value sets the field to null rather than keeping its old value,
        // which stops a reused model from carrying stale data.
        int index = -1;
        index = cursor.getColumnIndex("key");
        if (index != -1 && !cursor.isNull(index)) {
            model.setKey(cursor.getString(index));
        } else {
            model.setKey(null);
        }
        index = cursor.getColumnIndex("items");
        if (index != -1 && !cursor.isNull(index)) {
            // The stored string is parsed back into the list by the same converter that produced
            // it in the bind methods.
            model.setItems(typeConverterChannelSectionsVoConverter.getModelValue(cursor.getString(index)));
        } else {
            model.setItems(null);
        }
    }

    @Override
    public final boolean exists(final ChannelSectionsListVo model,
            final DatabaseWrapper wrapper) {
        // Counts the rows whose key equals the model's key, and returns true when there is at
        // least one.
        return new Select(Method.count()).from(ChannelSectionsListVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(
            final ChannelSectionsListVo model) {
        final ConditionGroup clause = ConditionGroup.clause();
        clause.and(ChannelSectionsListVo_Table.key.eq(model.getKey()));
        return clause;
    }

    @Override
    public final ChannelSectionsListVo newInstance() {
        return new ChannelSectionsListVo();
    }

    @Override
    public final BaseProperty getProperty(final String name) {
        return ChannelSectionsListVo_Table.getProperty(name);
    }
}
