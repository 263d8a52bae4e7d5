// Stand-in for the maker's todo list server: the tasks of the signed-in user and of the users he
// is agent of, their settings and agents, and the attachments' files. State is kept in memory,
// seeded from the "todolist" key of /standin/seed.json. Paths (under /todolist):
//   GET|PUT /users/{uid}/config, PUT /users/{uid}/agents,
//   GET|POST /users/{uid}/tasks, PUT|DELETE /users/{uid}/tasks/{seq},
//   PUT /users/{uid}/tasks/{seq}/{status|progress|accept|refuse|read|members|attachments},
//   POST /files?name=, GET /files/{id}[?size=] (the original stands for its thumbnails).
// The caller is the uid of the Authorization header (MAC id="uid"): he may act for himself and
// for the users who named him their agent.
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the to-do requests from maps kept in memory, under a lock on the handler: uploads are
 * stored as "f1", "f2" and so on, and other paths must match the user pattern, where the caller
 * taken from the Authorization header must be that user or one of his agents. route dispatches to
 * the config, agents, task list, creation or per-task methods, which throw Refusal when a rule is
 * broken; handle turns a Refusal, or a JSON or number parse error as a 400, into a
 * code-and-message body. Accept, refuse, progress and member changes end in settle, which
 * recomputes the task's status from its receivers.
 */
public class TodoListHandler implements PartHandler {
    private static final String PREFIX = "/todolist";
    private static final Pattern USER_PATH = Pattern.compile("/users/(\\d+)/(config|agents|tasks)(?:/(\\d+)(?:/(\\w+))?)?");
    private static final int TASK_UNFINISHED = 0;
    private static final int TASK_FINISHED = 1;
    private static final int TASK_FINISHED_READ = 2;
    private static final int MY_NONE = -1;
    private static final int MY_TO_CONFIRM = 0;
    private static final int MY_PROCEEDING = 1;
    private static final int MY_REFUSED = 2;
    private static final int MY_FINISHED = 3;

    private final Map<Long, Config> configs = new HashMap<>();
    private final Map<Long, Task> tasks = new TreeMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long nextSeq = 1000;
    private long nextFile = 1;

    private static final class Config {
        int endTime = -1;
        int priority;
        int isStar;
        final Set<Long> agents = new LinkedHashSet<>();
    }

    private static final class Receiver {
        int status = MY_TO_CONFIRM;
        double progress;
    }

    private static final class Task {
        long seq;
        long creator;
        String title;
        String descript = "";
        long endTime = -1;
        long createTime;
        long updateTime;
        int priority;
        int isStar;
        int status = TASK_UNFINISHED;
        final Map<Long, Receiver> receivers = new LinkedHashMap<>();
        final Map<Long, List<Integer>> reminds = new HashMap<>();
        final List<JSONObject> attachments = new ArrayList<>();
    }

    /** An answer with an error code, as the server sends them. */
    private static final class Refusal extends Exception {
        final int status;
        final String code;

        Refusal(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    public TodoListHandler() {
        try {
            JSONObject seed = new JSONObject(StandInServer.seed()).optJSONObject("todolist");
            if (seed != null) {
                seed(seed);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void seed(JSONObject seed) throws JSONException {
        JSONArray agents = seed.optJSONArray("agents");
        for (int i = 0; agents != null && i < agents.length(); i++) {
            JSONObject a = agents.getJSONObject(i);
            Config c = config(a.getLong("uid"));
            JSONArray list = a.getJSONArray("agents");
            for (int j = 0; j < list.length(); j++) {
                c.agents.add(list.getLong(j));
            }
        }
        JSONArray list = seed.optJSONArray("tasks");
        long now = System.currentTimeMillis();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject t = list.getJSONObject(i);
            Task task = new Task();
            task.seq = nextSeq++;
            task.creator = t.getLong("creator");
            task.title = t.getString("title");
            task.descript = t.optString("descript", "");
            long days = t.optLong("end_in_days", -100000);
            task.endTime = days == -100000 ? -1 : now + days * 86400000L;
            task.priority = t.optInt("priority");
            task.createTime = now - (list.length() - i) * 60000L;
            task.updateTime = task.createTime;
            JSONArray receivers = t.optJSONArray("receivers");
            for (int j = 0; receivers != null && j < receivers.length(); j++) {
                JSONObject r = receivers.getJSONObject(j);
                Receiver rec = new Receiver();
                rec.status = r.optInt("status", MY_TO_CONFIRM);
                rec.progress = r.optDouble("progress", rec.status == MY_FINISHED ? 1 : 0);
                task.receivers.put(r.getLong("uid"), rec);
            }
            tasks.put(task.seq, task);
        }
    }

    @Override
    public boolean handle(Exchange ex) throws IOException {
        String path = ex.path();
        if (!path.startsWith(PREFIX + "/")) {
            return false;
        }
        path = path.substring(PREFIX.length());
        try {
            synchronized (this) {
                if (path.equals("/files") && ex.method().equals("POST")) {
                    String id = "f" + (nextFile++);
                    files.put(id, ex.bodyBytes());
                    ex.json(new JSONObject().put("dentry_id", id));
                    return true;
                }
                if (path.startsWith("/files/") && ex.method().equals("GET")) {
                    byte[] data = files.get(path.substring("/files/".length()));
                    if (data == null) {
                        throw new Refusal(404, "TODO/FILE_NOT_EXIST", "no such file");
                    }
                    ex.send(200, "application/octet-stream", data);
                    return true;
                }
                Matcher m = USER_PATH.matcher(path);
                if (!m.matches()) {
                    throw new Refusal(404, "TODO/NOT_FOUND", "no such resource " + path);
                }
                long uid = Long.parseLong(m.group(1));
                long caller = caller(ex);
                if (caller != uid && !config(uid).agents.contains(caller)) {
                    throw new Refusal(403, "TODO/NO_PERMISSION", caller + " may not act for " + uid);
                }
                Object answer = route(ex.method(), uid, caller, m.group(2), m.group(3), m.group(4), body(ex));
                ex.json(answer == null ? "" : answer);
            }
        } catch (Refusal r) {
            send(ex, r.status, r.code, r.getMessage());
        } catch (JSONException | NumberFormatException e) {
            send(ex, 400, "TODO/INVALID_ARGUMENT", String.valueOf(e.getMessage()));
        }
        return true;
    }

    private Object route(String method, long uid, long caller, String what, String seq, String action, JSONObject body)
            throws Refusal, JSONException {
        if (what.equals("config")) {
            if (method.equals("PUT")) {
                updateConfig(uid, body);
            }
            return configJson(uid);
        }
        if (what.equals("agents")) {
            if (caller != uid) {
                throw new Refusal(403, "TODO/NO_PERMISSION", "only " + uid + " names his agents");
            }
            Config c = config(uid);
            for (long a : longs(body.optJSONArray("add"))) {
                if (a <= 0 || a == uid) {
                    throw new Refusal(400, "TODO/INVALID_ARGUMENT", "bad agent " + a);
                }
                c.agents.add(a);
            }
            c.agents.removeAll(longs(body.optJSONArray("remove")));
            return configJson(uid);
        }
        if (seq == null) {
            if (method.equals("GET")) {
                JSONArray list = new JSONArray();
                for (Task t : tasks.values()) {
                    if (t.creator == uid || t.receivers.containsKey(uid)) {
                        list.put(view(t, uid));
                    }
                }
                return list;
            }
            if (method.equals("POST")) {
                return view(create(uid, body), uid);
            }
            throw new Refusal(405, "TODO/NOT_ALLOWED", method);
        }
        Task t = tasks.get(Long.parseLong(seq));
        if (t == null || (t.creator != uid && !t.receivers.containsKey(uid))) {
            throw new Refusal(404, "TODO/TASK_NOT_EXIST", "task " + seq + " does not exist");
        }
        if (action == null) {
            if (method.equals("DELETE")) {
                creatorOnly(t, uid);
                tasks.remove(t.seq);
                return null;
            }
            modify(t, uid, body);
        } else {
            act(t, uid, action, body);
        }
        t.updateTime = System.currentTimeMillis();
        return view(t, uid);
    }

    private Task create(long uid, JSONObject body) throws Refusal, JSONException {
        String title = body.optString("title", "").trim();
        if (title.isEmpty() || title.length() > 200) {
            throw new Refusal(400, "TODO/INVALID_ARGUMENT", "a task needs a title of 1 to 200 characters");
        }
        Task t = new Task();
        t.seq = nextSeq++;
        t.creator = uid;
        t.title = title;
        t.descript = body.optString("descript", "");
        t.endTime = body.optLong("end_time", -1);
        t.priority = priority(body.optInt("priority"));
        t.isStar = body.optInt("is_star") > 0 ? 1 : 0;
        t.createTime = System.currentTimeMillis();
        t.updateTime = t.createTime;
        addReceivers(t, longs(body.optJSONArray("receivers")));
        t.reminds.put(uid, ints(body.optJSONArray("reminds")));
        addAttachments(t, body.optJSONArray("attachments"));
        tasks.put(t.seq, t);
        return t;
    }

    private void modify(Task t, long uid, JSONObject body) throws Refusal, JSONException {
        boolean creatorFields = body.has("title") || body.has("descript") || body.has("end_time")
                || body.has("priority") || body.has("is_star");
        if (creatorFields) {
            creatorOnly(t, uid);
            if (body.has("title")) {
                String title = body.getString("title").trim();
                if (title.isEmpty() || title.length() > 200) {
                    throw new Refusal(400, "TODO/INVALID_ARGUMENT", "a task needs a title of 1 to 200 characters");
                }
                t.title = title;
            }
            t.descript = body.optString("descript", t.descript);
            t.endTime = body.optLong("end_time", t.endTime);
            t.priority = body.has("priority") ? priority(body.getInt("priority")) : t.priority;
            t.isStar = body.has("is_star") ? (body.getInt("is_star") > 0 ? 1 : 0) : t.isStar;
        }
        if (body.has("reminds")) {
            t.reminds.put(uid, ints(body.optJSONArray("reminds")));
        }
    }

    private void act(Task t, long uid, String action, JSONObject body) throws Refusal, JSONException {
        Receiver me = t.receivers.get(uid);
        switch (action) {
            case "status": {
                creatorOnly(t, uid);
                int status = body.getInt("status");
                if (status < TASK_UNFINISHED || status > TASK_FINISHED_READ) {
                    throw new Refusal(400, "TODO/INVALID_ARGUMENT", "bad status " + status);
                }
                t.status = status;
                break;
            }
            case "read":
                creatorOnly(t, uid);
                if (t.status == TASK_FINISHED) {
                    t.status = TASK_FINISHED_READ;
                }
                break;
            case "accept":
            case "refuse":
                if (me == null || me.status != MY_TO_CONFIRM) {
                    throw new Refusal(400, "TODO/NOT_TO_CONFIRM", "the task is not waiting for " + uid);
                }
                me.status = action.equals("accept") ? MY_PROCEEDING : MY_REFUSED;
                settle(t);
                break;
            case "progress": {
                if (me == null || (me.status != MY_PROCEEDING && me.status != MY_FINISHED)) {
                    throw new Refusal(400, "TODO/NOT_ACCEPTED", "the task is not accepted by " + uid);
                }
                double progress = body.getDouble("progress");
                if (progress < 0 || progress > 1) {
                    throw new Refusal(400, "TODO/INVALID_ARGUMENT", "progress goes from 0 to 1");
                }
                me.progress = progress;
                me.status = progress >= 1 ? MY_FINISHED : MY_PROCEEDING;
                settle(t);
                break;
            }
            case "members":
                creatorOnly(t, uid);
                addReceivers(t, longs(body.optJSONArray("add")));
                for (long r : longs(body.optJSONArray("remove"))) {
                    t.receivers.remove(r);
                    t.reminds.remove(r);
                }
                settle(t);
                break;
            case "attachments": {
                creatorOnly(t, uid);
                Set<String> remove = new LinkedHashSet<>();
                JSONArray r = body.optJSONArray("remove");
                for (int i = 0; r != null && i < r.length(); i++) {
                    remove.add(r.getString(i));
                }
                t.attachments.removeIf(a -> remove.contains(a.optString("dentry_id")));
                addAttachments(t, body.optJSONArray("add"));
                break;
            }
            default:
                throw new Refusal(404, "TODO/NOT_FOUND", "no action " + action);
        }
    }

    /** A task all of whose receivers are done (one finished at least) is finished; else not. */
    private static void settle(Task t) {
        boolean anyFinished = false;
        boolean allDone = !t.receivers.isEmpty();
        for (Receiver r : t.receivers.values()) {
            anyFinished |= r.status == MY_FINISHED;
            allDone &= r.status == MY_FINISHED || r.status == MY_REFUSED;
        }
        if (allDone && anyFinished) {
            if (t.status == TASK_UNFINISHED) {
                t.status = TASK_FINISHED;
            }
        } else if (!t.receivers.isEmpty()) {
            t.status = TASK_UNFINISHED;
        }
    }

    private static void creatorOnly(Task t, long uid) throws Refusal {
        if (t.creator != uid) {
            throw new Refusal(403, "TODO/NO_PERMISSION", "only the creator may change task " + t.seq);
        }
    }

    private static void addReceivers(Task t, List<Long> uids) throws Refusal {
        for (long r : uids) {
            if (r <= 0) {
                throw new Refusal(400, "TODO/INVALID_ARGUMENT", "bad receiver " + r);
            }
            if (!t.receivers.containsKey(r)) {
                Receiver rec = new Receiver();
                // The creator needs not confirm a task he gives himself.
                rec.status = r == t.creator ? MY_PROCEEDING : MY_TO_CONFIRM;
                t.receivers.put(r, rec);
            }
        }
    }

    private void addAttachments(Task t, JSONArray list) throws Refusal, JSONException {
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject a = list.getJSONObject(i);
            if (!files.containsKey(a.optString("dentry_id"))) {
                throw new Refusal(400, "TODO/FILE_NOT_EXIST", "no uploaded file " + a.optString("dentry_id"));
            }
            if (t.attachments.size() >= 9) {
                throw new Refusal(400, "TODO/INVALID_ARGUMENT", "at most 9 attachments");
            }
            t.attachments.add(a);
        }
    }

    private static int priority(int p) throws Refusal {
        if (p < 0 || p > 3) {
            throw new Refusal(400, "TODO/INVALID_ARGUMENT", "bad priority " + p);
        }
        return p;
    }

    private void updateConfig(long uid, JSONObject body) throws Refusal, JSONException {
        Config c = config(uid);
        if (body.has("end_time")) {
            int days = body.getInt("end_time");
            if (days < -1) {
                throw new Refusal(400, "TODO/INVALID_ARGUMENT", "bad deadline " + days);
            }
            c.endTime = days;
        }
        if (body.has("priority")) {
            c.priority = priority(body.getInt("priority"));
        }
        if (body.has("is_star")) {
            c.isStar = body.getInt("is_star") > 0 ? 1 : 0;
        }
    }

    private JSONObject configJson(long uid) throws JSONException {
        Config c = config(uid);
        JSONArray clients = new JSONArray();
        for (Map.Entry<Long, Config> e : configs.entrySet()) {
            if (e.getValue().agents.contains(uid)) {
                clients.put(e.getKey().longValue());
            }
        }
        return new JSONObject().put("uid", uid).put("end_time", c.endTime).put("priority", c.priority)
                .put("is_star", c.isStar).put("agents", new JSONArray(c.agents)).put("clients", clients)
                .put("server_time", System.currentTimeMillis());
    }

    private JSONObject view(Task t, long uid) throws JSONException {
        JSONArray receivers = new JSONArray();
        for (Map.Entry<Long, Receiver> e : t.receivers.entrySet()) {
            receivers.put(new JSONObject().put("uid", e.getKey().longValue()).put("status", e.getValue().status)
                    .put("progress", e.getValue().progress));
        }
        Receiver me = t.receivers.get(uid);
        List<Integer> reminds = t.reminds.get(uid);
        return new JSONObject().put("seq_id", t.seq).put("creator", t.creator).put("title", t.title)
                .put("descript", t.descript).put("end_time", t.endTime).put("create_time", t.createTime)
                .put("update_time", t.updateTime).put("priority", t.priority).put("is_star", t.isStar)
                .put("status", t.status).put("receivers", receivers)
                .put("attachments", new JSONArray(t.attachments))
                .put("my_status", me == null ? MY_NONE : me.status).put("my_progress", me == null ? 0 : me.progress)
                .put("reminds", new JSONArray(reminds == null ? new ArrayList<Integer>() : reminds));
    }

    private Config config(long uid) {
        Config c = configs.get(uid);
        if (c == null) {
            c = new Config();
            configs.put(uid, c);
        }
        return c;
    }

    private static long caller(Exchange ex) throws Refusal {
        String auth = ex.header("Authorization");
        Matcher m = auth == null ? null : Pattern.compile("id=\"(\\d+)\"").matcher(auth);
        if (m == null || !m.find()) {
            throw new Refusal(401, "TODO/UNAUTHORIZED", "not signed in");
        }
        return Long.parseLong(m.group(1));
    }

    private static JSONObject body(Exchange ex) throws JSONException {
        String text = ex.body().trim();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    private static List<Long> longs(JSONArray a) throws JSONException {
        List<Long> list = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            list.add(a.getLong(i));
        }
        return list;
    }

    private static List<Integer> ints(JSONArray a) throws JSONException {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            list.add(a.getInt(i));
        }
        return list;
    }

    private static void send(Exchange ex, int status, String code, String message) throws IOException {
        String json;
        try {
            json = new JSONObject().put("code", code).put("message", message).toString();
        } catch (JSONException e) {
            json = "{}";
        }
        ex.send(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
