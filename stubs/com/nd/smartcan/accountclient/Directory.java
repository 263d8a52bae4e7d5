// Stand-in for the maker's user directory (UC): the people and departments of the server
// stand-in's seed (/standin/seed.json), read once.
package com.nd.smartcan.accountclient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.StandInServer;

final class Directory {
    private static Map<Long, User> users;
    private static Map<Long, OrgNode> nodes;

    private Directory() {
    }

    /** Department ids are the digits of the seed's depCode (D02 -> 2), as the org server's. */
    static long nodeId(String depCode) {
        return Long.parseLong(depCode.replaceAll("\\D", ""));
    }

    static synchronized Map<Long, User> users() {
        if (users == null) {
            JSONObject seed = JSON.parseObject(StandInServer.seed());
            JSONObject org = seed.getJSONObject("org");
            nodes = new LinkedHashMap<>();
            for (Object o : seed.getJSONArray("departments")) {
                JSONObject d = (JSONObject) o;
                nodes.put(nodeId(d.getString("depCode")), new OrgNode(nodeId(d.getString("depCode")),
                        d.getString("depName"), d.getString("depCode")));
            }
            users = new LinkedHashMap<>();
            for (Object o : seed.getJSONArray("people")) {
                JSONObject p = (JSONObject) o;
                User u = new User();
                u.setUid(p.getLongValue("uid"));
                u.setNickName(p.getString("name"));
                u.setPersonCode(p.getString("personCode"));
                u.setOrg(org.getLongValue("id"), org.getString("name"));
                u.setOrgNode(nodes.get(nodeId(p.getString("depCode"))));
                for (String key : new String[]{"gender", "area"}) {
                    if (p.containsKey(key)) {
                        u.putOrgExtra(key, p.get(key));
                    }
                }
                users.put(u.getUid(), u);
            }
        }
        return users;
    }

    static synchronized Map<Long, OrgNode> nodes() {
        users();
        return nodes;
    }
}
