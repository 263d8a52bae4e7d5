/*
 * Maps UserSessionBackVo to a two-column SQLite table for DBFlow, with userId as the TEXT primary
 * key and user as TEXT. One shared UserVoConverter turns the User object into a String on every
 * write and parses it back on every read, so the bind methods and loadFromCursor depend on that
 * round trip. Inserts bind userId and then user, matching the column order in the insert query.
 * exists and getPrimaryConditionClause find a row by userId alone.
 */
package com.nd.ele.res.distribute.sdk.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.ele.res.distribute.sdk.store.converter.UserVoConverter;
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

public final class UserSessionBackVo_Adapter extends ModelAdapter<UserSessionBackVo>

{
  /**
   * A single converter instance per adapter serves both directions: ContentValues, statement
   * binding and cursor loading.
   */
  private final UserVoConverter userVoConverter = new UserVoConverter();
  public UserSessionBackVo_Adapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<UserSessionBackVo> getModelClass() {
    return UserSessionBackVo.class;
  }

  @Override
  public final String getTableName() {
    return "`" + UserSessionBackVo.NAME + "`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return UserSessionBackVo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      UserSessionBackVo model) {
    if (model.getUserId() != null) {
      values.put(UserSessionBackVo_Table.userId.getCursorKey(), model.getUserId());
    } else {
      values.putNull(UserSessionBackVo_Table.userId.getCursorKey());
    }
    // Conversion happens only for a non-null User. A null User, or a converter that returns null,
    // ends up as SQL NULL in the user column.
    final String refUser;
    if (model.User != null) {
      refUser = userVoConverter.getDBValue(model.User);
    } else {
      refUser = null;
    }
    if (refUser != null) {
      values.put(UserSessionBackVo_Table.user.getCursorKey(), refUser);
    } else {
      values.putNull(UserSessionBackVo_Table.user.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      UserSessionBackVo model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      UserSessionBackVo model, int start) {
    // Parameter order follows the insert query: with start 0, userId binds to index 1 and the
    // converted user text to index 2.
    if (model.getUserId() != null) {
      statement.bindString(start + 1, model.getUserId());
    } else {
      statement.bindNull(start + 1);
    }
    final String refUser;
    if (model.User != null) {
      refUser = userVoConverter.getDBValue(model.User);
    } else {
      refUser = null;
    }
    if (refUser != null) {
      statement.bindString(start + 2, refUser);
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      UserSessionBackVo model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `" + UserSessionBackVo.NAME + "`(`userId`,`user`) VALUES " + "(?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `" + UserSessionBackVo.NAME + "`(`userId`,`user`) VALUES " + "(?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Only userId forms the primary key, so two sessions with the same userId cannot be separate
    // rows. The thirdpart flag has no column, and nothing here persists it.
    return "CREATE TABLE IF NOT EXISTS `" + UserSessionBackVo.NAME + "`(`userId` "
        + "TEXT,`user` TEXT, PRIMARY KEY(`userId`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, UserSessionBackVo model) {
    final int indexuserId = cursor.getColumnIndex("userId");
    if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
      model.setUserId(cursor.getString(indexuserId));
    } else {
      model.setUserId(null);
    }
    // A missing user column or a NULL cell leaves User null; otherwise the stored text goes
    // through the converter's getModelValue.
    final int indexuser = cursor.getColumnIndex("user");
    if (indexuser != -1 && !cursor.isNull(indexuser)) {
      model.User = userVoConverter.getModelValue(cursor.getString(indexuser));
    } else {
      model.User = null;
    }
  }

  @Override
  public final boolean exists(UserSessionBackVo model, DatabaseWrapper wrapper) {
    // Runs a COUNT with the userId condition; a result of 1 or more returns true.
    return new Select(Method.count()).from(UserSessionBackVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(UserSessionBackVo
      model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The condition uses userId only, matching the primary key declared in the creation query.
    clause.and(UserSessionBackVo_Table.userId.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final UserSessionBackVo newInstance() {
    return new UserSessionBackVo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return UserSessionBackVo_Table.getProperty(name);
  }
}
