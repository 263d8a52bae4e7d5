/*
 * Maps PageResultStudentSimpleVo models to and from a SQLite table for the DBFlow ORM, with key as
 * a TEXT primary key and count as an INTEGER. key follows the null-to-NULL rule in both
 * directions. count is a primitive int: it is written on every bind and is never NULL, and a NULL
 * or missing count reads back as 0. Both the ContentValues and statement paths bind key first and
 * then count, in the same order as the INSERT query. Property lookup is delegated to
 * PageResultStudentSimpleVo_Table.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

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
 * This is generated code. Please do not modify
 */
public final class PageResultStudentSimpleVo_Adapter extends ModelAdapter<PageResultStudentSimpleVo> {
  public PageResultStudentSimpleVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // never runs; only keeps a reference to Hack
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<PageResultStudentSimpleVo> getModelClass() {
    return PageResultStudentSimpleVo.class;
  }

  @Override
  public final String getTableName() {
    return "`PageResultStudentSimpleVo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return PageResultStudentSimpleVo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PageResultStudentSimpleVo model) {
    if (model.getKey() != null) {
      values.put(PageResultStudentSimpleVo_Table.key.getCursorKey(), model.getKey());
    } else {
      values.putNull( PageResultStudentSimpleVo_Table.key.getCursorKey()); }

    // count is boxed to Integer for ContentValues and written on every call, because the primitive
    // field can never be absent.
    values.put(PageResultStudentSimpleVo_Table.count.getCursorKey(), Integer.valueOf(model.getCount()));

  }

  @Override
  public final void bindToContentValues(ContentValues values, PageResultStudentSimpleVo model) {
    // Update values are the same as insert values, including the key column.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PageResultStudentSimpleVo model, int start) {
    if (model.getKey() != null) {
      statement.bindString(1 + start, model.getKey());
    } else {
      statement.bindNull(1 + start);
    }
    // The int is widened to long for bindLong. For example, a count of 25 binds as 25L at position
    // 2 + start, which is placeholder 2 when start is 0.
    statement.bindLong(2 + start, (long) model.getCount());

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PageResultStudentSimpleVo model) {
    int start = 0;
    bindToInsertStatement(statement, model, start);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `PageResultStudentSimpleVo`(`key`,`count`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PageResultStudentSimpleVo`(`key`,`count`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes creation repeatable, and key is the single primary key column.
    return "CREATE TABLE IF NOT EXISTS `PageResultStudentSimpleVo`(`key` TEXT,`count` INTEGER, PRIMARY KEY(`key`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PageResultStudentSimpleVo model) {
    int index_key = cursor.getColumnIndex("key");
    if (index_key != -1 && !cursor.isNull(index_key)) {
      model.setKey(cursor.getString(index_key));
    } else {
      model.setKey(null);
    }
    int index_count = cursor.getColumnIndex("count");
    // A NULL value or a missing count column falls back to 0, so on read it looks the same as a
    // stored count of 0.
    if (index_count != -1 && !cursor.isNull(index_count)) {
      model.setCount(cursor.getInt(index_count));
    } else {
      model.setCount(0);
    }
  }

  @Override
  public final boolean exists(PageResultStudentSimpleVo model, DatabaseWrapper wrapper) {
    // This counts the rows that match the model's key and returns true when there is at least one.
    return new Select(Method.count()).from(PageResultStudentSimpleVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PageResultStudentSimpleVo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Equality on key alone identifies the row, because key is the only primary key column.
    clause.and(PageResultStudentSimpleVo_Table.key.eq(model.getKey()));
    return clause;
  }

  @Override
  public final PageResultStudentSimpleVo newInstance() {
    return new PageResultStudentSimpleVo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return PageResultStudentSimpleVo_Table.getProperty(name);
  }
}
