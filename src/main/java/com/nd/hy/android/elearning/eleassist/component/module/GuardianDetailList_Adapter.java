/*
 * Maps GuardianDetailList models to and from a SQLite table with two TEXT columns for the DBFlow
 * ORM: key, which is the primary key, and items. The items list is turned into a string by
 * ClassRelationListVoConverter on write and parsed back from that string on read. A null value
 * becomes SQL NULL in both directions. ContentValues and compiled statements are bound in the same
 * column order as the INSERT query, key first and then items. Column metadata and name lookup come
 * from GuardianDetailList_Table, and existence checks count the rows that match the key.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.elearning.eleassist.component.converter.ClassRelationListVoConverter;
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
public final class GuardianDetailList_Adapter extends ModelAdapter<GuardianDetailList> {
  /**
   * Typeconverter for the items column.
   */
  private final ClassRelationListVoConverter typeConverterClassRelationListVoConverter = 
      new ClassRelationListVoConverter();

  public GuardianDetailList_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // never runs; only keeps a reference to Hack
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<GuardianDetailList> getModelClass() {
    return GuardianDetailList.class;
  }

  @Override
  public final String getTableName() {
    return "`GuardianDetailList`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return GuardianDetailList_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, GuardianDetailList model) {
    // A null key is written as an explicit NULL rather than left out, so the key column is present
    // in every ContentValues this produces.
    if (model.getKey() != null) {
      values.put(GuardianDetailList_Table.key.getCursorKey(), model.getKey());
    } else {
      values.putNull( GuardianDetailList_Table.key.getCursorKey()); }

    // The converter is called only for a non-null list. Its result can still be null, and in that
    // case the check below stores NULL instead of a string.
    String refitems = null;
    if (model.getItems() != null) {
      refitems = typeConverterClassRelationListVoConverter.getDBValue(model.getItems());
    }
    if (refitems != null) {
      values.put(GuardianDetailList_Table.items.getCursorKey(), refitems);
    } else {
      values.putNull( GuardianDetailList_Table.items.getCursorKey());
    }

  }

  @Override
  public final void bindToContentValues(ContentValues values, GuardianDetailList model) {
    // Update values are the same as insert values, key included, so an update also rewrites the
    // primary key column with the model's current key.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, GuardianDetailList model, int start) {
    if (model.getKey() != null) {
      // Positions are 1-based and shifted by start. With start 0, key goes to placeholder 1 and
      // items to placeholder 2, which matches the column order in getInsertStatementQuery. A
      // nonzero start places these two values after earlier parameters.
      statement.bindString(1 + start, model.getKey());
    } else {
      statement.bindNull(1 + start);
    }
    String refitems = null;
    if (model.getItems() != null) {
      refitems = typeConverterClassRelationListVoConverter.getDBValue(model.getItems());
    }
    if (refitems != null) {
      statement.bindString(2 + start, refitems);
    } else {
      statement.bindNull(2 + start);
    }

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, GuardianDetailList model) {
    // A start of 0 binds the two values to the first two placeholders of the compiled INSERT
    // query.
    int start = 0;
    bindToInsertStatement(statement, model, start);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `GuardianDetailList`(`key`,`items`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This has the same text as the insert query, so statements bound through bindToStatement use
    // the same two placeholders in the same order.
    return "INSERT INTO `GuardianDetailList`(`key`,`items`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes the creation safe to run again on an existing database. The items list
    // is stored as text produced by the converter.
    return "CREATE TABLE IF NOT EXISTS `GuardianDetailList`(`key` TEXT,`items` TEXT, PRIMARY KEY(`key`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, GuardianDetailList model) {
    // getColumnIndex returns -1 when the cursor does not contain the column. A missing column or a
    // NULL value sets the field to null, so a narrow projection clears the field instead of
    // keeping its earlier value.
    int index_key = cursor.getColumnIndex("key");
    if (index_key != -1 && !cursor.isNull(index_key)) {
      model.setKey(cursor.getString(index_key));
    } else {
      model.setKey(null);
    }
    int index_items = cursor.getColumnIndex("items");
    if (index_items != -1 && !cursor.isNull(index_items)) {
      // The stored string is decoded back into a list by the same converter that produced it in
      // the bind methods.
      model.setItems(typeConverterClassRelationListVoConverter.getModelValue(cursor.getString(index_items)));
    } else {
      model.setItems(null);
    }
  }

  @Override
  public final boolean exists(GuardianDetailList model, DatabaseWrapper wrapper) {
    // This counts the rows whose key matches the model's key and reports true when there is at
    // least one.
    return new Select(Method.count()).from(GuardianDetailList.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(GuardianDetailList model) {
    ConditionGroup clause = ConditionGroup.clause();
    // key is the only primary key column, so one equality condition identifies the row.
    clause.and(GuardianDetailList_Table.key.eq(model.getKey()));
    return clause;
  }

  @Override
  public final GuardianDetailList newInstance() {
    return new GuardianDetailList();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return GuardianDetailList_Table.getProperty(name);
  }
}
