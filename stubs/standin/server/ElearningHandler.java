// Stand-in for the maker's e-learning servers (role service, EOMS, assistant gateway, K12 gateway,
// class-resource service and the resource-distribution market): keeps users and their roles and
// real names, classes and their students, guardians' classes and child relations, and the
// commodities with their likes, favourites, comments and download counts. Seeded from the
// "elearning" key of /standin/seed.json; the caller is the user of the MAC authorization header.
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ElearningHandler implements PartHandler {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private final Map<String, ObjectNode> users = new LinkedHashMap<>();
    private final Map<String, String> roleNames = new LinkedHashMap<>();
    private final Map<String, String> roleChannels = new LinkedHashMap<>();
    private final Map<String, ObjectNode> classes = new LinkedHashMap<>();
    private final Map<String, List<String>> guardianClasses = new LinkedHashMap<>();
    /** guardian uid -> student ids related to the guardian */
    private final Map<String, Set<Long>> relations = new LinkedHashMap<>();
    private final Map<String, ObjectNode> commodities = new LinkedHashMap<>();
    private final Map<String, Set<String>> likes = new LinkedHashMap<>();
    private final Map<String, Set<String>> favourites = new LinkedHashMap<>();
    private final Map<String, List<ObjectNode>> comments = new LinkedHashMap<>();
    private final Map<String, Integer> downloads = new LinkedHashMap<>();

    private static ElearningHandler current;

    public ElearningHandler() {
        current = this;
        seed();
    }

    /** Puts the users, roles, classes and relations back as the seed has them (tests start from there). */
    public static synchronized void reset() {
        if (current != null) {
            synchronized (current) {
                current.users.clear();
                current.classes.clear();
                current.guardianClasses.clear();
                current.relations.clear();
                current.seed();
            }
        }
    }

    private void seed() {
        try {
            JsonNode seed = MAPPER.readTree(StandInServer.seed()).get("elearning");
            for (JsonNode u : seed.get("users")) {
                users.put(u.get("uid").asText(), (ObjectNode) u.deepCopy());
            }
            seed.get("roles").fields().forEachRemaining(e -> roleNames.put(e.getKey(), e.getValue().asText()));
            seed.get("role_relation").fields().forEachRemaining(e -> roleChannels.put(e.getKey(), e.getValue().asText()));
            for (JsonNode c : seed.get("classes")) {
                classes.put(c.get("class_id").asText(), (ObjectNode) c.deepCopy());
            }
            seed.get("guardian_classes").fields().forEachRemaining(e -> {
                List<String> ids = new ArrayList<>();
                e.getValue().forEach(v -> ids.add(v.asText()));
                guardianClasses.put(e.getKey(), ids);
            });
            if (commodities.isEmpty()) {
                for (JsonNode c : seed.get("commodities")) {
                    commodities.put(c.get("_id").asText(), (ObjectNode) c.deepCopy());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Pattern MAC_ID = Pattern.compile("MAC id=\"(\\d+)\"");

    private static String caller(Exchange ex) {
        String auth = ex.header("Authorization");
        Matcher m = auth == null ? null : MAC_ID.matcher(auth);
        return m != null && m.find() ? m.group(1) : null;
    }

    private ObjectNode user(String uid) {
        ObjectNode u = users.get(uid);
        if (u == null) {
            u = MAPPER.createObjectNode().put("uid", Long.parseLong(uid)).put("real_name", "").put("role", "")
                    .put("display_name", "");
            users.put(uid, u);
        }
        return u;
    }

    private static String[] parts(String path) {
        return path.replaceAll("^/+|/+$", "").split("/");
    }

    /** The e-learning hosts of the settings all point at the server stand-in under this path. */
    static final String PREFIX = "/elearning";

    @Override
    public synchronized boolean handle(Exchange ex) throws IOException {
        if (!ex.path().startsWith(PREFIX + "/")) {
            return false;
        }
        String path = ex.path().substring(PREFIX.length());
        String method = ex.method();
        String[] p = parts(path);
        // ---- role service, EOMS, assistant service
        if (path.startsWith("/v1/role/get/") && "GET".equals(method)) {
            ObjectNode u = user(p[3]);
            String role = u.get("role").asText();
            ex.json(MAPPER.createObjectNode().put("role_name", role).put("roleName", role)
                    .put("display_name", u.get("display_name").asText()).put("displayRoleName", u.get("display_name").asText())
                    .put("isVisitor", 0));
            return true;
        }
        if (path.equals("/v1/role/set") && "GET".equals(method)) {
            return setRole(ex, caller(ex), ex.param("role_name"));
        }
        if (path.startsWith("/v1/admin/role/set/") && "POST".equals(method)) {
            return setRole(ex, p[4], MAPPER.readTree(ex.body()).path("role_name").asText(null));
        }
        if (path.equals("/v1/users/roles/setting") && "GET".equals(method)) {
            String uid = ex.param("user_id");
            if (uid == null || uid.isEmpty()) {
                ex.text(400, "{\"code\":\"MISSING_USER\",\"message\":\"user_id is required\"}");
                return true;
            }
            ex.json(MAPPER.createObjectNode().put("is_setting", !user(uid).get("role").asText().isEmpty()));
            return true;
        }
        if (p.length == 5 && path.startsWith("/v1/users/") && path.endsWith("/actions/sync") && "PUT".equals(method)) {
            user(p[2]).put("synced", true);
            ex.json("\"ok\"");
            return true;
        }
        if (p.length == 5 && path.startsWith("/v1/users/") && path.endsWith("/extinfos/identity")) {
            ObjectNode u = user(p[2]);
            ex.json(MAPPER.createObjectNode().put("user_id", p[2]).put("identity", u.get("role").asText()));
            return true;
        }
        if (p.length == 3 && path.startsWith("/v1/users/")) {
            ObjectNode u = user(p[2]);
            if ("PUT".equals(method)) {
                String realName = MAPPER.readTree(ex.body()).path("real_name").asText("").trim();
                if (realName.isEmpty()) {
                    ex.send(400, "application/json", "{\"code\":\"INVALID_NAME\",\"message\":\"real name is required\"}"
                            .getBytes(StandardCharsets.UTF_8));
                    return true;
                }
                u.put("real_name", realName);
            } else if (!"GET".equals(method)) {
                return false;
            }
            ex.json(MAPPER.createObjectNode().put("user_id", p[2]).put("real_name", u.get("real_name").asText()));
            return true;
        }
        // ---- assistant gateway
        if (path.startsWith("/v1/user_role/") && path.endsWith("/role_relation_info")) {
            String role = p[2].toUpperCase();
            String channel = roleChannels.get(role);
            if (channel == null) {
                ex.send(404, "application/json", "{\"code\":\"NO_ROLE\",\"message\":\"unknown role\"}".getBytes(StandardCharsets.UTF_8));
                return true;
            }
            ex.json(MAPPER.createObjectNode().put("id", "rr_" + role).put("role_code", role).put("type", 1)
                    .put("web_channel_id", channel).put("mobile_channel_id", channel));
            return true;
        }
        if (path.startsWith("/v1/recommends/kvs/")) {
            ex.json(MAPPER.createObjectNode().put("key", p[3]).put("value", roleChannels.getOrDefault(p[3].toUpperCase(), "")));
            return true;
        }
        // ---- K12 gateway
        if (path.equals("/v1/students/actions/get_my_classes") || path.equals("/v1/teachers/actions/get_my_classes")) {
            String uid = caller(ex);
            boolean teacher = path.startsWith("/v1/teachers");
            ArrayNode list = MAPPER.createArrayNode();
            for (ObjectNode c : classes.values()) {
                boolean mine = teacher ? c.path("teacher").asText().equals(uid) : hasStudent(c, uid);
                if (mine) {
                    list.add(MAPPER.createObjectNode().put("class_id", c.get("class_id").asText())
                            .put("class_name", c.get("class_name").asText()));
                }
            }
            ex.json(list);
            return true;
        }
        if (p.length == 4 && path.startsWith("/v1/guardians/") && path.endsWith("/children")) {
            ArrayNode list = MAPPER.createArrayNode();
            for (Long sid : relations.getOrDefault(p[2], new LinkedHashSet<Long>())) {
                ObjectNode s = student(sid);
                if (s != null) {
                    list.add(MAPPER.createObjectNode().put("child_id", String.valueOf(sid))
                            .put("real_name", s.path("real_name").asText()).put("user_name", s.path("user_name").asText())
                            .put("nick_name", s.path("real_name").asText()).put("avatar", ""));
                }
            }
            ex.json(list);
            return true;
        }
        // ---- the assistant's newer home: channel sections, home settings, class settings
        if (p.length == 4 && path.startsWith("/v2.1/channels/") && path.endsWith("/sections")) {
            if (!roleChannels.containsValue(p[2])) {
                ex.send(404, "application/json", "{\"code\":\"NO_CHANNEL\",\"message\":\"unknown channel\"}".getBytes(StandardCharsets.UTF_8));
                return true;
            }
            // one icon section of the market's resources
            ArrayNode data = MAPPER.createArrayNode();
            for (ObjectNode c : commodities.values()) {
                data.addObject().put("id", c.get("_id").asText()).put("channel_id", p[2]).put("section_id", "sec_" + p[2])
                        .put("title", c.path("info").path("name").asText()).put("resource_id", c.get("_id").asText())
                        .put("resource_type", c.path("info").path("type").path("id").asText()).put("status", 1);
            }
            ObjectNode section = MAPPER.createObjectNode().put("id", "sec_" + p[2]).put("channel_id", p[2]).put("type", 3);
            ObjectNode setting = section.putObject("setting");
            setting.putObject("display").put("display_type", 2).put("show_type", 1).put("is_title_show", true).put("column_num", 4);
            setting.putObject("data").put("title", "推荐资源").put("channel_id", p[2]);
            section.set("section_data_list", data);
            ex.json(MAPPER.createArrayNode().add(section));
            return true;
        }
        if (path.equals("/v1/app_index_settings") && "GET".equals(method)) {
            // the caller's count of its role: a teacher's classes, a student's classes, a guardian's children
            String uid = caller(ex);
            String role = String.valueOf(ex.param("role_type")).toUpperCase();
            ArrayNode items = MAPPER.createArrayNode();
            if ("GUARDIAN".equals(role)) {
                items.addObject().put("id", "children").put("name", "我的孩子").put("role_type", role).put("sort_num", 1).put("status", 1)
                        .put("default_value", String.valueOf(relations.getOrDefault(uid, new LinkedHashSet<Long>()).size()));
            } else if ("TEACHER".equals(role) || "STUDENT".equals(role)) {
                int n = 0;
                for (ObjectNode c : classes.values()) {
                    n += ("TEACHER".equals(role) ? c.path("teacher").asText().equals(uid) : hasStudent(c, uid)) ? 1 : 0;
                }
                items.addObject().put("id", "classes").put("name", "我的班级").put("role_type", role).put("sort_num", 1).put("status", 1)
                        .put("default_value", String.valueOf(n));
            }
            ex.json(MAPPER.createObjectNode().set("items", items));
            return true;
        }
        if (path.equals("/v1/projects/settings") && "GET".equals(method)) {
            // this project lets teachers create and join classes and students join them
            ex.json(MAPPER.createObjectNode().put("third_class_create", 1).put("third_class_join", 1));
            return true;
        }
        if (p.length == 4 && path.startsWith("/v1/students/") && path.endsWith("/classes") && "GET".equals(method)) {
            ArrayNode items = MAPPER.createArrayNode();
            for (ObjectNode c : classes.values()) {
                if (hasStudent(c, p[2])) {
                    items.addObject().put("class_id", c.get("class_id").asText()).put("class_name", c.get("class_name").asText())
                            .put("name", c.get("class_name").asText());
                }
            }
            ex.json(MAPPER.createObjectNode().put("count", items.size()).set("items", items));
            return true;
        }
        // ---- class-resource service: classes, guardians, relations
        if (p.length == 5 && path.startsWith("/v2.0/classes/") && path.endsWith("/members")) {
            ObjectNode c = classes.get(p[3]);
            if (c == null) {
                ex.send(404, "application/json", "{\"code\":\"NO_CLASS\",\"message\":\"class not found\"}".getBytes(StandardCharsets.UTF_8));
                return true;
            }
            ex.json(MAPPER.createObjectNode().set("students", c.get("students").deepCopy()));
            return true;
        }
        if (p.length == 4 && path.startsWith("/v2.0/guardians/") && path.endsWith("/classes")) {
            ArrayNode admin = MAPPER.createArrayNode();
            for (String id : guardianClasses.getOrDefault(p[2], new ArrayList<String>())) {
                ObjectNode c = classes.get(id);
                admin.add(MAPPER.createObjectNode().put("class_id", id).put("class_name", c.get("class_name").asText()));
            }
            ObjectNode r = MAPPER.createObjectNode();
            r.set("admin_classes", admin);
            r.set("non_admin_classes", MAPPER.createArrayNode());
            r.set("third_classes", MAPPER.createArrayNode());
            r.put("count", admin.size());
            ex.json(r);
            return true;
        }
        if (p.length == 4 && path.startsWith("/v3.0/guardians/") && path.endsWith("/students")) {
            Set<Long> rel = relations.getOrDefault(p[2], new LinkedHashSet<Long>());
            ex.json(MAPPER.createObjectNode().put("count", rel.size()));
            return true;
        }
        if (p.length == 4 && path.startsWith("/v1.0/guardians/") && path.endsWith("/relations") && "POST".equals(method)) {
            String classId = ex.param("class_id");
            ObjectNode c = classId == null ? null : classes.get(classId);
            JsonNode ids = MAPPER.readTree(ex.body());
            if (classId == null && ids.isArray() && ids.size() > 0) {
                // children given by account (user name or student id), in any class
                List<Long> found = new ArrayList<>();
                for (JsonNode account : ids) {
                    ObjectNode s = studentByAccount(account.asText());
                    if (s == null) {
                        ex.send(404, "application/json", ("{\"code\":\"NO_STUDENT\",\"message\":\"no student " + account.asText()
                                + "\"}").getBytes(StandardCharsets.UTF_8));
                        return true;
                    }
                    found.add(s.get("student_id").asLong());
                }
                relations.computeIfAbsent(p[2], k -> new LinkedHashSet<>()).addAll(found);
                ex.json(MAPPER.createObjectNode().put("guardian_id", p[2]).put("count", relations.get(p[2]).size()));
                return true;
            }
            if (c == null || !ids.isArray() || ids.size() == 0) {
                ex.send(400, "application/json", "{\"code\":\"INVALID_RELATION\",\"message\":\"class and students are required\"}"
                        .getBytes(StandardCharsets.UTF_8));
                return true;
            }
            List<Long> added = new ArrayList<>();
            for (JsonNode id : ids) {
                long sid = id.asLong();
                if (!hasStudent(c, String.valueOf(sid))) {
                    ex.send(400, "application/json", "{\"code\":\"NOT_IN_CLASS\",\"message\":\"student is not in the class\"}"
                            .getBytes(StandardCharsets.UTF_8));
                    return true;
                }
                added.add(sid);
            }
            relations.computeIfAbsent(p[2], k -> new LinkedHashSet<>()).addAll(added);
            ex.json(MAPPER.createObjectNode().put("guardian_id", p[2]).put("count", relations.get(p[2]).size()));
            return true;
        }
        if (p.length == 5 && path.startsWith("/v1.0/guardians/") && path.endsWith("/student/relations") && "POST".equals(method)) {
            String sid = ex.param("student_id");
            if (sid == null || student(Long.parseLong(sid)) == null) {
                ex.send(404, "application/json", "{\"code\":\"NO_STUDENT\",\"message\":\"student not found\"}".getBytes(StandardCharsets.UTF_8));
                return true;
            }
            relations.computeIfAbsent(p[2], k -> new LinkedHashSet<>()).add(Long.parseLong(sid));
            ex.json(MAPPER.createObjectNode().put("guardian_id", p[2]).put("count", relations.get(p[2]).size()));
            return true;
        }
        if (p.length == 4 && path.startsWith("/v1.0/users/") && path.endsWith("/relations")) {
            ex.json(MAPPER.createObjectNode().put("count", relations.getOrDefault(p[2], new LinkedHashSet<Long>()).size()));
            return true;
        }
        if (path.equals("/v1.0/classes/actions/search")) {
            // a class by its number
            String no = ex.param("class_no");
            for (ObjectNode c : classes.values()) {
                if (c.get("class_no").asText().equals(no)) {
                    ex.json(MAPPER.createObjectNode().put("class_id", c.get("class_id").asText())
                            .put("class_name", c.get("class_name").asText()));
                    return true;
                }
            }
            ex.send(404, "application/json", "{\"code\":\"NO_CLASS\",\"message\":\"class not found\"}".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        return handleMarket(ex, path, method, p);
    }

    private boolean setRole(Exchange ex, String uid, String role) throws IOException {
        if (uid == null || role == null || !roleNames.containsKey(role.toUpperCase())) {
            ex.send(400, "application/json", "{\"code\":\"INVALID_ROLE\",\"message\":\"unknown role\"}".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        ObjectNode u = user(uid);
        u.put("role", role.toUpperCase());
        u.put("display_name", roleNames.get(role.toUpperCase()));
        ex.json("\"ok\"");
        return true;
    }

    private boolean hasStudent(ObjectNode c, String uid) {
        for (JsonNode s : c.get("students")) {
            if (s.get("student_id").asText().equals(uid)) {
                return true;
            }
        }
        return false;
    }

    private ObjectNode studentByAccount(String account) {
        for (ObjectNode c : classes.values()) {
            for (JsonNode s : c.get("students")) {
                if (s.get("user_name").asText().equals(account) || s.get("student_id").asText().equals(account)) {
                    return (ObjectNode) s;
                }
            }
        }
        return null;
    }

    private ObjectNode student(long sid) {
        for (ObjectNode c : classes.values()) {
            for (JsonNode s : c.get("students")) {
                if (s.get("student_id").asLong() == sid) {
                    return (ObjectNode) s;
                }
            }
        }
        return null;
    }

    // ---- resource distribution market

    private boolean handleMarket(Exchange ex, String path, String method, String[] p) throws IOException {
        String uid = caller(ex);
        if (p.length == 4 && path.startsWith("/v2.0/commodities/") && path.endsWith("/full")) {
            ObjectNode c = commodities.get(p[2]);
            if (c == null) {
                ex.send(404, "application/json", "{\"code\":\"NO_COMMODITY\",\"message\":\"commodity not found\"}"
                        .getBytes(StandardCharsets.UTF_8));
                return true;
            }
            ObjectNode out = c.deepCopy();
            out.remove("size");
            ObjectNode rank = MAPPER.createObjectNode();
            rank.put("total_download_count", downloads.getOrDefault(p[2], 0));
            rank.put("total_score_count", comments.getOrDefault(p[2], new ArrayList<ObjectNode>()).size());
            out.set("rank", rank);
            ex.json(out);
            return true;
        }
        if (path.equals("/v1.0/fj_user_sessions") && "POST".equals(method)) {
            ObjectNode r = MAPPER.createObjectNode();
            r.set("user", MAPPER.createObjectNode().put("id", uid == null ? "" : uid).put("nick_name", uid == null ? "" : nameOf(uid)));
            r.put("thirdpart", false);
            ex.json(r);
            return true;
        }
        if (p.length == 4 && path.startsWith("/v3.1/users/") && path.endsWith("/userdata")) {
            String id = ex.param("commodity_id");
            if (id == null) {
                id = ex.param("id");
            }
            ex.json(userdata(p[2], id));
            return true;
        }
        if (p.length == 4 && path.startsWith("/v3.0/commodities/") && (path.endsWith("/likes") || path.endsWith("/favorites"))) {
            if (!commodities.containsKey(p[2]) || uid == null) {
                ex.send(404, "application/json", "{\"code\":\"NO_COMMODITY\",\"message\":\"commodity not found\"}"
                        .getBytes(StandardCharsets.UTF_8));
                return true;
            }
            Map<String, Set<String>> set = path.endsWith("/likes") ? likes : favourites;
            if ("POST".equals(method)) {
                set.computeIfAbsent(p[2], k -> new LinkedHashSet<>()).add(uid);
            } else if ("DELETE".equals(method)) {
                set.computeIfAbsent(p[2], k -> new LinkedHashSet<>()).remove(uid);
            } else {
                return false;
            }
            ex.json("null");
            return true;
        }
        if (p.length == 4 && path.startsWith("/v3.1/commodities/") && path.endsWith("/likes")) {
            ArrayNode items = MAPPER.createArrayNode();
            for (String liker : likes.getOrDefault(p[2], new LinkedHashSet<String>())) {
                ObjectNode u = user(liker);
                ObjectNode usr = MAPPER.createObjectNode().put("id", liker).put("nick_name", nameOf(liker))
                        .put("name", u.path("real_name").asText());
                items.add(MAPPER.createObjectNode().set("user", usr));
            }
            ex.json(page(items, ex));
            return true;
        }
        if (p.length == 4 && path.startsWith("/v2.0/commodities/") && path.endsWith("/comments")) {
            if (!commodities.containsKey(p[2])) {
                ex.send(404, "application/json", "{\"code\":\"NO_COMMODITY\",\"message\":\"commodity not found\"}"
                        .getBytes(StandardCharsets.UTF_8));
                return true;
            }
            List<ObjectNode> list = comments.computeIfAbsent(p[2], k -> new ArrayList<>());
            if ("POST".equals(method)) {
                JsonNode body = MAPPER.readTree(ex.body());
                String content = body.path("content").asText("").trim();
                int score = body.path("score").asInt(0);
                if (content.isEmpty() || score < 1 || score > 5) {
                    ex.send(400, "application/json", "{\"code\":\"INVALID_COMMENT\",\"message\":\"content and a score of 1 to 5 are required\"}"
                            .getBytes(StandardCharsets.UTF_8));
                    return true;
                }
                for (ObjectNode c : list) {
                    if (c.path("user").path("id").asText().equals(uid)) {
                        ex.send(409, "application/json", "{\"code\":\"HAVE_COMMENTED\",\"message\":\"already commented\"}"
                                .getBytes(StandardCharsets.UTF_8));
                        return true;
                    }
                }
                ObjectNode c = MAPPER.createObjectNode().put("content", content).put("score", score)
                        .put("commit_time", System.currentTimeMillis());
                c.set("user", MAPPER.createObjectNode().put("id", uid).put("nick_name", nameOf(uid)));
                list.add(0, c);
                ex.json("null");
                return true;
            }
            ArrayNode items = MAPPER.createArrayNode();
            list.forEach(items::add);
            ex.json(page(items, ex));
            return true;
        }
        if (path.equals("/download") || path.startsWith("/v0.1/static/")) {
            String id = path.equals("/download") ? ex.param("id") : path.substring("/v0.1/static/".length()).replaceAll("\\..*$", "");
            ObjectNode c = commodities.get(id);
            if (c == null) {
                ex.text(404, "no file");
                return true;
            }
            if (path.equals("/download")) {
                downloads.merge(id, 1, Integer::sum);
            }
            // This stub stores no file to send back: the body is the letters a to z repeated to
            // fill the commodity's "size" field (1024 bytes when the field is missing), whereas
            // the market's download sends the resource's own file.
            byte[] data = new byte[c.path("size").asInt(1024)];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) ('a' + i % 26);
            }
            ex.send(200, "application/octet-stream", data);
            return true;
        }
        return false;
    }

    private String nameOf(String uid) {
        ObjectNode u = user(uid);
        String n = u.path("real_name").asText();
        return n.isEmpty() ? uid : n;
    }

    private ObjectNode userdata(String uid, String commodityId) {
        Set<String> l = likes.getOrDefault(commodityId, new LinkedHashSet<String>());
        Set<String> f = favourites.getOrDefault(commodityId, new LinkedHashSet<String>());
        List<ObjectNode> cs = comments.getOrDefault(commodityId, new ArrayList<ObjectNode>());
        boolean commented = false;
        for (ObjectNode c : cs) {
            commented |= c.path("user").path("id").asText().equals(uid);
        }
        return MAPPER.createObjectNode().put("favorite", f.contains(uid)).put("userlike", l.contains(uid))
                .put("comment", commented).put("favorite_count", f.size()).put("userlike_count", l.size())
                .put("comment_count", cs.size());
    }

    /** One page of the items: page is 1-based (or offset given), size items each. */
    private static ObjectNode page(ArrayNode all, Exchange ex) {
        int size = parse(ex.param("size"), parse(ex.param("limit"), 20));
        int pageNo = parse(ex.param("page"), 1);
        int offset = ex.param("offset") != null ? parse(ex.param("offset"), 0) : (Math.max(pageNo, 1) - 1) * size;
        ArrayNode items = MAPPER.createArrayNode();
        Iterator<JsonNode> it = all.elements();
        for (int i = 0; it.hasNext(); i++) {
            JsonNode n = it.next();
            if (i >= offset && i < offset + size) {
                items.add(n);
            }
        }
        ObjectNode r = MAPPER.createObjectNode();
        r.set("items", items);
        r.put("total_count", all.size());
        r.put("item_count", items.size());
        return r;
    }

    private static int parse(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
