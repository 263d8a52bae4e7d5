/*
 * Maps UserDownSource to its one-column SQLite table for DBFlow. Writes go through the bind
 * methods, which put primaryKey into ContentValues or into a prepared statement built from the
 * insert query. Reads go through loadFromCursor, filling the empty object that newInstance
 * supplies. Column lookups are passed on to UserDownSource_Table, and exists and
 * getPrimaryConditionClause locate a row by primaryKey.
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

public final class UserDownSource_Adapter extends ModelAdapter<UserDownSource>

{
  public UserDownSource_Adapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<UserDownSource> getModelClass() {
    return UserDownSource.class;
  }

  @Override
  public final String getTableName() {
    // Backticks quote the name in SQL, matching the quoted identifiers in the query strings below.
    return "`" + UserDownSource.NAME + "`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return UserDownSource_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      UserDownSource model) {
    // A null key is written explicitly as SQL NULL rather than being left out of the values.
    if (model.getPrimaryKey() != null) {
      values.put(UserDownSource_Table.primaryKey.getCursorKey(), model.getPrimaryKey());
    } else {
      values.putNull(UserDownSource_Table.primaryKey.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      UserDownSource model) {
    // Updates and inserts bind the same single column, so this reuses the insert binding.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      UserDownSource model, int start) {
    // Statement parameters are 1-based, and start shifts them so a caller can bind earlier
    // arguments first. With start 0, primaryKey lands on the only placeholder, index 1.
    if (model.getPrimaryKey() != null) {
      statement.bindString(start + 1, model.getPrimaryKey());
    } else {
      statement.bindNull(start + 1);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      UserDownSource model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `" + UserDownSource.NAME + "`(`primaryKey`) VALUES " + "(?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `" + UserDownSource.NAME + "`(`primaryKey`) VALUES " + "(?)";
  }

  @Override
  public final String getCreationQuery() {
    // primaryKey is declared TEXT and is the table's primary key, so two models with the same key
    // map to the same row.
    return "CREATE TABLE IF NOT EXISTS `" + UserDownSource.NAME + "`(`primaryKey` "
        + "TEXT, PRIMARY KEY(`primaryKey`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, UserDownSource model) {
    // getColumnIndex returns -1 when the cursor lacks the column, for example a projection without
    // primaryKey. That case and a NULL cell both reset the field to null.
    final int indexprimaryKey = cursor.getColumnIndex("primaryKey");
    if (indexprimaryKey != -1 && !cursor.isNull(indexprimaryKey)) {
      model.setPrimaryKey(cursor.getString(indexprimaryKey));
    } else {
      model.setPrimaryKey(null);
    }
  }

  @Override
  public final boolean exists(UserDownSource model, DatabaseWrapper wrapper) {
    // Counts the rows matching this model's primary key; any count above zero means the row
    // exists.
    return new Select(Method.count()).from(UserDownSource.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(UserDownSource model
  ) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(UserDownSource_Table.primaryKey.eq(model.getPrimaryKey()));
    return clause;
  }

  @Override
  public final UserDownSource newInstance() {
    return new UserDownSource();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return UserDownSource_Table.getProperty(name);
  }
}
