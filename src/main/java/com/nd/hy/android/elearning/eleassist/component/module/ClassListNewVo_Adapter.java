/*
 * DBFlow adapter that maps ClassListNewVo to the ClassListNewVo table and back. On write, the key
 * goes straight into the key column, and the item list is turned into one string by
 * ClassNewListVoConverter before it is bound. On read, loadFromCursor reverses this, turning the
 * stored string back into a list through the same converter. Column names and their order come
 * from ClassListNewVo_Table, and the positional bindings here must follow that order. The row
 * identity used by exists and getPrimaryConditionClause is the key alone.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.elearning.eleassist.component.converter.ClassNewListVoConverter;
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

public final class ClassListNewVo_Adapter extends ModelAdapter<ClassListNewVo> {
  /**
   * Holds the single converter instance used in both directions, getDBValue on write and
   * getModelValue on read, so stored text always round-trips through the same rules.
   */
  private final ClassNewListVoConverter typeConverterClassNewListVoConverter = new ClassNewListVoConverter();

  public ClassListNewVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<ClassListNewVo> getModelClass() {
    return ClassListNewVo.class;
  }

  @Override
  public final String getTableName() {
    return "`ClassListNewVo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ClassListNewVo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ClassListNewVo model) {
    // A null key is written as SQL NULL rather than skipped, so the map always holds both columns.
    if (model.getKey() != null) {
      values.put(ClassListNewVo_Table.key.getCursorKey(), model.getKey());
    } else {
      values.putNull(ClassListNewVo_Table.key.getCursorKey());
    }
    // The converter runs only for a non-null list, and a null result from it is also stored as
    // NULL.
    String refitems = null;
    if (model.getItems() != null) {
      refitems = typeConverterClassNewListVoConverter.getDBValue(model.getItems());
    }
    if (refitems != null) {
      values.put(ClassListNewVo_Table.items.getCursorKey(), refitems);
    } else {
      values.putNull(ClassListNewVo_Table.items.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, ClassListNewVo model) {
    // Updates reuse the insert mapping, so an update also rewrites the primary-key column with the
    // model's current key.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ClassListNewVo model,
      int start) {
    // Positions are offset by start so the values can follow other bound arguments. With start 0,
    // key binds to parameter 1 and items to parameter 2, matching the column order in
    // getInsertStatementQuery.
    if (model.getKey() != null) {
      statement.bindString(start + 1, model.getKey());
    } else {
      statement.bindNull(start + 1);
    }
    String refitems = null;
    if (model.getItems() != null) {
      refitems = typeConverterClassNewListVoConverter.getDBValue(model.getItems());
    }
    if (refitems != null) {
      statement.bindString(start + 2, refitems);
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ClassListNewVo model) {
    // An offset of 0 binds the two values as parameters 1 and 2 of a statement whose only
    // placeholders are these.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column order here must match the bind positions in bindToInsertStatement: key first,
    // items second.
    return "INSERT INTO `ClassListNewVo`(`key`,`items`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ClassListNewVo`(`key`,`items`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Both columns are TEXT because items holds the converter's string form. IF NOT EXISTS makes a
    // repeated call harmless but leaves an existing table's layout unchanged.
    return "CREATE TABLE IF NOT EXISTS `ClassListNewVo`(`key` TEXT,`items` TEXT, PRIMARY KEY(`key`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ClassListNewVo model) {
    // getColumnIndex returns -1 when the cursor lacks the column, so a partial projection leaves
    // the field null instead of throwing. A stored NULL gives null as well.
    int indexkey = cursor.getColumnIndex("key");
    if (indexkey != -1 && !cursor.isNull(indexkey)) {
      model.setKey(cursor.getString(indexkey));
    } else {
      model.setKey(null);
    }
    int indexitems = cursor.getColumnIndex("items");
    if (indexitems != -1 && !cursor.isNull(indexitems)) {
      // Rebuilds the list from its stored string; a NULL cell yields a null list, not an empty
      // one.
      model.setItems(typeConverterClassNewListVoConverter.getModelValue(cursor.getString(indexitems)));
    } else {
      model.setItems(null);
    }
  }

  @Override
  public final boolean exists(ClassListNewVo model, DatabaseWrapper wrapper) {
    // Counts the rows whose key equals the model's key and reports true when there is at least
    // one. Because key is the primary key, the count is at most 1.
    return new Select(Method.count()).from(ClassListNewVo.class).where(getPrimaryConditionClause(model))
    .count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ClassListNewVo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only the key identifies a row, so two models with the same key but different items address
    // the same row.
    clause.and(ClassListNewVo_Table.key.eq(model.getKey()));
    return clause;
  }

  @Override
  public final ClassListNewVo newInstance() {
    // Returns an empty model for loadFromCursor to fill; both fields start null.
    return new ClassListNewVo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to ClassListNewVo_Table.getProperty, which throws IllegalArgumentException for any
    // name other than key or items.
    return ClassListNewVo_Table.getProperty(name);
  }
}
