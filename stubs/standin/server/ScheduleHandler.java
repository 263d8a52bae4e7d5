// Stand-in for the maker's schedule (time management) service: ServiceHost/TimeManage/json/<m> and
// ServiceHost/AsyncTask/json/<m>, or api/cloudoffice/TimeManage/<m>.ashx. It keeps the synced
// schedule tables (affairs, their per-person rows, alarms, bespeaks, repeats, calendars...) by
// server code, takes each device's uploaded changes (PostSyncInfo), answers what changed for a
// person since a time (GetSyncInfoByAddTime) as the SQL the device runs, and reads affairs,
// calendars, meeting rooms and colleagues out of that state. Seeded from /standin/seed.json.
// It also answers ServiceHost/ToDoList/json/GetPersons (the UC ids of person codes), which the
// schedule reads to name an item's participants and initiator.
// The seed's schedule invitations (from, to, title, inHours) are uploaded at start as the initiator's device would.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScheduleHandler implements PartHandler {
    /** Synced tables by code: name, primary key, whether the key is an identity, its columns. */
    static final String[] TABLES = {"TM_Affair", "TM_AffairAssistant", "TM_AlarmClock", "TM_AffairAssistantWithAlarmClo",
            "TM_AffairBespeak", "TM_AffairMeetingBespeak", "TM_AffairMeetingDecision", "TM_AffairRepeat",
            "TM_AffairType", "TM_Calendar", "TM_CalendarAttention", "TM_RepeatModel"};
    static final String[] KEYS = {"AffairCode", "AffairAssistantCode", "ClockCode", "AutoCode", "AutoCode", "AutoCode",
            "MeetingDecisionItemCode", "RepeatCode", "AutoCode", "CalendarCode", "AutoCode", "AutoCode"};
    static final String[][] COLUMNS = {
            {"Title", "Address", "Memo", "ParentCode", "UserID", "AgentUserID", "IsRepeat", "IsUsingCheck", "IsAvailability",
                    "AddTime", "OldSchemeCode", "XMCode", "XMFCode", "MeetingPurpose", "IsUsingMeetingDecision"},
            {"AffairCode", "UserID", "BeginTime", "EndTime", "CalendarCode", "ShareType", "DruckerType", "LevelType",
                    "IsAffairType", "IsRemind", "IsUsingKpi", "IsAvailability", "IsCanEdit", "AddTime", "EventCodeSign",
                    "EventCodeEditSign", "EventEditTime"},
            {"Title", "UserID", "ClockType", "ClockTime", "ClockSource", "RepeatMode", "RepeatValue", "RepeatBeginDate",
                    "RepeatEndDate", "SpaceMinute", "SpaceBtime", "SpaceEtime", "AddTime", "SourceCode"},
            {"AffairAssistantCode", "AlarmClockCode", "UserID", "AddTime"},
            {"AffairCode", "InitiateUserID", "InceptUserID", "BespeakState", "AddTime"},
            {"AffairCode", "InitiateUserID", "InceptUserID", "BespeakState", "Memo", "AddTime"},
            {"AffairCode", "Title", "NeedHigherResolution", "NeedDiscuss", "AddUserID", "AddTime"},
            {"AffairCode", "UserID", "RepeatMode", "RepeatValue", "RepeatSpace", "BeginDate", "EndDate", "AddTime"},
            {"AffairAssistantCode", "TypeCode", "SourceCode", "AddTime"},
            {"CalendarName", "ShareType", "UserID", "CalendarType", "ColorType", "IsShow", "IsDelete", "DeleteTime", "AddTime"},
            {"CalendarCode", "AttentionUserID", "BeAttentionUserID", "ColorType", "IsShow", "AddTime"},
            {"ModelAffairCode", "RepeatCode", "UserId", "ModelDate", "AddTime", "ModelState"}};
    /** Foreign keys: table, column, the table it points at (whose key it holds). */
    static final Object[][] FOREIGN = {{1, "AffairCode", 0}, {3, "AffairAssistantCode", 1}, {3, "AlarmClockCode", 2},
            {4, "AffairCode", 0}, {5, "AffairCode", 0}, {6, "AffairCode", 0}, {7, "AffairCode", 0},
            {8, "AffairAssistantCode", 1}, {11, "ModelAffairCode", 0}, {11, "RepeatCode", 7}};

    private final List<Map<Integer, JSONObject>> rows = new ArrayList<>();
    private final int[] next = new int[TABLES.length];
    /** person|table|client code -> server code, as each person's device knows it. */
    private final Map<String, Integer> clientCodes = new LinkedHashMap<>();
    /** Changes waiting for persons: each one a server sync record with its person and time. */
    private final List<JSONObject> log = new ArrayList<>();
    private int nextSyncCode = 1;
    private final List<String> meetingRooms = new ArrayList<>();
    private final JSONArray people;

    public ScheduleHandler() {
        for (int i = 0; i < TABLES.length; i++) {
            rows.add(new LinkedHashMap<Integer, JSONObject>());
            // each table numbers its rows apart from the others: the device finds an affair's own
            // code by the server code alone (DaAffair.getClientCodeByServerCode)
            next[i] = 9001 + i * 100000;
        }
        JSONObject seed = JSON.parseObject(StandInServer.seed());
        people = seed.getJSONArray("people");
        JSONObject schedule = seed.getJSONObject("schedule");
        if (schedule != null && schedule.getJSONArray("meetingRooms") != null) {
            for (Object o : schedule.getJSONArray("meetingRooms")) {
                meetingRooms.add(String.valueOf(o));
            }
        }
        if (schedule != null && schedule.getJSONArray("invitations") != null) {
            for (Object o : schedule.getJSONArray("invitations")) {
                invite((JSONObject) o);
            }
        }
    }

    /**
     * A seeded invitation, uploaded as the initiator's device uploads an item with one participant:
     * the item, the initiator's row (type 5, sent invitation) and the invitee's unconfirmed row
     * (type 6, received invitation), and the invitation. It lasts an hour from the hour inHours
     * after the start's hour, or as many hours before it where that would pass midnight.
     */
    private void invite(JSONObject seed) {
        String from = seed.getString("from"), to = seed.getString("to");
        Calendar begin = Calendar.getInstance();
        int today = begin.get(Calendar.DAY_OF_YEAR);
        begin.set(Calendar.MINUTE, 0);
        begin.set(Calendar.SECOND, 0);
        begin.set(Calendar.MILLISECOND, 0);
        begin.add(Calendar.HOUR_OF_DAY, seed.getIntValue("inHours"));
        if (begin.get(Calendar.DAY_OF_YEAR) != today) {
            begin.add(Calendar.HOUR_OF_DAY, -2 * seed.getIntValue("inHours"));
        }
        long at = begin.getTimeInMillis();
        JSONArray slaves = new JSONArray();
        slaves.add(seedSlave(0, 1, new Object[]{"AffairCode", 1, "Title", seed.getString("title"), "Address", "", "Memo", "",
                "UserID", from, "IsRepeat", 0, "IsAvailability", 1, "AddTime", System.currentTimeMillis()}));
        slaves.add(seedSlave(1, 1, new Object[]{"AffairAssistantCode", 1, "AffairCode", 1, "UserID", from, "BeginTime", at,
                "EndTime", at + 3600000L, "IsAffairType", 1, "IsAvailability", 1, "IsCanEdit", 1, "ShareType", 1}));
        slaves.add(seedSlave(1, 2, new Object[]{"AffairAssistantCode", 2, "AffairCode", 1, "UserID", to, "BeginTime", at,
                "EndTime", at + 3600000L, "IsAffairType", 1, "IsAvailability", 0, "IsCanEdit", 0, "ShareType", 1}));
        slaves.add(seedSlave(8, 1, new Object[]{"AutoCode", 1, "AffairAssistantCode", 1, "TypeCode", 5}));
        slaves.add(seedSlave(8, 2, new Object[]{"AutoCode", 2, "AffairAssistantCode", 2, "TypeCode", 6}));
        slaves.add(seedSlave(4, 1, new Object[]{"AutoCode", 1, "AffairCode", 1, "InitiateUserID", from, "InceptUserID", to,
                "BespeakState", 0}));
        JSONObject record = new JSONObject(true);
        record.put("lSyncMainCode", 1);
        record.put("sPersonCode", from);
        record.put("enMobileSyncClientSlaveList", slaves);
        JSONArray persons = new JSONArray();
        for (String p : new String[]{from, to}) {
            JSONObject person = new JSONObject();
            person.put("sPersonCode", p);
            persons.add(person);
        }
        record.put("syncPersonCodeList", persons);
        JSONArray records = new JSONArray();
        records.add(record);
        String body = records.toJSONString();
        postSyncInfo(from, md5(body), body);
    }

    /** An uploaded insert of a row of table t: its client code and its columns, name then value. */
    private static JSONObject seedSlave(int t, int code, Object[] columns) {
        JSONObject entity = new JSONObject(true);
        for (int i = 0; i < columns.length; i += 2) {
            entity.put((String) columns[i], columns[i + 1]);
        }
        JSONObject s = new JSONObject(true);
        s.put("lTableNameCode", t);
        s.put("sTableCode", String.valueOf(code));
        s.put("lType", 1);
        s.put("jSONEntityString", entity.toJSONString());
        return s;
    }

    @Override
    public boolean handle(Exchange ex) throws IOException {
        String path = ex.path();
        String m;
        boolean cloud = false;
        if (path.contains("/ServiceHost/TimeManage/json/") || path.contains("/ServiceHost/AsyncTask/json/")) {
            m = path.substring(path.lastIndexOf('/') + 1);
        } else if (path.endsWith("/ServiceHost/ToDoList/json/GetPersons")) {
            ex.json(JSON.toJSONString(persons(JSON.parseArray(ex.body(), String.class))));
            return true;
        } else if (path.contains("/api/cloudoffice/TimeManage/") && path.endsWith(".ashx")) {
            m = path.substring(path.lastIndexOf('/') + 1, path.length() - ".ashx".length());
            cloud = true;
        } else {
            return false;
        }
        Object answer;
        synchronized (this) {
            answer = answer(m, ex, cloud);
        }
        if (answer == null) {
            // not a schedule method: another part's handler may answer it
            return false;
        }
        ex.json(answer instanceof String ? answer : JSON.toJSONString(answer));
        return true;
    }

    private Object answer(String m, Exchange ex, boolean cloud) {
        switch (m) {
            case "PostSyncInfo":
                return postSyncInfo(ex.param("sPersonCode"), ex.param("token"), ex.body());
            case "GetSyncInfoByAddTime":
                return syncInfoSince(ex.param("sPersonCode"), date(ex.param("dAddTime")));
            case "getAffairs":
                return affairs(ex.param("userID"), date(ex.param("beginTime")), date(ex.param("endTime")));
            case "getEventList":
                return events(ex.param("userID"), date(ex.param("beginTime")), date(ex.param("endTime")), false);
            case "getEventListWithCalendar":
                return events(ex.param("userID"), date(ex.param("beginTime")), date(ex.param("endTime")), true);
            case "getHasEventList":
                return JSON.toJSONString(daysWithEvents(ex.param("userID"), date(ex.param("beginTime")),
                        date(ex.param("endTime"))));
            case "getAffairDetail":
                JSONObject detail = detail(ex.param("userID"), Integer.parseInt(ex.param("affairCode")));
                return detail == null ? "null" : detail;
            case "getAffairClockListByAffairCodes":
                return clocks(ex.param("codes"));
            case "acceptBespeak":
                return String.valueOf(answerBespeak(ex.param("userID"), Integer.parseInt(ex.param("affairCode")), 1));
            case "denyBespeak":
                return String.valueOf(answerBespeak(ex.param("userID"), Integer.parseInt(ex.param("affairCode")), 2));
            case "getCalendar":
                return calendars(ex.param("userID"));
            case "getUserConfig":
                return userConfig(ex.param("userID"));
            case "getMeetingRoom":
                return meetingRooms;
            case "getAttentionUsers":
                return attentionUsers(ex.param("sPersonCode"), cloud);
            default:
                return null;
        }
    }

    // ---- sync

    /** Applies each uploaded record; a wrong token, or a change to a row the server cannot find, fails it. */
    JSONObject postSyncInfo(String person, String token, String body) {
        JSONArray records = JSON.parseArray(body);
        JSONArray fail = new JSONArray();
        JSONArray back = new JSONArray();
        boolean signed = md5(body).equals(token);
        for (Object o : records) {
            JSONObject record = (JSONObject) o;
            int main = intOf(record, "lSyncMainCode");
            if (!signed) {
                fail.add(main);
                continue;
            }
            JSONArray own = new JSONArray();
            JSONArray others = new JSONArray();
            if (!applyRecord(person, record, own, others)) {
                fail.add(main);
                continue;
            }
            back.add(syncRecord(person, own));
            List<String> persons = new ArrayList<>();
            JSONArray list = arrayOf(record, "SyncPersonCodeList");
            for (int i = 0; list != null && i < list.size(); i++) {
                String p = stringOf(list.getJSONObject(i), "sPersonCode");
                if (p != null && !p.equals(person) && !persons.contains(p)) {
                    persons.add(p);
                }
            }
            for (String p : persons) {
                log.add(syncRecord(p, others));
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("FailList", fail);
        result.put("EnMobileSyncServerList", back);
        return result;
    }

    private boolean applyRecord(String person, JSONObject record, JSONArray own, JSONArray others) {
        Map<String, Integer> known = new LinkedHashMap<>();
        JSONArray maps = arrayOf(record, "EnMapCodeList");
        for (int i = 0; maps != null && i < maps.size(); i++) {
            JSONObject map = maps.getJSONObject(i);
            known.put(intOf(map, "lTableNameCode") + "|" + stringOf(map, "ColumnName").toLowerCase() + "|"
                    + stringOf(map, "lClientCode"), Integer.valueOf(stringOf(map, "lServerCode")));
        }
        JSONArray slaves = arrayOf(record, "EnMobileSyncClientSlaveList");
        List<Runnable> changes = new ArrayList<>();
        for (int i = 0; slaves != null && i < slaves.size(); i++) {
            JSONObject slave = slaves.getJSONObject(i);
            final int t = intOf(slave, "lTableNameCode");
            final String clientCode = stringOf(slave, "sTableCode");
            int type = intOf(slave, "lType");
            if (type == 1) {
                JSONObject entity = JSON.parseObject(stringOf(slave, "JSONEntityString"));
                if (entity == null) {
                    return false;
                }
                JSONObject row = toServer(person, t, entity, known);
                if (row == null) {
                    return false;
                }
                final int code = t == 9 ? Integer.parseInt(clientCode) : next[t]++;
                row.put(KEYS[t], code);
                known.put(t + "|" + KEYS[t].toLowerCase() + "|" + clientCode, code);
                final JSONObject r = row;
                changes.add(() -> {
                    rows.get(t).put(code, r);
                    clientCodes.put(person + "|" + t + "|" + clientCode, code);
                });
                own.add(slave(t, code, 2, "insert or replace into TM_MapCode (lServerCode, lClientCode, lTableNameCode,"
                        + " sPersonCode, ColumnName) values (" + q(String.valueOf(code)) + "," + q(clientCode) + ","
                        + t + "," + q(person) + "," + q(KEYS[t]) + ")"));
                others.add(insertSlave(t, code, row));
            } else if (type == 2 || type == 3) {
                Integer code = known.get(t + "|" + KEYS[t].toLowerCase() + "|" + clientCode);
                if (code == null) {
                    code = clientCodes.get(person + "|" + t + "|" + clientCode);
                }
                if (code == null || !rows.get(t).containsKey(code)) {
                    return false;
                }
                final int c = code;
                if (type == 3) {
                    changes.add(() -> rows.get(t).remove(c));
                    others.add(slave(t, c, 3, "delete from " + TABLES[t] + " where " + KEYS[t] + "="
                            + placeholder(t, KEYS[t], c)));
                } else {
                    JSONObject entity = JSON.parseObject(stringOf(slave, "JSONEntityString"));
                    JSONObject row = entity == null ? null : toServer(person, t, entity, known);
                    if (row == null) {
                        return false;
                    }
                    row.put(KEYS[t], c);
                    changes.add(() -> rows.get(t).put(c, row));
                    others.add(slave(t, c, 2, updateSql(t, c, row)));
                }
            }
        }
        for (Runnable change : changes) {
            change.run();
        }
        return true;
    }

    /** The entity's columns of table t, foreign keys turned from the person's client codes into server codes. */
    private JSONObject toServer(String person, int t, JSONObject entity, Map<String, Integer> known) {
        JSONObject row = new JSONObject(true);
        for (String col : COLUMNS[t]) {
            Object v = get(entity, col);
            if (v != null) {
                row.put(col, v);
            }
        }
        for (Object[] fk : FOREIGN) {
            if ((Integer) fk[0] != t || row.get(fk[1]) == null) {
                continue;
            }
            String client = String.valueOf(row.get(fk[1]));
            if ("0".equals(client)) {
                continue;
            }
            int target = (Integer) fk[2];
            Integer code = known.get(target + "|" + ((String) fk[1]).toLowerCase() + "|" + client);
            if (code == null) {
                code = known.get(target + "|" + KEYS[target].toLowerCase() + "|" + client);
            }
            if (code == null) {
                code = clientCodes.get(person + "|" + target + "|" + client);
            }
            if (code == null) {
                return null;
            }
            row.put((String) fk[1], code);
        }
        return row;
    }

    private static String stringOf(JSONObject o, String key) {
        Object v = get(o, key);
        return v == null ? null : v.toString();
    }

    private static int intOf(JSONObject o, String key) {
        Object v = get(o, key);
        return v == null ? 0 : Integer.parseInt(v.toString());
    }

    private static JSONArray arrayOf(JSONObject o, String key) {
        Object v = get(o, key);
        return v instanceof JSONArray ? (JSONArray) v : null;
    }

    /** A field of an uploaded object, found whatever the case of its name. */
    private static Object get(JSONObject entity, String col) {
        for (Map.Entry<String, Object> e : entity.entrySet()) {
            if (e.getKey().equalsIgnoreCase(col)) {
                return e.getValue();
            }
        }
        return null;
    }

    private JSONObject insertSlave(int t, int code, JSONObject row) {
        StringBuilder cols = new StringBuilder();
        StringBuilder vals = new StringBuilder();
        if (t == 9) {
            cols.append(KEYS[t]);
            vals.append(code);
        }
        for (String col : COLUMNS[t]) {
            if (!row.containsKey(col)) {
                continue;
            }
            if (cols.length() > 0) {
                cols.append(',');
                vals.append(',');
            }
            cols.append(col);
            vals.append(sqlValue(t, col, row.get(col)));
        }
        String insert = "insert into " + TABLES[t] + " (" + cols + ") values (" + vals + ")";
        String clientCode = t == 9 ? String.valueOf(code) : placeholder(t, KEYS[t], code);
        String map = "insert or replace into TM_MapCode (lServerCode, lClientCode, lTableNameCode, sPersonCode, ColumnName)"
                + " values (" + q(String.valueOf(code)) + ",'" + clientCode + "'," + t + ",''," + q(KEYS[t]) + ")";
        String inserted = "select 1 from TM_MapCode where lTableNameCode=" + t + " and ColumnName=" + q(KEYS[t])
                + " and lServerCode=" + q(String.valueOf(code));
        JSONObject s = slave(t, code, 1, insert);
        s.getJSONArray("Sqls").add(map);
        s.getJSONArray("Sqls").add(inserted);
        return s;
    }

    private String updateSql(int t, int code, JSONObject row) {
        StringBuilder set = new StringBuilder();
        for (String col : COLUMNS[t]) {
            if (row.containsKey(col)) {
                set.append(set.length() > 0 ? "," : "").append(col).append('=').append(sqlValue(t, col, row.get(col)));
            }
        }
        return "update " + TABLES[t] + " set " + set + " where " + KEYS[t] + "=" + placeholder(t, KEYS[t], code);
    }

    /** A value as SQL text: foreign keys as the device's placeholders, dates as text, text quoted. */
    private String sqlValue(int t, String col, Object v) {
        for (Object[] fk : FOREIGN) {
            if ((Integer) fk[0] == t && fk[1].equals(col) && !"0".equals(String.valueOf(v))) {
                int target = (Integer) fk[2];
                return placeholder(target, KEYS[target], ((Number) v).intValue());
            }
        }
        if (v instanceof Number && (col.endsWith("Time") || col.endsWith("Date"))) {
            return q(format(new Date(((Number) v).longValue())));
        }
        if (v instanceof Number) {
            return v.toString();
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? "1" : "0";
        }
        return q(String.valueOf(v));
    }

    private static String placeholder(int t, String col, int serverCode) {
        return "#@" + t + "_" + col + ":" + serverCode + "@#";
    }

    private JSONObject slave(int t, int code, int type, String sql) {
        JSONObject s = new JSONObject(true);
        s.put("lTableNameCode", t);
        s.put("sTableCode", String.valueOf(code));
        s.put("lType", type);
        JSONArray sqls = new JSONArray();
        sqls.add(sql);
        s.put("Sqls", sqls);
        return s;
    }

    private JSONObject syncRecord(String person, JSONArray slaves) {
        JSONObject r = new JSONObject(true);
        r.put("lSyncMainCode", nextSyncCode++);
        r.put("sPersonCode", person);
        r.put("dAddTime", format(new Date()));
        r.put("SlaveList", slaves);
        return r;
    }

    /** The changes for a person added at or after a time (a device may ask again; each change applies once). */
    JSONArray syncInfoSince(String person, Date since) {
        JSONArray out = new JSONArray();
        for (JSONObject r : log) {
            if (r.getString("sPersonCode").equals(person) && (since == null || !date(r.getString("dAddTime")).before(since))) {
                out.add(r);
            }
        }
        return out;
    }

    // ---- reads

    /** A person's affairs (body and own row merged) that overlap the window. */
    private List<JSONObject> merged(String userID, Date begin, Date end) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject memo : rows.get(1).values()) {
            if (!userID.equals(memo.getString("UserID"))) {
                continue;
            }
            JSONObject body = rows.get(0).get(memo.getInteger("AffairCode"));
            if (body == null) {
                continue;
            }
            Date b = time(memo.get("BeginTime"));
            Date e = time(memo.get("EndTime"));
            boolean repeat = body.getIntValue("IsRepeat") != 0;
            if (!repeat && (b == null || e == null || (end != null && !b.before(end)) || (begin != null && e.before(begin)))) {
                continue;
            }
            JSONObject a = merge(body, memo);
            out.add(a);
        }
        return out;
    }

    /** An affair as the device reads it: the body and one person's row in one object, with its types. */
    private JSONObject merge(JSONObject body, JSONObject memo) {
        JSONObject a = new JSONObject(true);
        a.putAll(body);
        a.putAll(memo);
        a.put("UserID", body.get("UserID"));
        a.put("MemoUserID", memo.get("UserID"));
        a.put("IsAvailability", body.get("IsAvailability"));
        a.put("IsMemoAvailability", memo.get("IsAvailability"));
        a.put("AffairCode", body.get("AffairCode"));
        StringBuilder types = new StringBuilder();
        for (JSONObject type : rows.get(8).values()) {
            if (memo.getInteger("AffairAssistantCode").equals(type.getInteger("AffairAssistantCode"))) {
                types.append(types.length() > 0 ? "," : "").append(type.getString("TypeCode"));
            }
        }
        a.put("TypeCode", types.toString());
        return a;
    }

    private JSONObject affairs(String userID, Date begin, Date end) {
        JSONArray affairs = new JSONArray();
        JSONArray repeats = new JSONArray();
        JSONArray clocks = new JSONArray();
        JSONArray bespeaks = new JSONArray();
        JSONArray models = new JSONArray();
        for (JSONObject a : merged(userID, begin, end)) {
            int code = a.getIntValue("AffairCode");
            if (a.getIntValue("IsRepeat") != 0) {
                for (JSONObject r : rows.get(7).values()) {
                    if (r.getIntValue("AffairCode") == code) {
                        JSONObject mr = new JSONObject(true);
                        mr.put("Affair", a);
                        mr.put("AffairRepeat", r);
                        repeats.add(mr);
                    }
                }
            } else {
                affairs.add(a);
            }
            for (JSONObject with : rows.get(3).values()) {
                if (with.getIntValue("AffairAssistantCode") == a.getIntValue("AffairAssistantCode")) {
                    JSONObject c = new JSONObject(true);
                    c.put("AffairClock", with);
                    c.put("Clock", rows.get(2).get(with.getInteger("AlarmClockCode")));
                    clocks.add(c);
                }
            }
            for (JSONObject b : rows.get(4).values()) {
                if (b.getIntValue("AffairCode") == code) {
                    bespeaks.add(b);
                }
            }
            for (JSONObject model : rows.get(11).values()) {
                if (model.getIntValue("ModelAffairCode") == code) {
                    models.add(model);
                }
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("Affairs", affairs);
        r.put("RepeatAffairs", repeats);
        r.put("ModelAffairs", models);
        r.put("AffairClocks", clocks);
        r.put("AffairBespeaks", bespeaks);
        return r;
    }

    /**
     * A colleague's affairs in the window, with their calendar when asked. The device shows each
     * row at its own times, so a repeating affair comes once for each day of the window it repeats on.
     */
    private JSONArray events(String userID, Date begin, Date end, boolean withCalendar) {
        JSONArray out = new JSONArray();
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject a : merged(userID, begin, end)) {
            if (a.getIntValue("IsRepeat") != 0) {
                shown.addAll(occurrences(a, begin, end));
            } else {
                shown.add(a);
            }
        }
        for (JSONObject a : shown) {
            if (withCalendar) {
                JSONObject item = new JSONObject(true);
                item.put("Affair", a);
                item.put("Calendar", rows.get(9).get(a.getInteger("CalendarCode")));
                out.add(item);
            } else {
                out.add(a);
            }
        }
        return out;
    }

    /**
     * A repeating affair's copies at the times of each day that overlaps the window: its first day,
     * and the days its repeat rules take, less the days the person changed or dropped (a model).
     */
    private List<JSONObject> occurrences(JSONObject a, Date begin, Date end) {
        List<JSONObject> out = new ArrayList<>();
        Date first = time(a.get("BeginTime"));
        Date last = time(a.get("EndTime"));
        if (first == null || last == null || begin == null || end == null) {
            return out;
        }
        long length = last.getTime() - first.getTime();
        for (JSONObject r : rows.get(7).values()) {
            Date from = time(r.get("BeginDate"));
            Date to = time(r.get("EndDate"));
            if (r.getIntValue("AffairCode") != a.getIntValue("AffairCode") || from == null || to == null) {
                continue;
            }
            Calendar day = day(new Date(Math.max(Math.max(first.getTime(), from.getTime()), begin.getTime() - length)));
            for (; day.getTime().before(end) && !day.after(day(to)); day.add(Calendar.DATE, 1)) {
                Calendar at = day(first);
                boolean on = at.equals(day) || repeats(r, day, day(from));
                at.setTime(first);
                at.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
                if (!on || !at.getTime().before(end) || at.getTimeInMillis() + length <= begin.getTime()
                        || changed(r, day, a.getString("MemoUserID"))) {
                    continue;
                }
                JSONObject o = new JSONObject(true);
                o.putAll(a);
                o.put("BeginTime", at.getTimeInMillis());
                o.put("EndTime", at.getTimeInMillis() + length);
                out.add(o);
            }
        }
        return out;
    }

    /** Whether the rule repeats on the day: every (work) day, the week days listed, a day of the month, every n+1 weeks or months. */
    private static boolean repeats(JSONObject r, Calendar day, Calendar from) {
        int mode = r.getIntValue("RepeatMode");
        String value = String.valueOf(r.get("RepeatValue"));
        int space = r.getIntValue("RepeatSpace");
        int weekDay = day.get(Calendar.DAY_OF_WEEK) - 1;
        if (mode == 1 && value.equals("1") && (weekDay == 0 || weekDay == 6)) {
            return false;
        }
        if (mode == 2 && !Arrays.asList(value.split(",")).contains(String.valueOf(weekDay))) {
            return false;
        }
        if (mode == 3) {
            String[] nth = value.split(",");
            Calendar m = (Calendar) day.clone();
            if (nth.length == 1) {
                m.set(Calendar.DATE, Integer.parseInt(value));
            } else {
                // the f2-th day (0 = Sunday) of the f1-th week, weeks counted from the Sunday on or before the 1st
                m.set(Calendar.DATE, 1);
                m.add(Calendar.DATE, 1 - m.get(Calendar.DAY_OF_WEEK));
                int week = Integer.parseInt(nth[0]) + (Integer.parseInt(nth[1]) == 0 ? 1 : 0);
                m.add(Calendar.DATE, (week - 1) * 7 + Integer.parseInt(nth[1]));
            }
            if (!m.equals(day)) {
                return false;
            }
        }
        if (space > 0 && mode == 3) {
            int months = (day.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - from.get(Calendar.MONTH);
            return months % (space + 1) == 0;
        }
        if (space > 0) {
            // weeks from Sunday to Sunday; a Sunday goes with the week before it
            Calendar sunday = (Calendar) day.clone();
            sunday.add(Calendar.DATE, -weekDay);
            Calendar firstSunday = (Calendar) from.clone();
            firstSunday.add(Calendar.DATE, 1 - from.get(Calendar.DAY_OF_WEEK));
            long weeks = Math.round((sunday.getTimeInMillis() - firstSunday.getTimeInMillis()) / 86400000.0) / 7;
            return (weeks + (weekDay == 0 ? space : 0)) % (space + 1) == 0;
        }
        return true;
    }

    /** Whether the person's day of the rule was changed or dropped (a repeat model stands for it). */
    private boolean changed(JSONObject r, Calendar day, String userID) {
        for (JSONObject model : rows.get(11).values()) {
            Date d = time(model.get("ModelDate"));
            if (d != null && day(d).equals(day) && model.getIntValue("RepeatCode") == r.getIntValue("RepeatCode")
                    && String.valueOf(model.get("UserId")).equals(userID)) {
                return true;
            }
        }
        return false;
    }

    private static Calendar day(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private List<String> daysWithEvents(String userID, Date begin, Date end) {
        List<String> days = new ArrayList<>();
        for (JSONObject a : merged(userID, begin, end)) {
            Date b = time(a.get("BeginTime"));
            String day = b == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(b);
            if (day != null && !days.contains(day)) {
                days.add(day);
            }
        }
        return days;
    }

    /** An affair with the asking person's row (or the owner's), and its invitations. */
    private JSONObject detail(String userID, int affairCode) {
        JSONObject body = rows.get(0).get(affairCode);
        if (body == null) {
            return null;
        }
        JSONObject d = new JSONObject(true);
        JSONObject a = null;
        for (JSONObject memo : rows.get(1).values()) {
            if (memo.getIntValue("AffairCode") == affairCode && (a == null || memo.getString("UserID").equals(userID))) {
                a = merge(body, memo);
            }
        }
        if (a == null) {
            return null;
        }
        d.put("affair", a);
        JSONArray bespeaks = new JSONArray();
        for (JSONObject b : rows.get(4).values()) {
            if (b.getIntValue("AffairCode") == affairCode) {
                bespeaks.add(b);
            }
        }
        d.put("bespeakList", bespeaks);
        return d;
    }

    private JSONArray clocks(String codes) {
        JSONArray out = new JSONArray();
        for (String c : codes == null ? new String[0] : codes.split(",")) {
            for (JSONObject memo : rows.get(1).values()) {
                if (c.trim().equals(memo.getString("AffairCode"))) {
                    for (JSONObject with : rows.get(3).values()) {
                        if (with.getIntValue("AffairAssistantCode") == memo.getIntValue("AffairAssistantCode")) {
                            JSONObject item = new JSONObject(true);
                            item.put("AffairClock", with);
                            item.put("Clock", rows.get(2).get(with.getInteger("AlarmClockCode")));
                            out.add(item);
                        }
                    }
                }
            }
        }
        return out;
    }

    /** The invitee answers: the bespeak and the invitee's own row change, and the initiator hears of it. */
    boolean answerBespeak(String userID, int affairCode, int state) {
        boolean found = false;
        for (JSONObject b : rows.get(4).values()) {
            if (b.getIntValue("AffairCode") == affairCode && userID.equals(b.getString("InceptUserID"))) {
                b.put("BespeakState", state);
                found = true;
                JSONArray slaves = new JSONArray();
                slaves.add(slave(4, b.getIntValue("AutoCode"), 2, updateSql(4, b.getIntValue("AutoCode"), b)));
                log.add(syncRecord(b.getString("InitiateUserID"), slaves));
            }
        }
        for (JSONObject memo : rows.get(1).values()) {
            if (memo.getIntValue("AffairCode") == affairCode && userID.equals(memo.getString("UserID"))) {
                memo.put("IsAvailability", state == 1 ? 1 : 0);
            }
        }
        return found;
    }

    private JSONArray calendars(String userID) {
        JSONArray out = new JSONArray();
        for (JSONObject c : rows.get(9).values()) {
            if (userID.equals(c.getString("UserID")) && c.getIntValue("IsDelete") == 0) {
                out.add(c);
            }
        }
        if (out.isEmpty()) {
            JSONObject c = new JSONObject(true);
            c.put("CalendarCode", 0);
            c.put("CalendarName", "我的日历");
            c.put("ShareType", 1);
            c.put("UserID", userID);
            c.put("CalendarType", 0);
            c.put("ColorType", 6);
            c.put("IsShow", 1);
            c.put("IsDelete", 0);
            out.add(c);
        }
        return out;
    }

    private JSONObject userConfig(String userID) {
        JSONObject c = new JSONObject(true);
        c.put("UserID", userID);
        c.put("LoadMode", 0);
        c.put("BeginTime", "0");
        c.put("EndTime", "24");
        c.put("DefaultXm", "");
        return c;
    }

    /** Every other person of the organisation, by the code form the caller uses. */
    private JSONArray attentionUsers(String personCode, boolean cloud) {
        JSONArray out = new JSONArray();
        for (Object o : people) {
            JSONObject p = (JSONObject) o;
            String code = cloud ? p.getString("personCode").replaceAll("\\D", "").replaceFirst("^0+", "")
                    : p.getString("personCode");
            if (code.equals(personCode)) {
                continue;
            }
            JSONObject s = new JSONObject(true);
            s.put("sPersonCode", code);
            s.put("sPersonName", p.getString("name"));
            s.put("sDepName", p.getString("depName"));
            out.add(s);
        }
        return out;
    }

    /** The UC id of each person code the seed knows. */
    private JSONObject persons(List<String> codes) {
        JSONArray out = new JSONArray();
        for (Object o : people) {
            JSONObject p = (JSONObject) o;
            if (codes != null && codes.contains(p.getString("personCode"))) {
                JSONObject id = new JSONObject(true);
                id.put("sPersonCode", p.getString("personCode"));
                id.put("Uid", p.getLongValue("uid"));
                out.add(id);
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("WorkIdAndUid", out);
        return r;
    }

    // ---- helpers

    private static String q(String s) {
        return s == null ? "null" : "'" + s.replace("'", "''") + "'";
    }

    static String format(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    static Date date(String s) {
        if (s == null || s.isEmpty()) {
            return null;
        }
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(p).parse(s);
            } catch (ParseException e) {
                // next form
            }
        }
        return null;
    }

    private static Date time(Object v) {
        if (v instanceof Number) {
            return new Date(((Number) v).longValue());
        }
        return v == null ? null : date(v.toString());
    }

    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
