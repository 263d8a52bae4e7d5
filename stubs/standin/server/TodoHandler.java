// Stand-in for the maker's ERP task (ToDo) services: ServiceHost/<Module>/json/<method> and the cloud
// form api/cloudoffice/TaskApi/<method>.ashx (the same methods, people named by the cloud person id, and the cloud
// addToDoTaskWithNotice), the fast-handle page
// (/order/K1_frmTaskInterface.aspx, /oa/task/home/index) and the task attachments' upload server
// (/todo/upload, files under /todo/files/). Tasks live in memory, seeded from seed.json's "todo" key;
// each change bumps a sync version that refreshTask hands on to the client's local tables.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TodoHandler implements PartHandler {
    /** Task marks: placed, refused, doing, waiting for acceptance, rework asked, rework accepted, done, stopped. */
    static final String PLACED = "10", REFUSED = "20", DOING = "40", TO_ACCEPT = "60", REWORK = "70",
            REWORKING = "80", DONE = "90", STOPPED = "99";
    /** Delay states: asked, accepted, refused. */
    static final String DELAY_ASKED = "06001", DELAY_ACCEPTED = "06002", DELAY_REFUSED = "06003";

    private static final Pattern ERP = Pattern.compile(".*/ServiceHost/([^/]+)/json/([^/?]+)$");
    private static final Pattern CLOUD = Pattern.compile(".*/api/cloudoffice/TaskApi/([^/?]+)\\.ashx$");
    private static final int PAGE = 20;
    /** An answer of JSON null. */
    private static final Object NONE = new Object();

    static final class Person {
        String uid, personCode, name, depCode, depName;
    }

    static final class Feedback {
        int autoCode;
        String memo, person;
        int type; // 1 progress, 2 delay asked, 3 message, 4 urge, 5 operation
        float percent;
        Date date, finishTime;
    }

    static final class Task {
        long code, parent;
        String title, content, project = "", projectName = "", mark = PLACED, state = "", fettle = "",
                receiver, placer, source;
        List<String> copys = new ArrayList<>();
        List<JSONObject> attaches = new ArrayList<>();
        List<Feedback> feedbacks = new ArrayList<>();
        Date created, end, delayTo;
        float percent;
        int delayTimes, urges;
        long version;
    }

    private final Map<String, Person> people = new LinkedHashMap<>();
    private final Map<String, String> projects = new LinkedHashMap<>();
    private final Map<String, List<String>> subordinates = new LinkedHashMap<>();
    private final Map<String, List<String>> reasons = new LinkedHashMap<>();
    private final List<String> urgeMemos = new ArrayList<>();
    private final Map<Long, Task> tasks = new TreeMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The departments whose tasks must name a project. */
    private final List<String> needProject = new ArrayList<>();
    /** Whether the request being answered came in the cloud form (people named by the cloud person id). */
    private boolean cloud;
    private long nextCode = 1001;
    private long version;
    private int nextFeedback = 1;

    public TodoHandler() {
        JSONObject seed = JSON.parseObject(StandInServer.seed());
        for (Object o : seed.getJSONArray("people")) {
            JSONObject p = (JSONObject) o;
            Person person = new Person();
            person.uid = p.getString("uid");
            person.personCode = p.getString("personCode");
            person.name = p.getString("name");
            person.depCode = p.getString("depCode");
            person.depName = p.getString("depName");
            people.put(person.uid, person);
        }
        for (Object o : seed.getJSONArray("projects")) {
            JSONObject p = (JSONObject) o;
            projects.put(p.getString("xmCode"), p.getString("xmName"));
        }
        JSONObject todo = seed.getJSONObject("todo");
        if (todo == null) {
            return;
        }
        if (todo.getJSONArray("needProjectDeps") != null) {
            needProject.addAll(todo.getJSONArray("needProjectDeps").toJavaList(String.class));
        }
        JSONObject subs = todo.getJSONObject("subordinates");
        for (String k : subs.keySet()) {
            subordinates.put(k, subs.getJSONArray(k).toJavaList(String.class));
        }
        JSONObject rs = todo.getJSONObject("reasons");
        for (String k : rs.keySet()) {
            reasons.put(k, new ArrayList<>(rs.getJSONArray(k).toJavaList(String.class)));
        }
        urgeMemos.addAll(todo.getJSONArray("urgeMemos").toJavaList(String.class));
        for (Object o : todo.getJSONArray("tasks")) {
            JSONObject t = (JSONObject) o;
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DATE, t.getIntValue("days"));
            end.set(Calendar.HOUR_OF_DAY, 18);
            end.set(Calendar.MINUTE, 0);
            Task task = create(t.getString("placer"), t.getString("receiver"), null, t.getString("title"),
                    t.getString("content"), end.getTime(), t.getString("project"), "", 0);
            if (t.getBooleanValue("accepted")) {
                task.mark = DOING;
            }
        }
    }

    // ---------------------------------------------------------------- people

    /** The person an id names: the seed's uid or its personCode. */
    Person person(String id) {
        if (id == null) {
            return null;
        }
        Person p = people.get(id);
        if (p != null) {
            return p;
        }
        for (Person q : people.values()) {
            // the cloud client names a person by the digits of the person code (its person id)
            if (id.equals(q.personCode) || id.equals(cloudId(q))) {
                return q;
            }
        }
        return null;
    }

    /** The cloud app's person id: the digits of the person code. */
    private static String cloudId(Person p) {
        return p.personCode.replaceAll("\\D", "").replaceFirst("^0+", "");
    }

    /** A person as the client of the request names them: the cloud app by the cloud person id, the ERP app by the person code. */
    String named(String any) {
        Person p = person(any);
        return p == null ? any : cloud ? cloudId(p) : p.personCode;
    }

    /** The id the ERP client uses for a person (its person code), or the id as given for people the seed lacks. */
    String id(String any) {
        Person p = person(any);
        return p == null ? any : p.personCode;
    }

    String name(String any) {
        Person p = person(any);
        return p == null ? any : p.name;
    }

    // ---------------------------------------------------------------- routing

    @Override
    public synchronized boolean handle(Exchange ex) throws IOException {
        String path = ex.path();
        String method;
        Matcher m = ERP.matcher(path);
        cloud = CLOUD.matcher(path).matches();
        if (m.matches()) {
            method = m.group(2);
        } else if ((m = CLOUD.matcher(path)).matches()) {
            method = m.group(1);
        } else if (path.endsWith("/K1_frmTaskInterface.aspx") || path.endsWith("/task/home/index")) {
            // (a host ending in "/" joined with "/order/..." reaches here as "//order/...", which the
            // HTTP server reads as an authority, leaving the path's tail)
            ex.json(fastHandle(ex));
            return true;
        } else if (path.equals("/todo/upload") && "POST".equals(ex.method())) {
            String name = ex.param("directory") + "/" + ex.param("fileName");
            files.put(name, ex.bodyBytes());
            JSONObject r = new JSONObject(true);
            r.put("result", "1");
            r.put("filepath", standin.Settings.server() + "/todo/files/" + name);
            ex.json(r.toJSONString());
            return true;
        } else if (path.startsWith("/todo/files/")) {
            byte[] data = files.get(path.substring("/todo/files/".length()));
            if (data == null) {
                ex.text(404, "not found");
            } else {
                ex.send(200, "application/octet-stream", data);
            }
            return true;
        } else {
            return false;
        }
        if (method.equals("addToDoTaskWithNotice")) {
            addWithNotice(ex);
            return true;
        }
        Object answer = answer(method, ex);
        if (answer == null) {
            return false;
        }
        ex.json(answer == NONE ? "null" : JSON.toJSONString(answer));
        return true;
    }

    private JSONObject body(Exchange ex) {
        String b = ex.body();
        return b == null || b.trim().isEmpty() || !b.trim().startsWith("{") ? new JSONObject() : JSON.parseObject(b);
    }

    /** The answer of one service method, or null when the method is none of the task services. */
    Object answer(String method, Exchange ex) {
        switch (method) {
            case "addTodoToManyWithNotice":
                return add(body(ex), 0);
            case "taskAllotSave": {
                // Distribution answers Code "1" on success (the new codes in Message), "0" on failure.
                JSONObject b = body(ex);
                JSONObject r = add(b, b.getLongValue("OrderCode"));
                boolean ok = !"0".equals(r.getString("Code"));
                r.put("Message", ok ? r.getString("Code") : r.getString("Message"));
                r.put("Code", ok ? "1" : "0");
                return r;
            }
            case "editTask":
                return edit(body(ex));
            case "OrderModifySave":
                return modify(ex);
            case "feedbackTask":
                return feedback(body(ex));
            case "taskMsg":
                return message(body(ex));
            case "affirmTask":
                return affirm(ex.param("code"), ex.param("userID"), ex.param("XmCode"));
            case "rejectTask":
                return operate(ex.param("code"), ex.param("userID"), ex.param("content"), PLACED, null, REFUSED, "拒绝接单", "12");
            case "finishTask":
                return finish(ex.param("code"), ex.param("userID"));
            case "reworkTask":
                return operate(ex.param("code"), ex.param("userID"), ex.param("content"), TO_ACCEPT, null, REWORK, "要求重做", "02");
            case "acceptReworkTask":
                return operate(ex.param("code"), ex.param("userID"), "", REWORK, null, REWORKING, "接受重做", null);
            case "stopTask":
                return stop(ex.param("code"), ex.param("userID"), ex.param("content"));
            case "applyDelayTask":
                return applyDelay(ex.param("code"), ex.param("userID"), ex.param("finishDate"), ex.param("content"));
            case "acceptDelayTask":
                return acceptDelay(ex.param("code"), ex.param("userID"), ex.param("delayDate"));
            case "rejectDelayTask":
                return refuseDelay(ex.param("code"), ex.param("userID"), ex.param("content"));
            case "UrgeTask":
                return urge(ex.param("code"), ex.param("userID"), ex.param("content"));
            case "getTaskDetail":
                return detail(ex.param("code"));
            case "getTaskChildTasks":
                return children(ex.param("OrderCode"));
            case "getCurrentEnFeedback":
                return currentFeedback(ex.param("OrderCode"));
            case "refreshTask":
                return refresh(ex.param("userID"), ex.param("maxCode"), ex.param("maxFeedBackAuto"));
            case "getEndTask":
                return ended(ex.param("type"), ex.param("userID"), ex.param("pageIndex"));
            case "searchTask":
                return search(ex.param("type"), ex.param("userID"), ex.param("name"), ex.param("mark"), ex.param("pageIndex"));
            case "getholidayList":
                return holidays(ex.param("begin"), ex.param("end"));
            case "beNeedXM": {
                JSONObject r = new JSONObject(true);
                r.put("Code", 1);
                r.put("Data", needProject.contains(ex.param("depCode")) ? 1 : 0);
                r.put("Message", "");
                return r;
            }
            case "GetUploadServer": {
                JSONObject r = new JSONObject(true);
                r.put("Directory", "todo" + ex.param("menuCode"));
                r.put("IP", standin.Settings.server().replaceFirst("^https?://", ""));
                r.put("Port", "");
                r.put("PostUrl", "/todo/upload");
                r.put("MaxSize", String.valueOf(10 * 1024 * 1024));
                r.put("UpType", "http");
                return r;
            }
            case "getOftenOuPersonCode":
                return often(ex.param("userID"), false);
            case "getOftenSourcePersonCode":
                return often(ex.param("userID"), true);
            case "getToDoList_GetTaskDelayReason":
                return reasons(ex.param("category"), ex.param("top"));
            case "GetUrgeQuickMemo":
                return new ArrayList<>(urgeMemos);
            case "getToDoList_HasSubordinates":
                return !subordinatesOf(ex.param("userID")).isEmpty();
            case "getToDoList_UsuallySubordinates":
                return subordinateList(ex.param("userID"), null, 0, intOf(ex.param("top"), 20));
            case "getToDoList_AllSubordinates":
                return subordinateList(ex.param("userID"), null, intOf(ex.param("page"), 1) - 1, PAGE);
            case "getToDoList_SearchSubordinates":
                return subordinateList(ex.param("userID"), ex.param("key"), intOf(ex.param("page"), 1) - 1, PAGE);
            case "getToDoList_TaskV2":
                return workbench(ex.param("userID"), intOf(ex.param("pageSize"), PAGE), intOf(ex.param("pageIndex"), 1));
            case "getToDoList_SignOut_newV2":
                return signOutList(ex.param("userID"));
            case "SearchTaskDtosForIM":
                return searchForIm(body(ex));
            default:
                return null;
        }
    }

    private static int intOf(String s, int def) {
        try {
            return s == null || s.isEmpty() ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Date date(String s) {
        if (s == null || s.isEmpty()) {
            return null;
        }
        for (String f : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f, Locale.US).parse(s);
            } catch (ParseException ignored) {
                // next form
            }
        }
        return null;
    }

    private static JSONObject response(boolean ok, String text) {
        JSONObject r = new JSONObject(true);
        r.put("code", ok ? "Y" : "N");
        r.put("resultStr", text);
        return r;
    }

    private static JSONObject postResult(long code, String message) {
        JSONObject r = new JSONObject(true);
        r.put("Code", String.valueOf(code));
        r.put("Message", message);
        return r;
    }

    private void touch(Task t) {
        t.version = ++version;
    }

    private Feedback note(Task t, String person, int type, String memo) {
        Feedback f = new Feedback();
        f.autoCode = nextFeedback++;
        f.person = id(person);
        f.type = type;
        f.memo = memo;
        f.date = new Date();
        f.percent = t.percent;
        t.feedbacks.add(f);
        touch(t);
        return f;
    }

    // ---------------------------------------------------------------- creating and changing tasks

    private Task create(String placer, String receiver, String source, String title, String content, Date end,
                        String project, String fettle, long parent) {
        Task t = new Task();
        t.code = nextCode++;
        t.placer = id(placer);
        t.receiver = id(receiver);
        t.source = source == null || source.isEmpty() ? t.placer : id(source);
        t.title = title;
        t.content = content;
        t.end = end;
        t.created = new Date();
        t.project = project == null ? "" : project;
        t.projectName = projects.containsKey(t.project) ? projects.get(t.project) : "";
        t.fettle = fettle == null ? "" : fettle;
        t.parent = parent;
        tasks.put(t.code, t);
        touch(t);
        return t;
    }

    private static List<JSONObject> uploads(JSONObject b) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray a = b.getJSONArray("UploadResultList");
        if (a != null) {
            for (Object o : a) {
                if (o instanceof JSONObject) {
                    list.add((JSONObject) o);
                }
            }
        }
        return list;
    }

    /** addTodoToManyWithNotice / taskAllotSave: one task for each receiver; the answer carries the first code. */
    private JSONObject add(JSONObject b, long parent) {
        String user = b.getString("UserId");
        String title = b.getString("Title");
        List<String> to = b.getJSONArray("ToPersons") == null ? new ArrayList<String>() : b.getJSONArray("ToPersons").toJavaList(String.class);
        Date end = date(b.getString("EndDate"));
        if (person(user) == null) {
            return postResult(0, "下单人不存在");
        }
        if (title == null || title.trim().isEmpty()) {
            return postResult(0, "标题不能为空");
        }
        if (to.isEmpty()) {
            return postResult(0, "请选择接收人");
        }
        if (end == null) {
            return postResult(0, "完成时间格式不正确");
        }
        if (parent != 0 && !tasks.containsKey(parent)) {
            return postResult(0, "任务不存在");
        }
        for (String r : to) {
            if (person(r) == null) {
                return postResult(0, "接收人不存在: " + r);
            }
        }
        String project = b.getString("XmCode1");
        if (needProject.contains(person(user).depCode) && parent == 0 && (project == null || project.isEmpty())) {
            return postResult(0, "请选择所属项目");
        }
        long first = 0;
        for (String r : to) {
            Task t = create(user, r, b.getString("Source"), title, b.getString("Content"), end,
                    parent != 0 ? tasks.get(parent).project : project, b.getString("Fettle"), parent);
            if (b.getJSONArray("Copys") != null) {
                for (String c : b.getJSONArray("Copys").toJavaList(String.class)) {
                    t.copys.add(id(c));
                }
            }
            t.attaches.addAll(uploads(b));
            if (first == 0) {
                first = t.code;
            }
        }
        return postResult(first, "");
    }

    /**
     * addToDoTaskWithNotice, the cloud form of placing a task: one receiver (OuPerson), the content as its
     * title and text, the attachments' upload results as the body. The body of the answer is the new
     * code alone; a refused task is an HTTP error with the reason.
     */
    private void addWithNotice(Exchange ex) throws IOException {
        String user = ex.param("userID");
        String to = ex.param("OuPerson");
        String content = ex.param("content");
        Date end = date(ex.param("endDate"));
        String refused = person(user) == null ? "下单人不存在"
                : person(to) == null ? "接收人不存在: " + to
                : content == null || content.trim().isEmpty() ? "内容不能为空"
                : end == null ? "完成时间格式不正确" : null;
        if (refused != null) {
            ex.text(400, refused);
            return;
        }
        Task t = create(user, to, ex.param("sSource"), content, content, end, "", "", 0);
        String b = ex.body().trim();
        if (b.startsWith("[")) {
            for (Object o : JSON.parseArray(b)) {
                if (o instanceof JSONObject) {
                    t.attaches.add((JSONObject) o);
                }
            }
        }
        ex.text(200, String.valueOf(t.code));
    }

    private Task task(String code) {
        try {
            return code == null ? null : tasks.get(Long.parseLong(code.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private JSONObject edit(JSONObject b) {
        Task t = tasks.get(b.getLongValue("TaskCode"));
        if (t == null) {
            return response(false, "任务不存在");
        }
        if (DONE.equals(t.mark) || STOPPED.equals(t.mark)) {
            return response(false, "任务已结束，不能修改");
        }
        if (b.getString("Title") != null) {
            t.title = b.getString("Title");
        }
        if (b.getString("Content") != null) {
            t.content = b.getString("Content");
        }
        Date end = date(b.getString("FinishDate"));
        if (end != null) {
            t.end = end;
        }
        String to = b.getString("ToUser");
        if (to != null && !to.isEmpty() && person(to) != null && !id(to).equals(t.receiver)) {
            t.receiver = id(to);
            t.mark = PLACED;
        } else if (REFUSED.equals(t.mark)) {
            t.mark = PLACED;
        }
        if (b.getString("SourceUser") != null && !b.getString("SourceUser").isEmpty()) {
            t.source = id(b.getString("SourceUser"));
        }
        if (b.getJSONArray("Copys") != null) {
            t.copys.clear();
            for (String c : b.getJSONArray("Copys").toJavaList(String.class)) {
                t.copys.add(id(c));
            }
        }
        t.attaches.addAll(uploads(b));
        note(t, b.getString("EditUser"), 5, "修改任务：" + (b.getString("ModifyReson") == null ? "" : b.getString("ModifyReson")));
        return response(true, "修改成功");
    }

    private JSONObject modify(Exchange ex) {
        Task t = task(ex.param("taskCode"));
        if (t == null) {
            return response(false, "任务不存在");
        }
        Date end = date(ex.param("finishDate"));
        if (end != null) {
            t.end = end;
        }
        if (ex.param("content") != null) {
            t.content = ex.param("content");
        }
        if (ex.param("toUser") != null && person(ex.param("toUser")) != null) {
            t.receiver = id(ex.param("toUser"));
        }
        note(t, ex.param("editUser"), 5, "修改任务：" + ex.param("modifyReson"));
        return response(true, "修改成功");
    }

    private JSONObject feedback(JSONObject b) {
        Task t = tasks.get(b.getLongValue("OrderCode"));
        if (t == null) {
            return response(false, "任务不存在");
        }
        if (!isDoing(t.mark)) {
            return response(false, "任务不在进行中，不能反馈");
        }
        int percent = b.getIntValue("XMPercent");
        if (percent < 0 || percent > 100) {
            return response(false, "进度应在0到100之间");
        }
        t.percent = percent;
        Feedback f = note(t, b.getString("UserId"), 1, b.getString("Content"));
        f.percent = percent;
        if (percent == 100) {
            // A task reported done waits for the placer's acceptance.
            t.mark = TO_ACCEPT;
        }
        t.attaches.addAll(uploads(b));
        return response(true, "反馈成功");
    }

    private JSONObject message(JSONObject b) {
        Task t = task(b.getString("OrderCode"));
        if (t == null) {
            return response(false, "任务不存在");
        }
        String content = b.getString("Content");
        if (content == null || content.trim().isEmpty()) {
            return response(false, "请输入内容");
        }
        note(t, b.getString("UserId"), 3, content);
        t.attaches.addAll(uploads(b));
        return response(true, "留言成功");
    }

    static boolean isDoing(String mark) {
        return DOING.equals(mark) || REWORKING.equals(mark) || "30".equals(mark) || "45".equals(mark)
                || "50".equals(mark) || "55".equals(mark);
    }

    private JSONObject affirm(String code, String user, String xmCode) {
        Task t = task(code);
        if (t == null) {
            return response(false, "任务不存在");
        }
        if (!PLACED.equals(t.mark)) {
            return response(false, "任务已接单或已结束");
        }
        t.mark = DOING;
        if (xmCode != null && projects.containsKey(xmCode)) {
            t.project = xmCode;
            t.projectName = projects.get(xmCode);
        }
        if (user != null && person(user) != null && !id(user).equals(t.receiver)) {
            note(t, user, 5, "代" + name(t.receiver) + "接单");
        } else {
            note(t, t.receiver, 5, "接单");
        }
        return response(true, "接单成功");
    }

    /** A change of mark from one mark to another, with its reason recorded (and counted under its category). */
    private JSONObject operate(String code, String user, String reason, String from, String from2, String to,
                               String what, String category) {
        Task t = task(code);
        if (t == null) {
            return response(false, "任务不存在");
        }
        if (!from.equals(t.mark) && !(from2 != null && from2.equals(t.mark))) {
            return response(false, "任务当前状态不能" + what);
        }
        if (category != null && (reason == null || reason.trim().isEmpty())) {
            return response(false, "请输入原因");
        }
        t.mark = to;
        if (REWORK.equals(to)) {
            t.percent = Math.min(t.percent, 99);
        }
        note(t, user, 5, what + (reason == null || reason.isEmpty() ? "" : "：" + reason));
        remember(category, reason);
        return response(true, what + "成功");
    }

    private void remember(String category, String reason) {
        if (category == null || reason == null || reason.trim().isEmpty()) {
            return;
        }
        List<String> list = reasons.get(category);
        if (list == null) {
            list = new ArrayList<>();
            reasons.put(category, list);
        }
        list.add(reason.trim());
    }

    /** finishTask: the receiver finishes a task in progress (it then waits for the placer's acceptance); the placer's finish of a task waiting for acceptance ends it. */
    private JSONObject finish(String code, String user) {
        Task t = task(code);
        if (t == null) {
            return response(false, "任务不存在");
        }
        if (isDoing(t.mark) || REWORK.equals(t.mark)) {
            t.mark = TO_ACCEPT;
            t.percent = 100;
            note(t, user, 5, "完成任务");
            return response(true, "已完成，等待验收");
        }
        if (TO_ACCEPT.equals(t.mark)) {
            t.mark = DONE;
            note(t, user, 5, "验收通过");
            return response(true, "验收通过");
        }
        return response(false, "任务当前状态不能完成");
    }

    private JSONObject stop(String code, String user, String reason) {
        Task t = task(code);
        if (t == null) {
            return response(false, "任务不存在");
        }
        if (DONE.equals(t.mark) || STOPPED.equals(t.mark)) {
            return response(false, "任务已结束");
        }
        if (reason == null || reason.trim().isEmpty()) {
            return response(false, "请输入原因");
        }
        t.mark = STOPPED;
        note(t, user, 5, "中止：" + reason);
        remember("07", reason);
        return response(true, "中止成功");
    }

    private JSONObject applyDelay(String code, String user, String finishDate, String reason) {
        Task t = task(code);
        if (t == null) {
            return response(false, "任务不存在");
        }
        if (!isDoing(t.mark) && !PLACED.equals(t.mark)) {
            return response(false, "任务当前状态不能申请延期");
        }
        if (DELAY_ASKED.equals(t.state)) {
            return response(false, "已申请延期，等待确认");
        }
        Date to = date(finishDate);
        if (to == null || !to.after(t.end)) {
            return response(false, "延期时间须晚于原完成时间");
        }
        if (reason == null || reason.trim().isEmpty()) {
            return response(false, "请输入原因");
        }
        t.state = DELAY_ASKED;
        t.delayTo = to;
        t.delayTimes++;
        Feedback f = note(t, t.receiver, 2, reason);
        f.finishTime = to;
        remember("08", reason);
        return response(true, "已申请延期");
    }

    private JSONObject acceptDelay(String code, String user, String delayDate) {
        Task t = task(code);
        if (t == null) {
            return response(false, "任务不存在");
        }
        if (!DELAY_ASKED.equals(t.state)) {
            return response(false, "没有待确认的延期申请");
        }
        Date to = date(delayDate);
        t.end = to != null ? to : t.delayTo;
        t.state = DELAY_ACCEPTED;
        t.delayTo = null;
        note(t, user, 5, "同意延期");
        return response(true, "已同意延期");
    }

    private JSONObject refuseDelay(String code, String user, String reason) {
        Task t = task(code);
        if (t == null) {
            return response(false, "任务不存在");
        }
        if (!DELAY_ASKED.equals(t.state)) {
            return response(false, "没有待确认的延期申请");
        }
        if (reason == null || reason.trim().isEmpty()) {
            return response(false, "请输入原因");
        }
        t.state = DELAY_REFUSED;
        t.delayTo = null;
        note(t, user, 5, "拒绝延期：" + reason);
        remember("11", reason);
        return response(true, "已拒绝延期");
    }

    private JSONObject urge(String code, String user, String content) {
        Task t = task(code);
        if (t == null) {
            return response(false, "任务不存在");
        }
        if (DONE.equals(t.mark) || STOPPED.equals(t.mark)) {
            return response(false, "任务已结束，不能催办");
        }
        if (content == null || content.trim().isEmpty()) {
            return response(false, "请输入催办内容");
        }
        t.urges++;
        note(t, user, 4, content);
        if (!urgeMemos.contains(content.trim())) {
            urgeMemos.add(content.trim());
        }
        return response(true, "催办成功");
    }

    private JSONObject fastHandle(Exchange ex) {
        JSONObject r = new JSONObject(true);
        String action = ex.param("action");
        String code = ex.param("code");
        JSONObject done;
        if ("affirm".equals(action)) {
            done = affirm(code, ex.param("userID"), "");
        } else if ("finish".equals(action)) {
            done = finish(code, ex.param("userID"));
        } else if ("reject".equals(action)) {
            done = operate(code, ex.param("userID"), ex.param("content"), PLACED, null, REFUSED, "拒绝接单", "12");
        } else {
            r.put("status", "400");
            r.put("msg", "未知操作");
            return r;
        }
        boolean ok = "Y".equals(done.getString("code"));
        r.put("status", ok ? "200" : "500");
        r.put("msg", done.getString("resultStr"));
        return r;
    }

    // ---------------------------------------------------------------- reading tasks

    JSONObject order(Task t) {
        return order(t, null);
    }

    /** An order as the viewer sees it: a copy (OrderClass "2") when the viewer is only copied on it. */
    JSONObject order(Task t, String viewer) {
        JSONObject o = new JSONObject(true);
        o.put("Code", String.valueOf(t.code));
        o.put("XmName", t.title);
        if (!t.project.isEmpty()) {
            // a task without a project has no project code
            o.put("XmCode", t.project);
        }
        o.put("ProjectName", t.projectName);
        o.put("LType", "1");
        o.put("Mark", t.mark);
        o.put("State", t.state);
        o.put("lXMPercent", t.percent);
        o.put("DemDate", t.end.getTime());
        o.put("DDate", t.created.getTime());
        o.put("DepDemandTemp", t.content);
        // The placer is the order's person (sPersoncode), the source its input person (sInPersoncode, the
        // placer unless a source was named), the receiver its out person (sOuPersonCode).
        Person receiver = person(t.receiver);
        Person placer = person(t.placer);
        Person source = person(t.source);
        o.put("SPersoncode", named(t.placer));
        o.put("SMPeople", name(t.placer));
        o.put("SInPersoncode", named(t.source));
        o.put("SInPersonName", name(t.source));
        o.put("SInDepCode", source == null ? "" : source.depCode);
        o.put("SOuPersonCode", named(t.receiver));
        o.put("SOuPeople", name(t.receiver));
        o.put("SOuDepCode", receiver == null ? "" : receiver.depCode);
        o.put("LFcode", (int) t.parent);
        o.put("DelayTimes", t.delayTimes);
        boolean copy = viewer != null && t.copys.contains(viewer) && !viewer.equals(t.receiver) && !viewer.equals(t.placer);
        o.put("OrderClass", copy ? "2" : "1");
        o.put("SFettle", t.fettle);
        o.put("SPersonUcUid", placer == null ? "" : placer.uid);
        o.put("SInPersonUcUid", source == null ? "" : source.uid);
        o.put("SOuPersonUcUid", receiver == null ? "" : receiver.uid);
        return o;
    }

    JSONObject feedbackJson(Task t, Feedback f) {
        JSONObject o = new JSONObject(true);
        o.put("AutoCode", f.autoCode);
        o.put("Lcode", (int) t.code);
        o.put("SOrderCode", String.valueOf(t.code));
        o.put("SMemo", f.memo);
        o.put("SPersoncode", named(f.person));
        o.put("SMpeople", name(f.person));
        o.put("LType", f.type);
        o.put("LXMPercent", f.percent);
        o.put("DFdate", f.date.getTime());
        o.put("DSTime", f.date.getTime());
        if (f.finishTime != null) {
            o.put("DFTime", f.finishTime.getTime());
        }
        return o;
    }

    private Object detail(String code) {
        Task t = task(code);
        if (t == null) {
            return new JSONObject();
        }
        JSONObject d = new JSONObject(true);
        d.put("Task", order(t));
        if (!t.feedbacks.isEmpty()) {
            d.put("LastFeedback", feedbackJson(t, t.feedbacks.get(t.feedbacks.size() - 1)));
        }
        // The copied people by code, and each code's uc id (the edit page reads them through it).
        List<String> copyCodes = new ArrayList<>();
        Map<String, String> copyInfo = new LinkedHashMap<>();
        for (String c : t.copys) {
            Person p = person(c);
            copyCodes.add(named(c));
            copyInfo.put(named(c), p == null ? "" : p.uid);
        }
        d.put("CopyList", copyCodes);
        d.put("CopyInfoList", copyInfo);
        d.put("Attaches", t.attaches);
        return d;
    }

    private List<JSONObject> children(String code) {
        List<JSONObject> list = new ArrayList<>();
        Task parent = task(code);
        if (parent != null) {
            for (Task t : tasks.values()) {
                if (t.parent == parent.code) {
                    list.add(order(t));
                }
            }
        }
        return list;
    }

    /** The delay request waiting for an answer, else the latest feedback, else null. */
    private Object currentFeedback(String code) {
        Task t = task(code);
        if (t == null || t.feedbacks.isEmpty()) {
            return NONE;
        }
        for (int i = t.feedbacks.size() - 1; i >= 0; i--) {
            Feedback f = t.feedbacks.get(i);
            if (f.type == 2 && DELAY_ASKED.equals(t.state)) {
                return feedbackJson(t, f);
            }
        }
        return feedbackJson(t, t.feedbacks.get(t.feedbacks.size() - 1));
    }

    private boolean involves(Task t, String user) {
        return user.equals(t.receiver) || user.equals(t.placer) || user.equals(t.source) || t.copys.contains(user);
    }

    /** refreshTask: the tasks of the user changed since the client's last sync, and their feedbacks. */
    private JSONObject refresh(String userID, String maxCode, String maxFeedback) {
        String user = id(userID);
        long since = intOf(maxCode, 0);
        int sinceFeedback = intOf(maxFeedback, 0);
        List<JSONObject> changed = new ArrayList<>();
        List<JSONObject> feedbacks = new ArrayList<>();
        int lastFeedback = sinceFeedback;
        for (Task t : tasks.values()) {
            if (!involves(t, user)) {
                continue;
            }
            if (t.version > since) {
                changed.add(order(t, user));
            }
            for (Feedback f : t.feedbacks) {
                if (f.autoCode > sinceFeedback) {
                    feedbacks.add(feedbackJson(t, f));
                    lastFeedback = Math.max(lastFeedback, f.autoCode);
                }
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("AddOrders", changed);
        r.put("UpdateOrders", new ArrayList<>());
        r.put("DeleteOrders", new ArrayList<>());
        r.put("FeedBacks", feedbacks);
        r.put("LastSyncCode", String.valueOf(version));
        r.put("LastSyncFeedbackCode", String.valueOf(lastFeedback));
        r.put("LastSyncConfirmCode", String.valueOf(version));
        r.put("LastSyncDate", new Date().getTime());
        return r;
    }

    /** type 1: tasks the user placed, 2: tasks the user received. */
    private boolean side(Task t, String type, String user) {
        return "1".equals(type) ? user.equals(t.placer) : user.equals(t.receiver);
    }

    private List<JSONObject> page(List<Task> list, String pageIndex) {
        list.sort(Comparator.comparing((Task t) -> t.end).reversed());
        int index = Math.max(intOf(pageIndex, 1) - 1, 0);
        List<JSONObject> out = new ArrayList<>();
        for (int i = index * PAGE; i < list.size() && i < (index + 1) * PAGE; i++) {
            out.add(order(list.get(i)));
        }
        return out;
    }

    private List<JSONObject> ended(String type, String userID, String pageIndex) {
        String user = id(userID);
        List<Task> list = new ArrayList<>();
        for (Task t : tasks.values()) {
            if ((DONE.equals(t.mark) || STOPPED.equals(t.mark)) && side(t, type, user)) {
                list.add(t);
            }
        }
        return page(list, pageIndex);
    }

    /** searchTask: the user's tasks of one side whose title or content holds the text, of the marks listed ("10,30" or "'90'"). */
    private List<JSONObject> search(String type, String userID, String text, String marks, String pageIndex) {
        String user = id(userID);
        List<String> wanted = new ArrayList<>();
        for (String m : (marks == null ? "" : marks.replace("'", "")).split(",")) {
            if (!m.trim().isEmpty()) {
                wanted.add(m.trim());
            }
        }
        List<Task> list = new ArrayList<>();
        for (Task t : tasks.values()) {
            if (side(t, type, user) && (wanted.isEmpty() || wanted.contains(t.mark))
                    && (text == null || t.title.contains(text) || (t.content != null && t.content.contains(text)))) {
                list.add(t);
            }
        }
        return page(list, pageIndex);
    }

    /** getholidayList: the Saturdays and Sundays between the two days, as "d1;d2;" in a JSON string. */
    private String holidays(String begin, String end) {
        Date b = date(begin);
        Date e = date(end);
        StringBuilder s = new StringBuilder();
        if (b != null && e != null) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar c = Calendar.getInstance();
            c.setTime(b);
            for (int i = 0; !c.getTime().after(e) && i < 400; i++) {
                int d = c.get(Calendar.DAY_OF_WEEK);
                if (d == Calendar.SATURDAY || d == Calendar.SUNDAY) {
                    s.append(f.format(c.getTime())).append(';');
                }
                c.add(Calendar.DATE, 1);
            }
        }
        return s.toString();
    }

    /** The people the user most often gave tasks to (or, for sources, named as source), most frequent first. */
    private List<JSONObject> often(String userID, boolean sources) {
        String user = id(userID);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Task t : tasks.values()) {
            if (sources ? user.equals(t.placer) && !t.source.equals(user) : user.equals(t.placer)) {
                String who = sources ? t.source : t.receiver;
                counts.put(who, counts.getOrDefault(who, 0) + 1);
            }
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort((a, c) -> c.getValue() - a.getValue());
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : entries) {
            Person p = person(e.getKey());
            JSONObject o = new JSONObject(true);
            o.put("UcUid", p == null ? "" : p.uid);
            o.put("sUserID", named(e.getKey()));
            o.put("sPersonCode", named(e.getKey()));
            o.put("sPersonName", name(e.getKey()));
            o.put("lNum", e.getValue());
            out.add(o);
        }
        return out;
    }

    /** The reasons used under a category, most used first, at most top of them. */
    private List<JSONObject> reasons(String category, String top) {
        List<String> list = reasons.getOrDefault(category, Collections.<String>emptyList());
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String r : list) {
            counts.put(r, counts.getOrDefault(r, 0) + 1);
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort((a, c) -> c.getValue() - a.getValue());
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : entries) {
            if (out.size() >= intOf(top, 10)) {
                break;
            }
            JSONObject o = new JSONObject(true);
            o.put("Qty", e.getValue());
            o.put("Reason", e.getKey());
            out.add(o);
        }
        return out;
    }

    private List<String> subordinatesOf(String userID) {
        Person p = person(userID);
        List<String> list = p == null ? null : subordinates.get(p.uid);
        if (list == null && p != null) {
            list = subordinates.get(p.personCode);
        }
        return list == null ? Collections.<String>emptyList() : list;
    }

    private List<JSONObject> subordinateList(String userID, String key, int page, int size) {
        List<JSONObject> all = new ArrayList<>();
        for (String s : subordinatesOf(userID)) {
            Person p = person(s);
            if (p == null || (key != null && !key.isEmpty() && !p.name.contains(key) && !p.personCode.contains(key))) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("Code", named(p.personCode));
            o.put("Name", p.name);
            o.put("Flag", 0);
            all.add(o);
        }
        List<JSONObject> out = new ArrayList<>();
        for (int i = page * size; i < all.size() && i < (page + 1) * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    JSONObject item(Task t, String user) {
        JSONObject o = new JSONObject(true);
        o.put("Code", String.valueOf(t.code));
        o.put("Title", t.title);
        o.put("Type", user.equals(t.receiver) ? 1 : 2);
        o.put("OrderType", t.parent == 0 ? "1" : "2");
        o.put("UserID", named(t.placer));
        o.put("UserName", name(t.placer));
        Person placer = person(t.placer);
        o.put("UserDepName", placer == null ? "" : placer.depName);
        o.put("InPersonCode", named(t.source));
        o.put("InPersonName", name(t.source));
        o.put("OuPersonCode", named(t.receiver));
        o.put("BeginTime", t.created.getTime());
        o.put("EndTime", t.end.getTime());
        o.put("Mark", t.mark);
        o.put("sState", t.state);
        o.put("lXmPercent", (int) t.percent);
        o.put("DelayTimes", t.delayTimes);
        o.put("Link", "");
        return o;
    }

    /** The open tasks needing the user: received and not yet finished, or placed and waiting for acceptance or a delay answer. */
    private List<Task> open(String user) {
        List<Task> list = new ArrayList<>();
        for (Task t : tasks.values()) {
            boolean mine = user.equals(t.receiver) && (PLACED.equals(t.mark) || isDoing(t.mark) || REWORK.equals(t.mark));
            boolean placed = (user.equals(t.placer) || user.equals(t.source))
                    && (TO_ACCEPT.equals(t.mark) || DELAY_ASKED.equals(t.state) || REFUSED.equals(t.mark));
            if (mine || placed) {
                list.add(t);
            }
        }
        list.sort(Comparator.comparing((Task t) -> t.end));
        return list;
    }

    private JSONObject workbench(String userID, int pageSize, int pageIndex) {
        String user = id(userID);
        List<Task> list = open(user);
        List<JSONObject> items = new ArrayList<>();
        int from = Math.max(pageIndex - 1, 0) * pageSize;
        int maxCode = 0;
        for (int i = from; i < list.size() && i < from + pageSize; i++) {
            items.add(item(list.get(i), user));
            maxCode = (int) Math.max(maxCode, list.get(i).code);
        }
        JSONObject r = new JSONObject(true);
        r.put("MaxToDoCode", maxCode);
        r.put("MaxTaskCode", maxCode);
        r.put("ToDoListItems", items);
        return r;
    }

    private JSONObject signOutList(String userID) {
        String user = id(userID);
        List<JSONObject> items = new ArrayList<>();
        for (Task t : open(user)) {
            items.add(item(t, user));
        }
        JSONObject r = new JSONObject(true);
        r.put("ToDoItems", items);
        r.put("IsGoToBirthdayPage", false);
        return r;
    }

    private JSONObject searchForIm(JSONObject b) {
        String key = b.getString("keyWord");
        int index = Math.max(b.getIntValue("index"), 1);
        int size = b.getIntValue("size") <= 0 ? PAGE : b.getIntValue("size");
        List<Task> found = new ArrayList<>();
        for (Task t : tasks.values()) {
            if (key != null && !key.isEmpty() && t.title.contains(key)) {
                found.add(t);
            }
        }
        List<JSONObject> items = new ArrayList<>();
        for (int i = (index - 1) * size; i < found.size() && i < index * size; i++) {
            Task t = found.get(i);
            JSONObject o = new JSONObject(true);
            o.put("code", (int) t.code);
            o.put("sXmName", t.title);
            o.put("sInName", name(t.placer));
            o.put("sInPersoncode", named(t.placer));
            o.put("dDate", t.created.getTime());
            items.add(o);
        }
        JSONObject data = new JSONObject(true);
        data.put("TotalCount", found.size());
        data.put("Items", items);
        JSONObject r = new JSONObject(true);
        r.put("Code", 1);
        r.put("Message", "");
        r.put("Data", data);
        return r;
    }
}
