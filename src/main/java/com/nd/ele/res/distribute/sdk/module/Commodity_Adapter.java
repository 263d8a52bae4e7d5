/*
 * Maps Commodity objects to and from rows of the `commodity` table through DBFlow's ModelAdapter
 * contract. Writes go through bindToInsertValues (ContentValues) or bindToInsertStatement (a
 * prepared statement whose placeholders follow the INSERT column order). Both paths turn the
 * nested info, rank, source, specs and user objects into Strings with the converter fields and
 * store them as TEXT. loadFromCursor reverses this column by column. Row identity, used by exists,
 * is the composite key of _id and user_id; column properties come from Commodity_Table.
 */
package com.nd.ele.res.distribute.sdk.module;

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

public final class Commodity_Adapter extends ModelAdapter<Commodity> {
    /**
     * One converter per object-valued column, created with the adapter and reused for every bind
     * and load; getDBValue gives the String stored in the TEXT column and getModelValue rebuilds
     * the object from it.
     */
    private final Source.SourceConverter typeConverterSourceConverter = new Source.SourceConverter();
    private final Specs.ListConverter typeConverterListConverter = new Specs.ListConverter();
    private final Info.InfoConverter typeConverterInfoConverter = new Info.InfoConverter();
    private final User.UserConverter typeConverterUserConverter = new User.UserConverter();
    private final Rank.RankConverter typeConverterRankConverter = new Rank.RankConverter();

    public Commodity_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public final Class<Commodity> getModelClass() {
        return Commodity.class;
    }

    /**
     * Quoted with backticks so it can be placed straight into SQL; it must match the name used in
     * the CREATE and INSERT strings below.
     */
    public final String getTableName() {
        return "`commodity`";
    }

    public final IProperty[] getAllColumnProperties() {
        return Commodity_Table.getAllColumnProperties();
    }

    /**
     * Every one of the seven columns gets an entry, with putNull when the field or its converted
     * String is null, so a null field clears the stored column instead of being left out of the
     * values.
     */
    public final void bindToInsertValues(ContentValues values, Commodity model) {
        // Unlike the other converted columns this one starts at null up front; it stays null when
        // getUser() is null, which leads to putNull at the end.
        String refuser = null;
        if(model.getId() != null) {
            values.put(Commodity_Table._id.getCursorKey(), model.getId());
        } else {
            values.putNull(Commodity_Table._id.getCursorKey());
        }

        if(model.getUserId() != null) {
            values.put(Commodity_Table.user_id.getCursorKey(), model.getUserId());
        } else {
            values.putNull(Commodity_Table.user_id.getCursorKey());
        }

        // The converted String is checked on its own, so a null returned by the converter is also
        // stored as SQL NULL.
        String refinfo;
        if(model.getInfo() != null) {
            refinfo = this.typeConverterInfoConverter.getDBValue(model.getInfo());
        } else {
            refinfo = null;
        }

        if(refinfo != null) {
            values.put(Commodity_Table.info.getCursorKey(), refinfo);
        } else {
            values.putNull(Commodity_Table.info.getCursorKey());
        }

        String refrank;
        if(model.getRank() != null) {
            refrank = this.typeConverterRankConverter.getDBValue(model.getRank());
        } else {
            refrank = null;
        }

        if(refrank != null) {
            values.put(Commodity_Table.rank.getCursorKey(), refrank);
        } else {
            values.putNull(Commodity_Table.rank.getCursorKey());
        }

        String refsource;
        if(model.getSource() != null) {
            refsource = this.typeConverterSourceConverter.getDBValue(model.getSource());
        } else {
            refsource = null;
        }

        if(refsource != null) {
            values.put(Commodity_Table.source.getCursorKey(), refsource);
        } else {
            values.putNull(Commodity_Table.source.getCursorKey());
        }

        String refspecs;
        if(model.getSpecs() != null) {
            refspecs = this.typeConverterListConverter.getDBValue(model.getSpecs());
        } else {
            refspecs = null;
        }

        if(refspecs != null) {
            values.put(Commodity_Table.specs.getCursorKey(), refspecs);
        } else {
            values.putNull(Commodity_Table.specs.getCursorKey());
        }

        if(model.getUser() != null) {
            refuser = this.typeConverterUserConverter.getDBValue(model.getUser());
        }

        if(refuser != null) {
            values.put(Commodity_Table.user.getCursorKey(), refuser);
        } else {
            values.putNull(Commodity_Table.user.getCursorKey());
        }

    }

    /**
     * Updates reuse the insert binding, so an update writes all seven columns, including both key
     * columns.
     */
    public final void bindToContentValues(ContentValues values, Commodity model) {
        this.bindToInsertValues(values, model);
    }

    /**
     * Placeholder indices start+1 to start+7 follow the column order in getInsertStatementQuery;
     * reordering either one without the other puts values into the wrong columns. With start 0,
     * _id binds to placeholder 1 and user to placeholder 7.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, Commodity model, int start) {
        String refuser = null;
        if(model.getId() != null) {
            statement.bindString(start + 1, model.getId());
        } else {
            statement.bindNull(start + 1);
        }

        if(model.getUserId() != null) {
            statement.bindString(start + 2, model.getUserId());
        } else {
            statement.bindNull(start + 2);
        }

        // Same null handling as bindToInsertValues: a null object or a null converted String binds
        // NULL.
        String refinfo;
        if(model.getInfo() != null) {
            refinfo = this.typeConverterInfoConverter.getDBValue(model.getInfo());
        } else {
            refinfo = null;
        }

        if(refinfo != null) {
            statement.bindString(start + 3, refinfo);
        } else {
            statement.bindNull(start + 3);
        }

        String refrank;
        if(model.getRank() != null) {
            refrank = this.typeConverterRankConverter.getDBValue(model.getRank());
        } else {
            refrank = null;
        }

        if(refrank != null) {
            statement.bindString(start + 4, refrank);
        } else {
            statement.bindNull(start + 4);
        }

        String refsource;
        if(model.getSource() != null) {
            refsource = this.typeConverterSourceConverter.getDBValue(model.getSource());
        } else {
            refsource = null;
        }

        if(refsource != null) {
            statement.bindString(start + 5, refsource);
        } else {
            statement.bindNull(start + 5);
        }

        String refspecs;
        if(model.getSpecs() != null) {
            refspecs = this.typeConverterListConverter.getDBValue(model.getSpecs());
        } else {
            refspecs = null;
        }

        if(refspecs != null) {
            statement.bindString(start + 6, refspecs);
        } else {
            statement.bindNull(start + 6);
        }

        if(model.getUser() != null) {
            refuser = this.typeConverterUserConverter.getDBValue(model.getUser());
        }

        if(refuser != null) {
            statement.bindString(start + 7, refuser);
        } else {
            statement.bindNull(start + 7);
        }

    }

    /**
     * Offset 0 makes the first field bind to placeholder 1, since statement indices are 1-based.
     */
    public final void bindToStatement(DatabaseStatement statement, Commodity model) {
        this.bindToInsertStatement(statement, model, 0);
    }

    /**
     * Seven placeholders, one per bound index in bindToInsertStatement.
     */
    public final String getInsertStatementQuery() {
        return "INSERT INTO `commodity`(`_id`,`user_id`,`info`,`rank`,`source`,`specs`,`user`) VALUES (?,?,?,?,?,?,?)";
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `commodity`(`_id`,`user_id`,`info`,`rank`,`source`,`specs`,`user`) VALUES (?,?,?,?,?,?,?)";
    }

    /**
     * The primary key spans _id and user_id, so the same _id stored under two user ids gives two
     * separate rows. Every column, the converted objects included, is TEXT.
     */
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `commodity`(`_id` TEXT,`user_id` TEXT,`info` TEXT,`rank` TEXT,`source` TEXT,`specs` TEXT,`user` TEXT, PRIMARY KEY(`_id`,`user_id`));";
    }

    /**
     * getColumnIndex returns -1 when the cursor lacks that column. Both a missing column and an
     * SQL NULL set the field to null, so a reused model never keeps a value from an earlier row.
     */
    public final void loadFromCursor(Cursor cursor, Commodity model) {
        int index_id = cursor.getColumnIndex("_id");
        if(index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getString(index_id));
        } else {
            model.setId(null);
        }

        int indexuser_id = cursor.getColumnIndex("user_id");
        if(indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
            model.setUserId(cursor.getString(indexuser_id));
        } else {
            model.setUserId(null);
        }

        int indexinfo = cursor.getColumnIndex("info");
        if(indexinfo != -1 && !cursor.isNull(indexinfo)) {
            // The converter is only given non-null strings; a NULL column skips it and sets null
            // directly.
            model.setInfo(this.typeConverterInfoConverter.getModelValue(cursor.getString(indexinfo)));
        } else {
            model.setInfo(null);
        }

        int indexrank = cursor.getColumnIndex("rank");
        if(indexrank != -1 && !cursor.isNull(indexrank)) {
            model.setRank(this.typeConverterRankConverter.getModelValue(cursor.getString(indexrank)));
        } else {
            model.setRank(null);
        }

        int indexsource = cursor.getColumnIndex("source");
        if(indexsource != -1 && !cursor.isNull(indexsource)) {
            model.setSource(this.typeConverterSourceConverter.getModelValue(cursor.getString(indexsource)));
        } else {
            model.setSource(null);
        }

        int indexspecs = cursor.getColumnIndex("specs");
        if(indexspecs != -1 && !cursor.isNull(indexspecs)) {
            model.setSpecs(this.typeConverterListConverter.getModelValue(cursor.getString(indexspecs)));
        } else {
            model.setSpecs(null);
        }

        int indexuser = cursor.getColumnIndex("user");
        if(indexuser != -1 && !cursor.isNull(indexuser)) {
            model.setUser(this.typeConverterUserConverter.getModelValue(cursor.getString(indexuser)));
        } else {
            model.setUser(null);
        }

    }

    /**
     * Counts the rows matching both key columns of the model; any count above zero means the row
     * is already stored.
     */
    public final boolean exists(Commodity model, DatabaseWrapper wrapper) {
        return (new Select(Method.count())).from(Commodity.class).where(this.getPrimaryConditionClause(model)).count(wrapper) > 0L;
    }

    /**
     * Builds `_id = ? AND user_id = ?` from the model's current values, the same two columns as
     * the table's primary key.
     */
    public final ConditionGroup getPrimaryConditionClause(Commodity model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(Commodity_Table._id.eq(model.getId()));
        clause.and(Commodity_Table.user_id.eq(model.getUserId()));
        return clause;
    }

    public final Commodity newInstance() {
        return new Commodity();
    }

    /**
     * Looks the column up by name in Commodity_Table, which throws IllegalArgumentException for a
     * name not in this table.
     */
    public final BaseProperty getProperty(String name) {
        return Commodity_Table.getProperty(name);
    }
}
