// Stand-in for the maker's ERP workbench servers: ServiceHost/AsyncTask/json/ project base data
// (Projects, selectProjectByStr, selectProjectByXmCode, selectProjectByXmFCode); the cloud-office
// api/cloudoffice/ HomePage (work config, affairs) and AppManageApi (tools) services;
// the transaction server's v0.1/todo; ToDoList/json/getTaskNumWithToday; the ERP site's
// GetPersonMobile; and the employee profile (ServiceHost/Employee/json/).
// It keeps the projects seeded from /standin/seed.json "projects" and the rest from "erpcore":
// saved configs, tools, affairs, to-dos, profile records and sport ranks; the approval forms it
// counts are the form centre's (EsopHandler).
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ErpCoreHandler implements PartHandler {
    private final List<JSONObject> projects = new ArrayList<>();
    private final JSONObject data;
    private final JSONArray people;
    /** Saved work configs by module: the tab setting (a list) or the common tool ids. */
    private final Map<String, Object> configs = new HashMap<>();
    private final Map<String, JSONObject> todos = new LinkedHashMap<>();
    private long configId = 1;

    public ErpCoreHandler() {
        JSONObject seed = JSON.parseObject(StandInServer.seed());
        data = seed.getJSONObject("erpcore");
        people = seed.getJSONArray("people");
        for (Object o : data.getJSONArray("todos")) {
            JSONObject t = (JSONObject) o;
            todos.put(t.getString("id"), t);
        }
        JSONArray list = seed.getJSONArray("projects");
        if (list != null) {
            for (Object o : list) {
                JSONObject p = (JSONObject) o;
                JSONObject en = new JSONObject(true);
                en.put("sXmCode", p.getString("xmCode"));
                en.put("sXmName", p.getString("xmName"));
                en.put("sXmFCode", p.getString("xmFCode") == null ? "" : p.getString("xmFCode"));
                en.put("lXmGrade", en.getString("sXmFCode").isEmpty() || "00".equals(en.getString("sXmFCode")) ? 1 : 2);
                en.put("bIsFinish", 0);
                en.put("bdel", 0);
                projects.add(en);
            }
        }
    }

    @Override
    public boolean handle(Exchange ex) throws IOException {
        String path = ex.path();
        int i = path.indexOf("/ServiceHost/AsyncTask/json/");
        if (i >= 0) {
            Object answer = asyncTask(path.substring(path.lastIndexOf('/') + 1), ex);
            if (answer == null) {
                return false;
            }
            ex.json(JSON.toJSONString(answer));
            return true;
        }
        Object answer;
        synchronized (this) {
            if (path.endsWith("/api/cloudoffice/HomePage/GetWorkConfig.ashx")) {
                answer = getConfig(ex.param("module"));
            } else if (path.endsWith("/api/cloudoffice/HomePage/WorkConfigSave.ashx")) {
                answer = saveConfig(JSON.parseObject(ex.body()));
            } else if (path.endsWith("/api/cloudoffice/AppManageApi/GetMyAppAssemblyList.ashx")) {
                answer = ok(commonTools(ex.param("key")));
            } else if (path.endsWith("/api/cloudoffice/AppManageApi/GetAppAssemblyGroup.ashx")) {
                answer = ok(data.getJSONArray("toolGroups"));
            } else if (path.endsWith("/api/cloudoffice/HomePage/MGetTaskInfoCount.ashx")) {
                answer = ok(affairs(ex.param("state")).size());
            } else if (path.endsWith("/api/cloudoffice/HomePage/MGetTaskInfoList.ashx")) {
                answer = affairPage(ex.param("state"), intParam(ex, "currPage", 1), intParam(ex, "pageSize", 20));
            } else if (path.endsWith("/ServiceHost/ToDoList/json/getTaskNumWithToday")) {
                answer = taskNum(ex.param("userid"));
            } else if (path.endsWith("/ServiceHost/ToDoList/json/getGrowUpInfoAndCheck")) {
                answer = growUp(ex.param("userID"));
            } else if (path.contains("/v0.1/todo")) {
                answer = todo(ex.method(), path.substring(path.indexOf("/v0.1/todo") + "/v0.1/todo".length()));
            } else if (path.toLowerCase(Locale.ROOT).endsWith("/ajax/a0_frmajaxfor91u.aspx") && "GetPersonMobile".equals(ex.param("action"))) {
                answer = mobile(ex.param("sperson"));
            } else if (path.contains("/ServiceHost/Wg/json/")) {
                answer = violation(path.substring(path.lastIndexOf('/') + 1), ex.param("spersoncode"), ex.param("smonth"));
            } else if (path.contains("/ServiceHost/Jifen/json/")) {
                answer = pointService(path.substring(path.lastIndexOf('/') + 1), ex);
            } else if (path.endsWith("/ServiceHost/Employee/json/GetPersonRecords")) {
                answer = records(ex.param("type"), ex.param("uid"));
            } else if (path.endsWith("/ServiceHost/Employee/json/GetItemRanks")) {
                answer = ranks(ex.param("year"), ex.param("sPersonCode"), intParam(ex, "pageIndex", 1), intParam(ex, "pageSize", 20));
            } else {
                return false;
            }
        }
        if (answer == null) {
            ex.text(404, "not found");
        } else {
            ex.json(answer == NO_ROW ? "null" : JSON.toJSONString(answer));
        }
        return true;
    }

    /** An answer of JSON null (a row the server does not have). */
    private static final Object NO_ROW = new Object();

    private static int intParam(Exchange ex, String name, int def) {
        String v = ex.param(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    private static JSONObject ok(Object value) {
        JSONObject r = new JSONObject(true);
        r.put("Code", 1);
        r.put("ErrorMessage", "");
        r.put("Data", value);
        return r;
    }

    private static JSONObject fail(String message) {
        JSONObject r = new JSONObject(true);
        r.put("Code", 0);
        r.put("ErrorMessage", message);
        return r;
    }

    /** Digits of a person code or id (E0001 and 1 are the same person). */
    static String person(String code) {
        String d = code == null ? "" : code.replaceAll("\\D", "");
        return d.isEmpty() ? "" : String.valueOf(Long.parseLong(d));
    }

    // ---- work config and tools

    private JSONObject getConfig(String module) {
        JSONObject c = new JSONObject(true);
        c.put("ConfigId", configs.containsKey(module) ? configId : 0);
        c.put("ConfigModule", module);
        // nothing saved yet: no config data, so the app falls back to its own
        c.put("ConfigData", configs.get(module));
        return ok(c);
    }

    private JSONObject saveConfig(JSONObject body) {
        String module = body == null ? null : body.getString("ConfigModule");
        if (module == null || module.isEmpty() || body.get("ConfigData") == null) {
            return fail("ConfigModule and ConfigData are required");
        }
        configs.put(module, body.get("ConfigData"));
        configId++;
        return ok(null);
    }

    private JSONArray allTools() {
        JSONArray all = new JSONArray();
        for (Object g : data.getJSONArray("toolGroups")) {
            for (Object i : ((JSONObject) g).getJSONArray("Items")) {
                JSONObject item = ((JSONObject) i).clone();
                item.put("GroupId", ((JSONObject) g).get("GroupId"));
                item.put("GroupName", ((JSONObject) g).get("GroupName"));
                all.add(item);
            }
        }
        return all;
    }

    /** The user's common tools in the saved order (the seed's until saved), known ids only. */
    private JSONArray commonTools(String key) {
        Object saved = key == null ? null : configs.get(key);
        JSONArray ids = saved instanceof JSONArray ? (JSONArray) saved : data.getJSONArray("commonTools");
        JSONArray all = allTools();
        JSONArray out = new JSONArray();
        for (Object id : ids) {
            for (Object t : all) {
                if (String.valueOf(((JSONObject) t).get("AssemblyId")).equals(String.valueOf(id))) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    // ---- affairs, to-dos, counts, forms

    private List<JSONObject> affairs(String state) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : data.getJSONArray("affairs")) {
            JSONObject a = (JSONObject) o;
            if (state == null || state.equals(a.getString("STaskState"))) {
                out.add(a);
            }
        }
        return out;
    }

    private JSONObject affairPage(String state, int page, int size) {
        List<JSONObject> all = affairs(state);
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        JSONObject r = ok(new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size)))));
        r.put("TotalCount", all.size());
        return r;
    }

    /** Counts of the open affairs and to-dos; "today" ones are those whose date is today. */
    private JSONObject taskNum(String person) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        int tasks = 0, todayTasks = 0;
        for (JSONObject a : affairs(null)) {
            tasks++;
            if (a.getString("DDate").startsWith(today)) {
                todayTasks++;
            }
        }
        for (JSONObject t : todos.values()) {
            if (!t.getBooleanValue("finish")) {
                tasks++;
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("TaskCount", tasks);
        r.put("TaskTodayCount", todayTasks);
        // the form centre's forms waiting for his approval; "today" ones reached him today
        List<JSONObject> sops = EsopHandler.waitingFor(person);
        int todaySops = 0;
        for (JSONObject f : sops) {
            if (new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(f.getLongValue("DReachTime"))).equals(today)) {
                todaySops++;
            }
        }
        r.put("SopCount", sops.size());
        r.put("SopTodayCount", todaySops);
        r.put("MeetingCount", 0);
        r.put("MeetingTodayCount", 0);
        return r;
    }

    /** The person's ERP department (Info.PersonInfo) and growth record (Grow, none kept), read after sign-in. */
    private JSONObject growUp(String userId) {
        JSONObject info = new JSONObject(true);
        info.put("IsSuccess", false);
        for (Object o : people) {
            JSONObject p = (JSONObject) o;
            if (p.getString("personCode").equals(code(userId))) {
                JSONObject person = new JSONObject(true);
                person.put("sPersonCode", p.getString("personCode"));
                person.put("sPersonName", p.getString("name"));
                person.put("sDepCode", p.getString("depCode"));
                person.put("sDepName", p.getString("depName"));
                info.put("IsSuccess", true);
                info.put("PersonInfo", person);
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("Info", info);
        r.put("Grow", new JSONObject());
        return r;
    }

    private Object todo(String method, String rest) {
        if ("GET".equals(method) && rest.isEmpty()) {
            JSONObject r = new JSONObject(true);
            r.put("count", todos.size());
            r.put("items", new ArrayList<>(todos.values()));
            return r;
        }
        String[] parts = rest.replaceFirst("^/", "").split("/");
        if ("DELETE".equals(method) && parts.length == 1) {
            return todos.remove(parts[0]);
        }
        if ("PUT".equals(method) && parts.length == 2 && ("finish".equals(parts[0]) || "cancel".equals(parts[0]))) {
            JSONObject t = todos.get(parts[1]);
            if (t != null) {
                t.put("finish", "finish".equals(parts[0]));
            }
            return t;
        }
        if ("PUT".equals(method) && parts.length == 4 && "adjustment".equals(parts[0]) && "ahead_of".equals(parts[2])) {
            JSONObject source = todos.get(parts[1]);
            if (source == null || !todos.containsKey(parts[3])) {
                return null;
            }
            List<JSONObject> order = new ArrayList<>(todos.values());
            order.remove(source);
            order.add(order.indexOf(todos.get(parts[3])), source);
            todos.clear();
            for (JSONObject t : order) {
                todos.put(t.getString("id"), t);
            }
            return todo("GET", "");
        }
        return null;
    }

    private JSONObject mobile(String sperson) {
        JSONObject r = new JSONObject(true);
        for (Map.Entry<String, Object> e : data.getJSONObject("mobiles").entrySet()) {
            if (person(e.getKey()).equals(person(sperson))) {
                r.put("Result", 1);
                r.put("Mobile", e.getValue());
                return r;
            }
        }
        r.put("Result", 0);
        return r;
    }

    // ---- violations (ServiceHost/Wg/json/)

    private static final Map<String, String> WG_KINDS = new HashMap<>();

    static {
        WG_KINDS.put("GetTaskWg", "task");
        WG_KINDS.put("GetKqWg", "kq");
        WG_KINDS.put("GetWorkLogWg", "worklog");
        WG_KINDS.put("GetEsopWg", "esop");
    }

    /** The person code of a person given by UC uid (10001) or person code (E0001). */
    private String code(String id) {
        for (Object o : people) {
            JSONObject p = (JSONObject) o;
            if (String.valueOf(p.get("uid")).equals(id) || p.getString("personCode").equalsIgnoreCase(String.valueOf(id))) {
                return p.getString("personCode");
            }
        }
        return person(id);
    }

    private List<JSONObject> violations(String person, String month, String kind) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : data.getJSONArray("violations")) {
            JSONObject v = (JSONObject) o;
            if (code(v.getString("person")).equals(code(person)) && (month == null || ym(v.getString("month")).equals(ym(month)))
                    && (kind == null || v.getString("kind").equals(kind))) {
                out.add(v);
            }
        }
        return out;
    }

    /** "2026-6" or "2026-06" as a month. */
    static java.time.YearMonth ym(String month) {
        String[] p = month.split("-");
        return java.time.YearMonth.of(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()));
    }

    /** Months in a row without a violation up to the month (a person's streak stops at 24). */
    private int cleanMonths(String person, String month) {
        java.time.YearMonth m = ym(month);
        int n = 0;
        while (n < 24 && violations(person, m.toString(), null).isEmpty()) {
            n++;
            m = m.minusMonths(1);
        }
        return n;
    }

    private Object violation(String fn, String person, String month) {
        if (WG_KINDS.containsKey(fn)) {
            return violations(person, month, WG_KINDS.get(fn));
        }
        if ("GetWgByMonth".equals(fn)) {
            JSONObject r = new JSONObject(true);
            r.put("taskcount", violations(person, month, "task").size());
            r.put("kqcount", violations(person, month, "kq").size());
            r.put("worklogcount", violations(person, month, "worklog").size());
            r.put("esopcount", violations(person, month, "esop").size());
            r.put("wgcount", violations(person, month, null).size());
            return r;
        }
        if ("GetNoWgMonth".equals(fn)) {
            // rank: the share of the other people whose clean streak is shorter
            int mine = cleanMonths(person, month);
            int others = 0, beaten = 0;
            for (Object o : people) {
                String uid = String.valueOf(((JSONObject) o).get("uid"));
                if (!person(uid).equals(person(person))) {
                    others++;
                    if (cleanMonths(uid, month) < mine) {
                        beaten++;
                    }
                }
            }
            JSONObject r = new JSONObject(true);
            // month: the clean months before this one (the screen counts this one), -1 when the
            // person never had a violation
            r.put("month", violations(person, null, null).isEmpty() ? -1 : mine - 1);
            r.put("rank", (others == 0 ? 0 : beaten * 100 / others) + "%");
            return r;
        }
        return null;
    }

    // ---- points (ServiceHost/Jifen/json/)

    private JSONObject way(String code) {
        for (Object o : data.getJSONArray("pointWays")) {
            if (((JSONObject) o).getString("waycode").equals(code)) {
                return (JSONObject) o;
            }
        }
        return new JSONObject();
    }

    /** The person's point records; ltype 1 the gained, 2 the spent, anything else all. */
    private List<JSONObject> points(String person, String ltype) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : data.getJSONArray("points")) {
            JSONObject p = (JSONObject) o;
            int v = p.getIntValue("point");
            if (code(p.getString("person")).equals(code(person))
                    && (!"1".equals(ltype) || v > 0) && (!"2".equals(ltype) || v < 0)) {
                out.add(p);
            }
        }
        return out;
    }

    private int total(String person) {
        int t = 0;
        for (JSONObject p : points(person, null)) {
            t += p.getIntValue("point");
        }
        return t;
    }

    /** The points the person gained (all records above zero). */
    private int gained(String person) {
        int t = 0;
        for (JSONObject p : points(person, "1")) {
            t += p.getIntValue("point");
        }
        return t;
    }

    /**
     * A ranking, most points first (equal points share a rank): type 2 (achieve) ranks the people
     * who gained points by the points gained; any other type (honour) ranks everyone by the points
     * they hold.
     */
    private List<JSONObject> ranking(String ltype) {
        boolean achieve = "2".equals(ltype);
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : people) {
            JSONObject person = (JSONObject) o;
            String code = person.getString("personCode");
            int value = achieve ? gained(code) : total(code);
            if (achieve && value <= 0) {
                continue;
            }
            JSONObject r = new JSONObject(true);
            r.put("spersoncode", code);
            r.put("spersonname", person.getString("name"));
            r.put("lPoint", String.valueOf(value));
            rows.add(r);
        }
        rows.sort((a, b) -> Integer.compare(Integer.parseInt(b.getString("lPoint")), Integer.parseInt(a.getString("lPoint"))));
        for (int i = 0; i < rows.size(); i++) {
            boolean tie = i > 0 && rows.get(i).getString("lPoint").equals(rows.get(i - 1).getString("lPoint"));
            rows.get(i).put("lrank", tie ? rows.get(i - 1).getIntValue("lrank") : i + 1);
        }
        return rows;
    }

    private List<JSONObject> share(List<JSONObject> records) {
        Map<String, Integer> byWay = new LinkedHashMap<>();
        int sum = 0;
        for (JSONObject p : records) {
            int v = Math.abs(p.getIntValue("point"));
            byWay.merge(p.getString("waycode"), v, Integer::sum);
            sum += v;
        }
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : byWay.entrySet()) {
            JSONObject m = new JSONObject(true);
            m.put("typename", way(e.getKey()).getString("wayname"));
            m.put("spercent", String.valueOf(e.getValue() * 100 / sum));
            m.put("lpoint", String.valueOf(e.getValue()));
            out.add(m);
        }
        return out;
    }

    private Object pointService(String fn, Exchange ex) {
        String person = ex.param("sPersonCode");
        switch (fn) {
            case "GetPersonJifen": {
                int add = 0, dec = 0;
                for (JSONObject p : points(person, null)) {
                    int v = p.getIntValue("point");
                    if (v > 0) {
                        add += v;
                    } else {
                        dec -= v;
                    }
                }
                JSONObject r = new JSONObject(true);
                r.put("laddpoint", add);
                r.put("ldecpoint", dec);
                r.put("lTotalPoint", add - dec);
                return r;
            }
            case "GetJifenStat": {
                JSONObject r = new JSONObject(true);
                r.put("plusJifen", share(points(person, "1")));
                r.put("reduceJifen", share(points(person, "2")));
                return r;
            }
            case "GetJifenDetail": {
                // one row a month, newest first, with the month's total of each way (20 months a page)
                Map<String, JSONObject> months = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
                for (JSONObject p : points(person, ex.param("ltype"))) {
                    JSONObject month = months.computeIfAbsent(p.getString("date").substring(0, 7), k -> {
                        JSONObject d = new JSONObject(true);
                        d.put("dDate", k);
                        d.put("waylist", new JSONArray());
                        return d;
                    });
                    JSONObject w = null;
                    for (Object o : month.getJSONArray("waylist")) {
                        if (((JSONObject) o).getString("waycode").equals(p.getString("waycode"))) {
                            w = (JSONObject) o;
                        }
                    }
                    if (w == null) {
                        w = new JSONObject(true);
                        w.put("waycode", p.getString("waycode"));
                        w.put("wayname", way(p.getString("waycode")).getString("wayname"));
                        w.put("totalPoint", 0);
                        month.getJSONArray("waylist").add(w);
                    }
                    w.put("totalPoint", w.getIntValue("totalPoint") + p.getIntValue("point"));
                }
                return page(new ArrayList<>(months.values()), intParam(ex, "pageIndex", 1), 20);
            }
            case "GetJifenByType": {
                // the records of one way (sent as ltype) in one month: their day and points
                List<JSONObject> out = new ArrayList<>();
                String month = ex.param("smonth");
                for (JSONObject p : points(person, null)) {
                    if (p.getString("waycode").equals(ex.param("ltype")) && p.getString("date").startsWith(month == null ? "" : month)) {
                        JSONObject m = new JSONObject(true);
                        m.put("dDate", p.getString("date"));
                        m.put("lPoint", String.valueOf(p.getIntValue("point")));
                        out.add(m);
                    }
                }
                return out;
            }
            case "GetRank": {
                List<JSONObject> all = ranking("1");
                for (int i = 0; i < all.size(); i++) {
                    JSONObject r = all.get(i);
                    if (r.getString("spersoncode").equals(code(person))) {
                        // lsubPoint: the points this person lacks to reach the one ranked above
                        int ahead = i;
                        while (ahead > 0 && all.get(ahead - 1).getIntValue("lrank") == r.getIntValue("lrank")) {
                            ahead--;
                        }
                        JSONObject mine = new JSONObject(true);
                        mine.put("lrank", String.valueOf(r.getIntValue("lrank")));
                        mine.put("lPoint", r.getString("lPoint"));
                        mine.put("lsubPoint", String.valueOf(ahead == 0 ? 0
                                : all.get(ahead - 1).getIntValue("lPoint") - r.getIntValue("lPoint")));
                        return mine;
                    }
                }
                return NO_ROW;
            }
            case "GetRankList": {
                // 10 rows a page; lCount: all rows of the ranking
                List<JSONObject> all = ranking(ex.param("ltype"));
                JSONObject r = new JSONObject(true);
                r.put("rankList", page(all, intParam(ex, "pageIndex", 1), 10));
                r.put("lCount", all.size());
                return r;
            }
            case "GetPersonCodeRankList":
                for (JSONObject r : ranking(ex.param("ltype"))) {
                    if (r.getString("spersoncode").equals(code(person))) {
                        return r;
                    }
                }
                return NO_ROW;
            case "GetTheWayOfPointList": {
                List<JSONObject> out = new ArrayList<>();
                for (Object o : data.getJSONArray("pointWays")) {
                    JSONObject w = (JSONObject) o;
                    JSONObject m = new JSONObject(true);
                    m.put("PointCode", w.getString("waycode"));
                    m.put("PointName", w.getString("wayname"));
                    m.put("PointValue", w.getIntValue("point"));
                    out.add(m);
                }
                return out;
            }
            case "GetJinpaiList":
                return data.getJSONObject("auction");
            default:
                return null;
        }
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return all.subList(from, Math.min(all.size(), from + size));
    }

    // ---- employee profile

    private Object records(String type, String uid) {
        for (Map.Entry<String, Object> e : data.getJSONObject("records").entrySet()) {
            if (person(e.getKey()).equals(person(uid))) {
                JSONArray list = ((JSONObject) e.getValue()).getJSONArray(type);
                return list == null ? new JSONArray() : list;
            }
        }
        return new JSONArray();
    }

    /** One page of the year's ranks: rows sorted by score, best first, ranked from 1. */
    private JSONObject ranks(String year, String personCode, int page, int size) {
        JSONArray rows = data.getJSONObject("sportRanks").getJSONArray(year);
        List<JSONObject> sorted = new ArrayList<>();
        if (rows != null) {
            for (Object o : rows) {
                sorted.add(((JSONObject) o).clone());
            }
        }
        sorted.sort((a, b) -> Double.compare(Double.parseDouble(b.getString("score")), Double.parseDouble(a.getString("score"))));
        for (int i = 0; i < sorted.size(); i++) {
            sorted.get(i).put("rank", i + 1);
        }
        int from = Math.min(sorted.size(), Math.max(0, (page - 1) * size));
        int to = Math.min(sorted.size(), from + size);
        JSONObject perf = new JSONObject(true);
        perf.put("hasNextPage", to < sorted.size());
        perf.put("rows", sorted.subList(from, to));
        JSONObject detail = new JSONObject(true);
        detail.put("sportPersonsPerformance", perf);
        JSONObject r = new JSONObject(true);
        r.put("sportDetailData", detail);
        return r;
    }

    private synchronized Object asyncTask(String m, Exchange ex) {
        switch (m) {
            case "Projects":
                return projects;
            case "selectProjectByStr": {
                String s = ex.param("selectStr") == null ? "" : ex.param("selectStr").trim().toLowerCase();
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject p : projects) {
                    if (p.getString("sXmName").toLowerCase().contains(s) || p.getString("sXmCode").toLowerCase().contains(s)) {
                        out.add(p);
                    }
                }
                return out;
            }
            case "selectProjectByXmCode":
                for (JSONObject p : projects) {
                    if (p.getString("sXmCode").equals(ex.param("sXmCode"))) {
                        return p;
                    }
                }
                return new JSONObject();
            case "selectProjectByXmFCode": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject p : projects) {
                    if (p.getString("sXmFCode").equals(ex.param("sXmFCode"))) {
                        out.add(p);
                    }
                }
                return out;
            }
            default:
                return null;
        }
    }
}
