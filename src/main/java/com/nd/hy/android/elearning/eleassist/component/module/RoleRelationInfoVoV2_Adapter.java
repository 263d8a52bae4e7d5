/*
 * Maps RoleRelationInfoVoV2 objects to and from rows of the `RoleRelationInfoVoV2` table through
 * DBFlow's ModelAdapter contract. One column order is shared by the insert query, the statement
 * binding positions and the creation query: did, id, role_code, type, web_channel_id,
 * mobile_channel_id, create_time, update_time. ContentValues binding uses the cursor keys declared
 * in RoleRelationInfoVoV2_Table instead of positions. Date fields pass through a DateConverter
 * taken from the DatabaseHolder and are stored as Long values in INTEGER columns. A row is
 * identified by `did` alone, which both getPrimaryConditionClause and exists rely on.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

public final class RoleRelationInfoVoV2_Adapter extends ModelAdapter<RoleRelationInfoVoV2> {
  /**
   * Converts Date to Long when binding and Long to Date when loading; every date column in this
   * adapter goes through this one instance.
   */
  private final DateConverter global_typeConverterDateConverter;

  /**
   * The holder's converter for Date is cast to DateConverter, so registering any other converter
   * type for Date makes construction fail with ClassCastException.
   */
  public RoleRelationInfoVoV2_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
    if(Boolean.FALSE){
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<RoleRelationInfoVoV2> getModelClass() {
    return RoleRelationInfoVoV2.class;
  }

  @Override
  public final String getTableName() {
    return "`RoleRelationInfoVoV2`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return RoleRelationInfoVoV2_Table.getAllColumnProperties();
  }

  /**
   * Each nullable field is either written under its column key or written as an explicit null, so
   * the ContentValues always carry all eight columns, including the `did` key.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, RoleRelationInfoVoV2 model) {
    // Stays null unless updateTime is set, which makes the update_time column fall into the
    // putNull branch below.
    Long refupdateTime = null;
    if (model.getDid() != null) {
      values.put(RoleRelationInfoVoV2_Table.did.getCursorKey(), model.getDid());
    } else {
      values.putNull(RoleRelationInfoVoV2_Table.did.getCursorKey());
    }

    if (model.getId() != null) {
      values.put(RoleRelationInfoVoV2_Table.id.getCursorKey(), model.getId());
    } else {
      values.putNull(RoleRelationInfoVoV2_Table.id.getCursorKey());
    }

    if (model.getRoleCode() != null) {
      values.put(RoleRelationInfoVoV2_Table.role_code.getCursorKey(), model.getRoleCode());
    } else {
      values.putNull(RoleRelationInfoVoV2_Table.role_code.getCursorKey());
    }

    // type is written without a null check, and the same is true in the statement binding.
    values.put(RoleRelationInfoVoV2_Table.type.getCursorKey(), model.getType());

    if (model.getWebChannelId() != null) {
      values.put(RoleRelationInfoVoV2_Table.web_channel_id.getCursorKey(), model.getWebChannelId());
    } else {
      values.putNull(RoleRelationInfoVoV2_Table.web_channel_id.getCursorKey());
    }

    if (model.getMobileChannelId() != null) {
      values.put(RoleRelationInfoVoV2_Table.mobile_channel_id.getCursorKey(), model.getMobileChannelId());
    } else {
      values.putNull(RoleRelationInfoVoV2_Table.mobile_channel_id.getCursorKey());
    }

    // A null Date never reaches the converter; the column is written as null instead.
    Long refcreateTime = model.getCreateTime() != null ? global_typeConverterDateConverter.getDBValue(model.getCreateTime()) : null;
    if (refcreateTime != null) {
      values.put(RoleRelationInfoVoV2_Table.create_time.getCursorKey(), refcreateTime);
    } else {
      values.putNull(RoleRelationInfoVoV2_Table.create_time.getCursorKey());
    }

    if (model.getUpdateTime() != null) {
      refupdateTime = global_typeConverterDateConverter.getDBValue(model.getUpdateTime());
    }
    if (refupdateTime != null) {
      values.put(RoleRelationInfoVoV2_Table.update_time.getCursorKey(), refupdateTime);
    } else {
      values.putNull(RoleRelationInfoVoV2_Table.update_time.getCursorKey());
    }

  }

  /**
   * Reuses the insert binding, so an update writes the same eight columns, `did` included.
   */
  @Override
  public final void bindToContentValues(ContentValues values, RoleRelationInfoVoV2 model) {
    bindToInsertValues(values, model);
  }

  /**
   * Binds the fields at positions start+1 through start+8, matching the placeholder order of
   * getInsertStatementQuery; with start 0, did goes to position 1 and update_time to position 8. A
   * nonzero start lets a caller put these values after its own parameters.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RoleRelationInfoVoV2 model,
      int start) {
    Long refupdateTime = null;
    if (model.getDid() != null) {
      statement.bindString(start + 1, model.getDid());
    } else {
      statement.bindNull(start + 1);
    }

    if (model.getId() != null) {
      statement.bindString(start + 2, model.getId());
    } else {
      statement.bindNull(start + 2);
    }

    if (model.getRoleCode() != null) {
      statement.bindString(start + 3, model.getRoleCode());
    } else {
      statement.bindNull(start + 3);
    }

    // type is bound as a long into the INTEGER column.
    statement.bindLong(start + 4, model.getType());

    if (model.getWebChannelId() != null) {
      statement.bindString(start + 5, model.getWebChannelId());
    } else {
      statement.bindNull(start + 5);
    }

    if (model.getMobileChannelId() != null) {
      statement.bindString(start + 6, model.getMobileChannelId());
    } else {
      statement.bindNull(start + 6);
    }

    // Dates are bound as their converted Long value, or as NULL when the Date or its converted
    // value is null.
    Long refcreateTime = model.getCreateTime() != null ? global_typeConverterDateConverter.getDBValue(model.getCreateTime()) : null;
    if (refcreateTime != null) {
      statement.bindLong(start + 7, refcreateTime);
    } else {
      statement.bindNull(start + 7);
    }

    if (model.getUpdateTime() != null) {
      refupdateTime = global_typeConverterDateConverter.getDBValue(model.getUpdateTime());
    }
    if (refupdateTime != null) {
      statement.bindLong(start + 8, refupdateTime);
    } else {
      statement.bindNull(start + 8);
    }

  }

  /**
   * Plain statements take the same eight values starting at position 1.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, RoleRelationInfoVoV2 model) {
    bindToInsertStatement(statement, model, 0);
  }

  /**
   * Eight placeholders, in the same order as the bindings in bindToInsertStatement.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `RoleRelationInfoVoV2`(`did`,`id`,`role_code`,`type`,`web_channel_id`,`mobile_channel_id`,`create_time`,`update_time`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `RoleRelationInfoVoV2`(`did`,`id`,`role_code`,`type`,`web_channel_id`,`mobile_channel_id`,`create_time`,`update_time`) VALUES (?,?,?,?,?,?,?,?)";
  }

  /**
   * IF NOT EXISTS makes a repeated call harmless, but it also leaves an existing table with an
   * older layout unchanged. The primary key covers `did` only.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `RoleRelationInfoVoV2`(`did` TEXT,`id` TEXT,`role_code` TEXT,`type` INTEGER,`web_channel_id` TEXT,`mobile_channel_id` TEXT,`create_time` INTEGER,`update_time` INTEGER, PRIMARY KEY(`did`));";
  }

  /**
   * Columns are looked up by name, so the order of the projection does not matter. A column that
   * is missing from the cursor (index -1) or is NULL resets its field to null, or to 0 for type,
   * so a partial projection clears the fields it does not include.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, RoleRelationInfoVoV2 model) {
    int indexdid = cursor.getColumnIndex("did");
    if(indexdid != -1 && !cursor.isNull(indexdid)) {
      model.setDid(cursor.getString(indexdid));
    } else {
      model.setDid(null);
    }

    int indexid = cursor.getColumnIndex("id");
    if(indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getString(indexid));
    } else {
      model.setId(null);
    }

    int indexrole_code = cursor.getColumnIndex("role_code");
    if(indexrole_code != -1 && !cursor.isNull(indexrole_code)) {
      model.setRoleCode(cursor.getString(indexrole_code));
    } else {
      model.setRoleCode(null);
    }

    int indextype = cursor.getColumnIndex("type");
    if(indextype != -1 && !cursor.isNull(indextype)) {
      model.setType(cursor.getInt(indextype));
    } else {
      model.setType(0);
    }

    int indexweb_channel_id = cursor.getColumnIndex("web_channel_id");
    if(indexweb_channel_id != -1 && !cursor.isNull(indexweb_channel_id)) {
      model.setWebChannelId(cursor.getString(indexweb_channel_id));
    } else {
      model.setWebChannelId(null);
    }

    int indexmobile_channel_id = cursor.getColumnIndex("mobile_channel_id");
    if(indexmobile_channel_id != -1 && !cursor.isNull(indexmobile_channel_id)) {
      model.setMobileChannelId(cursor.getString(indexmobile_channel_id));
    } else {
      model.setMobileChannelId(null);
    }

    // The stored long is turned back into a Date by the same converter that produced it on insert.
    int indexcreate_time = cursor.getColumnIndex("create_time");
    if(indexcreate_time != -1 && !cursor.isNull(indexcreate_time)) {
      model.setCreateTime(global_typeConverterDateConverter.getModelValue(cursor.getLong(indexcreate_time)));
    } else {
      model.setCreateTime(null);
    }

    int indexupdate_time = cursor.getColumnIndex("update_time");
    if(indexupdate_time != -1 && !cursor.isNull(indexupdate_time)) {
      model.setUpdateTime(global_typeConverterDateConverter.getModelValue(cursor.getLong(indexupdate_time)));
    } else {
      model.setUpdateTime(null);
    }

  }

  /**
   * Runs a COUNT query filtered by the `did` condition and reports true when at least one row
   * matches.
   */
  @Override
  public final boolean exists(RoleRelationInfoVoV2 model, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(RoleRelationInfoVoV2.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * The match uses `did` only, in line with the table's single-column primary key.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(RoleRelationInfoVoV2 model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(RoleRelationInfoVoV2_Table.did.eq(model.getDid()));
    return clause;
  }

  @Override
  public final RoleRelationInfoVoV2 newInstance() {
    return new RoleRelationInfoVoV2();
  }

  /**
   * Delegates to the table class, which throws IllegalArgumentException for an unknown column
   * name.
   */
  @Override
  public final BaseProperty getProperty(String name) {
    return RoleRelationInfoVoV2_Table.getProperty(name);
  }
}
