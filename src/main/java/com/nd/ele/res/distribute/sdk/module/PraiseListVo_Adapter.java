/*
 * Maps PraiseListVo objects to and from rows of the `PraiseListVo` table, keyed only by
 * commodityId, so one praise list is stored per commodity. The items list is turned into a String
 * by PraiseListItemVoConverter and stored as TEXT. The two int counts go in as INTEGER. Writes use
 * either ContentValues or a prepared statement bound in the INSERT column order. loadFromCursor
 * reads the row back, and exists checks for it by commodityId.
 */
package com.nd.ele.res.distribute.sdk.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.ele.res.distribute.sdk.store.converter.PraiseListItemVoConverter;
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

public final class PraiseListVo_Adapter extends ModelAdapter<PraiseListVo> {
    /**
     * A single converter instance, reused for every bind and load of the items column.
     */
    private final PraiseListItemVoConverter typeConverterPraiseListItemVoConverter = new PraiseListItemVoConverter();

    public PraiseListVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public final Class<PraiseListVo> getModelClass() {
        return PraiseListVo.class;
    }

    public final String getTableName() {
        return "`PraiseListVo`";
    }

    public final IProperty[] getAllColumnProperties() {
        return PraiseListVo_Table.getAllColumnProperties();
    }

    /**
     * Every column gets an entry; commodityId and items use putNull when absent, so stored values
     * are cleared, not kept.
     */
    public final void bindToInsertValues(ContentValues values, PraiseListVo model) {
        if(model.getCommodityId() != null) {
            values.put(PraiseListVo_Table.commodityId.getCursorKey(), model.getCommodityId());
        } else {
            values.putNull(PraiseListVo_Table.commodityId.getCursorKey());
        }

        // Counts are primitive ints, so they are always written, boxed with Integer.valueOf, and
        // can never be NULL.
        values.put(PraiseListVo_Table.itemCount.getCursorKey(), Integer.valueOf(model.getItemCount()));
        String refitems;
        if(model.getItems() != null) {
            refitems = this.typeConverterPraiseListItemVoConverter.getDBValue(model.getItems());
        } else {
            refitems = null;
        }

        // A null list, or a null String from the converter, is stored as SQL NULL.
        if(refitems != null) {
            values.put(PraiseListVo_Table.items.getCursorKey(), refitems);
        } else {
            values.putNull(PraiseListVo_Table.items.getCursorKey());
        }

        values.put(PraiseListVo_Table.totalCount.getCursorKey(), Integer.valueOf(model.getTotalCount()));
    }

    public final void bindToContentValues(ContentValues values, PraiseListVo model) {
        this.bindToInsertValues(values, model);
    }

    /**
     * Indices start+1 to start+4 follow the column order of the INSERT string; commodityId is
     * bound at placeholder 1 when start is 0.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, PraiseListVo model, int start) {
        if(model.getCommodityId() != null) {
            statement.bindString(start + 1, model.getCommodityId());
        } else {
            statement.bindNull(start + 1);
        }

        // bindLong takes a long, so the int count is widened with no loss.
        statement.bindLong(start + 2, model.getItemCount());
        String refitems;
        if(model.getItems() != null) {
            refitems = this.typeConverterPraiseListItemVoConverter.getDBValue(model.getItems());
        } else {
            refitems = null;
        }

        if(refitems != null) {
            statement.bindString(start + 3, refitems);
        } else {
            statement.bindNull(start + 3);
        }

        // totalCount is bound last, at placeholder start+4, matching the fourth INSERT column.
        statement.bindLong(start + 4, model.getTotalCount());
    }

    public final void bindToStatement(DatabaseStatement statement, PraiseListVo model) {
        this.bindToInsertStatement(statement, model, 0);
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `PraiseListVo`(`commodityId`,`itemCount`,`items`,`totalCount`) VALUES (?,?,?,?)";
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `PraiseListVo`(`commodityId`,`itemCount`,`items`,`totalCount`) VALUES (?,?,?,?)";
    }

    /**
     * commodityId is the only key column; INTEGER holds the counts and TEXT holds the converted
     * items.
     */
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `PraiseListVo`(`commodityId` TEXT,`itemCount` INTEGER,`items` TEXT,`totalCount` INTEGER, PRIMARY KEY(`commodityId`));";
    }

    /**
     * Each column is looked up by name; a missing column (-1) or an SQL NULL resets the field, so
     * a reused model keeps nothing from an earlier row.
     */
    public final void loadFromCursor(Cursor cursor, PraiseListVo model) {
        int indexcommodityId = cursor.getColumnIndex("commodityId");
        if(indexcommodityId != -1 && !cursor.isNull(indexcommodityId)) {
            model.setCommodityId(cursor.getString(indexcommodityId));
        } else {
            model.setCommodityId(null);
        }

        int indexitemCount = cursor.getColumnIndex("itemCount");
        if(indexitemCount != -1 && !cursor.isNull(indexitemCount)) {
            model.setItemCount(cursor.getInt(indexitemCount));
        } else {
            // Missing or NULL counts load as 0, so they cannot be told apart from a stored zero.
            model.setItemCount(0);
        }

        int indexitems = cursor.getColumnIndex("items");
        if(indexitems != -1 && !cursor.isNull(indexitems)) {
            // The converter only runs on non-null text and rebuilds the items list from it.
            model.setItems(this.typeConverterPraiseListItemVoConverter.getModelValue(cursor.getString(indexitems)));
        } else {
            model.setItems(null);
        }

        int indextotalCount = cursor.getColumnIndex("totalCount");
        if(indextotalCount != -1 && !cursor.isNull(indextotalCount)) {
            model.setTotalCount(cursor.getInt(indextotalCount));
        } else {
            model.setTotalCount(0);
        }

    }

    /**
     * Counts rows whose commodityId equals the model's; any count above zero means the row exists.
     */
    public final boolean exists(PraiseListVo model, DatabaseWrapper wrapper) {
        return (new Select(Method.count())).from(PraiseListVo.class).where(this.getPrimaryConditionClause(model)).count(wrapper) > 0L;
    }

    /**
     * A single condition, since commodityId is the whole primary key.
     */
    public final ConditionGroup getPrimaryConditionClause(PraiseListVo model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(PraiseListVo_Table.commodityId.eq(model.getCommodityId()));
        return clause;
    }

    public final PraiseListVo newInstance() {
        return new PraiseListVo();
    }

    /**
     * Delegates to PraiseListVo_Table, which throws IllegalArgumentException for unknown column
     * names.
     */
    public final BaseProperty getProperty(String name) {
        return PraiseListVo_Table.getProperty(name);
    }
}
