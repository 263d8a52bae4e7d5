// Stand-in for the maker's IM group server (group list, roles, ban policy and the system messages a
// policy change sends), vote server and appraisal gateway, for the IM group ban, vote and appraise
// parts. State is kept in memory, seeded from seed.json ("im", "people").
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImMiscHandler implements PartHandler {
    private static final Pattern BAN = Pattern.compile("/v0\\.2/groups/(\\d+)/action/(get_ban_status|ban|unban)");

    private final Map<String, String> names = new LinkedHashMap<>();
    private final Map<String, String> depOf = new LinkedHashMap<>();
    private JSONArray departments = new JSONArray();
    private final Map<Long, JSONObject> roles = new LinkedHashMap<>();
    private final Map<Long, GroupState> groups = new LinkedHashMap<>();
    private final List<JSONObject> sysMsgs = new ArrayList<>();
    private long nextMsgId = 1;

    static class GroupState {
        long gid;
        JSONObject info;
        final Map<String, Long> members = new LinkedHashMap<>();
        String type = "BL";
        final Map<String, Long> blackList = new LinkedHashMap<>();
        final Set<String> whiteList = new LinkedHashSet<>();
    }

    public ImMiscHandler() {
        try {
            JSONObject seed = new JSONObject(StandInServer.seed());
            JSONArray people = seed.getJSONArray("people");
            for (int i = 0; i < people.length(); i++) {
                names.put(people.getJSONObject(i).getString("uid"), people.getJSONObject(i).getString("name"));
                depOf.put(people.getJSONObject(i).getString("uid"), people.getJSONObject(i).optString("depCode"));
            }
            departments = seed.optJSONArray("departments") == null ? new JSONArray() : seed.getJSONArray("departments");
            JSONObject im = seed.getJSONObject("im");
            JSONArray rs = im.getJSONArray("roles");
            for (int i = 0; i < rs.length(); i++) {
                roles.put(rs.getJSONObject(i).getLong("id"), rs.getJSONObject(i));
            }
            JSONArray gs = im.getJSONArray("groups");
            for (int i = 0; i < gs.length(); i++) {
                JSONObject g = gs.getJSONObject(i);
                GroupState st = new GroupState();
                st.gid = g.getLong("gid");
                st.info = g;
                JSONArray ms = g.getJSONArray("members");
                for (int m = 0; m < ms.length(); m++) {
                    st.members.put(ms.getJSONObject(m).getString("uid"), ms.getJSONObject(m).getLong("role_id"));
                }
                JSONObject ban = g.optJSONObject("ban");
                if (ban != null) {
                    st.type = ban.getString("type");
                    JSONArray uris = ban.optJSONArray("uris");
                    for (int u = 0; uris != null && u < uris.length(); u++) {
                        if ("WL".equals(st.type)) {
                            st.whiteList.add(uris.getString(u));
                        } else {
                            st.blackList.put(uris.getString(u), -1L);
                        }
                    }
                }
                groups.put(st.gid, st);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean handle(Exchange ex) throws IOException {
        String path = ex.path();
        try {
            synchronized (this) {
                if (path.equals("/im/groups")) {
                    ex.json(groupsOf(ex.param("uid")));
                    return true;
                }
                if (path.equals("/im/org")) {
                    JSONArray ps = new JSONArray();
                    for (Map.Entry<String, String> e : names.entrySet()) {
                        ps.put(new JSONObject().put("uid", e.getKey()).put("name", e.getValue()).put("depCode", depOf.get(e.getKey())));
                    }
                    ex.json(new JSONObject().put("people", ps).put("departments", departments));
                    return true;
                }
                if (path.equals("/im/sys_msgs")) {
                    ex.json(sysMsgsOf(ex.param("uid"), Long.parseLong(ex.param("after") == null ? "0" : ex.param("after"))));
                    return true;
                }
                Matcher m = BAN.matcher(path);
                if (m.matches()) {
                    ban(ex, Long.parseLong(m.group(1)), m.group(2));
                    return true;
                }
                if (path.equals("/im/group_sticks")) {
                    ex.json(sticksOf(Long.parseLong(ex.param("gid"))));
                    return true;
                }
                if (path.startsWith("/v1/")) {
                    return vote(ex, path.substring(3));
                }
                if (path.startsWith("/appraise/v1/")) {
                    return appraise(ex, path.substring("/appraise/v1".length()));
                }
            }
        } catch (JSONException e) {
            error(ex, 400, "IM/INVALID_ARGUMENT", e.getMessage());
            return true;
        }
        return false;
    }

    static void error(Exchange ex, int status, String code, String message) throws IOException {
        JSONObject o = new JSONObject();
        try {
            o.put("code", code);
            o.put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ex.send(status, "application/json; charset=utf-8", o.toString().getBytes("UTF-8"));
    }

    // ---- IM groups

    private boolean allowBan(GroupState g, String uid) {
        Long role = g.members.get(uid);
        JSONObject r = role == null ? null : roles.get(role);
        return r != null && r.optBoolean("allow_banned_speak");
    }

    private JSONObject groupsOf(String uid) throws JSONException {
        JSONArray items = new JSONArray();
        for (GroupState g : groups.values()) {
            if (!g.members.containsKey(uid)) {
                continue;
            }
            JSONObject o = new JSONObject();
            o.put("gid", g.gid);
            o.put("name", g.info.optString("name"));
            o.put("msg_policy", g.info.optString("msg_policy", "Normal"));
            o.put("tag", g.info.optInt("tag"));
            o.put("role_id", g.members.get(uid));
            JSONArray ms = new JSONArray();
            for (Map.Entry<String, Long> e : g.members.entrySet()) {
                ms.put(new JSONObject().put("uid", e.getKey()).put("name", names.get(e.getKey())).put("role_id", e.getValue()));
            }
            o.put("members", ms);
            o.put("roles", new JSONArray(roles.values()));
            items.put(o);
        }
        return new JSONObject().put("items", items);
    }

    private JSONObject sysMsgsOf(String uid, long after) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject m : sysMsgs) {
            GroupState g = groups.get(m.getLong("gid"));
            if (m.getLong("msg_id") > after && g != null && g.members.containsKey(uid)) {
                items.put(m);
            }
        }
        return new JSONObject().put("items", items);
    }

    private void sysMsg(long gid, String command, JSONObject value) throws JSONException {
        JSONObject content = new JSONObject().put("gid", gid).put("value", value);
        sysMsgs.add(new JSONObject().put("msg_id", nextMsgId++).put("gid", gid).put("command", command)
                .put("content", content.toString()));
    }

    /** The members not banned under a white list: the listed ones and those whose role may ban. */
    private JSONArray whiteListOf(GroupState g) {
        Set<String> out = new LinkedHashSet<>(g.whiteList);
        for (String uid : g.members.keySet()) {
            if (allowBan(g, uid)) {
                out.add(uid);
            }
        }
        return new JSONArray(out);
    }

    private void ban(Exchange ex, long gid, String action) throws IOException, JSONException {
        GroupState g = groups.get(gid);
        String uid = ex.header("X-Uid");
        if (g == null) {
            error(ex, 404, "IM/GROUP_NOT_FOUND", "group " + gid + " not found");
            return;
        }
        if (!g.members.containsKey(uid)) {
            error(ex, 403, "IM/NOT_GROUP_MEMBER", "not a member of group " + gid);
            return;
        }
        if (action.equals("get_ban_status")) {
            JSONArray uris = new JSONArray();
            if ("WL".equals(g.type)) {
                JSONArray wl = whiteListOf(g);
                for (int i = 0; i < wl.length(); i++) {
                    uris.put(new JSONObject().put("uid", wl.getString(i)).put("duration", -1));
                }
            } else {
                for (Map.Entry<String, Long> e : g.blackList.entrySet()) {
                    uris.put(new JSONObject().put("uid", e.getKey()).put("duration", e.getValue()));
                }
            }
            ex.json(new JSONObject().put("type", g.type).put("uris", uris));
            return;
        }
        if (!"POST".equals(ex.method())) {
            error(ex, 405, "IM/METHOD_NOT_ALLOWED", ex.method());
            return;
        }
        if (!allowBan(g, uid)) {
            error(ex, 403, "IM/BAN_FORBIDDEN", "the role may not ban members");
            return;
        }
        JSONObject body = new JSONObject(ex.body());
        String type = body.getString("type");
        JSONArray uris = body.optJSONArray("uris");
        List<String> list = new ArrayList<>();
        for (int i = 0; uris != null && i < uris.length(); i++) {
            String u = uris.getString(i);
            if (!g.members.containsKey(u)) {
                error(ex, 400, "IM/NOT_GROUP_MEMBER", u + " is not a member of group " + gid);
                return;
            }
            list.add(u);
        }
        JSONObject value = new JSONObject().put("operator", uid).put("type", type).put("uris", new JSONArray(list));
        if (action.equals("ban")) {
            long duration = body.optLong("duration", -1);
            if ("WL".equals(type)) {
                g.type = "WL";
                g.blackList.clear();
                g.whiteList.clear();
                g.whiteList.addAll(list);
                sysMsg(gid, "GRP_POLICY_CHANGE_START", value.put("uris", whiteListOf(g)));
            } else if ("BL".equals(type)) {
                for (String u : list) {
                    if (allowBan(g, u)) {
                        error(ex, 400, "IM/BAN_ADMIN_FORBIDDEN", u + " may not be banned");
                        return;
                    }
                }
                for (String u : list) {
                    g.blackList.put(u, duration);
                }
                sysMsg(gid, "GRP_POLICY_MB_CHANGE_ADD", value.put("duration", duration));
            } else {
                error(ex, 400, "IM/INVALID_ARGUMENT", "type " + type);
                return;
            }
        } else {
            if ("WL".equals(type) && list.isEmpty()) {
                g.type = "BL";
                g.whiteList.clear();
                sysMsg(gid, "GRP_POLICY_CHANGE_STOP", value);
            } else if ("WL".equals(type)) {
                g.whiteList.removeAll(list);
                sysMsg(gid, "GRP_POLICY_MB_CHANGE_DELETE", value);
            } else if ("BL".equals(type)) {
                for (String u : list) {
                    g.blackList.remove(u);
                }
                sysMsg(gid, "GRP_POLICY_MB_CHANGE_DELETE", value);
            } else {
                error(ex, 400, "IM/INVALID_ARGUMENT", "type " + type);
                return;
            }
        }
        ex.json(new JSONObject());
    }

    // ---- votes

    private static final Pattern VOTE = Pattern.compile("/votes/([^/]+)(/actions/vote)?");
    private final Map<String, JSONObject> votes = new LinkedHashMap<>();
    /** vote id to uid to the item ids chosen */
    private final Map<String, Map<String, JSONArray>> ballots = new LinkedHashMap<>();
    private final Map<Long, List<JSONObject>> sticks = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private long nextVoteId = 1;
    private long nextItemId = 1;

    private JSONObject sticksOf(long gid) throws JSONException {
        List<JSONObject> list = sticks.get(gid);
        return new JSONObject().put("items", new JSONArray(list == null ? new ArrayList<JSONObject>() : list));
    }

    private static boolean ended(JSONObject v) {
        String deadLine = v.optString("dead_line", "");
        if (v.optInt("status") == 5) {
            return true;
        }
        if (deadLine.isEmpty() || "null".equals(deadLine)) {
            return false;
        }
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.US).parse(deadLine)
                    .before(new java.util.Date());
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /** The vote as the user sees it: status, whether they voted, and the tally. */
    private JSONObject view(JSONObject v, String uid) throws JSONException {
        JSONObject o = new JSONObject(v.toString());
        Map<String, JSONArray> b = ballots.get(v.getString("id"));
        JSONObject counts = new JSONObject();
        int total = 0;
        for (JSONArray items : b.values()) {
            total++;
            for (int i = 0; i < items.length(); i++) {
                String k = String.valueOf(items.getLong(i));
                counts.put(k, counts.optInt(k) + 1);
            }
        }
        JSONArray its = o.getJSONArray("items");
        for (int i = 0; i < its.length(); i++) {
            its.getJSONObject(i).put("count", counts.optInt(String.valueOf(its.getJSONObject(i).getLong("item_id"))));
        }
        JSONArray mine = b.get(uid);
        o.put("status", ended(v) ? 5 : 3);
        o.put("voted", mine != null);
        o.put("result", new JSONObject().put("total", total).put("counts", counts)
                .put("my_items", mine == null ? new JSONArray() : mine));
        return o;
    }

    private static boolean contains(JSONArray a, String s) {
        for (int i = 0; a != null && i < a.length(); i++) {
            if (s.equals(a.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** Who sees a vote: its creator; in a group scope the group's members; else those in its range. */
    private boolean visible(JSONObject v, String uid) {
        if (String.valueOf(v.optLong("creator")).equals(uid)) {
            return true;
        }
        if (v.optInt("scope_type") == 2) {
            GroupState g = groups.get(v.optLong("scope_id"));
            return g != null && g.members.containsKey(uid);
        }
        if (v.optInt("range_type") == 257) {
            if (contains(v.optJSONArray("range_uids"), uid)) {
                return true;
            }
            JSONArray gids = v.optJSONArray("range_gids");
            for (int i = 0; gids != null && i < gids.length(); i++) {
                GroupState g = groups.get(gids.optLong(i));
                if (g != null && g.members.containsKey(uid)) {
                    return true;
                }
            }
            return false;
        }
        if (v.optInt("range_type") == 258) {
            return contains(v.optJSONArray("range_node_ids"), String.valueOf(depOf.get(uid)));
        }
        return true;
    }

    private boolean vote(Exchange ex, String path) throws IOException, JSONException {
        String uid = ex.header("X-Uid");
        String method = ex.method();
        if (path.equals("/votes/categories")) {
            ex.json(new JSONObject().put("tabs", new JSONArray()
                    .put(new JSONObject().put("key", "all").put("name", "全部"))
                    .put(new JSONObject().put("key", "org").put("name", "本单位"))
                    .put(new JSONObject().put("key", "my").put("name", "我发起的"))));
            return true;
        }
        if (path.equals("/config/publish_limit")) {
            ex.json(new JSONObject().put("limit_type", 0));
            return true;
        }
        if (path.startsWith("/users/")) {
            String u = path.substring(7);
            if (!names.containsKey(u)) {
                error(ex, 404, "VOTE/USER_NOT_FOUND", "user " + u + " not found");
            } else {
                ex.json(new JSONObject().put("uid", Long.parseLong(u)).put("nickname", names.get(u)));
            }
            return true;
        }
        if (path.equals("/upload/session")) {
            ex.json(new JSONObject().put("session", "s" + uid).put("path", "/vote/" + uid));
            return true;
        }
        if (path.equals("/upload") && "POST".equals(method)) {
            String id = "d" + (uploads.size() + 1);
            uploads.put(id, ex.bodyBytes());
            ex.json(new JSONObject().put("dentry_id", id));
            return true;
        }
        if (path.equals("/votes") && "GET".equals(method)) {
            String filter = ex.param("filter");
            int status = ex.param("status") == null ? 0 : Integer.parseInt(ex.param("status"));
            int offset = ex.param("offset") == null ? 0 : Integer.parseInt(ex.param("offset"));
            int limit = ex.param("limit") == null ? 20 : Integer.parseInt(ex.param("limit"));
            String scopeType = ex.param("scope_type");
            String scopeId = ex.param("scope_id");
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject v : votes.values()) {
                if (!visible(v, uid)) {
                    continue;
                }
                if ("my".equals(filter) && !String.valueOf(v.optLong("creator")).equals(uid)) {
                    continue;
                }
                if ("org".equals(filter) && v.optInt("scope_type") != 1) {
                    continue;
                }
                if (scopeType != null && (v.optInt("scope_type") != Integer.parseInt(scopeType)
                        || !String.valueOf(v.opt("scope_id")).equals(scopeId))) {
                    continue;
                }
                JSONObject o = view(v, uid);
                if (status != 0 && o.getInt("status") != status) {
                    continue;
                }
                all.add(0, o);
            }
            JSONArray items = new JSONArray();
            for (int i = offset; i < all.size() && i < offset + limit; i++) {
                items.put(all.get(i));
            }
            ex.json(new JSONObject().put("items", items).put("count", all.size()));
            return true;
        }
        if (path.equals("/votes") && "POST".equals(method)) {
            JSONObject v = new JSONObject(ex.body());
            JSONArray items = v.optJSONArray("items");
            if (v.optString("title").trim().isEmpty() || items == null || items.length() < 2) {
                error(ex, 400, "VOTE/INVALID_ARGUMENT", "a vote needs a title and two options");
                return true;
            }
            if (v.optInt("scope_type") == 2) {
                GroupState g = groups.get(v.optLong("scope_id"));
                if (g == null || !g.members.containsKey(uid)) {
                    error(ex, 403, "VOTE/FORBIDDEN", "not a member of group " + v.opt("scope_id"));
                    return true;
                }
            }
            String id = String.valueOf(nextVoteId++);
            v.put("id", id).put("creator", Long.parseLong(uid)).put("status", 3);
            for (int i = 0; i < items.length(); i++) {
                items.getJSONObject(i).put("item_id", nextItemId++).put("count", 0);
            }
            votes.put(id, v);
            ballots.put(id, new LinkedHashMap<String, JSONArray>());
            if (v.optInt("scope_type") == 2) {
                long gid = v.optLong("scope_id");
                List<JSONObject> list = sticks.get(gid);
                if (list == null) {
                    list = new ArrayList<>();
                    sticks.put(gid, list);
                }
                list.add(new JSONObject().put("biz_code", "com.nd.social.component.ndvote").put("sender", uid)
                        .put("raw", "<div data-href=\"cmp://com.nd.social.component.ndvote/VoteDetail?voteId=" + id
                                + "&amp;title=" + v.getString("title").replaceAll("[&<>\"\\s]", "") + "\"/>"));
            }
            ex.json(view(v, uid));
            return true;
        }
        Matcher m = VOTE.matcher(path);
        if (!m.matches()) {
            return false;
        }
        JSONObject v = votes.get(m.group(1));
        if (v == null || !visible(v, uid)) {
            error(ex, 404, "VOTE/VOTEINFO_NOT_FOUND", "vote " + m.group(1) + " not found");
            return true;
        }
        if (m.group(2) != null) {
            JSONArray chosen = new JSONObject(ex.body()).optJSONArray("item_ids");
            if (ended(v)) {
                error(ex, 400, "VOTE/VOTE_IS_END", "the vote has ended");
                return true;
            }
            if (ballots.get(v.getString("id")).containsKey(uid)) {
                error(ex, 400, "VOTE/ALREADY_VOTED", "already voted");
                return true;
            }
            Set<Long> ids = new LinkedHashSet<>();
            JSONArray its = v.getJSONArray("items");
            for (int i = 0; i < its.length(); i++) {
                ids.add(its.getJSONObject(i).getLong("item_id"));
            }
            if (chosen == null || chosen.length() == 0 || (!v.optBoolean("multi_select") && chosen.length() > 1)) {
                error(ex, 400, "VOTE/INVALID_ITEMS", "choose " + (v.optBoolean("multi_select") ? "options" : "one option"));
                return true;
            }
            for (int i = 0; i < chosen.length(); i++) {
                if (!ids.contains(chosen.getLong(i))) {
                    error(ex, 400, "VOTE/INVALID_ITEMS", "no option " + chosen.get(i));
                    return true;
                }
            }
            ballots.get(v.getString("id")).put(uid, chosen);
            ex.json(view(v, uid).getJSONObject("result"));
            return true;
        }
        if ("DELETE".equals(method)) {
            if (!String.valueOf(v.optLong("creator")).equals(uid)) {
                error(ex, 403, "VOTE/FORBIDDEN", "only the creator may delete a vote");
                return true;
            }
            votes.remove(v.getString("id"));
            ballots.remove(v.getString("id"));
            ex.send(204, "application/json", new byte[0]);
            return true;
        }
        ex.json(view(v, uid));
        return true;
    }

    // ---- appraisals (the appraisal gateway)

    private static final Pattern BIZ = Pattern.compile("/businesses/([^/]+)/(templates|appraisals|statistics|tab_config|label_infos)");
    private static final Pattern MAC = Pattern.compile("MAC id=\"([^\"]*)\"");
    private JSONObject appraiseTemplates;
    private final List<JSONObject> appraisals = new ArrayList<>();
    private long nextAppraisalId = 1;

    private JSONObject template(String bizId) throws JSONException {
        if (appraiseTemplates == null) {
            appraiseTemplates = new JSONObject(StandInServer.seed()).getJSONObject("appraise").getJSONObject("templates");
        }
        return appraiseTemplates.optJSONObject(bizId);
    }

    private static String macUid(Exchange ex) {
        String auth = ex.header("Authorization");
        Matcher m = auth == null ? null : MAC.matcher(auth);
        return m != null && m.find() ? m.group(1) : null;
    }

    private List<JSONObject> appraisalsOf(String bizId, String objectId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : appraisals) {
            if (a.optString("bizId").equals(bizId) && a.optString("objectId").equals(objectId)) {
                out.add(a);
            }
        }
        return out;
    }

    private static List<JSONObject> modes(JSONObject tpl, int kind) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray list = tpl.getJSONArray("appraiseModeList");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt("kind") == kind) {
                out.add(list.getJSONObject(i));
            }
        }
        return out;
    }

    /** The mean of an appraisal's star (style 1) values, or -1 when it has none. */
    private static double starMean(JSONObject tpl, JSONObject a) throws JSONException {
        double sum = 0;
        int n = 0;
        for (JSONObject mode : modes(tpl, 1)) {
            if (mode.getJSONObject("modeStar").optInt("style") != 1) {
                continue;
            }
            JSONArray data = a.getJSONArray("appraiseData");
            for (int i = 0; i < data.length(); i++) {
                if (mode.getString("appraiseId").equals(data.getJSONObject(i).optString("bizModeId"))) {
                    sum += data.getJSONObject(i).optDouble("val", 0);
                    n++;
                }
            }
        }
        return n == 0 ? -1 : sum / n;
    }

    private static boolean hasLabel(JSONObject a, String labelId) throws JSONException {
        JSONArray data = a.getJSONArray("appraiseData");
        for (int i = 0; i < data.length(); i++) {
            JSONArray labels = data.getJSONObject(i).optJSONArray("labels");
            for (int l = 0; labels != null && l < labels.length(); l++) {
                if (labelId.equals(labels.getJSONObject(l).optString("id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String tabOf(double mean) {
        return mean < 0 ? "" : mean >= 4 ? "2" : mean >= 3 ? "3" : "4";
    }

    private JSONObject item(JSONObject a, String uid) throws JSONException {
        boolean anonymous = a.optInt("anonymous") == 1;
        String owner = a.getString("userId");
        return new JSONObject().put("id", a.getString("id")).put("userId", anonymous && !owner.equals(uid) ? "" : owner)
                .put("userName", anonymous ? "" : names.get(owner)).put("anonymous", a.optInt("anonymous"))
                .put("hasPicture", a.optInt("hasPicture")).put("createTime", a.optString("createTime"))
                .put("data", a.getJSONArray("appraiseData"));
    }

    /** Checks an appraisal's values against the template; returns the fault, or null. */
    private static String invalid(JSONObject tpl, JSONObject body) throws JSONException {
        JSONArray data = body.optJSONArray("appraiseData");
        if (data == null || data.length() == 0) {
            return "no appraisal content";
        }
        for (JSONObject mode : modes(tpl, 1)) {
            JSONObject star = mode.getJSONObject("modeStar");
            for (int i = 0; i < data.length(); i++) {
                JSONObject d = data.getJSONObject(i);
                if (!mode.getString("appraiseId").equals(d.optString("bizModeId"))) {
                    continue;
                }
                double v = d.optDouble("val", 0);
                double min = star.optInt("style") == 1 ? 0 : star.optInt("scoreMin");
                double max = star.optInt("style") == 1 ? star.optInt("starNum", 5) : star.optInt("scoreMax", 100);
                if (v < min || v > max) {
                    return mode.getString("title") + " out of range";
                }
            }
        }
        return null;
    }

    private boolean appraise(Exchange ex, String path) throws IOException, JSONException {
        String uid = macUid(ex);
        String method = ex.method();
        if (uid == null) {
            error(ex, 401, "APPRAISE/UNAUTHORIZED", "not signed in");
            return true;
        }
        if (path.equals("/upload_sessions")) {
            ex.json(new JSONObject().put("session", java.util.UUID.randomUUID().toString())
                    .put("path", "/appraise/" + uid).put("serviceName", "appraise"));
            return true;
        }
        if (path.equals("/server_time")) {
            ex.json(new JSONObject().put("serverTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                    java.util.Locale.US).format(new java.util.Date())));
            return true;
        }
        if (path.equals("/appraisals") && "POST".equals(method)) {
            JSONObject body = new JSONObject(ex.body());
            JSONObject tpl = template(body.optString("bizId"));
            if (tpl == null) {
                error(ex, 404, "APPRAISE/BIZ_NOT_FOUND", "no template for " + body.optString("bizId"));
                return true;
            }
            String fault = invalid(tpl, body);
            if (fault != null) {
                error(ex, 400, "APPRAISE/INVALID_ARGUMENT", fault);
                return true;
            }
            for (JSONObject a : appraisalsOf(body.optString("bizId"), body.optString("objectId"))) {
                if (a.getString("userId").equals(uid)) {
                    error(ex, 409, "APPRAISE/ALREADY_APPRAISED", "already appraised");
                    return true;
                }
            }
            body.put("id", "a" + nextAppraisalId++).put("userId", uid);
            appraisals.add(body);
            ex.json(new JSONObject().put("id", body.getString("id")));
            return true;
        }
        if (path.startsWith("/appraisals/") && "PUT".equals(method)) {
            String id = path.substring("/appraisals/".length());
            for (JSONObject a : appraisals) {
                if (a.getString("id").equals(id)) {
                    if (!a.getString("userId").equals(uid)) {
                        error(ex, 403, "APPRAISE/FORBIDDEN", "not your appraisal");
                        return true;
                    }
                    JSONObject body = new JSONObject(ex.body());
                    String fault = invalid(template(a.getString("bizId")), body);
                    if (fault != null) {
                        error(ex, 400, "APPRAISE/INVALID_ARGUMENT", fault);
                        return true;
                    }
                    for (String k : new String[]{"appraiseData", "anonymous", "hasPicture"}) {
                        a.put(k, body.get(k));
                    }
                    ex.json(new JSONObject().put("id", id));
                    return true;
                }
            }
            error(ex, 404, "APPRAISE/NOT_FOUND", "no appraisal " + id);
            return true;
        }
        Matcher m = BIZ.matcher(path);
        if (!m.matches()) {
            return false;
        }
        JSONObject tpl = template(m.group(1));
        if (tpl == null) {
            error(ex, 404, "APPRAISE/BIZ_NOT_FOUND", "no template for " + m.group(1));
            return true;
        }
        String objectId = ex.param("object_id") == null ? "" : ex.param("object_id");
        List<JSONObject> all = appraisalsOf(m.group(1), objectId);
        switch (m.group(2)) {
            case "templates":
                ex.json(tpl);
                return true;
            case "statistics": {
                JSONArray out = new JSONArray();
                for (JSONObject mode : modes(tpl, 1)) {
                    if (mode.getJSONObject("modeStar").optInt("style") != 1) {
                        continue;
                    }
                    double sum = 0;
                    int n = 0;
                    for (JSONObject a : all) {
                        JSONArray data = a.getJSONArray("appraiseData");
                        for (int i = 0; i < data.length(); i++) {
                            if (mode.getString("appraiseId").equals(data.getJSONObject(i).optString("bizModeId"))) {
                                sum += data.getJSONObject(i).optDouble("val", 0);
                                n++;
                            }
                        }
                    }
                    out.put(new JSONObject().put("title", mode.getString("title"))
                            .put("meanValue", String.format(java.util.Locale.US, "%.1f", n == 0 ? 0 : sum / n)));
                }
                ex.send(200, "application/json; charset=utf-8", out.toString().getBytes("UTF-8"));
                return true;
            }
            case "label_infos": {
                JSONArray out = new JSONArray();
                for (JSONObject mode : modes(tpl, 2)) {
                    JSONArray labels = mode.getJSONObject("modeLabel").getJSONArray("labels");
                    for (int l = 0; l < labels.length(); l++) {
                        int count = 0;
                        for (JSONObject a : all) {
                            count += hasLabel(a, labels.getJSONObject(l).getString("id")) ? 1 : 0;
                        }
                        out.put(new JSONObject().put("code", labels.getJSONObject(l).getString("id"))
                                .put("name", labels.getJSONObject(l).getString("title")).put("count", count));
                    }
                }
                ex.send(200, "application/json; charset=utf-8", out.toString().getBytes("UTF-8"));
                return true;
            }
            case "tab_config": {
                int pic = 0;
                int[] tabs = new int[5];
                String userId = ex.param("user_id");
                List<JSONObject> counted = new ArrayList<>();
                for (JSONObject a : all) {
                    if (userId == null || userId.isEmpty() || a.getString("userId").equals(userId)) {
                        counted.add(a);
                    }
                }
                for (JSONObject a : counted) {
                    pic += a.optInt("hasPicture");
                    String t = tabOf(starMean(tpl, a));
                    if (!t.isEmpty()) {
                        tabs[Integer.parseInt(t)]++;
                    }
                }
                boolean showStar = false;
                for (JSONObject mode : modes(tpl, 1)) {
                    showStar |= mode.getJSONObject("modeStar").optInt("style") == 1;
                }
                ex.json(new JSONObject().put("total", counted.size()).put("picTotal", pic).put("showPic", !modes(tpl, 4).isEmpty())
                        .put("showStar", showStar).put("ttlFine", tabs[2]).put("ttlNormal", tabs[3]).put("ttlPoor", tabs[4]));
                return true;
            }
            default: {
                int containerType = ex.param("container_type") == null ? 0 : Integer.parseInt(ex.param("container_type"));
                String listType = ex.param("list_type") == null ? "0" : ex.param("list_type");
                int page = ex.param("page") == null ? 1 : Integer.parseInt(ex.param("page"));
                int size = ex.param("size") == null ? 20 : Integer.parseInt(ex.param("size"));
                String userId = ex.param("user_id");
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject a : all) {
                    if (userId != null && !userId.isEmpty() && !a.getString("userId").equals(userId)) {
                        continue;
                    }
                    if (containerType == 3) {
                        if (!"0".equals(listType) && !hasLabel(a, listType)) {
                            continue;
                        }
                    } else if ("1".equals(listType) && a.optInt("hasPicture") != 1) {
                        continue;
                    } else if (listType.matches("[234]") && !listType.equals(tabOf(starMean(tpl, a)))) {
                        continue;
                    }
                    list.add(0, a);
                }
                JSONArray items = new JSONArray();
                for (int i = (page - 1) * size; i >= 0 && i < list.size() && i < page * size; i++) {
                    items.put(item(list.get(i), uid));
                }
                ex.json(new JSONObject().put("total", list.size()).put("items", items).put("tmp", tpl));
                return true;
            }
        }
    }
}
