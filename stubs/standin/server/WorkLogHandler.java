// Stand-in for the maker's work log server (ioa api/worklog/): GetWorkLogTaskList (a person's open
// tasks), GetLogByCode (the day's log; p_Code is "personCode&yyyy-MM-dd" in the app's parameter
// encoding), saveLog (the day's rows as arrays: task type, code, sXMFCode, sXMCode, sInDepCode,
// content, lTimeNum, lPercent, lXMPercent, sState, sUrl, sMemo; answers ["1", warning] or
// ["0", reason]) and GetLogsMonthReport (each day's status in the 21st-to-20th period of p_Date).
// It keeps the saved logs; tasks and names come from /standin/seed.json "worklog", "people",
// "projects" and "departments".
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Fills lookup maps and each person's open tasks from the seed once, then answers the four
 * services, picked by the text after the prefix, under a lock on the handler. saveLog checks every
 * row and the day's total before it changes anything, so a refused save leaves tasks and logs as
 * they were. A saved task row at 100 percent takes the task off the open list, and a row for a
 * task that stays open sets that task's percent. Logs are keyed by person and day, and a later
 * save replaces the earlier one but keeps its code.
 */
public class WorkLogHandler implements PartHandler {
    private static final String PREFIX = "/api/worklog/";
    private static final byte[] KEY = "ndErpParam".getBytes(StandardCharsets.US_ASCII);
    /** Hours a work day needs. */
    static final float DAY_HOURS = 8f;

    private final Map<String, JSONObject> people = new HashMap<>();
    private final Map<String, String> projectNames = new HashMap<>();
    private final Map<String, String> projectParents = new HashMap<>();
    private final Map<String, String> departments = new HashMap<>();
    /** Open tasks by person code, by task code. */
    private final Map<String, Map<String, JSONObject>> tasks = new HashMap<>();
    /** Saved logs by "personCode&yyyy-MM-dd". */
    private final Map<String, JSONObject> logs = new HashMap<>();
    private int nextLogCode = 1;

    public WorkLogHandler() {
        JSONObject seed = JSON.parseObject(StandInServer.seed());
        for (Object o : seed.getJSONArray("people")) {
            JSONObject p = (JSONObject) o;
            people.put(p.getString("personCode"), p);
        }
        for (Object o : seed.getJSONArray("departments")) {
            JSONObject d = (JSONObject) o;
            departments.put(d.getString("depCode"), d.getString("depName"));
        }
        for (Object o : seed.getJSONArray("projects")) {
            JSONObject p = (JSONObject) o;
            projectNames.put(p.getString("xmCode"), p.getString("xmName"));
            projectParents.put(p.getString("xmCode"), p.getString("xmFCode"));
        }
        JSONObject worklog = seed.getJSONObject("worklog");
        JSONObject seeded = worklog == null ? null : worklog.getJSONObject("tasks");
        if (seeded != null) {
            for (String person : seeded.keySet()) {
                Map<String, JSONObject> open = new LinkedHashMap<>();
                for (Object o : seeded.getJSONArray(person)) {
                    JSONObject t = (JSONObject) o;
                    open.put(t.getString("code"), task(person, t));
                }
                tasks.put(person, open);
            }
        }
    }

    /** A task as the app reads it (EnFillLog): its project, the person's department, its progress. */
    private JSONObject task(String person, JSONObject t) {
        JSONObject en = new JSONObject(true);
        String xm = t.getString("xmCode");
        String fxm = projectParents.get(xm);
        JSONObject p = people.get(person);
        en.put("code", t.getString("code"));
        en.put("sXmName", t.getString("name"));
        en.put("content", t.getString("name"));
        en.put("sXMCode", xm);
        en.put("sXM", projectNames.get(xm));
        en.put("sXMFCode", fxm);
        en.put("sXMFName", projectNames.get(fxm));
        en.put("sInDepCode", p == null ? null : p.getString("depCode"));
        en.put("sDepName", p == null ? null : p.getString("depName"));
        en.put("lXMPercent", t.getIntValue("percent"));
        en.put("lTimeNum", 0);
        en.put("logNeedXm", 0);
        en.put("sState", "");
        en.put("sUrl", "");
        return en;
    }

    @Override
    public boolean handle(Exchange ex) throws IOException {
        String path = ex.path();
        int i = path.indexOf(PREFIX);
        if (i < 0) {
            return false;
        }
        Object answer;
        synchronized (this) {
            switch (path.substring(i + PREFIX.length())) {
                case "GetWorkLogTaskList":
                    answer = taskList(ex.param("p_UserID"), ex.param("p_Date"));
                    break;
                case "GetLogByCode":
                    answer = logByCode(ex.param("p_Code"));
                    break;
                case "saveLog":
                    answer = save(ex.param("p_userID"), ex.param("p_logDate"), ex.body());
                    break;
                case "GetLogsMonthReport":
                    answer = monthReport(ex.param("p_PersonCode"), ex.param("p_Date"));
                    break;
                default:
                    ex.text(404, "no work log service " + path);
                    return true;
            }
        }
        ex.json(JSON.toJSONString(answer));
        return true;
    }

    private static Date day(String ymd) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            f.setLenient(false);
            return f.parse(ymd);
        } catch (ParseException | NullPointerException e) {
            throw new IllegalArgumentException("bad date " + ymd);
        }
    }

    private static String ymd(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(d);
    }

    private static Date today() {
        return day(ymd(new Date()));
    }

    /** The person's open tasks, copies, for a day that is not in the future. */
    private List<JSONObject> taskList(String person, String date) {
        List<JSONObject> list = new ArrayList<>();
        Map<String, JSONObject> open = tasks.get(person);
        if (open != null && !day(date).after(today())) {
            for (JSONObject t : open.values()) {
                list.add(t.clone());
            }
        }
        return list;
    }

    private JSONObject logByCode(String code) {
        String key;
        try {
            byte[] b = Base64.getUrlDecoder().decode(code.trim());
            for (int i = 0; i < b.length; i++) {
                b[i] ^= KEY[i % KEY.length];
            }
            key = new String(b, StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("bad p_Code");
        }
        JSONObject log = logs.get(key);
        return log == null ? new JSONObject() : log;
    }

    private static List<String> result(boolean ok, String message) {
        List<String> ret = new ArrayList<>();
        ret.add(ok ? "1" : "0");
        ret.add(message);
        return ret;
    }

    /** Replaces the person's log of the day by the rows sent, after checking each of them. */
    private List<String> save(String person, String date, String body) {
        JSONObject p = people.get(person);
        if (p == null) {
            return result(false, "没有该员工：" + person);
        }
        Date d = day(date);
        if (d.after(today())) {
            return result(false, "不能填写以后日期的日志");
        }
        JSONArray rows = body == null || body.trim().isEmpty() ? new JSONArray() : JSON.parseArray(body);
        if (rows.isEmpty()) {
            return result(false, "没有要保存的日志");
        }
        Map<String, JSONObject> open = tasks.get(person);
        JSONArray items = new JSONArray();
        float total = 0;
        List<String> finished = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            JSONArray r = rows.getJSONArray(i);
            if (r == null || r.size() < 12) {
                return result(false, "第" + (i + 1) + "条日志格式不对");
            }
            boolean isTask = "2".equals(r.getString(0));
            String code = r.getString(1) == null ? "" : r.getString(1);
            String content = r.getString(5);
            float hours = r.getFloatValue(6);
            int percent = r.getIntValue(8);
            JSONObject task = isTask && open != null ? open.get(code) : null;
            if (isTask && task == null) {
                // a task finished in this day's log may be saved again with it
                task = savedItem(logs.get(person + "&" + date), code);
            }
            if (isTask && task == null) {
                return result(false, "第" + (i + 1) + "条日志的任务不存在或已完成");
            }
            if (content == null || content.trim().isEmpty()) {
                return result(false, "第" + (i + 1) + "条日志没有填写工作内容");
            }
            String dep = r.getString(4);
            if (dep == null || !departments.containsKey(dep)) {
                return result(false, "第" + (i + 1) + "条日志的部门不存在");
            }
            String xm = r.getString(3);
            if (!isTask && (xm == null || !projectNames.containsKey(xm))) {
                return result(false, "第" + (i + 1) + "条日志的项目不存在");
            }
            if (hours <= 0 || hours > 24) {
                return result(false, "第" + (i + 1) + "条日志的工时应在0到24小时之间");
            }
            if (percent < 0 || percent > 100) {
                return result(false, "第" + (i + 1) + "条日志的进度应在0到100之间");
            }
            total += hours;
            JSONObject item = new JSONObject(true);
            item.put("code", code);
            item.put("lLogCode", nextLogCode++);
            item.put("sXMFCode", r.getString(2));
            item.put("sXMFName", projectNames.get(r.getString(2)));
            item.put("sXMCode", xm);
            item.put("sXM", projectNames.get(xm));
            item.put("sInDepCode", dep);
            item.put("sDepName", departments.get(dep));
            item.put("content", content);
            item.put("sXmName", isTask ? task.getString("sXmName") : content);
            item.put("lTimeNum", hours);
            item.put("lPercent", r.getIntValue(7));
            item.put("lXMPercent", percent);
            item.put("sState", r.getString(9));
            item.put("sUrl", r.getString(10));
            item.put("sMemo", r.getString(11));
            item.put("logNeedXm", isTask ? 0 : 1);
            item.put("sSourceType", isTask ? 2 : 1);
            items.add(item);
            if (isTask && percent == 100) {
                finished.add(code);
            }
        }
        if (total > 24) {
            return result(false, "当日工时合计超过24小时");
        }
        for (String code : finished) {
            if (open != null) {
                open.remove(code);
            }
        }
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            JSONObject task = open == null ? null : open.get(item.getString("code"));
            if (task != null) {
                task.put("lXMPercent", item.getIntValue("lXMPercent"));
            }
        }
        JSONObject log = new JSONObject(true);
        log.put("code", logs.containsKey(person + "&" + date) ? logs.get(person + "&" + date).getIntValue("code") : nextLogCode++);
        log.put("sPersonCode", person);
        log.put("sMPeople", p.getString("name"));
        log.put("sDepCode", p.getString("depCode"));
        log.put("sDepName", p.getString("depName"));
        log.put("dGDate", date);
        log.put("lTotalHour", total);
        log.put("savedOn", ymd(new Date()));
        log.put("data", items);
        logs.put(person + "&" + date, log);
        String warning = total < DAY_HOURS ? String.format(Locale.ROOT, "当日工时%.1fH，未满%.0fH", total, DAY_HOURS) : "";
        return result(true, warning);
    }

    private static JSONObject savedItem(JSONObject log, String code) {
        if (log != null) {
            for (Object o : log.getJSONArray("data")) {
                if (code.equals(((JSONObject) o).getString("code"))) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    /**
     * The days of the period holding the given day (the 21st to the 20th of the next month, as the
     * app's calendar shows it) up to today: work days, and other days that have a log. bIllegal 0
     * not filled, 2 filled short of a day's hours (lTime filled, lNeedTime lacking), 1 filled in
     * full on a later day, 100 filled in full on the day.
     */
    private List<JSONObject> monthReport(String person, String date) {
        Calendar c = Calendar.getInstance();
        c.setTime(day(date));
        if (c.get(Calendar.DAY_OF_MONTH) <= 20) {
            c.add(Calendar.MONTH, -1);
        }
        c.set(Calendar.DAY_OF_MONTH, 21);
        Calendar end = (Calendar) c.clone();
        end.add(Calendar.MONTH, 1);
        end.set(Calendar.DAY_OF_MONTH, 20);
        Date today = today();
        if (end.getTime().after(today)) {
            end.setTime(today);
        }
        SimpleDateFormat out = new SimpleDateFormat("yyyy/M/d H:mm:ss", Locale.ROOT);
        List<JSONObject> list = new ArrayList<>();
        for (; !c.after(end); c.add(Calendar.DATE, 1)) {
            String key = person + "&" + ymd(c.getTime());
            JSONObject log = logs.get(key);
            int dow = c.get(Calendar.DAY_OF_WEEK);
            if (log == null && (dow == Calendar.SATURDAY || dow == Calendar.SUNDAY)) {
                continue;
            }
            float hours = log == null ? 0 : log.getFloatValue("lTotalHour");
            JSONObject s = new JSONObject(true);
            s.put("dDate", out.format(c.getTime()));
            s.put("lTime", hours);
            s.put("lNeedTime", DAY_HOURS - hours);
            if (log == null) {
                s.put("bIllegal", 0);
            } else if (hours < DAY_HOURS) {
                s.put("bIllegal", 2);
            } else if (!log.getString("savedOn").equals(ymd(c.getTime()))) {
                s.put("bIllegal", 1);
            } else {
                s.put("bIllegal", 100);
            }
            list.add(s);
        }
        return list;
    }
}
