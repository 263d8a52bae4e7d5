/*
 * DBFlow adapter that moves StudyTaskInfoVo objects to and from rows of three TEXT columns, with
 * user_id_and_type as the primary key. Writes go through bindToInsertValues for ContentValues or
 * bindToInsertStatement for compiled statements; both read the same getters in column order. Reads
 * go through loadFromCursor. The items list passes through typeConverterItems in both directions,
 * and exists and getPrimaryConditionClause match rows by user_id_and_type alone.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Maps StudyTaskInfoVo to the `StudyTaskInfoVo` table, as DBFlow generates it from the model's annotations.
 */
public final class StudyTaskInfoVo_Adapter extends ModelAdapter<StudyTaskInfoVo> {
  /**
   * A single converter instance serves the write paths and loadFromCursor alike, so the text it
   * stores and the text it parses must agree.
   */
  private final com.nd.hy.android.elearning.eleassist.component.converter.StudyTaskInfoItemVoConverter typeConverterItems = new com.nd.hy.android.elearning.eleassist.component.converter.StudyTaskInfoItemVoConverter();

  /**
   * Column properties used to build queries; getProperty maps quoted column names back to these.
   */
  static final Property<Object> user_id_and_type = new Property<Object>(StudyTaskInfoVo.class, "user_id_and_type");
  static final Property<Object> user_id = new Property<Object>(StudyTaskInfoVo.class, "user_id");
  static final Property<Object> items = new Property<Object>(StudyTaskInfoVo.class, "items");

  public StudyTaskInfoVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public final Class<StudyTaskInfoVo> getModelClass() {
    return StudyTaskInfoVo.class;
  }

  /**
   * Returned already backquoted, matching the table name written in the queries below.
   */
  public final String getTableName() {
    return "`StudyTaskInfoVo`";
  }

  /**
   * The array order matches the INSERT column order.
   */
  public final IProperty[] getAllColumnProperties() {
    return new IProperty[]{user_id_and_type,user_id,items};
  }

  /**
   * A null getter value becomes an explicit SQL NULL instead of being left out, so an update
   * overwrites the old value.
   */
  public final void bindToInsertValues(ContentValues values, StudyTaskInfoVo model) {
    Object refuser_id_and_type = model.getUserIdAndType();
    if (refuser_id_and_type != null) {
      values.put("`user_id_and_type`", refuser_id_and_type.toString());
    } else {
      values.putNull("`user_id_and_type`");
    }
    Object refuser_id = model.getUserId();
    if (refuser_id != null) {
      values.put("`user_id`", refuser_id.toString());
    } else {
      values.putNull("`user_id`");
    }
    // The converter's result is stored through its toString(); a null result stores NULL.
    Object refitems = typeConverterItems.getDBValue(model.getItems());
    if (refitems != null) {
      values.put("`items`", refitems.toString());
    } else {
      values.putNull("`items`");
    }
  }

  /**
   * Updates bind the same columns as inserts, primary key included.
   */
  public final void bindToContentValues(ContentValues values, StudyTaskInfoVo model) {
    bindToInsertValues(values, model);
  }

  /**
   * Binding indices are 1-based and offset by start: with start 0, the values land on placeholders
   * 1, 2 and 3, in the column order of getInsertStatementQuery.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, StudyTaskInfoVo model, int start) {
    Object refuser_id_and_type = model.getUserIdAndType();
    if (refuser_id_and_type != null) {
      statement.bindString(start + 1, refuser_id_and_type.toString());
    } else {
      statement.bindNull(start + 1);
    }
    Object refuser_id = model.getUserId();
    if (refuser_id != null) {
      statement.bindString(start + 2, refuser_id.toString());
    } else {
      statement.bindNull(start + 2);
    }
    Object refitems = typeConverterItems.getDBValue(model.getItems());
    if (refitems != null) {
      statement.bindString(start + 3, refitems.toString());
    } else {
      statement.bindNull(start + 3);
    }
  }

  public final void bindToStatement(DatabaseStatement statement, StudyTaskInfoVo model) {
    // Start 0 because the statement holds only these three placeholders.
    bindToInsertStatement(statement, model, 0);
  }

  public final String getInsertStatementQuery() {
    // A plain INSERT, so inserting a second row with an existing user_id_and_type breaks the
    // primary-key constraint.
    return "INSERT INTO `StudyTaskInfoVo`(`user_id_and_type`,`user_id`,`items`) VALUES (?,?,?)";
  }

  public final String getCompiledStatementQuery() {
    return "INSERT INTO `StudyTaskInfoVo`(`user_id_and_type`,`user_id`,`items`) VALUES (?,?,?)";
  }

  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op when the table already exists, so later column changes do
    // not reach an existing table through this query.
    return "CREATE TABLE IF NOT EXISTS `StudyTaskInfoVo`(`user_id_and_type` TEXT,`user_id` TEXT,`items` TEXT, PRIMARY KEY(`user_id_and_type`));";
  }

  /**
   * Each column is found by name. A missing column (index -1) or a SQL NULL sets the field to
   * null, so a query selecting fewer columns leaves the absent fields null instead of failing.
   */
  public final void loadFromCursor(Cursor cursor, StudyTaskInfoVo model) {
    int indexuser_id_and_type = cursor.getColumnIndex("user_id_and_type");
    if (indexuser_id_and_type != -1 && !cursor.isNull(indexuser_id_and_type)) {
      model.setUserIdAndType(cursor.getString(indexuser_id_and_type));
    } else {
      model.setUserIdAndType(null);
    }
    int indexuser_id = cursor.getColumnIndex("user_id");
    if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.setUserId(cursor.getString(indexuser_id));
    } else {
      model.setUserId(null);
    }
    int indexitems = cursor.getColumnIndex("items");
    if (indexitems != -1 && !cursor.isNull(indexitems)) {
      // The stored text is parsed back into a list by the same converter that wrote it.
      model.setItems(typeConverterItems.getModelValue(cursor.getString(indexitems)));
    } else {
      model.setItems(null);
    }
  }

  public final boolean exists(StudyTaskInfoVo model, DatabaseWrapper wrapper) {
    // Counts rows with this model's user_id_and_type and is true when at least one exists.
    return new Select(Method.count()).from(StudyTaskInfoVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  public final ConditionGroup getPrimaryConditionClause(StudyTaskInfoVo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only the primary-key column is matched, so two models with the same user_id_and_type address
    // the same row.
    clause.and(user_id_and_type.eq(model.getUserIdAndType()));
    return clause;
  }

  public final StudyTaskInfoVo newInstance() {
    return new StudyTaskInfoVo();
  }

  public final BaseProperty getProperty(String name) {
    // The name goes through quoteIfNeeded before being matched against the backquoted cases; any
    // other column name throws IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`user_id_and_type`":
        return user_id_and_type;
      case "`user_id`":
        return user_id;
      case "`items`":
        return items;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
