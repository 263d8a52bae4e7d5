/*
 * Moves UserdataVo objects to and from the UserdataVo SQLite table for DBFlow. Writes go either
 * through ContentValues or through a statement whose seven placeholders follow the column order of
 * the INSERT text, reads come back through loadFromCursor, and a row is identified by the
 * primaryKey condition that exists also uses. Column properties come from UserdataVo_Table, so
 * adding or renaming a column means changing that class, the SQL strings and every bind and load
 * method together.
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

/**
 * Database adapter for {@link UserdataVo}.
 */
public final class UserdataVo_Adapter extends ModelAdapter<UserdataVo> {
    public UserdataVo_Adapter(DatabaseHolder holder,
            DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<UserdataVo> getModelClass() {
        return UserdataVo.class;
    }

    @Override
    public final String getTableName() {
        // Backticks quote the name, giving `UserdataVo`, the same literal used in the INSERT and
        // CREATE strings below.
        return "`" + UserdataVo.NAME + "`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return UserdataVo_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values,
            UserdataVo model) {

        // A null key is written as an explicit NULL instead of being left out, so values always
        // carries the key column.
        if (model.getPrimaryKey() != null) {
            values.put(UserdataVo_Table.primaryKey.getCursorKey(),
                    model.getPrimaryKey());
        } else {
            values.putNull(UserdataVo_Table.primaryKey.getCursorKey());
        }

        // Flags go into INTEGER columns as 1 or 0; loadFromCursor turns only 1 back into true.
        values.put(UserdataVo_Table.favorite.getCursorKey(),
                model.isFavorite() ? 1 : 0);
        values.put(UserdataVo_Table.userlike.getCursorKey(),
                model.isUserlike() ? 1 : 0);
        values.put(UserdataVo_Table.comment.getCursorKey(),
                model.isComment() ? 1 : 0);
        values.put(UserdataVo_Table.favoriteCount.getCursorKey(),
                model.getFavoriteCount());
        values.put(UserdataVo_Table.userlikeCount.getCursorKey(),
                model.getUserlikeCount());
        values.put(UserdataVo_Table.commentCount.getCursorKey(),
                model.getCommentCount());
    }

    @Override
    public final void bindToContentValues(ContentValues values,
            UserdataVo model) {
        // Inserts and updates share one mapping, so every column, the key included, is written in
        // both cases.
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement,
            UserdataVo model, int start) {

        // Placeholder indexes are 1-based and shifted by start: with start 0 the key binds to
        // index 1, favorite to 2 and commentCount to 7, in the same order as the column list of
        // the INSERT text.
        if (model.getPrimaryKey() != null) {
            statement.bindString(start + 1, model.getPrimaryKey());
        } else {
            statement.bindNull(start + 1);
        }

        statement.bindLong(start + 2, model.isFavorite() ? 1 : 0);
        statement.bindLong(start + 3, model.isUserlike() ? 1 : 0);
        statement.bindLong(start + 4, model.isComment() ? 1 : 0);
        // The int counts are widened to long by bindLong; the column type is INTEGER, so no value
        // is lost.
        statement.bindLong(start + 5, model.getFavoriteCount());
        statement.bindLong(start + 6, model.getUserlikeCount());
        statement.bindLong(start + 7, model.getCommentCount());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement,
            UserdataVo model) {
        // Offset 0 lines the binding up with the seven placeholders of the INSERT query, indexes 1
        // through 7.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `UserdataVo`(`primaryKey`,`favorite`,`userlike`,`comment`,`favoriteCount`,`userlikeCount`,`commentCount`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same text as getInsertStatementQuery, so both rely on the index layout of
        // bindToInsertStatement.
        return "INSERT INTO `UserdataVo`(`primaryKey`,`favorite`,`userlike`,`comment`,`favoriteCount`,`userlikeCount`,`commentCount`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Created only if absent, so editing this text does not alter a table that already exists
        // on the device.
        return "CREATE TABLE IF NOT EXISTS `UserdataVo`(`primaryKey` TEXT,`favorite` INTEGER,`userlike` INTEGER,`comment` INTEGER,`favoriteCount` INTEGER,`userlikeCount` INTEGER,`commentCount` INTEGER, PRIMARY KEY(`primaryKey`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, UserdataVo model) {

        // Each column is looked up by name; a missing column (index -1) or an SQL NULL resets the
        // field to null, false or 0, so a reused model object never keeps values from an earlier
        // row.
        int indexprimaryKey = cursor.getColumnIndex("primaryKey");
        if (indexprimaryKey != -1 && !cursor.isNull(indexprimaryKey)) {
            model.setPrimaryKey(cursor.getString(indexprimaryKey));
        } else {
            model.setPrimaryKey(null);
        }
        int indexfavorite = cursor.getColumnIndex("favorite");
        if (indexfavorite != -1 && !cursor.isNull(indexfavorite)) {
            // Only exactly 1 reads as true; any other stored integer, such as 2 or -1, reads as
            // false.
            model.setFavorite(cursor.getInt(indexfavorite) == 1);
        } else {
            model.setFavorite(false);
        }
        int indexuserlike = cursor.getColumnIndex("userlike");
        if (indexuserlike != -1 && !cursor.isNull(indexuserlike)) {
            model.setUserlike(cursor.getInt(indexuserlike) == 1);
        } else {
            model.setUserlike(false);
        }
        int indexcomment = cursor.getColumnIndex("comment");
        if (indexcomment != -1 && !cursor.isNull(indexcomment)) {
            model.setComment(cursor.getInt(indexcomment) == 1);
        } else {
            model.setComment(false);
        }
        int indexfavoriteCount = cursor.getColumnIndex("favoriteCount");
        if (indexfavoriteCount != -1 && !cursor.isNull(indexfavoriteCount)) {
            model.setFavoriteCount(cursor.getInt(indexfavoriteCount));
        } else {
            model.setFavoriteCount(0);
        }
        int indexuserlikeCount = cursor.getColumnIndex("userlikeCount");
        if (indexuserlikeCount != -1 && !cursor.isNull(indexuserlikeCount)) {
            model.setUserlikeCount(cursor.getInt(indexuserlikeCount));
        } else {
            model.setUserlikeCount(0);
        }
        int indexcommentCount = cursor.getColumnIndex("commentCount");
        if (indexcommentCount != -1 && !cursor.isNull(indexcommentCount)) {
            model.setCommentCount(cursor.getInt(indexcommentCount));
        } else {
            model.setCommentCount(0);
        }
    }

    @Override
    public final boolean exists(UserdataVo model, DatabaseWrapper wrapper) {
        // Counts rows whose primaryKey equals the model's key; any count above 0 means the row is
        // already stored.
        return new Select(Method.count()).from(UserdataVo.class)
                .where(getPrimaryConditionClause(model))
                .count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(UserdataVo model) {
        ConditionGroup clause = ConditionGroup.clause();
        // The clause holds just the key condition, so exists matches on primaryKey and ignores
        // every other column.
        clause.and(UserdataVo_Table.primaryKey.eq(model.getPrimaryKey()));
        return clause;
    }

    @Override
    public final UserdataVo newInstance() {
        return new UserdataVo();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        // Delegates so the adapter and the table class resolve names the same way, including the
        // exception thrown for an unknown column.
        return UserdataVo_Table.getProperty(name);
    }
}
