/*
 * Maps CommentListVo to the CommentListVo table for DBFlow. It creates the table, binds a model's
 * four fields to ContentValues or to a prepared insert statement, reads rows back from a Cursor,
 * and builds the primary-key condition on commodityId that exists uses. The items list is stored
 * as one TEXT column through CommentListItemVoConverter in both directions. The column order
 * commodityId, items, totalCount, itemCount is shared by the insert SQL, the statement bindings
 * and CommentListVo_Table.
 */
package com.nd.ele.res.distribute.sdk.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.ele.res.distribute.sdk.store.converter.CommentListItemVoConverter;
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

public final class CommentListVo_Adapter extends ModelAdapter<CommentListVo> {
  /**
   * One converter instance per adapter serves every write and read of the items column.
   */
  private final CommentListItemVoConverter typeConverterCommentListItemVoConverter = new CommentListItemVoConverter();

  public CommentListVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // never runs; only keeps a reference to Hack
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<CommentListVo> getModelClass() {
    return CommentListVo.class;
  }

  @Override
  public final String getTableName() {
    return "`CommentListVo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return CommentListVo_Table.getAllColumnProperties();
  }

  /**
   * Writes each column under its cursor key. A null commodityId or null items is put as an
   * explicit null rather than left out, so the key is still present in the values.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, CommentListVo model) {
    if(model.getCommodityId() != null) {
      values.put(CommentListVo_Table.commodityId.getCursorKey(), model.getCommodityId());
    } else {
      values.putNull(CommentListVo_Table.commodityId.getCursorKey());
    }
    // The list is converted to text only when it is non-null, and a null result from the converter
    // is also stored as NULL.
    String refitems = null;
    if(model.getItems() != null) {
      refitems = typeConverterCommentListItemVoConverter.getDBValue(model.getItems());
    }
    if(refitems != null) {
      values.put(CommentListVo_Table.items.getCursorKey(), refitems);
    } else {
      values.putNull(CommentListVo_Table.items.getCursorKey());
    }
    // The int counts are always written, so a zero is stored as 0 and never as NULL.
    values.put(CommentListVo_Table.totalCount.getCursorKey(), model.getTotalCount());
    values.put(CommentListVo_Table.itemCount.getCursorKey(), model.getItemCount());
  }

  /**
   * Reuses the insert mapping, since all four columns including the key are bound there.
   */
  @Override
  public final void bindToContentValues(ContentValues values, CommentListVo model) {
    bindToInsertValues(values, model);
  }

  /**
   * Binds parameters start+1 through start+4 in the column order of the insert query; start is an
   * offset added to each 1-based index.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CommentListVo model, int start) {
    if(model.getCommodityId() != null) {
      statement.bindString(start + 1, model.getCommodityId());
    } else {
      statement.bindNull(start + 1);
    }
    String refitems = null;
    if(model.getItems() != null) {
      refitems = typeConverterCommentListItemVoConverter.getDBValue(model.getItems());
    }
    if(refitems != null) {
      statement.bindString(start + 2, refitems);
    } else {
      statement.bindNull(start + 2);
    }
    // The int counts widen to long without loss.
    statement.bindLong(start + 3, model.getTotalCount());
    statement.bindLong(start + 4, model.getItemCount());
  }

  /**
   * With offset 0 the four values fill parameters 1 to 4.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, CommentListVo model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `CommentListVo`(`commodityId`,`items`,`totalCount`,`itemCount`) VALUES (?,?,?,?)";
  }

  /**
   * This is the same text as the insert query, so both statements take identical bindings.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CommentListVo`(`commodityId`,`items`,`totalCount`,`itemCount`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation a no-op, and the commodityId primary key allows at
    // most one row per commodity.
    return "CREATE TABLE IF NOT EXISTS `CommentListVo`(`commodityId` TEXT,`items` TEXT,`totalCount` INTEGER,`itemCount` INTEGER, PRIMARY KEY(`commodityId`));";
  }

  /**
   * Reads each column by name. A missing column (index -1) or an SQL NULL resets the field, to
   * null for the id and items and to 0 for the counts, so a reused model keeps no stale values.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, CommentListVo model) {
    {
      int index = cursor.getColumnIndex("commodityId");
      if(index != -1 && !cursor.isNull(index)) {
        model.setCommodityId(cursor.getString(index));
      } else {
        model.setCommodityId(null);
      }
    }
    {
      int index = cursor.getColumnIndex("items");
      if(index != -1 && !cursor.isNull(index)) {
        // Turns the stored text back into the comment list with the same converter that wrote it.
        model.setItems(typeConverterCommentListItemVoConverter.getModelValue(cursor.getString(index)));
      } else {
        model.setItems(null);
      }
    }
    {
      int index = cursor.getColumnIndex("totalCount");
      if(index != -1 && !cursor.isNull(index)) {
        model.setTotalCount(cursor.getInt(index));
      } else {
        model.setTotalCount(0);
      }
    }
    {
      int index = cursor.getColumnIndex("itemCount");
      if(index != -1 && !cursor.isNull(index)) {
        model.setItemCount(cursor.getInt(index));
      } else {
        model.setItemCount(0);
      }
    }
  }

  @Override
  public final boolean exists(CommentListVo model, DatabaseWrapper wrapper) {
    // Counts the rows that match the model's commodityId, and any count above zero means the row
    // exists.
    return new Select(Method.count()).from(CommentListVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CommentListVo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The key has a single column, so the clause is just commodityId equal to the model's value.
    clause.and(CommentListVo_Table.commodityId.eq(model.getCommodityId()));
    return clause;
  }

  @Override
  public final CommentListVo newInstance() {
    return new CommentListVo();
  }

  /**
   * Delegates lookup by column name to CommentListVo_Table, which throws for unknown names.
   */
  @Override
  public final BaseProperty getProperty(String name) {
    return CommentListVo_Table.getProperty(name);
  }
}
