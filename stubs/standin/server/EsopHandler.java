// Stand-in for the maker's form centre servers (ERP ESOP and cloud ESOP): the forms the company
// offers, grouped by type, the signed-in person's favourites and uses, the form instances he submitted
// or must approve or are copied to him, and the messages sent about them. State is kept in memory,
// seeded from /standin/seed.json "esop" (types, forms, instances) and "people". Paths:
//   /api/FormCenter/<M> (ERP): GetFormCenterCount, GetOfenUseFormList, GetMyFavoriteFormList,
//     GetSearchFormList?key=, GetFormTypeList, GetFormListByType?sVoucherType=, GetAllForm,
//     SetMyFavorite / UnSetMyFavorite (body: JSON id array), POST GetFormInstanceList (FormSearchRequest),
//     Urge?LFormInstanceCode=, POST SaveSendMsg.
//   /api/cloudoffice/FormCenter/<M>.ashx (cloud): GetFormTypeList, GetFormCount, Urge, MarkRead,
//     QuickApproval, GetIncrementalList, GetFromRemoveList.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each request first resolves the signed-in person into the shared field me through who, from the
 * personId header or else the userID parameter, and the person-specific lists and counts read
 * after that filter by him. handle then routes by path to the served page, the cloud methods, the
 * SOP to-do page or the ERP methods, and returns false for any other path. Requests are serialized
 * on the instance's lock. waitingFor takes that same lock on the last constructed handler
 * (running), so it can reset me before reading. Cloud answers pass instances through cloudView,
 * which turns person codes into numbers by dropping their first character and gives the type as
 * the form code divided by 100, so form 312 becomes type 3. Favourites, urges, read marks and
 * quick approvals change only the in-memory maps.
 */
public class EsopHandler implements PartHandler {
    private static final String ERP = "/api/FormCenter/";
    private static final String CLOUD = "/api/cloudoffice/FormCenter/";
    /** The cloud form page (its plainest working form): it asks the app's bridge and shows the answers;
     * its urge names the form's approver, of the forms the page is served with (FORMS). */
    private static final String PAGE = "/mobileh5/esop/mobile/MobileSOP.htm";
    private static final String PAGE_HTML = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>表单</title></head><body>"
            + "<h3>表单</h3><pre id=\"out\"></pre>"
            + "<button onclick=\"SOPMethod.urge(JSON.stringify(urge(param('pkey'))), 'show')\">催办</button>"
            + "<button onclick=\"SOPMethod.closeActivity('', 'show')\">关闭</button>"
            + "<script>var forms = FORMS;"
            + "function urge(k){var f = forms[k] || {}; return {LPerson: f.LPerson, LFormInstanceId: k, LPersonName: f.LPersonName};}"
            + "function show(a){document.getElementById('out').textContent += a + '\\n';}"
            + "function param(n){var m = new RegExp('[?&#]' + n + '=([^&#]*)').exec(location.href); return m ? decodeURIComponent(m[1]) : '';}"
            + "show('pageCode ' + param('pagecode') + ', pkey ' + param('pkey'));"
            + "if (window.SOPMethod) { SOPMethod.getHostUrl('', 'show'); SOPMethod.getFormHtml(JSON.stringify({pageCode: param('pagecode')}), 'show'); }"
            + "else { show('no bridge'); }</script></body></html>";

    /** type code -> type name */
    private final Map<String, String> types = new LinkedHashMap<>();
    /** form code -> form */
    private final Map<Integer, JSONObject> forms = new LinkedHashMap<>();
    private final Set<Integer> favourites = new LinkedHashSet<>();
    /** form instance code -> instance */
    private final Map<Integer, JSONObject> instances = new LinkedHashMap<>();
    private final List<JSONObject> messages = new ArrayList<>();
    /** person code -> the seed's person */
    private final Map<String, JSONObject> people = new LinkedHashMap<>();

    /** The signed-in person's code, of the request answered (who): the lists are his. */
    private String me;

    /** The form centre the server runs: the workbench's counts (ErpCoreHandler) read its forms too. */
    private static EsopHandler running;

    public EsopHandler() {
        // the types, forms and instances of the seed's "esop", its people by their codes
        JSONObject seed = JSON.parseObject(StandInServer.seed());
        for (Object o : seed.getJSONArray("people")) people.put(((JSONObject) o).getString("personCode"), (JSONObject) o);
        JSONObject esop = seed.getJSONObject("esop");
        for (Object o : esop.getJSONArray("types")) types.put(((JSONObject) o).getString("code"), ((JSONObject) o).getString("name"));
        for (Object o : esop.getJSONArray("forms")) {
            JSONObject f = (JSONObject) o;
            form(f.getIntValue("code"), f.getString("name"), f.getString("type"), f.getString("link"), f.getIntValue("mobile"));
        }
        for (Object o : esop.getJSONArray("instances")) instance((JSONObject) o);
        running = this;
    }

    private void form(int code, String name, String type, String link, int mobile) {
        JSONObject f = new JSONObject(true);
        f.put("LVoucherCode", code);
        f.put("SVoucherName", name);
        f.put("SVoucherType", type);
        f.put("SLink", link);
        f.put("LSuppostMobile", mobile);
        f.put("SRemark", "");
        forms.put(code, f);
    }

    /**
     * A form instance of the seed: submitted by person daysAgo days ago, when it reached its approver,
     * copied to the people of cc; dealt with dealtDaysAgo days ago, or waiting until deadlineInDays.
     */
    private void instance(JSONObject seed) {
        int code = seed.getIntValue("code");
        JSONObject f = forms.get(seed.getIntValue("form"));
        JSONObject person = people.get(seed.getString("person"));
        int flowState = seed.getIntValue("flowState");
        JSONObject i = new JSONObject(true);
        i.put("LFormInstanceCode", code);
        i.put("LVoucherCode", f.getIntValue("LVoucherCode"));
        i.put("Pkey", String.valueOf(code));
        i.put("SVoucherName", f.getString("SVoucherName"));
        i.put("SVoucherType", f.getString("SVoucherType"));
        i.put("SVoucherTypeName", types.get(f.getString("SVoucherType")));
        i.put("SLink", f.getString("SLink"));
        i.put("LSuppostMobile", f.getIntValue("LSuppostMobile"));
        i.put("SSubmitPerson", person.getString("personCode"));
        i.put("SSubmitPersonName", person.getString("name"));
        i.put("SSubmitUid", person.getString("uid"));
        i.put("SSubmitDepName", person.getString("depName"));
        i.put("SApprover", seed.getString("approver"));
        i.put("CC", seed.getJSONArray("cc"));
        i.put("LFlowState", flowState);
        i.put("LReadState", seed.getIntValue("read"));
        i.put("LUrgeCount", 0);
        // code % 100 minutes before that time of day, but never back into the day before (just after
        // midnight the steps shrink), so a form of daysAgo 0 reached him today at any hour
        long day = System.currentTimeMillis() - seed.getIntValue("daysAgo") * 86400000L;
        long sinceMidnight = java.time.LocalTime.ofInstant(java.time.Instant.ofEpochMilli(day), java.time.ZoneId.systemDefault()).toNanoOfDay() / 1000000L;
        long sent = day - code % 100 * Math.min(60000L, sinceMidnight / 100);
        i.put("DReachTime", sent);
        i.put("LPageCode", f.getIntValue("LVoucherCode"));
        i.put("LPkey", code);
        // the approver's deal: -1 waiting, 0 disagreed, 1 agreed
        i.put("lDealState", flowState == 1 ? -1 : flowState == 2 ? 1 : 0);
        i.put("DSendTime", date(sent));
        // the last step: the approver's deal, or its reaching him while it waits (with its deadline)
        long updated = seed.containsKey("dealtDaysAgo") ? System.currentTimeMillis() - seed.getIntValue("dealtDaysAgo") * 86400000L : sent;
        i.put("DDealTime", date(updated));
        i.put("DUpdateDate", date(updated));
        if (seed.containsKey("deadlineInDays")) i.put("DDealLine", date(System.currentTimeMillis() + seed.getIntValue("deadlineInDays") * 86400000L));
        instances.put(code, i);
    }

    /** A form instance as the server keeps it (null when there is none). */
    public synchronized JSONObject instance(int code) {
        return instances.get(code);
    }

    @Override
    public synchronized boolean handle(Exchange ex) throws IOException {
        String path = ex.path();
        me = who(ex.header("personId") != null ? ex.header("personId") : ex.param("userID"));
        if (path.equals(PAGE)) {
            // each form's approver, as the bridge's urge reads him
            JSONObject approvers = new JSONObject(true);
            for (JSONObject i : instances.values()) {
                JSONObject c = cloudView(i), urge = new JSONObject(true);
                urge.put("LPerson", c.getString("sUpdatePerson"));
                urge.put("LPersonName", c.getString("sUpdatePerName"));
                approvers.put(i.getString("Pkey"), urge);
            }
            ex.send(200, "text/html; charset=utf-8", PAGE_HTML.replace("FORMS", approvers.toJSONString())
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return true;
        }
        if (path.startsWith(CLOUD)) {
            cloud(ex, path.substring(CLOUD.length()).replace(".ashx", ""));
            return true;
        }
        if (path.endsWith("/ServiceHost/ToDoList/json/getToDoList_SOPV2")) {
            ex.json(sopTodo(ex.param("pageSize"), ex.param("pageIndex")));
            return true;
        }
        if (path.startsWith(ERP)) {
            erp(ex, path.substring(ERP.length()));
            return true;
        }
        return false;
    }

    /** The forms the signed-in person used: form code -> how many he submitted. */
    private Map<Integer, Integer> uses() {
        Map<Integer, Integer> uses = new LinkedHashMap<>();
        for (JSONObject i : instances.values()) {
            if (me.equals(i.getString("SSubmitPerson"))) uses.merge(i.getIntValue("LVoucherCode"), 1, Integer::sum);
        }
        return uses;
    }

    private JSONObject withFavourite(JSONObject f) {
        JSONObject c = new JSONObject(true);
        c.putAll(f);
        c.put("IsMyFavorite", favourites.contains(f.getIntValue("LVoucherCode")));
        return c;
    }

    private JSONArray formList(Iterable<Integer> codes) {
        JSONArray a = new JSONArray();
        for (Integer c : codes) {
            if (forms.containsKey(c)) a.add(withFavourite(forms.get(c)));
        }
        return a;
    }

    private static JSONObject result(int code, String msg) {
        JSONObject r = new JSONObject(true);
        r.put("Code", code);
        r.put("Msg", msg);
        r.put("Message", msg);
        return r;
    }

    private void erp(Exchange ex, String m) throws IOException {
        switch (m) {
            case "GetFormCenterCount": {
                JSONObject c = new JSONObject(true);
                int unfinished = 0, undone = 0, unread = 0, finished = 0, mine = 0;
                for (JSONObject i : instances.values()) {
                    if (me.equals(i.getString("SSubmitPerson"))) {
                        mine++;
                        if (i.getIntValue("LFlowState") == 1) unfinished++; else finished++;
                    }
                    if (copiedToMe(i) && i.getIntValue("LReadState") == 0) unread++;
                }
                undone = waiting().size();
                int used = 0;
                for (int u : uses().values()) used += u;
                c.put("FormCount", forms.size());
                c.put("FormUseCount", used);
                c.put("FormTodayUseCount", used);
                c.put("FormSelfUnFinishCount", unfinished);
                c.put("FormSelfUnDoneCount", undone);
                c.put("FormSelfUnReadCount", unread);
                c.put("FormSelfFinishRate", mine == 0 ? 0f : (float) finished / mine);
                ex.json(c);
                return;
            }
            case "GetOfenUseFormList":
                ex.json(formList(uses().keySet()));
                return;
            case "GetMyFavoriteFormList":
                ex.json(formList(favourites));
                return;
            case "GetSearchFormList": {
                String key = ex.param("key") == null ? "" : ex.param("key").toLowerCase();
                List<Integer> hits = new ArrayList<>();
                for (JSONObject f : forms.values()) {
                    if (f.getString("SVoucherName").toLowerCase().contains(key)) hits.add(f.getIntValue("LVoucherCode"));
                }
                ex.json(formList(hits));
                return;
            }
            case "GetFormTypeList": {
                JSONArray a = new JSONArray();
                for (Map.Entry<String, String> t : types.entrySet()) {
                    JSONObject o = new JSONObject(true);
                    o.put("SVoucherType", t.getKey());
                    o.put("SVoucherTypeName", t.getValue());
                    int n = 0;
                    for (JSONObject f : forms.values()) if (t.getKey().equals(f.getString("SVoucherType"))) n++;
                    o.put("LFormCount", n);
                    a.add(o);
                }
                ex.json(a);
                return;
            }
            case "GetFormListByType": {
                List<Integer> hits = new ArrayList<>();
                for (JSONObject f : forms.values()) {
                    if (f.getString("SVoucherType").equals(ex.param("sVoucherType"))) hits.add(f.getIntValue("LVoucherCode"));
                }
                ex.json(formList(hits));
                return;
            }
            case "GetAllForm":
                ex.json(formList(forms.keySet()));
                return;
            case "SetMyFavorite":
            case "UnSetMyFavorite": {
                JSONArray ids = JSON.parseArray(ex.body());
                for (int i = 0; i < ids.size(); i++) {
                    int id = ids.getIntValue(i);
                    if (!forms.containsKey(id)) {
                        ex.json(result(0, "no form " + id));
                        return;
                    }
                    if (m.equals("SetMyFavorite")) favourites.add(id); else favourites.remove(id);
                }
                ex.json(result(1, ""));
                return;
            }
            case "GetFormInstanceList": {
                // search type 1 my applications (LFlowState), 2 those he approves (LApproveState),
                // 3 those copied to him (LReadState); state 1 is the open one, 2 the done one, 0 any
                JSONObject req = JSON.parseObject(ex.body());
                int type = req.getIntValue("LSearchType");
                int size = req.getIntValue("LPageSize") <= 0 ? 20 : req.getIntValue("LPageSize");
                int page = Math.max(1, req.getIntValue("LPageNum"));
                List<JSONObject> hits = new ArrayList<>();
                for (JSONObject i : instances.values()) {
                    boolean mine = me.equals(i.getString("SSubmitPerson"));
                    int state;
                    boolean open;
                    if (type == 1) {
                        if (!mine) continue;
                        state = req.getIntValue("LFlowState");
                        open = i.getIntValue("LFlowState") == 1;
                    } else if (type == 2) {
                        if (!me.equals(i.getString("SApprover"))) continue;
                        state = req.getIntValue("LApproveState");
                        open = i.getIntValue("lDealState") == -1;
                    } else {
                        if (!copiedToMe(i)) continue;
                        state = req.getIntValue("LReadState");
                        open = i.getIntValue("LReadState") == 0;
                    }
                    if (state == 1 && !open || state == 2 && open) continue;
                    // the search's conditions: a part of the form's name, its code, the days it reached him
                    String name = req.getString("SVoucherName");
                    if (name != null && !i.getString("SVoucherName").toLowerCase().contains(name.toLowerCase())) continue;
                    int code = req.getIntValue("LFormInstanceCode");
                    if (code != 0 && code != i.getIntValue("LFormInstanceCode")) continue;
                    long reached = i.getLongValue("DReachTime");
                    long from = time(req.getString("DStartTime"), 0), to = time(req.getString("DEndTime"), 86400000L);
                    if (from >= 0 && reached < from || to >= 0 && reached >= to) continue;
                    hits.add(i);
                }
                // a page past the last is no list (the app then asks that page again on its next scroll)
                if (page > 1 && (page - 1) * size >= hits.size()) {
                    ex.json("null");
                    return;
                }
                JSONArray a = new JSONArray();
                for (int k = (page - 1) * size; k < hits.size() && k < page * size; k++) a.add(hits.get(k));
                ex.json(a);
                return;
            }
            case "Urge": {
                JSONObject i = instances.get(parse(ex.param("LFormInstanceCode")));
                if (i == null) {
                    ex.json(result(0, "no such form"));
                    return;
                }
                i.put("LUrgeCount", i.getIntValue("LUrgeCount") + 1);
                ex.json(result(1, ""));
                return;
            }
            case "SaveSendMsg": {
                JSONObject msg = new JSONObject(true);
                msg.putAll(ex.params());
                msg.put("body", ex.body());
                messages.add(msg);
                // ReadForm: p_sFormCode is the form instance's key
                JSONObject read = JSON.parseObject(ex.body());
                JSONObject i = read == null ? null : instances.get(parse(read.getString("p_sFormCode")));
                if (i == null) {
                    ex.json("\"N\"");
                    return;
                }
                i.put("LReadState", 1);
                // the app counts an answer holding "Y" as done
                ex.json("\"Y\"");
                return;
            }
            default:
                ex.text(404, "unknown FormCenter method " + m);
        }
    }

    /** The forms waiting for the signed-in person's approval. */
    private List<JSONObject> waiting() {
        List<JSONObject> waiting = new ArrayList<>();
        for (JSONObject i : instances.values()) {
            if (me.equals(i.getString("SApprover")) && i.getIntValue("lDealState") == -1) waiting.add(i);
        }
        return waiting;
    }

    /** The forms waiting for the approval of the person given (the workbench counts them) in the running form centre. */
    static List<JSONObject> waitingFor(String person) {
        synchronized (running) {
            running.me = running.who(person);
            return running.waiting();
        }
    }

    private boolean copiedToMe(JSONObject i) {
        return i.getJSONArray("CC").contains(me);
    }

    /** The workbench's SOP to-dos: the forms waiting for the signed-in person's approval, a page of them. */
    private JSONArray sopTodo(String pageSize, String pageIndex) {
        int size = parse(pageSize) <= 0 ? 20 : parse(pageSize);
        int page = Math.max(1, parse(pageIndex));
        List<JSONObject> waiting = waiting();
        JSONArray a = new JSONArray();
        for (int k = (page - 1) * size; k < waiting.size() && k < page * size; k++) {
            JSONObject i = waiting.get(k);
            JSONObject t = new JSONObject(true);
            t.put("Code", String.valueOf(i.getIntValue("LFormInstanceCode")));
            t.put("UserID", i.getString("SSubmitUid"));
            t.put("UserName", i.getString("SSubmitPersonName"));
            t.put("UserDepName", i.getString("SSubmitDepName"));
            t.put("Type", 2);
            t.put("Title", i.getString("SSubmitPersonName") + "的" + i.getString("SVoucherName"));
            t.put("Mark", "0");
            t.put("BeginTime", i.getLongValue("DReachTime"));
            t.put("EndTime", i.getString("DDealLine"));
            t.put("Link", i.getString("SLink"));
            t.put("Extend1", String.valueOf(i.getIntValue("LSuppostMobile")));
            t.put("Extend2", String.valueOf(i.getIntValue("LVoucherCode")));
            t.put("Extend3", i.getString("Pkey"));
            a.add(t);
        }
        return a;
    }

    /** The counts of the signed-in person's cloud lists. */
    private JSONObject cloudCount() {
        JSONObject c = new JSONObject(true);
        JSONArray apply = cloudList("apply", 0, null);
        int approving = 0, pass = 0, unpass = 0;
        for (Object o : apply) {
            int state = ((JSONObject) o).getIntValue("LFlowState");
            if (state == 1) approving++; else if (state == 2) pass++; else unpass++;
        }
        JSONArray send = cloudList("send", 0, null);
        int unread = 0;
        for (Object o : send) if (((JSONObject) o).getIntValue("LReadState") == 0) unread++;
        c.put("FormApplyAllCount", apply.size());
        c.put("FormApplyApprovalCount", approving);
        c.put("FormApplyPassCount", pass);
        c.put("FormApplyUnPasshCount", unpass);
        c.put("FormApplyCancelCount", 0);
        c.put("FormApprovalUnDoneCount", cloudList("approval", 1, null).size());
        c.put("FormApprovalDoneCount", cloudList("approval", 2, null).size());
        c.put("FormSendAllCount", send.size());
        c.put("FormSendApprovalCount", cloudList("send", 1, null).size());
        c.put("FormSendPassCount", cloudList("send", 2, null).size());
        c.put("FormSendUnPassCount", cloudList("send", 3, null).size());
        c.put("FormSendUnReadCount", unread);
        return c;
    }

    /** The time a search's date ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd", the whole day) stands for; -1 for none. */
    private static long time(String date, long day) {
        if (date == null || date.isEmpty()) return -1;
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).parse(date).getTime();
        } catch (java.text.ParseException e) {
            try {
                return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(date).getTime() + day;
            } catch (java.text.ParseException e2) {
                return -1;
            }
        }
    }

    private static String now() {
        return date(System.currentTimeMillis());
    }

    private static String date(long time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(time));
    }

    /** The code of the person a request names (the office header's personId, the SOP to-dos' userID: a person id, code
     * or uid), else of the settings' user. */
    private String who(String id) {
        for (JSONObject p : people.values()) {
            String code = p.getString("personCode");
            if (code.equalsIgnoreCase(id) || p.getString("uid").equals(id)
                    || code.replaceAll("\\D", "").replaceFirst("^0+", "").equals(id)) return code;
        }
        return standin.Settings.get("user.personCode");
    }

    private JSONArray cloudList(String list, int state, String key) {
        JSONArray a = new JSONArray();
        for (JSONObject i : instances.values()) {
            boolean mine = me.equals(i.getString("SSubmitPerson"));
            if (key != null && !key.isEmpty() && !i.getString("SVoucherName").toLowerCase().contains(key.toLowerCase())) continue;
            if (list.equals("apply")) {
                if (!mine || (state != 0 && i.getIntValue("LFlowState") != state)) continue;
            } else if (list.equals("approval")) {
                // state 1 those waiting for him, 2 those he dealt with, 0 both
                boolean waiting = i.getIntValue("lDealState") == -1;
                if (!me.equals(i.getString("SApprover")) || state == 1 && !waiting || state == 2 && waiting) continue;
            } else if (!copiedToMe(i) || state != 0 && i.getIntValue("LFlowState") != state) {
                continue;
            }
            a.add(cloudView(i));
        }
        return a;
    }

    /** A form instance as the cloud lists send it: its type is a number, the form code's hundreds. */
    private JSONObject cloudView(JSONObject i) {
        JSONObject c = new JSONObject(true);
        c.putAll(i);
        c.put("SVoucherType", i.getIntValue("LVoucherCode") / 100);
        // people go by their numeric org ids there; the form is with its approver
        c.put("SSubmitPerson", String.valueOf(Integer.parseInt(i.getString("SSubmitPerson").substring(1))));
        c.put("sUpdatePerson", String.valueOf(Integer.parseInt(i.getString("SApprover").substring(1))));
        c.put("sUpdatePerName", people.get(i.getString("SApprover")).getString("name"));
        c.put("sAbstract", i.getString("SVoucherName") + " " + i.getIntValue("LFormInstanceCode"));
        return c;
    }

    private static JSONObject formList(JSONArray data) {
        JSONObject r = new JSONObject(true);
        r.put("HasNext", false);
        r.put("Data", data);
        r.put("Code", 1);
        return r;
    }

    /** A list of the request body, whatever the case of its name's first letter. */
    private static JSONArray listOf(JSONObject req, String name) {
        if (req != null) {
            for (String k : req.keySet()) {
                if (k.equalsIgnoreCase(name) && req.get(k) instanceof JSONArray) return req.getJSONArray(k);
            }
        }
        return new JSONArray();
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return -1;
        }
    }

    private void cloud(Exchange ex, String m) throws IOException {
        switch (m) {
            case "GetFormTypeList": {
                JSONArray a = new JSONArray();
                for (JSONObject f : forms.values()) {
                    JSONObject o = new JSONObject(true);
                    o.put("comId", "1001");
                    o.put("PageCodeId", String.valueOf(f.getIntValue("LVoucherCode")));
                    o.put("sVoucherName", f.getString("SVoucherName"));
                    o.put("sVoucherType", f.getIntValue("LVoucherCode") / 100);
                    a.add(o);
                }
                ex.json(a);
                return;
            }
            case "GetFormCount":
                ex.json(cloudCount());
                return;
            case "Urge": {
                // the urge (UrgeEntity): the form, the people urged, the text and the voice's address
                JSONObject body = JSON.parseObject(ex.body());
                JSONObject i = body == null ? null : instances.get(parse(body.getString("LFormInstanceId")));
                if (i == null) {
                    ex.json(result(0, "no such form"));
                    return;
                }
                i.put("LUrgeCount", i.getIntValue("LUrgeCount") + 1);
                JSONArray urges = i.getJSONArray("Urges");
                if (urges == null) {
                    urges = new JSONArray();
                    i.put("Urges", urges);
                }
                urges.add(body);
                ex.json(result(1, ""));
                return;
            }
            case "MarkRead": {
                // the forms copied to the signed-in person that he has read; none named: all of them
                JSONArray ids = JSON.parseArray(ex.param("Readlist") == null ? "[]" : ex.param("Readlist"));
                if (ids.isEmpty()) {
                    for (JSONObject i : instances.values()) if (copiedToMe(i)) i.put("LReadState", 1);
                }
                for (int k = 0; k < ids.size(); k++) {
                    JSONObject i = instances.get(ids.getIntValue(k));
                    if (i != null) i.put("LReadState", 1);
                }
                ex.json(result(1, ""));
                return;
            }
            case "GetFormApplyList":
            case "GetFormApprovalList":
            case "GetFormSendList": {
                JSONObject req = JSON.parseObject(ex.body());
                String list = m.equals("GetFormApplyList") ? "apply" : m.equals("GetFormApprovalList") ? "approval" : "send";
                ex.json(formList(cloudList(list, req.getIntValue("LState"), req.getString("SKey"))));
                return;
            }
            case "QuickApproval": {
                JSONObject i = instances.get(parse(ex.param("forminstanceId")));
                JSONObject r = new JSONObject(true);
                if (i == null || i.getIntValue("lDealState") != -1) {
                    r.put("Code", 0);
                    r.put("Message", "the form is not waiting for approval");
                } else {
                    // lState 0 agrees, 1 disagrees
                    i.put("lDealState", "0".equals(ex.param("lState")) ? 1 : 0);
                    i.put("LFlowState", "0".equals(ex.param("lState")) ? 2 : 3);
                    i.put("DUpdateDate", now());
                    i.put("DDealTime", now());
                    r.put("Code", 1);
                    r.put("formInstance", cloudView(i));
                    r.put("formcentCount", cloudCount());
                }
                ex.json(r);
                return;
            }
            case "GetIncrementalList": {
                JSONObject r = new JSONObject(true);
                r.put("FormApply", cloudList("apply", 0, null));
                JSONArray approved = new JSONArray();
                JSONArray unapproved = new JSONArray();
                for (Object o : cloudList("approval", 1, null)) unapproved.add(o);
                for (Object o : cloudList("approval", 2, null)) approved.add(o);
                r.put("FormApproval", approved);
                r.put("FormUnApproved", unapproved);
                r.put("FormSend", cloudList("send", 0, null));
                r.put("FormCount", cloudCount());
                // of the forms the app keeps: those gone, those no longer waiting for him, those now read
                JSONObject req = JSON.parseObject(ex.body());
                JSONArray gone = new JSONArray(), dealt = new JSONArray(), read = new JSONArray();
                for (Object id : listOf(req, "FormRemoveRevockList")) {
                    if (!instances.containsKey(parse(String.valueOf(id)))) gone.add(id);
                }
                for (Object id : listOf(req, "FormRemoveUnApprovedList")) {
                    JSONObject i = instances.get(parse(String.valueOf(id)));
                    if (i != null && i.getIntValue("lDealState") != -1) dealt.add(id);
                }
                for (Object id : listOf(req, "FormRemoveReadList")) {
                    JSONObject i = instances.get(parse(String.valueOf(id)));
                    if (i != null && i.getIntValue("LReadState") != 0) read.add(id);
                }
                r.put("FormRemoveReadList", read);
                r.put("FormRemoveRevockList", gone);
                r.put("FormRemoveUnApprovedList", dealt);
                ex.json(r);
                return;
            }
            case "GetFormHtmlVersionList":
            case "GetFormHtmlByMobileList": {
                // each form's template: version 1 of its plainest head, edit and detail parts
                JSONObject req = JSON.parseObject(ex.body());
                JSONArray wanted = req == null ? null : req.getJSONArray("pageCode");
                JSONArray a = new JSONArray();
                for (JSONObject f : forms.values()) {
                    int code = f.getIntValue("LVoucherCode");
                    if (m.equals("GetFormHtmlByMobileList") && wanted != null && !wanted.isEmpty() && !wanted.contains(code)
                            && !wanted.contains((long) code)) continue;
                    JSONObject v = new JSONObject(true);
                    v.put("PageCode", code);
                    v.put("FormTempId", code);
                    v.put("UseLocalStorage", "1");
                    v.put("Version", "1");
                    v.put("Indexno", code);
                    v.put("SvoucherType", String.valueOf(code / 100));
                    v.put("ComId", 1001);
                    v.put("FormDataId", code);
                    if (m.equals("GetFormHtmlByMobileList")) {
                        v.put("HeadHtml", "<h3>" + f.getString("SVoucherName") + "</h3>");
                        v.put("EditHtml", "<textarea name=\"content\"></textarea>");
                        v.put("DetailHtml", "<div class=\"detail\"></div>");
                    }
                    a.add(v);
                }
                ex.json(a);
                return;
            }
            case "GetFromRemoveList": {
                JSONArray a = new JSONArray();
                String ids = ex.param("forminstanceList");
                if (ids == null) ids = ex.body();
                for (String s : ids.replaceAll("[^0-9,]", "").split(",")) {
                    if (!s.isEmpty() && !instances.containsKey(parse(s))) a.add(s);
                }
                ex.json(a);
                return;
            }
            default:
                ex.text(404, "unknown FormCenter method " + m);
        }
    }
}
