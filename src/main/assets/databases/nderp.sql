-- Template of the local ERP database (erp.db / nderp.db): BizDatabaseHelper unzips nderp.zip, made
-- from this file by build/resources.sh. The schema is that of version 50 (after onDBUpgrade's case
-- 49); user_version stays 0, so a helper opening the fresh copy gives it its own version.

CREATE TABLE db_guid (guid TEXT);

-- Base data: column order matters, the sync database's tables are copied in with select *.
CREATE TABLE Project (sXmCode TEXT, sXmName TEXT, sXmFCode TEXT, sXmPY TEXT, lXmGrade INT, bIsFinish INT, bdel INT);
CREATE TABLE Person (sPersonCode TEXT, sPersonName TEXT, sDepCode TEXT, sPersonPY TEXT, sClassCode TEXT, lPeoCode INTEGER);
CREATE TABLE Department (sDepCode TEXT, sDepName TEXT, sFDepCode TEXT, sDepPY TEXT, lDepGrade INT);
CREATE TABLE OftenProject (sUserID TEXT, sXmCode TEXT, lNum INT DEFAULT 0);

-- Users and per-user settings.
CREATE TABLE LoginUser (sPersonCode TEXT PRIMARY KEY, sPersonName TEXT, sPassword TEXT, sDepCode TEXT, sDepName TEXT,
  dBeginTime TEXT, dEndTime TEXT, dLastSyncTime TEXT, dLastSyncDataTime TEXT, dLastSyncToServerDataTime TEXT);
CREATE TABLE CurrentUser (sPersonCode TEXT PRIMARY KEY, sPersonName TEXT, sPassword TEXT, sDepCode TEXT, sDepName TEXT, sGuid TEXT);
CREATE TABLE UserKeyPairConfig (AutoCode INTEGER PRIMARY KEY AUTOINCREMENT, sPersoncode TEXT, KeyName TEXT, Value TEXT);
CREATE TABLE TM_UserConfig (AutoCode INTEGER PRIMARY KEY AUTOINCREMENT, UserID TEXT, LoadMode INT, BeginTime TEXT, EndTime TEXT, DefaultXm TEXT);

-- Time management (schedule).
CREATE TABLE TM_Affair (AffairCode INTEGER PRIMARY KEY AUTOINCREMENT, Title TEXT, Address TEXT, Memo TEXT, ParentCode INT,
  UserID TEXT, AgentUserID TEXT, IsRepeat INT, IsUsingCheck INT, IsAvailability INT, AddTime TEXT, oldSchemeCode INT,
  XMCode TEXT, XMFCode TEXT, MeetingPurpose TEXT, IsUsingMeetingDecision INT);
CREATE TABLE TM_AffairAssistant (AffairAssistantCode INTEGER PRIMARY KEY AUTOINCREMENT, AffairCode INT, UserID TEXT,
  BeginTime TEXT, EndTime TEXT, CalendarCode INT, ShareType INT, DruckerType INT, LevelType INT, IsAffairType INT,
  IsRemind INT, IsUsingKpi INT, IsAvailability INT, IsCanEdit INT, AddTime TEXT, EventCodeSign TEXT,
  EventCodeEditSign TEXT, EventEditTime TEXT);
CREATE TABLE TM_AlarmClock (ClockCode INTEGER PRIMARY KEY AUTOINCREMENT, Title TEXT, UserID TEXT, ClockType INT, ClockTime TEXT,
  ClockSource INT, RepeatMode INT, RepeatValue TEXT, RepeatBeginDate TEXT, RepeatEndDate TEXT, SpaceMinute INT,
  SpaceBtime TEXT, SpaceEtime TEXT, AddTime TEXT, SourceCode INT);
CREATE TABLE TM_AffairAssistantWithAlarmClo (AutoCode INTEGER PRIMARY KEY AUTOINCREMENT, AffairAssistantCode INT,
  AlarmClockCode INT, UserID TEXT, AddTime TEXT);
CREATE TABLE TM_AffairType (AutoCode INTEGER PRIMARY KEY AUTOINCREMENT, AffairAssistantCode INT, TypeCode TEXT, SourceCode INT, AddTime TEXT);
CREATE TABLE TM_AffairBespeak (AutoCode INTEGER PRIMARY KEY AUTOINCREMENT, AffairCode INT, InitiateUserID TEXT, InceptUserID TEXT,
  BespeakState INT, AddTime TEXT);
CREATE TABLE TM_AffairMeetingBespeak (AutoCode INTEGER PRIMARY KEY AUTOINCREMENT, AffairCode INT, InitiateUserID TEXT,
  InceptUserID TEXT, BespeakState INT, Memo TEXT, AddTime TEXT);
CREATE TABLE TM_AffairMeetingDecision (MeetingDecisionItemCode INTEGER PRIMARY KEY AUTOINCREMENT, AffairCode INT, Title TEXT,
  NeedHigherResolution INT, NeedDiscuss INT, AddUserID TEXT, AddTime TEXT);
CREATE TABLE TM_AffairRepeat (RepeatCode INTEGER PRIMARY KEY AUTOINCREMENT, AffairCode INT, UserID TEXT, RepeatMode INT,
  RepeatValue TEXT, RepeatSpace INT, BeginDate TEXT, EndDate TEXT, AddTime TEXT);
CREATE TABLE TM_RepeatModel (AutoCode INTEGER PRIMARY KEY AUTOINCREMENT, ModelAffairCode INT, RepeatCode INT, UserId TEXT,
  ModelDate TEXT, AddTime TEXT, ModelState INT);
CREATE TABLE TM_Calendar (CalendarCode INT, CalendarName TEXT, ShareType INT, UserID TEXT, CalendarType INT, ColorType INT,
  IsShow INT, IsDelete INT DEFAULT 0, DeleteTime TEXT, AddTime TEXT);
CREATE TABLE TM_CalendarAttention (AutoCode INTEGER PRIMARY KEY AUTOINCREMENT, CalendarCode INT, AttentionUserID TEXT,
  BeAttentionUserID TEXT, ColorType INT, IsShow INT, AddTime TEXT);
CREATE TABLE TM_Message (AutoCode INTEGER PRIMARY KEY AUTOINCREMENT, lType INT, sUserID TEXT, sTitle TEXT, dTime TEXT,
  lSourceCode INT, isRead INT DEFAULT 0, isAlarm INT DEFAULT 0);
CREATE TABLE Alarm (AutoCode INTEGER PRIMARY KEY AUTOINCREMENT, ClockCode INT, ClockTime TEXT, isAlarmed INT, isActionClear INT, AlarmType INT);
CREATE TABLE MeetingRoom (sRoomName TEXT);

-- Sync: client changes waiting for upload, server/client code pairs, and the synced tables.
CREATE TABLE TM_MobileSyncClient (lSyncMainCode INTEGER PRIMARY KEY AUTOINCREMENT, sPersonCode TEXT, lSyncType INT,
  lSyncState INT DEFAULT 0, dAddTime TEXT, failTimes INT DEFAULT 0, lastSyncTime TEXT);
CREATE TABLE TM_MobileSyncClientSlave (AutoCode INTEGER PRIMARY KEY AUTOINCREMENT, lSyncMainCode INT, lTableNameCode INT,
  sTableCode TEXT, lType INT, lSyncState INT DEFAULT 0, dAddTime TEXT);
CREATE TABLE TM_MobileSyncClientPerson (AutoCode INTEGER PRIMARY KEY AUTOINCREMENT, lSyncMainCode INT, sPersonCode TEXT, dAddTime TEXT);
CREATE TABLE TM_MapCode (AutoCode INTEGER PRIMARY KEY AUTOINCREMENT, lServerCode TEXT, lClientCode TEXT, lTableNameCode INT,
  sPersonCode TEXT, ColumnName TEXT, UNIQUE (lTableNameCode, ColumnName, lServerCode));
CREATE TABLE TM_SyncTableName (AutoCode INTEGER PRIMARY KEY AUTOINCREMENT, lTableNameCode INT, TableName TEXT);
CREATE TABLE TM_SyncTableDetail (AutoCode INTEGER PRIMARY KEY AUTOINCREMENT, ColumnName TEXT, IsPrimaryKey INT DEFAULT 0,
  lTableNameCode INT, sForeignTableCode TEXT DEFAULT '', sForeignColumnName TEXT DEFAULT '', IsIdentity INT DEFAULT 0);

INSERT INTO TM_SyncTableName (lTableNameCode, TableName) VALUES
  (0, 'TM_Affair'), (1, 'TM_AffairAssistant'), (2, 'TM_AlarmClock'), (3, 'TM_AffairAssistantWithAlarmClo'),
  (4, 'TM_AffairBespeak'), (5, 'TM_AffairMeetingBespeak'), (6, 'TM_AffairMeetingDecision'), (7, 'TM_AffairRepeat'),
  (8, 'TM_AffairType'), (9, 'TM_Calendar'), (10, 'TM_CalendarAttention'), (11, 'TM_RepeatModel');
INSERT INTO TM_SyncTableDetail (ColumnName, IsPrimaryKey, lTableNameCode, sForeignTableCode, sForeignColumnName, IsIdentity) VALUES
  ('AffairCode', 1, 0, '', '', 1),
  ('AffairAssistantCode', 1, 1, '', '', 1), ('AffairCode', 0, 1, '0', 'AffairCode', 0),
  ('ClockCode', 1, 2, '', '', 1),
  ('AutoCode', 1, 3, '', '', 1), ('AffairAssistantCode', 0, 3, '1', 'AffairAssistantCode', 0), ('AlarmClockCode', 0, 3, '2', 'ClockCode', 0),
  ('AutoCode', 1, 4, '', '', 1), ('AffairCode', 0, 4, '0', 'AffairCode', 0),
  ('AutoCode', 1, 5, '', '', 1), ('AffairCode', 0, 5, '0', 'AffairCode', 0),
  ('MeetingDecisionItemCode', 1, 6, '', '', 1), ('AffairCode', 0, 6, '0', 'AffairCode', 0),
  ('RepeatCode', 1, 7, '', '', 1), ('AffairCode', 0, 7, '0', 'AffairCode', 0),
  ('AutoCode', 1, 8, '', '', 1), ('AffairAssistantCode', 0, 8, '1', 'AffairAssistantCode', 0),
  ('CalendarCode', 1, 9, '', '', 0),
  ('AutoCode', 1, 10, '', '', 1),
  ('AutoCode', 1, 11, '', '', 1), ('ModelAffairCode', 0, 11, '0', 'AffairCode', 0), ('RepeatCode', 0, 11, '7', 'RepeatCode', 0);

-- To-do orders (todo).
CREATE TABLE WPeopleOrder (code INTEGER PRIMARY KEY, sXmName TEXT, sMark TEXT, sState TEXT, lXMPercent INT, dDemDate TEXT,
  sDepDemandTemp TEXT, sInDepCode TEXT, sInPersoncode TEXT, sMpeople TEXT, sOuDepCode TEXT, sOuPersonCode TEXT, sOuPeople TEXT,
  lFcode INT, userID TEXT, sXmCode TEXT, lType INT, sFettle TEXT, dDate TEXT, lDelayTimes INT, sOrderClass TEXT, sInPersonName TEXT,
  sPersoncode TEXT, SInPersonUcUid TEXT, SPersonUcUid TEXT, SOuPersonUcUid TEXT, ProjectName TEXT);
CREATE TABLE YPeopleFeedback (autoCode INTEGER PRIMARY KEY, lcode INT, dFdate TEXT, dFTime TEXT, sMemo TEXT, userID TEXT);
