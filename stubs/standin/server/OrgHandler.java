// Stand-in for the maker's org server (people and departments of the company), seeded from
// /standin/seed.json: GET /org/people and GET /org/departments answer JSON arrays. The numeric
// person and department ids are the digits of the seed's personCode and depCode (E0001 -> 1).
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

/**
 * Builds both JSON arrays once in the constructor, taking comId from the seed's org and defaulting
 * state to 1; handle matches only the end of the path, ignores the method, and serializes under
 * the object's lock.
 */
public class OrgHandler implements PartHandler {
    private final JSONArray people = new JSONArray();
    private final JSONArray departments = new JSONArray();

    public OrgHandler() {
        JSONObject seed = JSON.parseObject(StandInServer.seed());
        long comId = seed.getJSONObject("org").getLongValue("id");
        for (Object o : seed.getJSONArray("people")) {
            JSONObject p = (JSONObject) o;
            JSONObject out = new JSONObject(true);
            out.put("personId", digits(p.getString("personCode")));
            out.put("personCode", p.getString("personCode"));
            out.put("comId", comId);
            out.put("ucUid", p.getLongValue("uid"));
            out.put("name", p.getString("name"));
            out.put("firstSpell", p.getString("firstSpell"));
            out.put("state", p.containsKey("state") ? p.getIntValue("state") : 1);
            out.put("userRight", p.getIntValue("userRight"));
            out.put("depId", digits(p.getString("depCode")));
            out.put("depCode", p.getString("depCode"));
            out.put("depName", p.getString("depName"));
            people.add(out);
        }
        for (Object o : seed.getJSONArray("departments")) {
            JSONObject d = (JSONObject) o;
            JSONObject out = new JSONObject(true);
            out.put("depId", digits(d.getString("depCode")));
            out.put("depCode", d.getString("depCode"));
            out.put("comId", comId);
            out.put("depName", d.getString("depName"));
            departments.add(out);
        }
    }

    private static long digits(String code) {
        String d = code == null ? "" : code.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Long.parseLong(d);
    }

    @Override
    public boolean handle(Exchange exchange) throws IOException {
        String path = exchange.path();
        if (path.endsWith("/org/people")) {
            synchronized (this) {
                exchange.json(people.toJSONString());
            }
            return true;
        }
        if (path.endsWith("/org/departments")) {
            synchronized (this) {
                exchange.json(departments.toJSONString());
            }
            return true;
        }
        return false;
    }
}
