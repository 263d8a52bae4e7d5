// Stand-in for the maker's notice server (api/cloudoffice/NoticeApi/*.ashx under the work host):
// keeps notices (published 1, withdrawn 2, draft 0), categories, votes, replies, read and attachment
// download records in memory, seeded from the "announcement" key of /standin/seed.json. Answers
// {Code, Message, ErrorMessage, Data, Total}; the signed-in user is the uid of the MAC header.
// Seeded attachment files are served under /announcement-files/<attachId> (their sPath).
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves notice requests from memory. The constructor seeds people, admins, categories and
 * notices, and it sends each notice through save so that the notice gets an id and its own reply,
 * vote and read maps. handle serves seeded attachment bytes under the files prefix. It turns any
 * other .ashx path under the API prefix into an operation name, which it passes to route together
 * with the signed-in uid. A missing or unknown MAC id falls back to the first seeded person. route
 * answers the list, category, save and unread operations first. It then requires an existing
 * notice that is not deleted, except for the details operation. After that it handles replies,
 * votes, downloads and records, and last the operations open only to an admin or the author. The
 * single counter next numbers categories, notices, replies, attachments and vote options alike.
 * handle is synchronized, so requests change state one at a time.
 */
public class AnnouncementHandler implements PartHandler {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String API = "/api/cloudoffice/NoticeApi/";
    private static final Pattern MAC_ID = Pattern.compile("id=\"(\\d+)\"");
    /** At most this many published notices stand on top; one more needs the user's confirmation. */
    static final int TOP_LIMIT = 3;
    static final int CODE_TOP_LIMIT = -600;

    private final Map<Integer, ObjectNode> notices = new LinkedHashMap<>();
    private final Map<Integer, String> categories = new LinkedHashMap<>();
    private final Map<Integer, List<ObjectNode>> replies = new LinkedHashMap<>();
    /** noticeId -> personId -> option voted. */
    private final Map<Integer, Map<Integer, Integer>> votes = new LinkedHashMap<>();
    /** noticeId -> personId -> time read. */
    private final Map<Integer, Map<Integer, String>> reads = new LinkedHashMap<>();
    /** noticeId:attachId -> personId -> time downloaded. */
    private final Map<String, Map<Integer, String>> downloads = new LinkedHashMap<>();
    /** uid -> person (personId = digits of personCode, name, department). */
    private final Map<String, ObjectNode> people = new LinkedHashMap<>();
    private final Set<String> admins = new HashSet<>();
    /** attachId -> the seeded attachment file's bytes. */
    private final Map<Integer, byte[]> files = new LinkedHashMap<>();
    private static final String FILES = "/announcement-files/";
    private int next = 100;

    public AnnouncementHandler() {
        try {
            JsonNode seed = JSON.readTree(StandInServer.seed());
            for (JsonNode p : seed.path("people")) {
                ObjectNode o = JSON.createObjectNode();
                o.put("personId", Integer.parseInt(p.path("personCode").asText().replaceAll("\\D", "")))
                        .put("name", p.path("name").asText()).put("dept", p.path("depName").asText());
                people.put(p.path("uid").asText(), o);
            }
            JsonNode a = seed.path("announcement");
            for (JsonNode n : a.path("admins")) {
                admins.add(n.asText());
            }
            for (JsonNode c : a.path("categories")) {
                categories.put(++next, c.asText());
            }
            String first = people.keySet().iterator().next();
            for (JsonNode n : a.path("notices")) {
                ObjectNode o = JSON.createObjectNode();
                o.put("sTitle", n.path("title").asText()).put("sContent", n.path("content").asText())
                        .put("typeId", categoryId(n.path("category").asText())).put("sToRange", "all")
                        .put("lState", n.path("status").asInt(1)).put("lIsEffective", 1).put("lIsReply", 1);
                if (n.has("voteTitle")) {
                    o.put("sVoteTitle", n.path("voteTitle").asText());
                    ArrayNode vl = o.putArray("voteList");
                    for (JsonNode v : n.path("votes")) {
                        vl.addObject().put("sTitle", v.asText()).put("lLike", 0);
                    }
                }
                ArrayNode al = o.putArray("attachList");
                for (JsonNode f : n.path("files")) {
                    byte[] data = f.path("text").asText().getBytes(java.nio.charset.StandardCharsets.UTF_8);
                    al.addObject().put("sName", f.path("name").asText()).put("sSize", (data.length + 1023) / 1024 + "K");
                }
                int id = save(first, o);
                int i = 0;
                for (JsonNode f : n.path("files")) {
                    ObjectNode at = (ObjectNode) o.path("attachList").get(i++);
                    int attachId = at.path("attachId").asInt();
                    files.put(attachId, f.path("text").asText().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                    at.put("sPath", FILES + attachId);
                    for (JsonNode by : f.path("downloadedBy")) {
                        downloads.computeIfAbsent(id + ":" + attachId, k -> new LinkedHashMap<>())
                                .put(people.get(by.asText()).path("personId").asInt(), now());
                        at.put("lDownload", at.path("lDownload").asInt() + 1);
                    }
                }
                if (n.has("daysAgo")) {
                    o.put("dAddTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                            .format(new Date(System.currentTimeMillis() - n.path("daysAgo").asLong() * 86400000L)));
                }
                for (JsonNode r : n.path("replies")) {
                    ObjectNode who = people.get(r.path("uid").asText());
                    replies.get(id).add(0, JSON.createObjectNode().put("replyId", ++next).put("noticeId", String.valueOf(id))
                            .put("sContent", r.path("content").asText()).put("sPeopleCode", String.valueOf(who.path("personId").asInt()))
                            .put("sPeopleName", who.path("name").asText()).put("dAddTime", now()));
                }
                o.put("lReply", replies.get(id).size());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private int categoryId(String name) {
        for (Map.Entry<Integer, String> e : categories.entrySet()) {
            if (e.getValue().equals(name)) {
                return e.getKey();
            }
        }
        return 0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private String uid(Exchange ex) {
        String auth = ex.header("Authorization");
        Matcher m = auth == null ? null : MAC_ID.matcher(auth);
        return m != null && m.find() && people.containsKey(m.group(1)) ? m.group(1) : people.keySet().iterator().next();
    }

    private static ObjectNode ok(Object data, int total) {
        ObjectNode r = JSON.createObjectNode();
        r.put("Code", 1).put("Message", "").put("Total", total);
        r.set("Data", JSON.valueToTree(data));
        return r;
    }

    private static ObjectNode fail(int code, String message) {
        ObjectNode r = JSON.createObjectNode();
        r.put("Code", code).put("Message", message).put("ErrorMessage", message).put("Total", 0);
        return r;
    }

    @Override
    public synchronized boolean handle(Exchange ex) throws IOException {
        String path = ex.path();
        if (path.startsWith(FILES)) {
            byte[] data = files.get(Integer.parseInt(path.substring(FILES.length())));
            if (data == null) {
                ex.text(404, "not found");
            } else {
                ex.send(200, "application/octet-stream", data);
            }
            return true;
        }
        if (!path.startsWith(API) || !path.endsWith(".ashx")) {
            return false;
        }
        String op = path.substring(API.length(), path.length() - ".ashx".length());
        ex.json(route(ex, op, uid(ex)));
        return true;
    }

    private int intParam(Exchange ex, String name, int def) {
        String v = ex.param(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
    }

    /** A flag sent as 1/0 or true/false. */
    private static int flag(Exchange ex, String name) {
        String v = ex.param(name);
        return "1".equals(v) || "true".equalsIgnoreCase(v) ? 1 : 0;
    }

    private ObjectNode route(Exchange ex, String op, String uid) throws IOException {
        int personId = people.get(uid).path("personId").asInt();
        int noticeId = intParam(ex, "noticeId", 0);
        if (noticeId == 0 && op.equals("MGetPesonRecordList") && ex.body().trim().startsWith("{")) {
            noticeId = JSON.readTree(ex.body()).path("noticeId").asInt();
        }
        ObjectNode n = notices.get(noticeId);
        switch (op) {
            case "MGetaff_noticeList":
                return list(ex, uid);
            case "MGetaff_noticetypeList": {
                List<ObjectNode> out = new ArrayList<>();
                for (Map.Entry<Integer, String> e : categories.entrySet()) {
                    out.add(JSON.createObjectNode().put("typeId", e.getKey()).put("sName", e.getValue()));
                }
                return ok(out, out.size());
            }
            case "MSaveaff_notice":
            case "MModifyaff_notice": {
                ObjectNode body = (ObjectNode) JSON.readTree(ex.body());
                if (body.path("sTitle").asText("").trim().isEmpty()) {
                    return fail(-1, "标题不能为空");
                }
                if (op.equals("MModifyaff_notice") && !notices.containsKey(body.path("noticeId").asInt())) {
                    return fail(-1, "公告不存在");
                }
                if (body.path("lState").asInt() == 1 && body.path("lTop").asInt() == 1
                        && !topAllowed(body.path("noticeId").asInt(), body.path("lSure").asBoolean())) {
                    return fail(CODE_TOP_LIMIT, null);
                }
                return ok(save(uid, body), 0);
            }
            case "MGetaff_noticeUnRead":
            case "MGetaff_noticeUnReadList": {
                List<Integer> unread = new ArrayList<>();
                for (ObjectNode o : notices.values()) {
                    int id = o.path("noticeId").asInt();
                    if (o.path("lState").asInt() == 1 && o.path("lIsDel").asInt() != 1 && visible(o, personId)
                            && !reads.get(id).containsKey(personId)) {
                        unread.add(id);
                    }
                }
                return op.endsWith("List") ? ok(unread, unread.size()) : ok(unread.size(), 0);
            }
            default:
                break;
        }
        if (n == null) {
            return fail(-1, "公告不存在");
        }
        if (n.path("lIsDel").asInt() == 1 && !op.equals("MGetaff_noticeInfo")) {
            return fail(-1, "该公告已被删除");
        }
        switch (op) {
            case "MGetaff_noticeInfo":
                return ok(info(n, personId, "1".equals(ex.param("point"))), 0);
            case "MGetaff_noticereplyList": {
                List<ObjectNode> all = replies.get(noticeId);
                int page = intParam(ex, "currPage", 1), size = intParam(ex, "pageSize", 20);
                int from = Math.min(all.size(), (page - 1) * size);
                return ok(all.subList(from, Math.min(all.size(), from + size)), all.size());
            }
            case "MSaveaff_noticereply": {
                String content = ex.param("sContent");
                if (n.path("lIsReply").asInt() != 1) {
                    return fail(-1, "该公告不允许评论");
                }
                if (content == null || content.trim().isEmpty()) {
                    return fail(-1, "评论内容不能为空");
                }
                ObjectNode r = JSON.createObjectNode();
                r.put("replyId", ++next).put("noticeId", String.valueOf(noticeId)).put("sContent", content)
                        .put("sPeopleCode", String.valueOf(personId)).put("sPeopleName", people.get(uid).path("name").asText())
                        .put("dAddTime", now());
                replies.get(noticeId).add(0, r);
                n.put("lReply", replies.get(noticeId).size());
                return ok(r.path("replyId").asInt(), 0);
            }
            case "MDelnoticeReply": {
                int id = intParam(ex, "id", 0);
                boolean removed = replies.get(noticeId).removeIf(r -> r.path("replyId").asInt() == id
                        && (r.path("sPeopleCode").asInt() == personId || admins.contains(uid)));
                n.put("lReply", replies.get(noticeId).size());
                return removed ? ok(1, 0) : fail(-1, "没有操作权限");
            }
            case "MSaveaff_noticeVote": {
                int voteId = intParam(ex, "voteId", 0);
                if (n.path("lIsEffective").asInt() != 1) {
                    return fail(-1, "公告已失效，不能投票");
                }
                if (votes.get(noticeId).containsKey(personId)) {
                    return fail(-1, "已投过票");
                }
                for (JsonNode v : n.path("voteList")) {
                    if (v.path("voteId").asInt() == voteId) {
                        ((ObjectNode) v).put("lLike", v.path("lLike").asInt() + 1);
                        votes.get(noticeId).put(personId, voteId);
                        n.put("lVote", votes.get(noticeId).size());
                        return ok(1, 0);
                    }
                }
                return fail(-1, "投票选项不存在");
            }
            case "MSaveaff_noticeDown":
                downloads.computeIfAbsent(noticeId + ":" + intParam(ex, "attachId", 0), k -> new LinkedHashMap<>())
                        .put(personId, now());
                for (JsonNode a : n.path("attachList")) {
                    if (a.path("attachId").asInt() == intParam(ex, "attachId", 0)) {
                        ((ObjectNode) a).put("lDownload", a.path("lDownload").asInt() + 1);
                    }
                }
                return ok(1, 0);
            case "MGetPesonRecordList":
                return records(ex, n);
            default:
                break;
        }
        if (!admins.contains(uid) && !n.path("sPeopleCode").asText().equals(String.valueOf(personId))) {
            return fail(-1, "没有操作权限");
        }
        switch (op) {
            case "MSetaff_noticeStatus": {
                // No state (a search by an admin or a department publisher): every state the user may see.
        int state = intParam(ex, "lState", -1);
                if (state == 1 && n.path("lTop").asInt() == 1 && !topAllowed(noticeId, Boolean.parseBoolean(ex.param("lSure")))) {
                    return fail(CODE_TOP_LIMIT, null);
                }
                n.put("lState", state).put("dEditTime", now());
                if (state == 1) {
                    n.put("dAddTime", now());
                }
                return ok(1, 0);
            }
            case "MSetaff_noticeTop": {
                int top = flag(ex, "isTop");
                if (top == 1 && !topAllowed(noticeId, Boolean.parseBoolean(ex.param("lSure")))) {
                    return fail(CODE_TOP_LIMIT, null);
                }
                n.put("lTop", top);
                return ok(1, 0);
            }
            case "MSetaff_noticeEffective":
                n.put("lIsEffective", flag(ex, "isEffective"));
                return ok(1, 0);
            case "MDeleteaff_notice":
                n.put("lIsDel", 1).put("dEditTime", now());
                return ok(1, 0);
            default:
                return fail(-1, "unknown " + op);
        }
    }

    /** Whether noticeId may stand on top: under the limit, or confirmed, which takes the oldest top off. */
    private boolean topAllowed(int noticeId, boolean sure) {
        List<ObjectNode> tops = new ArrayList<>();
        for (ObjectNode o : notices.values()) {
            if (o.path("lState").asInt() == 1 && o.path("lTop").asInt() == 1 && o.path("noticeId").asInt() != noticeId) {
                tops.add(o);
            }
        }
        if (tops.size() < TOP_LIMIT) {
            return true;
        }
        if (!sure) {
            return false;
        }
        tops.get(0).put("lTop", 0);
        return true;
    }

    private int save(String uid, ObjectNode body) {
        ObjectNode person = people.get(uid);
        int id = body.path("noticeId").asInt();
        ObjectNode old = notices.get(id);
        if (old == null) {
            id = ++next;
            body.put("noticeId", id).put("sPeopleCode", String.valueOf(person.path("personId").asInt()))
                    .put("sPeopleName", person.path("name").asText()).put("sDeptName", person.path("dept").asText())
                    .put("dAddTime", now()).put("comId", 1001).put("lIsEffective", 1);
            replies.put(id, new ArrayList<ObjectNode>());
            votes.put(id, new LinkedHashMap<Integer, Integer>());
            reads.put(id, new LinkedHashMap<Integer, String>());
        } else {
            for (String keep : new String[]{"sPeopleCode", "sPeopleName", "sDeptName", "dAddTime", "comId", "lIsEffective"}) {
                body.set(keep, old.get(keep));
            }
        }
        body.put("dEditTime", now());
        String typeName = categories.get(body.path("typeId").asInt());
        body.put("sTypeName", typeName == null ? "" : typeName);
        // An edit sends changes: entries marked "del" go, "add" come in, the rest stay as kept.
        ArrayNode attach = old == null ? JSON.createArrayNode() : old.get("attachList").deepCopy();
        for (JsonNode a : body.path("attachList")) {
            int aid = a.path("attachId").asInt();
            String edit = a.path("edit").asText("");
            if (edit.equals("del") || aid != 0) {
                for (int i = attach.size() - 1; i >= 0; i--) {
                    if (attach.get(i).path("attachId").asInt() == aid) {
                        attach.remove(i);
                    }
                }
            }
            if (!edit.equals("del")) {
                ObjectNode copy = ((ObjectNode) a).deepCopy().put("noticeId", String.valueOf(id))
                        .put("attachId", aid == 0 ? ++next : aid);
                copy.remove("edit");
                attach.add(copy);
            }
        }
        body.set("attachList", attach);
        body.put("lAttachs", attach.size());
        ArrayNode voteList = JSON.createArrayNode();
        if (!body.path("sVoteTitle").asText("").isEmpty()) {
            JsonNode sent = body.path("voteList").isArray() ? body.get("voteList") : old == null ? null : old.get("voteList");
            for (JsonNode v : sent == null ? JSON.createArrayNode() : sent) {
                if (v.path("edit").asText("").equals("del")) {
                    continue;
                }
                int vid = v.path("voteId").asInt();
                ObjectNode copy = ((ObjectNode) v).deepCopy().put("noticeId", String.valueOf(id))
                        .put("voteId", vid == 0 ? ++next : vid).put("lLike", 0);
                copy.remove("edit");
                voteList.add(copy);
            }
        }
        // Votes stand only for options that are still there.
        Set<Integer> options = new HashSet<>();
        for (JsonNode v : voteList) {
            options.add(v.path("voteId").asInt());
        }
        votes.get(id).values().removeIf(v -> !options.contains(v));
        for (JsonNode v : voteList) {
            int vid = v.path("voteId").asInt();
            ((ObjectNode) v).put("lLike", (int) votes.get(id).values().stream().filter(x -> x == vid).count());
        }
        body.set("voteList", voteList);
        body.put("lReply", replies.get(id).size()).put("lVote", votes.get(id).size());
        body.remove("lSure");
        notices.put(id, body);
        return id;
    }

    private boolean visible(ObjectNode n, int personId) {
        String range = n.path("sToRange").asText("");
        if (range.isEmpty() || "all".equals(range) || n.path("sPeopleCode").asText().equals(String.valueOf(personId))) {
            return true;
        }
        for (String s : range.split(",")) {
            if (s.trim().equals(String.valueOf(personId))) {
                return true;
            }
        }
        return false;
    }

    private ObjectNode list(Exchange ex, String uid) {
        int personId = people.get(uid).path("personId").asInt();
        // No state (a search by an admin or a department publisher): every state the user may see.
        int state = intParam(ex, "lState", -1);
        String key = ex.param("sKeyWord");
        String start = ex.param("timeStart"), end = ex.param("timeEnd");
        int read = intParam(ex, "lread", -1);
        int typeId = intParam(ex, "typeId", 0);
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode n : notices.values()) {
            int id = n.path("noticeId").asInt();
            int st = n.path("lState").asInt();
            if ((state >= 0 && st != state) || n.path("lIsDel").asInt() == 1) {
                continue;
            }
            // Published: by audience; withdrawn: the author's or, for an admin, all; drafts: the author's.
            boolean own = n.path("sPeopleCode").asText().equals(String.valueOf(personId));
            if (st == 1 ? !visible(n, personId) : !own && !(st == 2 && admins.contains(uid))) {
                continue;
            }
            if (key != null && !key.isEmpty() && !n.path("sTitle").asText().contains(key) && !n.path("sContent").asText().contains(key)) {
                continue;
            }
            String t = n.path("dAddTime").asText();
            if (start != null && !start.isEmpty() && (t.compareTo(start) < 0 || (end != null && t.compareTo(end) > 0))) {
                continue;
            }
            boolean isRead = reads.get(id).containsKey(personId);
            if (read >= 0 && isRead != (read == 1)) {
                continue;
            }
            if (typeId != 0 && n.path("typeId").asInt() != typeId) {
                continue;
            }
            ObjectNode o = n.deepCopy();
            o.put("lRead", isRead ? 1 : 0).put("lView", reads.get(id).size());
            out.add(o);
        }
        out.sort((a, b) -> a.path("lTop").asInt() != b.path("lTop").asInt() ? b.path("lTop").asInt() - a.path("lTop").asInt()
                : b.path("dAddTime").asText().compareTo(a.path("dAddTime").asText()));
        int page = intParam(ex, "currPage", 1), size = intParam(ex, "pageSize", 20);
        int from = Math.min(out.size(), (page - 1) * size);
        return ok(out.subList(from, Math.min(out.size(), from + size)), out.size());
    }

    private ObjectNode info(ObjectNode n, int personId, boolean markRead) {
        int id = n.path("noticeId").asInt();
        if (markRead && n.path("lState").asInt() == 1 && !reads.get(id).containsKey(personId)) {
            reads.get(id).put(personId, now());
        }
        ObjectNode notice = n.deepCopy();
        notice.put("lRead", reads.get(id).containsKey(personId) ? 1 : 0).put("lView", reads.get(id).size())
                .put("lSendCount", audience(n).size());
        ObjectNode out = JSON.createObjectNode();
        out.set("notice", notice);
        out.set("voteList", n.path("voteList").isArray() ? n.get("voteList").deepCopy() : JSON.createArrayNode());
        ArrayNode attach = n.get("attachList").deepCopy();
        for (JsonNode a : attach) {
            if (a.path("sPath").asText().startsWith(FILES)) {
                ((ObjectNode) a).put("sPath", standin.Settings.server() + a.path("sPath").asText());
            }
        }
        out.set("attachList", attach);
        Integer voted = votes.get(id).get(personId);
        out.put("voteId", voted == null ? 0 : voted);
        return out;
    }

    private List<ObjectNode> audience(ObjectNode n) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode p : people.values()) {
            if (visible(n, p.path("personId").asInt())) {
                out.add(p);
            }
        }
        return out;
    }

    /** typeId 2: who read the notice (already 1) or not (0); typeId 1: who downloaded attachId or not. */
    private ObjectNode records(Exchange ex, ObjectNode n) throws IOException {
        int id = n.path("noticeId").asInt();
        JsonNode body = ex.body().trim().startsWith("{") ? JSON.readTree(ex.body()) : JSON.createObjectNode();
        boolean already = body.path("already").asInt(intParam(ex, "already", 1)) == 1;
        Map<Integer, String> done = body.path("typeId").asInt(intParam(ex, "typeId", 2)) == 1
                ? downloads.getOrDefault(id + ":" + body.path("attachId").asInt(intParam(ex, "attachId", 0)), new LinkedHashMap<Integer, String>())
                : reads.get(id);
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode p : audience(n)) {
            int pid = p.path("personId").asInt();
            if (done.containsKey(pid) == already) {
                ObjectNode o = JSON.createObjectNode().put("sPeopleCode", pid).put("sPeopleName", p.path("name").asText());
                if (already) {
                    o.put("dAddTime", done.get(pid));
                }
                out.add(o);
            }
        }
        return ok(out, out.size());
    }
}
