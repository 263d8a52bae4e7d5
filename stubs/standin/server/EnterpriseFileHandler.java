// Stand-in for the maker's enterprise-file server (cloudofficeweb/api/ under the jwork host) and its
// permission check (hr/api/persons/pris/checks): keeps folders, documents with their versions, tags,
// follows, common folders, recent and downloaded documents, shares and trends in memory, seeded from
// the "enterpriseFile" key of /standin/seed.json. Answers HttpResult JSON (code 1 is success). A preview
// answers the version's converted pages, stored as page images in the content stand-in (/cs).
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class EnterpriseFileHandler implements PartHandler {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String API = "/cloudofficeweb/api/";
    private static final String CHECKS = "/hr/api/persons/pris/checks";
    /** The top folder's number: the app opens the front list on dirNo 1. */
    private static final long ROOT = 1;
    /** Where under API a document version's bytes are served: files/<docId>/<verNo>. */
    private static final String FILES = "files/";

    private final Map<Long, ObjectNode> dirs = new LinkedHashMap<>();
    private final Map<Long, ObjectNode> docs = new LinkedHashMap<>();
    private final Map<Long, List<ObjectNode>> versions = new LinkedHashMap<>();
    private final Map<Long, List<ObjectNode>> trends = new LinkedHashMap<>();
    private final Map<Long, String> labels = new LinkedHashMap<>();
    private final Set<String> follows = new HashSet<>();
    private final Set<Long> commonDirs = new LinkedHashSet<>();
    private final List<Long> recent = new ArrayList<>();
    private final Set<Long> downloads = new LinkedHashSet<>();
    private final List<ObjectNode> shares = new ArrayList<>();
    private final Set<String> admins = new HashSet<>();
    private String userName = "";
    /** The uid of the person named userName: the owner of the documents added here. */
    private String userUid = "";
    private final Map<String, String> names = new LinkedHashMap<>();
    private long next = 1000;

    public EnterpriseFileHandler() {
        try {
            JsonNode seed = JSON.readTree(StandInServer.seed());
            JsonNode ef = seed.path("enterpriseFile");
            for (JsonNode a : ef.path("admins")) {
                admins.add(a.asText());
            }
            for (JsonNode p : seed.path("people")) {
                names.put(p.path("uid").asText(), p.path("name").asText());
                if (admins.contains(p.path("uid").asText()) && userName.isEmpty()) {
                    userName = p.path("name").asText();
                    userUid = p.path("uid").asText();
                }
            }
            for (JsonNode d : ef.path("dirs")) {
                addDir(d.path("dirName").asText(), d.path("parDirNo").asLong());
            }
            for (JsonNode l : ef.path("labels")) {
                labels.put(++next, l.asText());
            }
            for (JsonNode d : ef.path("docs")) {
                long id = addDoc(d.path("name").asText(), d.path("ext").asText(), d.path("parentNo").asLong(), d.path("size").asDouble());
                if (d.has("by")) {
                    docs.get(id).put("addPersonId", d.path("by").asText()).put("addPersonName", names.get(d.path("by").asText()));
                }
                for (int v = 2; v <= d.path("versions").asInt(1); v++) {
                    newVersion(docs.get(id), 2, "上传新版本");
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    private long addDir(String name, long parent) {
        long no = ++next;
        ObjectNode d = JSON.createObjectNode();
        d.put("dirNo", no).put("dirName", name).put("parDirNo", parent).put("ord", dirs.size() + 1)
                .put("addTime", now()).put("updTime", now());
        dirs.put(no, d);
        return no;
    }

    /** A document; its ext carries the dot, as the app joins name and ext without one. */
    private long addDoc(String name, String ext, long parent, double size) {
        ext = ext.startsWith(".") ? ext : "." + ext;
        long id = ++next;
        ObjectNode d = JSON.createObjectNode();
        d.put("id", id).put("name", name).put("ext", ext).put("parentNo", parent).put("totalSize", size)
                .put("addTime", now()).put("addPersonName", userName).put("addPersonId", userUid).put("versionNo", 1);
        d.putArray("labels");
        docs.put(id, d);
        List<ObjectNode> vers = new ArrayList<>();
        vers.add(version(d, 1, 1, "上传"));
        versions.put(id, vers);
        trends.put(id, new ArrayList<ObjectNode>());
        addTrend(id, 1, 1, "上传了文件");
        return id;
    }

    /** Adds the next version of doc (its current name and size), with a trend telling of it. */
    private ObjectNode newVersion(ObjectNode doc, int operType, String operTypeName) {
        int verNo = doc.path("versionNo").asInt() + 1;
        doc.put("versionNo", verNo);
        ObjectNode v = version(doc, verNo, operType, operTypeName);
        versions.get(doc.path("id").asLong()).add(v);
        addTrend(doc.path("id").asLong(), 1, verNo, operTypeName);
        return v;
    }

    private ObjectNode version(ObjectNode doc, int verNo, int operType, String operTypeName) {
        ObjectNode v = JSON.createObjectNode();
        v.put("verId", ++next).put("docId", doc.path("id").asLong()).put("docName", doc.path("name").asText())
                .put("operPersonName", userName).put("operType", operType).put("operTypeName", operTypeName)
                .put("operTime", now()).put("canResume", 1).put("canDownload", 1)
                .put("docSize", doc.path("totalSize").asDouble()).put("verNo", verNo)
                .put("linkPath", link(doc.path("id").asLong(), verNo));
        return v;
    }

    /** The address a version's bytes are fetched from (GET, answered by this handler). */
    private static String link(long docId, int verNo) {
        return standin.Settings.server() + API + FILES + docId + "/" + verNo;
    }

    /** A trend of the document: type 1 an operation on it, type 2 a comment; oldest first. */
    private ObjectNode addTrend(long docId, int type, int verNo, String content) {
        return addTrend(docId, type, verNo, content, userName, 1);
    }

    private ObjectNode addTrend(long docId, int type, int verNo, String content, String person, long personId) {
        ObjectNode t = JSON.createObjectNode();
        t.put("trendId", ++next).put("docId", docId).put("type", type).put("verNo", verNo).put("content", content)
                .put("operPersonName", person).put("operPersonId", personId).put("comId", 1001).put("addTime", now());
        trends.get(docId).add(t);
        return t;
    }

    private static ObjectNode result(Object data, int total) {
        ObjectNode r = JSON.createObjectNode();
        r.put("code", 1).put("errorMessage", "").put("totalRecord", total);
        r.set("data", JSON.valueToTree(data));
        return r;
    }

    private static ObjectNode fail(String message) {
        ObjectNode r = JSON.createObjectNode();
        r.put("code", 0).put("errorMessage", message).put("totalRecord", 0);
        r.putNull("data");
        return r;
    }

    private String uid(Exchange ex) {
        if (ex.header("uid") != null && !ex.header("uid").isEmpty()) {
            return ex.header("uid");
        }
        String auth = ex.header("Authorization");
        if (auth != null) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("id=\"(\\d+)\"").matcher(auth);
            if (m.find()) {
                return m.group(1);
            }
        }
        return "10001";
    }

    /** The name of the person asking. */
    private String person(Exchange ex) {
        String n = names.get(uid(ex));
        return n == null ? userName : n;
    }

    /** The person id of the one asking (the app's personId header). */
    private static long personId(Exchange ex) {
        String id = ex.header("personId");
        return id == null || id.isEmpty() ? 1 : Long.parseLong(id);
    }

    @Override
    public synchronized boolean handle(Exchange ex) throws IOException {
        String path = URLDecoder.decode(ex.path(), "UTF-8").trim();
        if (path.equals(CHECKS)) {
            ex.json(checks(ex));
            return true;
        }
        if (!path.startsWith(API)) {
            return false;
        }
        String p = path.substring(API.length());
        if (p.startsWith(FILES) && "GET".equals(ex.method())) {
            String[] at = p.substring(FILES.length()).split("/");
            ObjectNode d = docs.get(Long.parseLong(at[0]));
            if (d == null) {
                ex.text(404, "文件不存在");
            } else {
                ex.send(200, "application/octet-stream", content(d, Integer.parseInt(at[1])));
            }
            return true;
        }
        ex.json(route(ex, p));
        return true;
    }

    private ObjectNode checks(Exchange ex) throws IOException {
        boolean admin = admins.contains(uid(ex));
        ArrayNode out = JSON.createArrayNode();
        for (JsonNode q : JSON.readTree(ex.body())) {
            ObjectNode m = out.addObject();
            m.put("modId", q.path("modId").asInt()).put("spriCode", q.path("spriCode").asText()).put("roleDepIds", "")
                    .put("isHave", admin);
        }
        return result(out, out.size());
    }

    private ObjectNode route(Exchange ex, String p) throws IOException {
        String m = ex.method();
        if (p.equals("libDir/getLibDirs")) {
            return result(children(ROOT), 0);
        }
        if (p.startsWith("libDir/getNextLibDirs/")) {
            return result(children(Long.parseLong(p.substring(p.lastIndexOf('/') + 1))), 0);
        }
        if (p.equals("docLoad/getDirAndDocList")) {
            return list(JSON.readTree(ex.body()), uid(ex));
        }
        if (p.equals("libDir/creatOneDir")) {
            JsonNode b = JSON.readTree(ex.body());
            String name = b.path("dirName").asText();
            if (name.trim().isEmpty()) {
                return fail("文件夹名称不能为空");
            }
            if (dirNamed(b.path("parDirNo").asLong(), name, -1)) {
                return fail("该位置已有同名文件夹");
            }
            return result(String.valueOf(addDir(name, b.path("parDirNo").asLong())), 0);
        }
        if (p.equals("libDir/updateDirName")) {
            ObjectNode d = dirs.get(Long.parseLong(ex.param("dirNo")));
            if (d == null) {
                return fail("文件夹不存在");
            }
            if (dirNamed(d.path("parDirNo").asLong(), ex.param("dirName"), d.path("dirNo").asLong())) {
                return fail("该位置已有同名文件夹");
            }
            d.put("dirName", ex.param("dirName")).put("updTime", now());
            return result("", 0);
        }
        if (p.startsWith("libDir/delDirByNo/")) {
            deleteDir(Long.parseLong(p.substring(p.lastIndexOf('/') + 1)));
            return result("", 0);
        }
        if (p.equals("docLoad/batchSaveAttention") || p.equals("docLoad/batchDelAttention")) {
            boolean save = p.endsWith("batchSaveAttention");
            for (JsonNode a : JSON.readTree(ex.body())) {
                String key = a.path("fileType").asInt() + ":" + a.path("fileId").asLong();
                if (save) {
                    follows.add(key);
                } else {
                    follows.remove(key);
                }
            }
            return result("", 0);
        }
        if (p.equals("libDir/batchSaveComDirs")) {
            commonDirs.add(Long.parseLong(ex.param("dirIds")));
            return result(null, 0);
        }
        if (p.equals("libDir/delCommonDir")) {
            commonDirs.remove(Long.parseLong(ex.param("dirId")));
            return result(null, 0);
        }
        if (p.equals("libDir/saveDocRecent")) {
            Long id = Long.parseLong(ex.param("docId"));
            recent.remove(id);
            recent.add(0, id);
            return result(null, 0);
        }
        if (p.equals("docLoad/saveLoadList")) {
            for (JsonNode a : JSON.readTree(ex.body())) {
                downloads.add(a.path("docId").asLong());
            }
            return result(null, 0);
        }
        if (p.equals("libchoose/dirs/docname")) {
            ObjectNode d = docs.get(Long.parseLong(ex.param("docId")));
            if (d == null) {
                return fail("文件不存在");
            }
            for (ObjectNode o : docs.values()) {
                if (o != d && o.path("parentNo").asLong() == d.path("parentNo").asLong()
                        && o.path("name").asText().equals(ex.param("docName")) && o.path("ext").asText().equals(d.path("ext").asText())) {
                    return fail("该位置已有同名文件");
                }
            }
            d.put("name", ex.param("docName"));
            addTrend(d.path("id").asLong(), 1, d.path("versionNo").asInt(), "重命名为" + ex.param("docName"));
            return result("", 0);
        }
        if (p.equals("libchoose/dirsdocs") && "DELETE".equals(m)) {
            for (String id : ex.param("docIds").split(",")) {
                if (!id.trim().isEmpty()) {
                    docs.remove(Long.parseLong(id.trim()));
                }
            }
            return result("", 0);
        }
        if (p.equals("libchoose/dirs/docnames")) {
            return result(clashes(Long.parseLong(ex.param("dirNo")), ex.param("docIds"), ex.param("dirIds")), 0);
        }
        if (p.equals("libchoose/dirs/docmoves") || p.equals("libchoose/dirs/doccopys")) {
            ObjectNode r = moveOrCopy(p.endsWith("docmoves"), Long.parseLong(ex.param("parDirNo")), JSON.readTree(ex.body()));
            if (p.endsWith("doccopys") && r.path("code").asInt() == 1) {
                r.putNull("data");
            }
            return r;
        }
        if (p.equals("libdoc/doc/trends")) {
            JsonNode b = JSON.readTree(ex.body());
            List<ObjectNode> all = trends.get(b.path("docId").asLong());
            if (all == null) {
                return fail("文件不存在");
            }
            return result(page(all, b.path("pageIndex").asInt(1), b.path("pageSize").asInt(20)), all.size());
        }
        if (p.equals("libdoc/join/discuss")) {
            JsonNode b = JSON.readTree(ex.body());
            if (!trends.containsKey(b.path("docId").asLong())) {
                return fail("文件不存在");
            }
            if (b.path("content").asText().trim().isEmpty()) {
                return fail("评论内容不能为空");
            }
            return result(addTrend(b.path("docId").asLong(), 2, b.path("verNo").asInt(), b.path("content").asText(),
                    person(ex), personId(ex)), 0);
        }
        if (p.equals("libdocVer/deleteTrendById")) {
            long id = Long.parseLong(ex.param("trendId"));
            for (List<ObjectNode> l : trends.values()) {
                l.removeIf(t -> t.path("trendId").asLong() == id);
            }
            return result(null, 0);
        }
        if (p.equals("libdocVer/libDocVers")) {
            return history(Long.parseLong(ex.param("docId")), intParam(ex, "pageIndex", 1), intParam(ex, "pageSize", 20));
        }
        if (p.startsWith("libdoc/") && p.endsWith("/resumeLibDoc")) {
            String[] parts = p.split("/");
            return resume(Long.parseLong(parts[1]), Long.parseLong(parts[2]));
        }
        if (p.equals("libchoose/labels")) {
            List<ObjectNode> all = new ArrayList<>();
            for (Map.Entry<Long, String> e : labels.entrySet()) {
                all.add(JSON.createObjectNode().put("labId", e.getKey()).put("labName", e.getValue()));
            }
            return result(page(all, intParam(ex, "pageindex", 1), intParam(ex, "pagesize", 20)), all.size());
        }
        if (p.equals("libchoose/label")) {
            String name = ex.param("labName");
            if (name == null || name.trim().isEmpty()) {
                return fail("标签名称不能为空");
            }
            for (Map.Entry<Long, String> e : labels.entrySet()) {
                if (e.getValue().equals(name)) {
                    ObjectNode r = result(JSON.createObjectNode().put("labId", e.getKey()).put("labName", name), 0);
                    r.put("code", -800).put("errorMessage", "标签已存在");
                    return r;
                }
            }
            long id = ++next;
            labels.put(id, name);
            return result(JSON.createObjectNode().put("labId", id).put("labName", name), 0);
        }
        if (p.equals("libchoose/docs/labels")) {
            JsonNode b = JSON.readTree(ex.body());
            ObjectNode d = docs.get(b.path("docId").asLong());
            if (d == null) {
                return fail("文件不存在");
            }
            ArrayNode ls = d.putArray("labels");
            for (JsonNode id : b.path("labIds")) {
                if (labels.containsKey(id.asLong())) {
                    ls.addObject().put("labId", id.asLong()).put("labName", labels.get(id.asLong()));
                }
            }
            return result("", 0);
        }
        if (p.equals("libchoose/docs/vers/preview")) {
            return preview(Long.parseLong(ex.param("docId")), intParam(ex, "verNo", 0));
        }
        if (p.equals("libchoose/dirs/docs/share")) {
            JsonNode b = JSON.readTree(ex.body());
            if (b.path("authPersonIds").size() == 0) {
                return fail("请选择分享人员");
            }
            ObjectNode s = (ObjectNode) b;
            s.put("shareId", ++next);
            shares.add(s);
            return result(String.valueOf(s.path("shareId").asLong()), 0);
        }
        return fail("unknown " + p);
    }

    /** A version's bytes: its name and number, repeated to the version's size. */
    private byte[] content(ObjectNode doc, int verNo) {
        long size = doc.path("totalSize").asLong();
        String name = doc.path("name").asText();
        for (ObjectNode v : versions.get(doc.path("id").asLong())) {
            if (v.path("verNo").asInt() == verNo) {
                size = v.path("docSize").asLong();
                name = v.path("docName").asText();
            }
        }
        byte[] line = (name + " 版本" + verNo + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] out = new byte[(int) Math.max(size, line.length)];
        for (int i = 0; i < out.length; i++) {
            out[i] = line[i % line.length];
        }
        return out;
    }

    private static int intParam(Exchange ex, String name, int def) {
        String v = ex.param(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    private static <T> List<T> page(List<T> all, int index, int size) {
        int from = Math.max(0, (index - 1) * size);
        return from >= all.size() ? Collections.<T>emptyList() : all.subList(from, Math.min(all.size(), from + size));
    }

    private List<ObjectNode> children(long parent) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode d : dirs.values()) {
            if (d.path("parDirNo").asLong() == parent) {
                ObjectNode c = d.deepCopy();
                ArrayNode items = c.putArray("items");
                for (ObjectNode s : children(d.path("dirNo").asLong())) {
                    items.add(s);
                }
                out.add(c);
            }
        }
        return out;
    }

    private void deleteDir(long no) {
        for (ObjectNode c : new ArrayList<>(dirs.values())) {
            if (c.path("parDirNo").asLong() == no) {
                deleteDir(c.path("dirNo").asLong());
            }
        }
        docs.values().removeIf(d -> d.path("parentNo").asLong() == no);
        dirs.remove(no);
        commonDirs.remove(no);
    }

    private ObjectNode dirItem(ObjectNode d) {
        long no = d.path("dirNo").asLong();
        ObjectNode o = JSON.createObjectNode();
        o.put("id", no).put("name", d.path("dirName").asText()).put("docCommType", 0).put("parentNo", d.path("parDirNo").asLong())
                .put("addTime", d.path("addTime").asText()).put("addPersonName", userName)
                .put("isAttention", follows.contains("1:" + no) ? 1 : 0).put("isCommon", commonDirs.contains(no) ? 1 : 0)
                .put("admin", true).put("share", true).put("download", true).put("preview", true);
        o.putArray("labels");
        return o;
    }

    private ObjectNode docItem(ObjectNode d) {
        ObjectNode o = d.deepCopy();
        long id = d.path("id").asLong();
        o.put("docCommType", 1).put("isAttention", follows.contains("2:" + id) ? 1 : 0)
                .put("admin", true).put("share", true).put("download", true).put("preview", true)
                .put("linkPath", link(id, d.path("versionNo").asInt()));
        return o;
    }

    /** The filter's document types (its docType codes) and their extensions; 0 or another code takes all. */
    private static final Map<Integer, String[]> DOC_TYPES = new java.util.HashMap<>();

    static {
        DOC_TYPES.put(8, new String[]{"jpg", "jpeg", "png", "gif", "bmp"});
        DOC_TYPES.put(9, new String[]{"mp3", "wav", "amr"});
        DOC_TYPES.put(2, new String[]{"mp4", "avi", "rmvb"});
        DOC_TYPES.put(3, new String[]{"pdf"});
        DOC_TYPES.put(4, new String[]{"doc", "docx"});
        DOC_TYPES.put(5, new String[]{"xls", "xlsx"});
        DOC_TYPES.put(6, new String[]{"ppt", "pptx"});
    }

    /** The list of a kind; the filter's docPri 2 (全部人员) takes everyone's documents, 3 (仅自己) the asker's own. */
    private ObjectNode list(JsonNode b, String uid) {
        int type = b.path("type").asInt(1);
        List<ObjectNode> out = new ArrayList<>();
        String key = b.path("docKeyName").asText("");
        if (!key.isEmpty()) {
            for (ObjectNode d : dirs.values()) {
                if (d.path("dirName").asText().contains(key)) {
                    out.add(dirItem(d));
                }
            }
            for (ObjectNode d : docs.values()) {
                if (d.path("name").asText().contains(key)) {
                    out.add(docItem(d));
                }
            }
        } else if (b.path("batchDirNo").isArray() || b.path("batchDocNo").isArray()) {
            for (JsonNode n : b.path("batchDirNo")) {
                if (dirs.containsKey(n.asLong())) {
                    out.add(dirItem(dirs.get(n.asLong())));
                }
            }
            for (JsonNode n : b.path("batchDocNo")) {
                if (docs.containsKey(n.asLong())) {
                    out.add(docItem(docs.get(n.asLong())));
                }
            }
        } else if (type == 2) {
            for (ObjectNode d : dirs.values()) {
                if (follows.contains("1:" + d.path("dirNo").asLong())) {
                    out.add(dirItem(d));
                }
            }
            for (ObjectNode d : docs.values()) {
                if (follows.contains("2:" + d.path("id").asLong())) {
                    out.add(docItem(d));
                }
            }
        } else if (type == 4) {
            for (Long no : commonDirs) {
                if (dirs.containsKey(no)) {
                    out.add(dirItem(dirs.get(no)));
                }
            }
        } else if (type == 6) {
            for (Long id : downloads) {
                if (docs.containsKey(id)) {
                    out.add(docItem(docs.get(id)));
                }
            }
        } else if (type == 5) {
            for (Long id : recent) {
                if (docs.containsKey(id)) {
                    out.add(docItem(docs.get(id)));
                }
            }
        } else {
            long dirNo = b.path("dirNo").asLong();
            Set<Long> wanted = new HashSet<>();
            for (JsonNode l : b.path("labelId")) {
                wanted.add(l.asLong());
            }
            int docType = b.path("docType").asInt(0);
            String start = b.path("startTime").asText(""), end = b.path("endTime").asText("");
            int docPri = b.path("docPri").asInt(0);
            if (wanted.isEmpty() && docType == 0 && start.isEmpty() && docPri == 0) {
                for (ObjectNode d : dirs.values()) {
                    if (d.path("parDirNo").asLong() == dirNo) {
                        out.add(dirItem(d));
                    }
                }
            }
            for (ObjectNode d : docs.values()) {
                if (d.path("parentNo").asLong() != dirNo || !ofType(d, docType) || !within(d, start, end)
                        || docPri == 3 && !uid.equals(d.path("addPersonId").asText())) {
                    continue;
                }
                if (!wanted.isEmpty()) {
                    boolean has = false;
                    for (JsonNode l : d.path("labels")) {
                        has |= wanted.contains(l.path("labId").asLong());
                    }
                    if (!has) {
                        continue;
                    }
                }
                out.add(docItem(d));
            }
        }
        return result(page(out, b.path("pageIndex").asInt(1), b.path("pageSize").asInt(20)), out.size());
    }

    /** Whether the document was added in [start, end] (the app's local "yyyy-MM-dd HH:mm:ss"; empty: any time). */
    private static boolean within(ObjectNode d, String start, String end) {
        if (start.isEmpty() || end.isEmpty()) {
            return true;
        }
        try {
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            long at = utc.parse(d.path("addTime").asText()).getTime() / 1000;
            return at >= local.parse(start).getTime() / 1000 && at <= local.parse(end).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    private static boolean ofType(ObjectNode d, int docType) {
        if (!DOC_TYPES.containsKey(docType)) {
            return true;
        }
        String ext = d.path("ext").asText().toLowerCase(Locale.ROOT).substring(1);
        for (String e : DOC_TYPES.get(docType)) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /** One answer per item to move or copy into dirNo: isNewName 1 where the target holds one of that name. */
    private List<ObjectNode> clashes(long dirNo, String docIds, String dirIds) {
        List<ObjectNode> out = new ArrayList<>();
        for (String s : (docIds == null ? "" : docIds).split(",")) {
            ObjectNode d = s.trim().isEmpty() ? null : docs.get(Long.parseLong(s.trim()));
            if (d == null) {
                continue;
            }
            ObjectNode c = JSON.createObjectNode().put("id", d.path("id").asLong()).put("name", d.path("name").asText())
                    .put("type", 1).put("isNewName", 0);
            ObjectNode o = sameDoc(dirNo, d);
            if (o != null) {
                c.put("isNewName", 1).put("sameFileName", o.path("name").asText())
                        .put("sameFileSize", String.valueOf(o.path("totalSize").asDouble())).put("sameFileTime", o.path("addTime").asText());
            }
            out.add(c);
        }
        for (String s : (dirIds == null ? "" : dirIds).split(",")) {
            ObjectNode d = s.trim().isEmpty() ? null : dirs.get(Long.parseLong(s.trim()));
            if (d == null) {
                continue;
            }
            ObjectNode c = JSON.createObjectNode().put("id", d.path("dirNo").asLong()).put("name", d.path("dirName").asText())
                    .put("type", 0).put("isNewName", 0);
            ObjectNode o = sameDir(dirNo, d);
            if (o != null) {
                c.put("isNewName", 1).put("sameFileName", o.path("dirName").asText()).put("sameFileTime", o.path("addTime").asText());
            }
            out.add(c);
        }
        return out;
    }

    private boolean dirNamed(long parent, String name, long except) {
        for (ObjectNode o : dirs.values()) {
            if (o.path("parDirNo").asLong() == parent && o.path("dirName").asText().equals(name) && o.path("dirNo").asLong() != except) {
                return true;
            }
        }
        return false;
    }

    private ObjectNode sameDoc(long dirNo, ObjectNode d) {
        for (ObjectNode o : docs.values()) {
            if (o != d && o.path("parentNo").asLong() == dirNo && o.path("name").asText().equals(d.path("name").asText())
                    && o.path("ext").asText().equals(d.path("ext").asText())) {
                return o;
            }
        }
        return null;
    }

    private ObjectNode sameDir(long dirNo, ObjectNode d) {
        for (ObjectNode o : dirs.values()) {
            if (o != d && o.path("parDirNo").asLong() == dirNo && o.path("dirName").asText().equals(d.path("dirName").asText())) {
                return o;
            }
        }
        return null;
    }

    /** Moves or copies the items (fileType 1 a folder, 2 a document) into parDirNo; type 2 replaces
     * the document of the same name there, or merges into the folder of the same name. */
    private ObjectNode moveOrCopy(boolean move, long parDirNo, JsonNode items) {
        if (parDirNo != ROOT && !dirs.containsKey(parDirNo)) {
            return fail("目标文件夹不存在");
        }
        for (JsonNode it : items) {
            long id = it.path("id").asLong();
            boolean replace = it.path("type").asInt() == 2;
            if (it.path("fileType").asInt() == 1) {
                ObjectNode d = dirs.get(id);
                if (d == null) {
                    continue;
                }
                for (long p = parDirNo; p != ROOT && dirs.containsKey(p); p = dirs.get(p).path("parDirNo").asLong()) {
                    if (p == id) {
                        return fail("不能移动到自身或其子文件夹");
                    }
                }
                ObjectNode same = sameDir(parDirNo, d);
                if (same != null && !replace) {
                    return fail("目标位置已有同名文件夹");
                }
                if (same != null) {
                    long into = same.path("dirNo").asLong();
                    for (ObjectNode c : new ArrayList<>(dirs.values())) {
                        if (c.path("parDirNo").asLong() == id) {
                            if (move) {
                                c.put("parDirNo", into);
                            } else {
                                copyDir(c, into);
                            }
                        }
                    }
                    for (ObjectNode doc : new ArrayList<>(docs.values())) {
                        if (doc.path("parentNo").asLong() == id) {
                            if (move) {
                                doc.put("parentNo", into);
                            } else {
                                copyDoc(doc, into);
                            }
                        }
                    }
                    if (move) {
                        dirs.remove(id);
                    }
                } else if (move) {
                    d.put("parDirNo", parDirNo);
                } else {
                    copyDir(d, parDirNo);
                }
            } else {
                ObjectNode d = docs.get(id);
                if (d == null) {
                    continue;
                }
                ObjectNode same = sameDoc(parDirNo, d);
                if (same != null && !replace) {
                    return fail("目标位置已有同名文件");
                }
                if (same != null) {
                    docs.remove(same.path("id").asLong());
                }
                if (move) {
                    d.put("parentNo", parDirNo);
                    addTrend(id, 1, d.path("versionNo").asInt(), "移动了文件");
                } else {
                    copyDoc(d, parDirNo);
                }
            }
        }
        return result("", 0);
    }

    private void copyDoc(ObjectNode doc, long parent) {
        long copy = addDoc(doc.path("name").asText(), doc.path("ext").asText(), parent, doc.path("totalSize").asDouble());
        ArrayNode labels = docs.get(copy).putArray("labels");
        labels.addAll((ArrayNode) doc.path("labels").deepCopy());
    }

    private void copyDir(ObjectNode d, long parent) {
        long no = addDir(d.path("dirName").asText(), parent);
        long src = d.path("dirNo").asLong();
        for (ObjectNode c : new ArrayList<>(dirs.values())) {
            if (c.path("parDirNo").asLong() == src && c.path("dirNo").asLong() != no) {
                copyDir(c, no);
            }
        }
        for (ObjectNode doc : new ArrayList<>(docs.values())) {
            if (doc.path("parentNo").asLong() == src) {
                copyDoc(doc, no);
            }
        }
    }

    private ObjectNode history(long docId, int index, int size) {
        ObjectNode d = docs.get(docId);
        if (d == null) {
            return fail("文件不存在");
        }
        List<ObjectNode> vers = versions.get(docId);
        ObjectNode out = JSON.createObjectNode();
        ObjectNode cur = out.putObject("maxVerDoc");
        cur.put("docId", docId).put("docName", d.path("name").asText()).put("csExt", d.path("ext").asText())
                .put("verNo", d.path("versionNo").asInt()).put("docSize", d.path("totalSize").asDouble()).put("operTime", now());
        List<ObjectNode> older = new ArrayList<>(vers);
        Collections.reverse(older);
        ArrayNode all = out.putArray("allVers");
        for (ObjectNode v : page(older, index, size)) {
            all.add(v);
        }
        return result(out, vers.size());
    }

    private ObjectNode resume(long docId, long verId) {
        ObjectNode d = docs.get(docId);
        if (d == null) {
            return fail("文件不存在");
        }
        for (ObjectNode v : versions.get(docId)) {
            if (v.path("verId").asLong() == verId) {
                d.put("name", v.path("docName").asText()).put("totalSize", v.path("docSize").asDouble());
                ObjectNode now = newVersion(d, 3, "恢复到版本" + v.path("verNo").asInt());
                return result(JSON.createObjectNode().put("docId", docId).put("verNo", now.path("verNo").asInt()), 0);
            }
        }
        return fail("版本不存在");
    }

    /** The document's preview: the asked version (the current one where none matches) with its converted pages. */
    private ObjectNode preview(long docId, int verNo) throws IOException {
        ObjectNode d = docs.get(docId);
        if (d == null) {
            return fail("文件不存在");
        }
        ObjectNode ver = versions.get(docId).get(versions.get(docId).size() - 1);
        for (ObjectNode v : versions.get(docId)) {
            if (v.path("verNo").asInt() == verNo) {
                ver = v;
            }
        }
        ObjectNode out = JSON.createObjectNode();
        out.put("docId", docId).put("verNo", ver.path("verNo").asInt()).put("trendCnt", trends.get(docId).size())
                .put("isAtte", follows.contains("2:" + docId) ? 1 : 0);
        ObjectNode link = out.putObject("docLink");
        link.put("linkId", docId).put("docSize", (long) d.path("totalSize").asDouble()).put("csExt", d.path("ext").asText())
                .put("csName", d.path("name").asText()).put("csPath", "/" + d.path("name").asText() + "." + d.path("ext").asText())
                .put("linkPath", ver.path("linkPath").asText()).put("converState", 1);
        link.set("viewImgs", pages(d, ver));
        ArrayNode vl = out.putArray("versionList");
        for (ObjectNode v : versions.get(docId)) {
            vl.add(v);
        }
        out.set("labelList", d.path("labels").deepCopy());
        return result(out, 0);
    }

    /** The types the converter turns into page images; others (pictures, audio, video, archives) have none. */
    private static final Set<String> CONVERTED = new HashSet<>(java.util.Arrays.asList(
            "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt"));
    /** The bytes of a version that make one converted page. */
    private static final long PAGE_BYTES = 10240;
    /** Each version's converted pages (by verId), stored in the content service on its first preview. */
    private final Map<Long, ArrayNode> converted = new HashMap<>();

    /** The version's page images {imgId, csImgName, csImgExt, csImgDentryId, csImgPath, orderNo}: one per
     * PAGE_BYTES of its size, each a plain PNG uploaded to the content service under /enterprise/preview/. */
    private ArrayNode pages(ObjectNode doc, ObjectNode ver) throws IOException {
        if (!CONVERTED.contains(doc.path("ext").asText().toLowerCase(Locale.ROOT).substring(1))) {
            return JSON.createArrayNode();
        }
        ArrayNode imgs = converted.get(ver.path("verId").asLong());
        if (imgs == null) {
            imgs = JSON.createArrayNode();
            long count = Math.max(1, (ver.path("docSize").asLong() + PAGE_BYTES - 1) / PAGE_BYTES);
            String dir = "/enterprise/preview/" + doc.path("id").asLong() + "/" + ver.path("verNo").asInt();
            for (int n = 1; n <= count; n++) {
                JsonNode stored = JSON.readTree(upload(dir, n + ".png", page(n)));
                imgs.addObject().put("imgId", ++next).put("csImgName", n + ".png").put("csImgExt", ".png")
                        .put("csImgDentryId", stored.path("dentryId").asText()).put("csImgPath", stored.path("path").asText())
                        .put("orderNo", n);
            }
            converted.put(ver.path("verId").asLong(), imgs);
        }
        return imgs.deepCopy();
    }

    /** Page n as a small solid PNG, each page in its own shade. */
    private static byte[] page(int n) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(60, 80, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int shade = 0xE0 - (n * 0x18) % 0x90;
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(shade, shade, 0xFF));
        g.fillRect(0, 0, 60, 80);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Stores data in the content service (the server stand-in's /cs handler) and answers its entry. */
    private static String upload(String dir, String name, byte[] data) throws IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(standin.Settings.server() + "/cs/upload?path="
                + java.net.URLEncoder.encode(dir, "UTF-8") + "&name=" + java.net.URLEncoder.encode(name, "UTF-8")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(data);
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
