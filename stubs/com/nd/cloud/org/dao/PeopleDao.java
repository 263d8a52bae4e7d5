// Stand-in for the maker's org SDK: the people of the organisation, read from the org of the
// server stand-in (GET <host.org>org/people and org/departments) and kept until the org is synced
// again (SyncService, sync()).
package com.nd.cloud.org.dao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nd.cloud.org.entity.OrgDepartment;
import com.nd.cloud.org.entity.OrgPeople;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.Settings;

public class PeopleDao {
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "org loader");
        t.setDaemon(true);
        return t;
    });
    private static List<OrgPeople> people;
    private static List<OrgDepartment> departments;

    private PeopleDao() {
    }

    /** Reads the org again from the server. */
    public static synchronized void sync() throws IOException {
        JSONArray p = JSON.parseArray(fetch("org/people"));
        JSONArray d = JSON.parseArray(fetch("org/departments"));
        List<OrgPeople> ps = new ArrayList<>();
        for (int i = 0; i < p.size(); i++) {
            JSONObject o = p.getJSONObject(i);
            OrgPeople op = new OrgPeople();
            op.setPersonId(o.getLongValue("personId"));
            op.setComId(o.getLongValue("comId"));
            op.setLUcPeocode(o.getLongValue("ucUid"));
            op.setSPersonName(o.getString("name"));
            op.setSFirstSpell(o.getString("firstSpell"));
            op.setLState(o.getIntValue("state"));
            op.setLUserRight(o.getIntValue("userRight"));
            op.setLDepCode(o.getLongValue("depId"));
            op.setSDepName(o.getString("depName"));
            ps.add(op);
        }
        List<OrgDepartment> ds = new ArrayList<>();
        for (int i = 0; i < d.size(); i++) {
            JSONObject o = d.getJSONObject(i);
            OrgDepartment od = new OrgDepartment();
            od.setDepId(o.getLongValue("depId"));
            od.setComId(o.getLongValue("comId"));
            od.setDepName(o.getString("depName"));
            ds.add(od);
        }
        people = ps;
        departments = ds;
    }

    /** The server call runs on a worker thread, so callers on the main thread may use it too. */
    private static String fetch(final String path) throws IOException {
        try {
            return LOADER.submit(new Callable<String>() {
                @Override
                public String call() throws IOException {
                    String host = Settings.get("host.org", Settings.server() + "/");
                    HttpURLConnection c = (HttpURLConnection) new URL(host + path).openConnection();
                    try {
                        if (c.getResponseCode() != 200) {
                            throw new IOException("HTTP " + c.getResponseCode() + " " + host + path);
                        }
                        try (InputStream in = c.getInputStream()) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buf = new byte[4096];
                            for (int n; (n = in.read(buf)) > 0; ) {
                                out.write(buf, 0, n);
                            }
                            return new String(out.toByteArray(), StandardCharsets.UTF_8);
                        }
                    } finally {
                        c.disconnect();
                    }
                }
            }).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        } catch (ExecutionException e) {
            throw e.getCause() instanceof IOException ? (IOException) e.getCause() : new IOException(e.getCause());
        }
    }

    private static synchronized List<OrgPeople> people() {
        if (people == null) {
            try {
                sync();
            } catch (IOException e) {
                return new ArrayList<>();
            }
        }
        return people;
    }

    public static List<OrgPeople> getAllPeople() {
        return new ArrayList<>(people());
    }

    public static synchronized List<OrgDepartment> getAllDepartments() {
        people();
        return departments == null ? new ArrayList<OrgDepartment>() : new ArrayList<>(departments);
    }

    public static OrgPeople getPeopleById(long personId) throws SQLException {
        for (OrgPeople p : people()) {
            if (p.getPersonId() == personId) {
                return p;
            }
        }
        return null;
    }

    public static List<OrgPeople> getPeopleByIds(Collection<Long> personIds) throws SQLException {
        List<OrgPeople> out = new ArrayList<>();
        for (Long id : personIds) {
            OrgPeople p = getPeopleById(id);
            if (p != null) {
                out.add(p);
            }
        }
        return out;
    }

    public static OrgPeople getPeopleByUcId(long ucId) {
        for (OrgPeople p : people()) {
            if (p.getLUcPeocode() == ucId) {
                return p;
            }
        }
        return null;
    }

    /** The UC user id of a person of the company, 0 when there is none. */
    public static long getUcIdByPId(long comId, long personId) {
        for (OrgPeople p : people()) {
            if (p.getComId() == comId && p.getPersonId() == personId) {
                return p.getLUcPeocode();
            }
        }
        return 0;
    }

    /** The person id of a UC user in the company, 0 when there is none. */
    public static long getPIdByUcId(long comId, long ucId) {
        for (OrgPeople p : people()) {
            if (p.getComId() == comId && p.getLUcPeocode() == ucId) {
                return p.getPersonId();
            }
        }
        return 0;
    }
}
