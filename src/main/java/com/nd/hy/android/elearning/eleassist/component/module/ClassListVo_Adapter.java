/*
 * DBFlow adapter that maps ClassListVo to the ClassListVo table and back. On write, the key is
 * bound directly, and the ClassVo list is turned into one string by ClassListVoConverter. On read,
 * loadFromCursor turns that string back into a list with the same converter. Column names and
 * their order come from ClassListVo_Table, and the positional bindings must follow them. The key
 * is the only part of the row identity.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.elearning.eleassist.component.converter.ClassListVoConverter;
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

public final class ClassListVo_Adapter extends ModelAdapter<ClassListVo> {
  /**
   * Holds the single converter shared by the write and read paths, keeping stored text and rebuilt
   * lists consistent.
   */
  private final ClassListVoConverter typeConverterClassListVoConverter = new ClassListVoConverter();

  public ClassListVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<ClassListVo> getModelClass() {
    return ClassListVo.class;
  }

  @Override
  public final String getTableName() {
    return "`ClassListVo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ClassListVo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ClassListVo model) {
    // A null key becomes SQL NULL so the map always holds both columns.
    if (model.getKey() != null) {
      values.put(ClassListVo_Table.key.getCursorKey(), model.getKey());
    } else {
      values.putNull(ClassListVo_Table.key.getCursorKey());
    }
    // Converts only a non-null list, and a null result from the converter is stored as NULL too.
    String refitems = null;
    if (model.getItems() != null) {
      refitems = typeConverterClassListVoConverter.getDBValue(model.getItems());
    }
    if (refitems != null) {
      values.put(ClassListVo_Table.items.getCursorKey(), refitems);
    } else {
      values.putNull(ClassListVo_Table.items.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, ClassListVo model) {
    // Updates reuse the insert mapping, so they also write the key column.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ClassListVo model,
      int start) {
    // Parameters sit at start+1 and start+2; with start 0 that gives key at 1 and items at 2, in
    // the column order of the insert query.
    if (model.getKey() != null) {
      statement.bindString(start + 1, model.getKey());
    } else {
      statement.bindNull(start + 1);
    }
    String refitems = null;
    if (model.getItems() != null) {
      refitems = typeConverterClassListVoConverter.getDBValue(model.getItems());
    }
    if (refitems != null) {
      statement.bindString(start + 2, refitems);
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ClassListVo model) {
    // Uses offset 0 because these two placeholders are the statement's only ones.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column order must match the positions bound in bindToInsertStatement.
    return "INSERT INTO `ClassListVo`(`key`,`items`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ClassListVo`(`key`,`items`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // items is TEXT because it holds the converter's string. IF NOT EXISTS keeps an existing
    // table, and its layout, as it is.
    return "CREATE TABLE IF NOT EXISTS `ClassListVo`(`key` TEXT,`items` TEXT, PRIMARY KEY(`key`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ClassListVo model) {
    // A missing column (index -1) or a stored NULL both leave the field null, so partial
    // projections load without error.
    int indexkey = cursor.getColumnIndex("key");
    if (indexkey != -1 && !cursor.isNull(indexkey)) {
      model.setKey(cursor.getString(indexkey));
    } else {
      model.setKey(null);
    }
    int indexitems = cursor.getColumnIndex("items");
    if (indexitems != -1 && !cursor.isNull(indexitems)) {
      // A NULL items cell gives a null list rather than an empty one.
      model.setItems(typeConverterClassListVoConverter.getModelValue(cursor.getString(indexitems)));
    } else {
      model.setItems(null);
    }
  }

  @Override
  public final boolean exists(ClassListVo model, DatabaseWrapper wrapper) {
    // Counts the rows matching the model's key; since key is the primary key, the result is 0 or
    // 1.
    return new Select(Method.count()).from(ClassListVo.class).where(getPrimaryConditionClause(model))
    .count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ClassListVo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Row identity rests on the key alone; items play no part in matching.
    clause.and(ClassListVo_Table.key.eq(model.getKey()));
    return clause;
  }

  @Override
  public final ClassListVo newInstance() {
    // Gives loadFromCursor an empty instance whose fields start null.
    return new ClassListVo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Unknown names make ClassListVo_Table.getProperty throw IllegalArgumentException.
    return ClassListVo_Table.getProperty(name);
  }
}
