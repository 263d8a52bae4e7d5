// Stand-in for the maker's ERP person-selection service (ServiceHost/SelectPerson/json/<method>): the org
// tree of departments and people from seed.json's "people" and "departments", searched by name or code,
// and each person's custom groups (kept in memory, seeded from seed.json's "receiver" key).
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReceiverHandler implements PartHandler {
    private static final Pattern PATH = Pattern.compile(".*/ServiceHost/SelectPerson/json/([^/?]+)$");

    static final class Team {
        int autoCode;
        String owner, name, demo;
        List<String> members = new ArrayList<>();
    }

    /** People by person code, in seed order. */
    private final Map<String, JSONObject> people = new LinkedHashMap<>();
    private final JSONArray departments;
    private final Map<Integer, Team> teams = new LinkedHashMap<>();
    private int nextCode = 1;

    public ReceiverHandler() {
        JSONObject seed = JSON.parseObject(StandInServer.seed());
        for (Object o : seed.getJSONArray("people")) {
            JSONObject p = (JSONObject) o;
            people.put(p.getString("personCode"), p);
        }
        departments = seed.getJSONArray("departments");
        JSONObject receiver = seed.getJSONObject("receiver");
        if (receiver != null) {
            for (Object o : receiver.getJSONArray("teams")) {
                JSONObject t = (JSONObject) o;
                save(0, t.getString("owner"), t.getString("name"), t.getString("demo"),
                        t.getJSONArray("members").toJavaList(String.class));
            }
        }
    }

    @Override
    public synchronized boolean handle(Exchange ex) throws IOException {
        Matcher m = PATH.matcher(ex.path());
        if (!m.matches()) {
            return false;
        }
        switch (m.group(1)) {
            case "getSelectPersonCotAll":
                ex.json(orgNodes(ex.param("pCode"), ex.param("keyword")));
                return true;
            case "getSelectMultPeoFromDepCodeOrCotCode":
                ex.json(members(ex.param("sOuType"), ex.param("DepCode"), ex.param("SelectedPeo")));
                return true;
            case "getSelectPersonDefinedTeam":
                ex.json(teamNodes(ex.param("sPersonCode"), ex.param("pCode"), ex.param("keyword")));
                return true;
            case "savePersonDefinedTeam": {
                JSONObject b = JSON.parseObject(ex.body());
                String owner = b.getString("PersonCode");
                if (b.getString("TeamName") == null || b.getString("TeamName").trim().isEmpty()) {
                    ex.json(result(0, "TeamName is empty"));
                    return true;
                }
                JSONArray ps = b.getJSONArray("TeamPersonCode");
                Team t = save(b.getIntValue("AutoCode"), owner, b.getString("TeamName"), b.getString("TeamDemo"),
                        ps == null ? new ArrayList<>() : ps.toJavaList(String.class));
                ex.json(t == null ? result(0, "no team " + b.getString("AutoCode")) : result(1, String.valueOf(t.autoCode)));
                return true;
            }
            case "delPersonDefinedTeam": {
                Team t = teams.remove(parse(ex.param("autoCode")));
                ex.json(t == null ? result(0, "no team " + ex.param("autoCode")) : result(1, ""));
                return true;
            }
            default:
                return false;
        }
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    /** Creates a team (autoCode 0) or replaces the name, memo and members of the owner's team. */
    private Team save(int autoCode, String owner, String name, String demo, List<String> members) {
        Team t;
        if (autoCode == 0) {
            t = new Team();
            t.autoCode = nextCode++;
            t.owner = owner;
            teams.put(t.autoCode, t);
        } else {
            t = teams.get(autoCode);
            if (t == null || !t.owner.equals(owner)) {
                return null;
            }
        }
        t.name = name;
        t.demo = demo;
        t.members = new ArrayList<>();
        for (String code : members) {
            if (people.containsKey(code) && !t.members.contains(code)) {
                t.members.add(code);
            }
        }
        return t;
    }

    private static JSONObject result(int code, String message) {
        JSONObject r = new JSONObject(true);
        r.put("Code", code);
        r.put("Message", message);
        return r;
    }

    private static boolean matches(String value, String keyword) {
        return value != null && value.toLowerCase().contains(keyword.toLowerCase());
    }

    /** The departments; with a keyword, the departments and people whose name or code holds it. */
    private JSONArray orgNodes(String pCode, String keyword) {
        JSONArray out = new JSONArray();
        boolean all = keyword == null || keyword.trim().isEmpty();
        for (Object o : departments) {
            JSONObject d = (JSONObject) o;
            if (all || matches(d.getString("depName"), keyword) || matches(d.getString("depCode"), keyword)) {
                out.add(group(pCode, d.getString("depCode"), d.getString("depName"), null, hasMember(d.getString("depCode"))));
            }
        }
        if (!all) {
            for (JSONObject p : people.values()) {
                if (!quit(p) && (matches(p.getString("name"), keyword) || matches(p.getString("personCode"), keyword))) {
                    out.add(person(p.getString("depCode"), p));
                }
            }
        }
        return out;
    }

    private boolean hasMember(String depCode) {
        for (JSONObject p : people.values()) {
            if (depCode.equals(p.getString("depCode"))) {
                return true;
            }
        }
        return false;
    }

    private JSONArray teamNodes(String owner, String pCode, String keyword) {
        JSONArray out = new JSONArray();
        boolean all = keyword == null || keyword.trim().isEmpty();
        for (Team t : teams.values()) {
            if (t.owner.equals(owner) && (all || matches(t.name, keyword))) {
                out.add(group(pCode, String.valueOf(t.autoCode), t.name, t.demo, !t.members.isEmpty()));
            }
        }
        return out;
    }

    /** Members of a department (sOuType 1) or of a custom group (3), less the people in selectedPeo. */
    private JSONArray members(String ouType, String code, String selectedPeo) {
        List<String> skip = selectedPeo == null ? new ArrayList<>() : Arrays.asList(selectedPeo.split(","));
        List<String> codes = new ArrayList<>();
        if ("3".equals(ouType)) {
            Team t = teams.get(parse(code));
            if (t != null) {
                codes.addAll(t.members);
            }
        } else {
            for (JSONObject p : people.values()) {
                if (p.getString("depCode").equals(code)) {
                    codes.add(p.getString("personCode"));
                }
            }
        }
        JSONArray out = new JSONArray();
        for (String c : codes) {
            if (!skip.contains(c)) {
                out.add(person(code, people.get(c)));
            }
        }
        return out;
    }

    private static boolean quit(JSONObject p) {
        return p.containsKey("state") && p.getIntValue("state") != 1;
    }

    private static JSONObject group(String pCode, String code, String name, String demo, boolean hasChild) {
        JSONObject g = new JSONObject(true);
        g.put("PNodeCode", pCode);
        g.put("NodeCode", code);
        g.put("DepName", name);
        g.put("TeamDemo", demo);
        g.put("HasChildNode", hasChild);
        g.put("IsEnd", !hasChild);
        return g;
    }

    private static JSONObject person(String parent, JSONObject p) {
        JSONObject m = new JSONObject(true);
        m.put("PNodeCode", parent);
        m.put("PersonCode", p.getString("personCode"));
        m.put("PersonName", p.getString("name"));
        m.put("UcUid", p.getString("uid"));
        m.put("DepName", p.getString("depName"));
        m.put("IsEnd", true);
        m.put("IsQuit", quit(p));
        return m;
    }
}
