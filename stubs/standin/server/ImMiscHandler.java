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
            }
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
                if (path.equals("/im/sys_msgs")) {
                    ex.json(sysMsgsOf(ex.param("uid"), Long.parseLong(ex.param("after") == null ? "0" : ex.param("after"))));
                    return true;
                }
                Matcher m = BAN.matcher(path);
                if (m.matches()) {
                    ban(ex, Long.parseLong(m.group(1)), m.group(2));
                    return true;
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
}
