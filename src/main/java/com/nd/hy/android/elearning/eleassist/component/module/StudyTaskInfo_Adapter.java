/*
 * Maps StudyTaskInfo objects to table rows and back through DBFlow's ModelAdapter contract.
 * Seventeen columns appear in one fixed order, shared by getAllColumnProperties, the INSERT text,
 * the bind positions in bindToInsertStatement and the CREATE statement, so a column added or moved
 * must change in all of them together. Writes go through bindToInsertValues or
 * bindToInsertStatement, and reads go through loadFromCursor onto an object from newInstance. Rows
 * are identified by the composite key userId plus projectId, which getPrimaryConditionClause turns
 * into the WHERE clause that exists uses. The static Property fields serve both that clause and
 * name lookup in getProperty.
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
 * Maps StudyTaskInfo to the `StudyTaskInfo` table, as DBFlow generates it from the model's annotations.
 */
public final class StudyTaskInfo_Adapter extends ModelAdapter<StudyTaskInfo> {

  /**
   * Column handles keyed by the unquoted column name. They are static, so every adapter instance
   * shares them, and getPrimaryConditionClause and getProperty build on or return these exact
   * objects.
   */
  static final Property<Object> finishPercent = new Property<Object>(StudyTaskInfo.class, "finishPercent");
  static final Property<Object> finishCourseCount = new Property<Object>(StudyTaskInfo.class, "finishCourseCount");
  static final Property<Object> studyTaskid = new Property<Object>(StudyTaskInfo.class, "studyTaskid");
  static final Property<Object> finsihExamCount = new Property<Object>(StudyTaskInfo.class, "finsihExamCount");
  static final Property<Object> finishTime = new Property<Object>(StudyTaskInfo.class, "finishTime");
  static final Property<Object> type = new Property<Object>(StudyTaskInfo.class, "type");
  static final Property<Object> isFinish = new Property<Object>(StudyTaskInfo.class, "isFinish");
  static final Property<Object> studyMinutes = new Property<Object>(StudyTaskInfo.class, "studyMinutes");
  static final Property<Object> taskType = new Property<Object>(StudyTaskInfo.class, "taskType");
  static final Property<Object> beginStudyTime = new Property<Object>(StudyTaskInfo.class, "beginStudyTime");
  static final Property<Object> userCourseHours = new Property<Object>(StudyTaskInfo.class, "userCourseHours");
  static final Property<Object> unfinishDailyTaskCount = new Property<Object>(StudyTaskInfo.class, "unfinishDailyTaskCount");
  static final Property<Object> taskId = new Property<Object>(StudyTaskInfo.class, "taskId");
  static final Property<Object> studyDuration = new Property<Object>(StudyTaskInfo.class, "studyDuration");
  static final Property<Object> userId = new Property<Object>(StudyTaskInfo.class, "userId");
  static final Property<Object> projectId = new Property<Object>(StudyTaskInfo.class, "projectId");
  static final Property<Object> lastStudyTime = new Property<Object>(StudyTaskInfo.class, "lastStudyTime");

  public StudyTaskInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public final Class<StudyTaskInfo> getModelClass() {
    return StudyTaskInfo.class;
  }

  public final String getTableName() {
    // Already wrapped in backticks, matching the quoted table name inside the INSERT and CREATE
    // strings.
    return "`StudyTaskInfo`";
  }

  public final IProperty[] getAllColumnProperties() {
    // Order matters here: it is the same column order as the INSERT column list and the bind
    // positions start+1 to start+17.
    return new IProperty[]{finishPercent,finishCourseCount,studyTaskid,finsihExamCount,finishTime,type,isFinish,studyMinutes,taskType,beginStudyTime,userCourseHours,unfinishDailyTaskCount,taskId,studyDuration,userId,projectId,lastStudyTime};
  }

  /**
   * Keys are backtick-quoted column names. Primitive fields are put directly. The five object
   * fields (studyTaskid, finishTime, beginStudyTime, taskId and lastStudyTime) are stored as their
   * toString() text, or as SQL NULL when absent, which fits the TEXT type those columns get in
   * getCreationQuery.
   */
  public final void bindToInsertValues(ContentValues values, StudyTaskInfo model) {
    values.put("`finishPercent`", model.getFinishPercent());
    values.put("`finishCourseCount`", model.getFinishCourseCount());
    Object refstudyTaskid = model.getStudyTaskid();
    // Checked before toString(), which would otherwise throw a NullPointerException on a missing
    // value.
    if (refstudyTaskid != null) {
      values.put("`studyTaskid`", refstudyTaskid.toString());
    } else {
      values.putNull("`studyTaskid`");
    }
    values.put("`finsihExamCount`", model.getFinsihExamCount());
    Object reffinishTime = model.getFinishTime();
    if (reffinishTime != null) {
      values.put("`finishTime`", reffinishTime.toString());
    } else {
      values.putNull("`finishTime`");
    }
    values.put("`type`", model.getType());
    values.put("`isFinish`", model.getIsFinish());
    values.put("`studyMinutes`", model.getStudyMinutes());
    values.put("`taskType`", model.getTaskType());
    Object refbeginStudyTime = model.getBeginStudyTime();
    if (refbeginStudyTime != null) {
      values.put("`beginStudyTime`", refbeginStudyTime.toString());
    } else {
      values.putNull("`beginStudyTime`");
    }
    values.put("`userCourseHours`", model.getUserCourseHours());
    values.put("`unfinishDailyTaskCount`", model.getUnfinishDailyTaskCount());
    Object reftaskId = model.getTaskId();
    if (reftaskId != null) {
      values.put("`taskId`", reftaskId.toString());
    } else {
      values.putNull("`taskId`");
    }
    values.put("`studyDuration`", model.getStudyDuration());
    values.put("`userId`", model.getUserId());
    values.put("`projectId`", model.getProjectId());
    Object reflastStudyTime = model.getLastStudyTime();
    if (reflastStudyTime != null) {
      values.put("`lastStudyTime`", reflastStudyTime.toString());
    } else {
      values.putNull("`lastStudyTime`");
    }
  }

  /**
   * Reuses the insert mapping, so these values include the key columns userId and projectId
   * alongside every other column.
   */
  public final void bindToContentValues(ContentValues values, StudyTaskInfo model) {
    bindToInsertValues(values, model);
  }

  /**
   * Parameter positions are 1-based and shifted by start, so finishPercent goes to start+1 and
   * lastStudyTime to start+17. With start 0, userId binds to parameter 15 and projectId to 16, the
   * same slots they hold in the INSERT column list.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, StudyTaskInfo model, int start) {
    // finishPercent and userCourseHours are bound as doubles but read back in loadFromCursor
    // through getFloat, so after a round trip they carry only float precision.
    statement.bindDouble(start + 1, model.getFinishPercent());
    statement.bindLong(start + 2, model.getFinishCourseCount());
    Object refstudyTaskid = model.getStudyTaskid();
    // A non-null value binds as toString() text, and a null binds an explicit SQL NULL rather than
    // leaving the slot unbound.
    if (refstudyTaskid != null) {
      statement.bindString(start + 3, refstudyTaskid.toString());
    } else {
      statement.bindNull(start + 3);
    }
    statement.bindLong(start + 4, model.getFinsihExamCount());
    Object reffinishTime = model.getFinishTime();
    if (reffinishTime != null) {
      statement.bindString(start + 5, reffinishTime.toString());
    } else {
      statement.bindNull(start + 5);
    }
    // type, isFinish, studyMinutes and taskType are bound as longs and read back with getInt.
    statement.bindLong(start + 6, model.getType());
    statement.bindLong(start + 7, model.getIsFinish());
    statement.bindLong(start + 8, model.getStudyMinutes());
    statement.bindLong(start + 9, model.getTaskType());
    Object refbeginStudyTime = model.getBeginStudyTime();
    if (refbeginStudyTime != null) {
      statement.bindString(start + 10, refbeginStudyTime.toString());
    } else {
      statement.bindNull(start + 10);
    }
    statement.bindDouble(start + 11, model.getUserCourseHours());
    statement.bindLong(start + 12, model.getUnfinishDailyTaskCount());
    Object reftaskId = model.getTaskId();
    if (reftaskId != null) {
      statement.bindString(start + 13, reftaskId.toString());
    } else {
      statement.bindNull(start + 13);
    }
    statement.bindLong(start + 14, model.getStudyDuration());
    // userId is bound with bindLong and read back with getLong. projectId is bound the same way
    // but read back with getInt.
    statement.bindLong(start + 15, model.getUserId());
    statement.bindLong(start + 16, model.getProjectId());
    Object reflastStudyTime = model.getLastStudyTime();
    if (reflastStudyTime != null) {
      statement.bindString(start + 17, reflastStudyTime.toString());
    } else {
      statement.bindNull(start + 17);
    }
  }

  public final void bindToStatement(DatabaseStatement statement, StudyTaskInfo model) {
    // Starts at offset 0, so the seventeen values fill parameters 1 through 17 of the INSERT text.
    bindToInsertStatement(statement, model, 0);
  }

  public final String getInsertStatementQuery() {
    // Seventeen placeholders in column order. A count or order that differed from the bind
    // positions would put values into the wrong columns.
    return "INSERT INTO `StudyTaskInfo`(`finishPercent`,`finishCourseCount`,`studyTaskid`,`finsihExamCount`,`finishTime`,`type`,`isFinish`,`studyMinutes`,`taskType`,`beginStudyTime`,`userCourseHours`,`unfinishDailyTaskCount`,`taskId`,`studyDuration`,`userId`,`projectId`,`lastStudyTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  public final String getCompiledStatementQuery() {
    // Same text as getInsertStatementQuery, so both statement kinds share one binding layout.
    return "INSERT INTO `StudyTaskInfo`(`finishPercent`,`finishCourseCount`,`studyTaskid`,`finsihExamCount`,`finishTime`,`type`,`isFinish`,`studyMinutes`,`taskType`,`beginStudyTime`,`userCourseHours`,`unfinishDailyTaskCount`,`taskId`,`studyDuration`,`userId`,`projectId`,`lastStudyTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op on an existing table, so a schema change made here does not
    // alter a table already created. The composite PRIMARY KEY(userId, projectId) means a second
    // row with the same pair fails a plain INSERT with a constraint error, because no conflict
    // clause is given. For example, inserting userId 7 with projectId 3 twice fails on the second
    // insert.
    return "CREATE TABLE IF NOT EXISTS `StudyTaskInfo`(`finishPercent` REAL,`finishCourseCount` INTEGER,`studyTaskid` TEXT,`finsihExamCount` INTEGER,`finishTime` TEXT,`type` INTEGER,`isFinish` INTEGER,`studyMinutes` INTEGER,`taskType` INTEGER,`beginStudyTime` TEXT,`userCourseHours` REAL,`unfinishDailyTaskCount` INTEGER,`taskId` TEXT,`studyDuration` INTEGER,`userId` INTEGER,`projectId` INTEGER,`lastStudyTime` TEXT, PRIMARY KEY(`userId`,`projectId`));";
  }

  /**
   * Each column is found by its unquoted name. When the cursor lacks the column (index -1) or
   * holds SQL NULL, the field is reset to 0 or null instead of keeping its old value. For example,
   * a cursor that selects only userId and projectId yields a model whose finishPercent is 0 and
   * whose taskId is null.
   */
  public final void loadFromCursor(Cursor cursor, StudyTaskInfo model) {
    int indexfinishPercent = cursor.getColumnIndex("finishPercent");
    if (indexfinishPercent != -1 && !cursor.isNull(indexfinishPercent)) {
      model.setFinishPercent(cursor.getFloat(indexfinishPercent));
    } else {
      model.setFinishPercent(0);
    }
    int indexfinishCourseCount = cursor.getColumnIndex("finishCourseCount");
    if (indexfinishCourseCount != -1 && !cursor.isNull(indexfinishCourseCount)) {
      model.setFinishCourseCount(cursor.getInt(indexfinishCourseCount));
    } else {
      model.setFinishCourseCount(0);
    }
    int indexstudyTaskid = cursor.getColumnIndex("studyTaskid");
    if (indexstudyTaskid != -1 && !cursor.isNull(indexstudyTaskid)) {
      model.setStudyTaskid(cursor.getString(indexstudyTaskid));
    } else {
      model.setStudyTaskid(null);
    }
    int indexfinsihExamCount = cursor.getColumnIndex("finsihExamCount");
    if (indexfinsihExamCount != -1 && !cursor.isNull(indexfinsihExamCount)) {
      model.setFinsihExamCount(cursor.getInt(indexfinsihExamCount));
    } else {
      model.setFinsihExamCount(0);
    }
    int indexfinishTime = cursor.getColumnIndex("finishTime");
    if (indexfinishTime != -1 && !cursor.isNull(indexfinishTime)) {
      model.setFinishTime(cursor.getString(indexfinishTime));
    } else {
      model.setFinishTime(null);
    }
    int indextype = cursor.getColumnIndex("type");
    if (indextype != -1 && !cursor.isNull(indextype)) {
      model.setType(cursor.getInt(indextype));
    } else {
      model.setType(0);
    }
    int indexisFinish = cursor.getColumnIndex("isFinish");
    if (indexisFinish != -1 && !cursor.isNull(indexisFinish)) {
      model.setIsFinish(cursor.getInt(indexisFinish));
    } else {
      model.setIsFinish(0);
    }
    int indexstudyMinutes = cursor.getColumnIndex("studyMinutes");
    if (indexstudyMinutes != -1 && !cursor.isNull(indexstudyMinutes)) {
      model.setStudyMinutes(cursor.getInt(indexstudyMinutes));
    } else {
      model.setStudyMinutes(0);
    }
    int indextaskType = cursor.getColumnIndex("taskType");
    if (indextaskType != -1 && !cursor.isNull(indextaskType)) {
      model.setTaskType(cursor.getInt(indextaskType));
    } else {
      model.setTaskType(0);
    }
    int indexbeginStudyTime = cursor.getColumnIndex("beginStudyTime");
    if (indexbeginStudyTime != -1 && !cursor.isNull(indexbeginStudyTime)) {
      model.setBeginStudyTime(cursor.getString(indexbeginStudyTime));
    } else {
      model.setBeginStudyTime(null);
    }
    int indexuserCourseHours = cursor.getColumnIndex("userCourseHours");
    if (indexuserCourseHours != -1 && !cursor.isNull(indexuserCourseHours)) {
      model.setUserCourseHours(cursor.getFloat(indexuserCourseHours));
    } else {
      model.setUserCourseHours(0);
    }
    int indexunfinishDailyTaskCount = cursor.getColumnIndex("unfinishDailyTaskCount");
    if (indexunfinishDailyTaskCount != -1 && !cursor.isNull(indexunfinishDailyTaskCount)) {
      model.setUnfinishDailyTaskCount(cursor.getInt(indexunfinishDailyTaskCount));
    } else {
      model.setUnfinishDailyTaskCount(0);
    }
    int indextaskId = cursor.getColumnIndex("taskId");
    if (indextaskId != -1 && !cursor.isNull(indextaskId)) {
      model.setTaskId(cursor.getString(indextaskId));
    } else {
      model.setTaskId(null);
    }
    int indexstudyDuration = cursor.getColumnIndex("studyDuration");
    if (indexstudyDuration != -1 && !cursor.isNull(indexstudyDuration)) {
      model.setStudyDuration(cursor.getInt(indexstudyDuration));
    } else {
      model.setStudyDuration(0);
    }
    int indexuserId = cursor.getColumnIndex("userId");
    if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
      model.setUserId(cursor.getLong(indexuserId));
    } else {
      model.setUserId(0);
    }
    int indexprojectId = cursor.getColumnIndex("projectId");
    if (indexprojectId != -1 && !cursor.isNull(indexprojectId)) {
      model.setProjectId(cursor.getInt(indexprojectId));
    } else {
      model.setProjectId(0);
    }
    int indexlastStudyTime = cursor.getColumnIndex("lastStudyTime");
    if (indexlastStudyTime != -1 && !cursor.isNull(indexlastStudyTime)) {
      model.setLastStudyTime(cursor.getString(indexlastStudyTime));
    } else {
      model.setLastStudyTime(null);
    }
  }

  public final boolean exists(StudyTaskInfo model, DatabaseWrapper wrapper) {
    // Counts matching rows with SELECT COUNT(*) under the key clause. Any count above zero means a
    // row with this userId and projectId is already stored.
    return new Select(Method.count()).from(StudyTaskInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  public final ConditionGroup getPrimaryConditionClause(StudyTaskInfo model) {
    // Both conditions are joined with AND, giving `userId` = ? AND `projectId` = ?. Both parts are
    // needed because the schema makes neither column unique on its own.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(userId.eq(model.getUserId()));
    clause.and(projectId.eq(model.getProjectId()));
    return clause;
  }

  public final StudyTaskInfo newInstance() {
    // Provides the empty object that loadFromCursor fills when DBFlow turns query rows into
    // models.
    return new StudyTaskInfo();
  }

  public final BaseProperty getProperty(String name) {
    // quoteIfNeeded adds backticks only when they are missing, so "userId" and "`userId`" both
    // return the userId property. Matching is case-sensitive, and any other name reaches the
    // default branch.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`finishPercent`":
        return finishPercent;
      case "`finishCourseCount`":
        return finishCourseCount;
      case "`studyTaskid`":
        return studyTaskid;
      case "`finsihExamCount`":
        return finsihExamCount;
      case "`finishTime`":
        return finishTime;
      case "`type`":
        return type;
      case "`isFinish`":
        return isFinish;
      case "`studyMinutes`":
        return studyMinutes;
      case "`taskType`":
        return taskType;
      case "`beginStudyTime`":
        return beginStudyTime;
      case "`userCourseHours`":
        return userCourseHours;
      case "`unfinishDailyTaskCount`":
        return unfinishDailyTaskCount;
      case "`taskId`":
        return taskId;
      case "`studyDuration`":
        return studyDuration;
      case "`userId`":
        return userId;
      case "`projectId`":
        return projectId;
      case "`lastStudyTime`":
        return lastStudyTime;
      default:
        // Thrown for a name outside this table's seventeen columns, such as a column of another
        // model.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
