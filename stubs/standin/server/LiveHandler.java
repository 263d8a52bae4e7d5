// Stand-in for the maker's live servers (broadcasts, catalogs, replays and their materials,
// appointments, follows, regions, live applications, org live config, function switches, and the
// live chat rooms): keeps them in memory, seeded from the "live" key of /standin/seed.json. The
// signed-in user is the uid of the request's MAC Authorization header.
package standin.server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers every route under one lock from collections the constructor fills once, so what a
 * request changes (follows, appointments, viewer counts, applications, chat) stays visible to
 * later requests. handle routes by path and method, treating a POST with a PATCH override header
 * as PATCH, and passes broadcast, replay, application and chat paths to their own methods. Users
 * are joined to items by "uid:id" strings in the sets. The anchor's PUT actions move a broadcast
 * through the STATUS constants; stopping one that had begun adds a replay, and approving an
 * application adds an unshown broadcast. Lists pass through page, which applies $offset and $limit
 * and reports the unpaged count.
 */
public class LiveHandler implements PartHandler {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final Pattern MAC_ID = Pattern.compile("id=\"(\\d+)\"");
    public static final int STATUS_UNSHOW = 0;
    public static final int STATUS_LIVING = 1;
    public static final int STATUS_PAUSE = 2;
    public static final int STATUS_END = 3;

    private final Map<Integer, ObjectNode> broadcasts = new LinkedHashMap<>();
    private final List<ObjectNode> catalogs = new ArrayList<>();
    private final List<ObjectNode> products = new ArrayList<>();
    private final Map<Integer, ObjectNode> replays = new LinkedHashMap<>();
    private final Map<Integer, List<ObjectNode>> materials = new LinkedHashMap<>();
    private final Map<String, ObjectNode> regions = new LinkedHashMap<>();
    private final Map<String, ObjectNode> configs = new LinkedHashMap<>();
    private final Map<String, List<String>> closedCodes = new LinkedHashMap<>();
    private final Set<String> appointments = new HashSet<>();
    private final Set<String> follows = new HashSet<>();
    private final Map<Integer, Set<Long>> viewers = new LinkedHashMap<>();
    private final Map<String, ObjectNode> applies = new LinkedHashMap<>();
    private final Map<Integer, List<ObjectNode>> chatRooms = new LinkedHashMap<>();
    private long nextSeq = 1;
    private int nextBid = 1;
    private int nextRid = 1;
    private int nextGid = 1;
    private int nextAid = 1;

    public LiveHandler() {
        try {
            JsonNode live = JSON.readTree(StandInServer.seed()).path("live");
            for (JsonNode n : live.path("catalogs")) {
                catalogs.add((ObjectNode) n);
            }
            for (JsonNode n : live.path("products")) {
                products.add((ObjectNode) n);
            }
            for (JsonNode n : live.path("broadcasts")) {
                ObjectNode b = (ObjectNode) n;
                if (b.has("begin_offset_minutes")) {
                    // seeded begin times are minutes from the server's start
                    b.put("begin_time", iso(System.currentTimeMillis() + b.path("begin_offset_minutes").asLong() * 60000L));
                    b.remove("begin_offset_minutes");
                }
                broadcasts.put(b.path("bid").asInt(), b);
                nextBid = Math.max(nextBid, b.path("bid").asInt() + 1);
                nextGid = Math.max(nextGid, b.path("gid").asInt() + 1);
            }
            for (JsonNode n : live.path("replays")) {
                ObjectNode r = (ObjectNode) n;
                replays.put(r.path("replay_id").asInt(), r);
                nextRid = Math.max(nextRid, r.path("replay_id").asInt() + 1);
                List<ObjectNode> m = new ArrayList<>();
                for (JsonNode s : r.path("materials")) {
                    m.add((ObjectNode) s);
                }
                r.remove("materials");
                materials.put(r.path("replay_id").asInt(), m);
            }
            for (JsonNode n : live.path("regions")) {
                regions.put(n.path("value").asText(), (ObjectNode) n);
            }
            Iterator<Map.Entry<String, JsonNode>> it = live.path("configs").fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> e = it.next();
                configs.put(e.getKey(), (ObjectNode) e.getValue());
            }
            Iterator<Map.Entry<String, JsonNode>> closed = live.path("closed_codes").fields();
            while (closed.hasNext()) {
                Map.Entry<String, JsonNode> e = closed.next();
                List<String> codes = new ArrayList<>();
                for (JsonNode c : e.getValue()) {
                    codes.add(c.asText());
                }
                closedCodes.put(e.getKey(), codes);
            }
            for (JsonNode n : live.path("follows")) {
                follows.add(n.path("uid").asLong() + ":" + n.path("anchor_id").asLong());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The signed-in user of the request. */
    static long uid(Exchange ex) {
        String auth = ex.header("Authorization");
        Matcher m = auth == null ? null : MAC_ID.matcher(auth);
        return m != null && m.find() ? Long.parseLong(m.group(1)) : 0;
    }

    static String iso(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(millis));
    }

    static int intParam(Exchange ex, String name, int def) {
        try {
            return ex.param(name) == null ? def : Integer.parseInt(ex.param(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static ObjectNode page(List<ObjectNode> all, Exchange ex) {
        int offset = intParam(ex, "$offset", 0);
        int limit = intParam(ex, "$limit", Integer.MAX_VALUE);
        ObjectNode out = JSON.createObjectNode();
        out.put("count", all.size());
        ArrayNode items = out.putArray("items");
        for (int i = Math.max(offset, 0); i < all.size() && i - offset < limit; i++) {
            items.add(all.get(i));
        }
        return out;
    }

    private String host(Exchange ex) {
        String h = ex.header("Host");
        return h == null ? "localhost" : h;
    }

    /** The broadcast as the user sees it: whether the user booked its reminder. */
    private ObjectNode view(ObjectNode b, long uid, Exchange ex) {
        ObjectNode v = b.deepCopy();
        v.put("subscribe", appointments.contains(uid + ":" + b.path("bid").asInt()));
        if (b.path("status").asInt() == STATUS_LIVING) {
            v.put("play_url", "http://" + host(ex) + "/live/" + b.path("bid").asInt() + ".flv");
        }
        return v;
    }

    /** The replay with the address of its video. */
    private ObjectNode replayView(ObjectNode r, Exchange ex) {
        ObjectNode v = r.deepCopy();
        v.put("url", "http://" + host(ex) + "/replay/" + r.path("replay_id").asInt() + ".mp4");
        return v;
    }

    private boolean inOrg(ObjectNode n, Exchange ex) {
        return ex.param("org_id") == null || ex.param("org_id").equals(n.path("org_id").asText());
    }

    @Override
    public synchronized boolean handle(Exchange ex) throws IOException {
        String p = ex.path();
        String m = ex.method();
        if ("POST".equals(m) && "PATCH".equals(ex.header("X-HTTP-Method-Override"))) {
            m = "PATCH";
        }
        long uid = uid(ex);
        String[] s = p.split("/");
        if (p.equals("/api/servertime")) {
            ex.json(JSON.createObjectNode().put("server_time", System.currentTimeMillis()));
            return true;
        }
        if (p.equals("/api/catalogs")) {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode c : catalogs) {
                if (inOrg(c, ex)) {
                    list.add(c);
                }
            }
            ex.json(page(list, ex));
            return true;
        }
        if (p.equals("/api/products")) {
            ex.json(JSON.valueToTree(products));
            return true;
        }
        if (p.startsWith("/guest/configs/")) {
            ObjectNode c = configs.get(p.substring("/guest/configs/".length()));
            if (c == null) {
                ex.text(404, "no config");
            } else {
                ex.json(c);
            }
            return true;
        }
        if (p.equals("/api/rbac/closed")) {
            ObjectNode out = JSON.createObjectNode();
            ArrayNode items = out.putArray("items");
            // what the org closed for everyone, and for the user
            for (String key : new String[]{ex.param("org_id"), ex.param("org_id") + ":" + ex.param("uid")}) {
                List<String> codes = closedCodes.get(key);
                if (codes != null) {
                    for (String c : codes) {
                        items.add(c);
                    }
                }
            }
            ex.json(out);
            return true;
        }
        if (p.startsWith("/api/broadcasts")) {
            return broadcasts(ex, m, s, uid);
        }
        if (p.equals("/api/appointments/mine")) {
            List<ObjectNode> list = new ArrayList<>();
            for (String a : appointments) {
                String[] parts = a.split(":");
                if (Long.parseLong(parts[0]) == uid && (ex.param("bid") == null || parts[1].equals(ex.param("bid")))) {
                    list.add(JSON.createObjectNode().put("uid", uid).put("bid", Integer.parseInt(parts[1])));
                }
            }
            ex.json(page(list, ex));
            return true;
        }
        if (p.equals("/api/follows/actions/query") && "POST".equals(m)) {
            List<ObjectNode> list = new ArrayList<>();
            for (JsonNode id : JSON.readTree(ex.body()).path("user_id")) {
                long anchor = id.asLong();
                int fans = 0;
                for (String f : follows) {
                    if (f.endsWith(":" + anchor)) {
                        fans++;
                    }
                }
                list.add(JSON.createObjectNode().put("user_id", anchor).put("fans", fans)
                        .put("follow", follows.contains(uid + ":" + anchor)));
            }
            ex.json(page(list, ex));
            return true;
        }
        if (p.equals("/api/follows/actions/follow") && "POST".equals(m) || p.equals("/api/follows/actions/unfollow") && "POST".equals(m)) {
            ObjectNode out = JSON.createObjectNode();
            ArrayNode done = out.putArray("anchor_id");
            for (JsonNode id : JSON.readTree(ex.body()).path("anchor_id")) {
                boolean changed = p.endsWith("/follow") ? follows.add(uid + ":" + id.asLong())
                        : follows.remove(uid + ":" + id.asLong());
                if (changed) {
                    done.add(id.asLong());
                }
            }
            ex.json(out);
            return true;
        }
        if (p.equals("/api/regions/actions/query") && "POST".equals(m)) {
            List<ObjectNode> list = new ArrayList<>();
            for (JsonNode code : JSON.readTree(ex.body()).path("codes")) {
                ObjectNode r = regions.get(code.asText());
                if (r != null) {
                    list.add(r);
                }
            }
            ex.json(page(list, ex));
            return true;
        }
        if (p.startsWith("/replays")) {
            return replays(ex, s);
        }
        if (p.startsWith("/api/applies")) {
            return applies(ex, m, s, uid);
        }
        if (p.startsWith("/api/chatrooms/") && s.length == 5 && s[4].equals("messages")) {
            return chat(ex, m, Integer.parseInt(s[3]), uid);
        }
        return false;
    }

    private boolean broadcasts(Exchange ex, String m, String[] s, long uid) throws IOException {
        if (s.length == 3) {
            List<ObjectNode> list = new ArrayList<>();
            List<ObjectNode> all = new ArrayList<>(broadcasts.values());
            // newest begin time first
            all.sort((a, b) -> b.path("begin_time").asText().compareTo(a.path("begin_time").asText()));
            int catalog = intParam(ex, "catalog_id", 0);
            for (ObjectNode b : all) {
                if ((catalog <= 0 || b.path("catalog_id").asInt() == catalog) && inOrg(b, ex)) {
                    list.add(view(b, uid, ex));
                }
            }
            ObjectNode out = page(list, ex);
            out.put("server_time", System.currentTimeMillis());
            ArrayNode banners = out.putArray("banners");
            for (ObjectNode b : list) {
                if (b.path("banner").asBoolean()) {
                    banners.add(JSON.createObjectNode().put("name", b.path("name").asText())
                            .put("banner_url", b.path("banner_url").asText()).put("bid", b.path("bid").asInt()));
                }
            }
            ex.json(out);
            return true;
        }
        if (s[3].equals("mine")) {
            boolean archived = "true".equals(ex.param("archived"));
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode b : broadcasts.values()) {
                if (b.path("owner_id").asLong() == uid && (b.path("status").asInt() == STATUS_END) == archived) {
                    list.add(view(b, uid, ex));
                }
            }
            ex.json(page(list, ex));
            return true;
        }
        ObjectNode b = broadcasts.get(Integer.parseInt(s[3]));
        if (b == null) {
            ex.text(404, "no broadcast " + s[3]);
            return true;
        }
        int bid = b.path("bid").asInt();
        if (s.length == 4) {
            if ("PATCH".equals(m)) {
                if (b.path("owner_id").asLong() != uid) {
                    ex.text(403, "not the anchor");
                    return true;
                }
                JsonNode body = JSON.readTree(ex.body());
                for (String f : new String[]{"name", "summary"}) {
                    if (body.hasNonNull(f)) {
                        b.put(f, body.path(f).asText());
                    }
                }
                if (body.hasNonNull("banner_id")) {
                    b.put("banner_id", body.path("banner_id").asText());
                    b.put("banner_url", "http://" + host(ex) + "/cs/download?dentryId=" + body.path("banner_id").asText());
                }
            } else if (b.path("status").asInt() == STATUS_LIVING && b.path("owner_id").asLong() != uid) {
                // a viewer (not the anchor) opening a living broadcast is counted once
                viewers.computeIfAbsent(bid, k -> new HashSet<>()).add(uid);
                b.put("num", viewers.get(bid).size());
            }
            ex.json(view(b, uid, ex));
            return true;
        }
        if (s[4].equals("members")) {
            ex.json(JSON.createObjectNode().put("real_num", viewers.containsKey(bid) ? viewers.get(bid).size() : 0));
            return true;
        }
        if (s[4].equals("appointments") && "POST".equals(m)) {
            if (b.path("status").asInt() != STATUS_UNSHOW) {
                ex.text(409, "the broadcast has begun");
                return true;
            }
            boolean cancel = JSON.readTree(ex.body()).path("cancel").asBoolean();
            String key = uid + ":" + bid;
            if (cancel) {
                appointments.remove(key);
            } else {
                appointments.add(key);
            }
            ex.json(JSON.createObjectNode().put("bid", bid).put("status", appointments.contains(key)));
            return true;
        }
        if (s.length == 6 && s[4].equals("actions") && "PUT".equals(m)) {
            if (b.path("owner_id").asLong() != uid) {
                ex.text(403, "not the anchor");
                return true;
            }
            return action(ex, b, s[5]);
        }
        return false;
    }

    private boolean action(Exchange ex, ObjectNode b, String action) throws IOException {
        int bid = b.path("bid").asInt();
        int status = b.path("status").asInt();
        if (status == STATUS_END) {
            ex.text(409, "the broadcast has ended");
            return true;
        }
        switch (action) {
            case "begin":
                b.put("status", STATUS_LIVING);
                b.put("last_heartbeat", System.currentTimeMillis());
                ex.json(JSON.createObjectNode().put("url", "rtmp://" + host(ex) + "/live/" + bid)
                        .put("anchor_type", b.path("anchor_type").asInt()));
                return true;
            case "maintain":
                b.put("last_heartbeat", System.currentTimeMillis());
                ex.json(JSON.createObjectNode().put("status", status));
                return true;
            case "pause":
                if (status != STATUS_LIVING) {
                    ex.text(409, "not living");
                    return true;
                }
                b.put("status", STATUS_PAUSE);
                ex.json(JSON.createObjectNode().put("status", STATUS_PAUSE));
                return true;
            case "stop":
                b.put("status", STATUS_END);
                if (status != STATUS_UNSHOW) {
                    // the pushed stream is kept as a replay
                    ObjectNode r = JSON.createObjectNode();
                    int rid = nextRid++;
                    r.put("replay_id", rid).put("bid", bid).put("name", b.path("name").asText())
                            .put("presenter", b.path("presenter").asText()).put("record_time", b.path("begin_time").asText())
                            .put("duration", (int) ((System.currentTimeMillis() - b.path("last_heartbeat").asLong(System.currentTimeMillis())) / 1000))
                            .put("banner_url", b.path("banner_url").asText())
                            .put("org_id", b.path("org_id").asLong());
                    replays.put(rid, r);
                    materials.put(rid, new ArrayList<ObjectNode>());
                }
                ex.json(JSON.createObjectNode().put("status", STATUS_END));
                return true;
            default:
                ex.text(404, "no action " + action);
                return true;
        }
    }

    private boolean replays(Exchange ex, String[] s) throws IOException {
        if (s.length == 2) {
            List<ObjectNode> list = new ArrayList<>();
            List<ObjectNode> all = new ArrayList<>(replays.values());
            all.sort((a, b) -> b.path("record_time").asText().compareTo(a.path("record_time").asText()));
            for (ObjectNode r : all) {
                if (inOrg(r, ex) && (ex.param("tag") == null || ex.param("tag").equals(r.path("tag").asText()))) {
                    list.add(replayView(r, ex));
                }
            }
            ObjectNode out = page(list, ex);
            ArrayNode banners = out.putArray("banners");
            for (ObjectNode r : list) {
                if (r.path("banner").asBoolean()) {
                    banners.add(JSON.createObjectNode().put("name", r.path("name").asText())
                            .put("banner_url", r.path("banner_url").asText()));
                }
            }
            ex.json(out);
            return true;
        }
        int rid;
        try {
            rid = Integer.parseInt(s[2]);
        } catch (NumberFormatException e) {
            ex.text(400, "bad replay id " + s[2]);
            return true;
        }
        ObjectNode r = replays.get(rid);
        if (r == null) {
            ex.text(404, "no replay " + rid);
            return true;
        }
        if (s.length == 3) {
            ex.json(replayView(r, ex));
            return true;
        }
        if (s.length == 4 && s[3].equals("materials")) {
            ex.json(page(materials.get(rid), ex));
            return true;
        }
        return false;
    }

    private ObjectNode config(long orgId) {
        return configs.get(String.valueOf(orgId));
    }

    private boolean applies(Exchange ex, String m, String[] s, long uid) throws IOException {
        long orgId = uid == 0 ? 0 : orgOf(uid);
        if (s.length == 3 && "POST".equals(m)) {
            ObjectNode a = (ObjectNode) JSON.readTree(ex.body());
            if (a.path("name").asText().trim().isEmpty() || a.path("begin_time").asText().isEmpty()
                    || a.path("duration").asInt() <= 0) {
                ex.text(400, "name, begin_time and duration are required");
                return true;
            }
            String aid = String.valueOf(nextAid++);
            a.put("aid", aid);
            a.put("proposer_id", String.valueOf(uid));
            if (a.path("owner_id").asText().isEmpty() || a.path("owner_id").isNull()) {
                a.put("owner_id", String.valueOf(uid));
            }
            a.put("status", 0);
            a.put("org_id", orgId);
            applies.put(aid, a);
            ex.json(a);
            return true;
        }
        if (s.length == 4 && s[3].equals("mine")) {
            List<ObjectNode> list = new ArrayList<>();
            for (ObjectNode a : applies.values()) {
                if (a.path("proposer_id").asLong() == uid) {
                    list.add(a);
                }
            }
            ex.json(page(list, ex));
            return true;
        }
        ObjectNode a = s.length >= 4 ? applies.get(s[3]) : null;
        if (a == null) {
            ex.text(404, "no application");
            return true;
        }
        if (s.length == 4) {
            ex.json(a);
            return true;
        }
        if (s.length == 6 && s[5].equals("audit") && "PUT".equals(m)) {
            ObjectNode cfg = config(a.path("org_id").asLong());
            boolean auditor = false;
            if (cfg != null) {
                for (JsonNode id : cfg.path("form_auditors")) {
                    auditor |= id.asLong() == uid;
                }
            }
            if (!auditor) {
                ex.text(403, "not an auditor of the org");
                return true;
            }
            if (a.path("status").asInt() != 0) {
                ex.text(409, "already audited");
                return true;
            }
            JsonNode body = JSON.readTree(ex.body());
            int status = body.path("status").asInt();
            if (status != 1 && status != 2) {
                ex.text(400, "status is 1 (approve) or 2 (refuse)");
                return true;
            }
            a.put("status", status);
            a.putObject("review").put("audit_id", String.valueOf(uid)).put("summary", body.path("summary").asText());
            if (status == 1) {
                ObjectNode b = JSON.createObjectNode();
                int bid = nextBid++;
                b.put("bid", bid).put("name", a.path("name").asText()).put("summary", a.path("summary").asText())
                        .put("begin_time", a.path("begin_time").asText()).put("duration", a.path("duration").asInt())
                        .put("owner_id", a.path("owner_id").asText()).put("presenter", "")
                        .put("anchor_type", a.path("anchor_type").asInt()).put("status", STATUS_UNSHOW)
                        .put("num", 0).put("gid", nextGid++).put("convid", "live_" + bid).put("catalog_id", 0)
                        .put("org_id", a.path("org_id").asLong()).put("aid", a.path("aid").asText());
                if (a.path("image").size() > 0) {
                    b.put("banner_id", a.path("image").get(0).asText());
                    b.put("banner_url", "http://" + host(ex) + "/cs/download?dentryId=" + a.path("image").get(0).asText());
                }
                broadcasts.put(bid, b);
                a.put("bid", bid);
            }
            ex.json(a);
            return true;
        }
        return false;
    }

    private long orgOf(long uid) {
        try {
            JsonNode seed = JSON.readTree(StandInServer.seed());
            return seed.path("org").path("id").asLong();
        } catch (IOException e) {
            return 0;
        }
    }

    private boolean chat(Exchange ex, String m, int gid, long uid) throws IOException {
        List<ObjectNode> room = chatRooms.computeIfAbsent(gid, k -> new ArrayList<ObjectNode>());
        if ("POST".equals(m)) {
            JsonNode body = JSON.readTree(ex.body());
            String type = body.path("type").asText("text");
            if ("text".equals(type) && body.path("text").asText().trim().isEmpty()) {
                ex.text(400, "empty message");
                return true;
            }
            ObjectNode msg = JSON.createObjectNode();
            msg.put("seq", nextSeq++).put("gid", String.valueOf(gid)).put("sender", String.valueOf(uid))
                    .put("type", type).put("time", System.currentTimeMillis());
            if (body.has("text")) {
                msg.put("text", body.path("text").asText());
            }
            if (body.has("raw")) {
                msg.put("raw", body.path("raw").asText());
            }
            room.add(msg);
            ex.json(msg);
            return true;
        }
        long since = ex.param("since") == null ? 0 : Long.parseLong(ex.param("since"));
        ObjectNode out = JSON.createObjectNode();
        ArrayNode items = out.putArray("items");
        for (ObjectNode msg : room) {
            if (msg.path("seq").asLong() > since) {
                items.add(msg);
            }
        }
        ex.json(out);
        return true;
    }
}
