// Stand-in for the maker's ERP workbench servers: ServiceHost/AsyncTask/json/ project base data
// (Projects, selectProjectByStr, selectProjectByXmCode, selectProjectByXmFCode). It keeps the
// projects seeded from /standin/seed.json "projects".
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ErpCoreHandler implements PartHandler {
    private final List<JSONObject> projects = new ArrayList<>();

    public ErpCoreHandler() {
        JSONObject seed = JSON.parseObject(StandInServer.seed());
        JSONArray list = seed.getJSONArray("projects");
        if (list != null) {
            for (Object o : list) {
                JSONObject p = (JSONObject) o;
                JSONObject en = new JSONObject(true);
                en.put("sXmCode", p.getString("xmCode"));
                en.put("sXmName", p.getString("xmName"));
                en.put("sXmFCode", p.getString("xmFCode") == null ? "" : p.getString("xmFCode"));
                en.put("lXmGrade", en.getString("sXmFCode").isEmpty() ? 1 : 2);
                en.put("bIsFinish", 0);
                en.put("bdel", 0);
                projects.add(en);
            }
        }
    }

    @Override
    public boolean handle(Exchange ex) throws IOException {
        String path = ex.path();
        int i = path.indexOf("/ServiceHost/AsyncTask/json/");
        if (i >= 0) {
            Object answer = asyncTask(path.substring(path.lastIndexOf('/') + 1), ex);
            if (answer == null) {
                return false;
            }
            ex.json(JSON.toJSONString(answer));
            return true;
        }
        return false;
    }

    private synchronized Object asyncTask(String m, Exchange ex) {
        switch (m) {
            case "Projects":
                return projects;
            case "selectProjectByStr": {
                String s = ex.param("selectStr") == null ? "" : ex.param("selectStr").trim().toLowerCase();
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject p : projects) {
                    if (p.getString("sXmName").toLowerCase().contains(s) || p.getString("sXmCode").toLowerCase().contains(s)) {
                        out.add(p);
                    }
                }
                return out;
            }
            case "selectProjectByXmCode":
                for (JSONObject p : projects) {
                    if (p.getString("sXmCode").equals(ex.param("sXmCode"))) {
                        return p;
                    }
                }
                return new JSONObject();
            case "selectProjectByXmFCode": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject p : projects) {
                    if (p.getString("sXmFCode").equals(ex.param("sXmFCode"))) {
                        out.add(p);
                    }
                }
                return out;
            }
            default:
                return null;
        }
    }
}
