// Stand-in for the maker's todo list SDK: a user of the todo list with his settings (default
// deadline in days, default priority and star), his agents (who may act for him) and his clients
// (for whom he may act).
package com.nd.sdp.android.todosdk.role;

import com.nd.sdp.android.todosdk.TDLManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func0;

public class TDLUser {
    private final long mUid;
    /** Default deadline in days; -1: none. */
    private int mEndTime = -1;
    private int mPriority;
    private int mIsStar;
    private final List<Long> mAgents = new ArrayList<>();
    private final List<Long> mClients = new ArrayList<>();

    public TDLUser(long uid) {
        mUid = uid;
    }

    public long getUid() {
        return mUid;
    }

    public int getEndTime() {
        return mEndTime;
    }

    public int getPriority() {
        return mPriority;
    }

    public int getIsStar() {
        return mIsStar;
    }

    public synchronized List<TDLBaseAgent> getMyAgents() {
        List<TDLBaseAgent> list = new ArrayList<>();
        for (long uid : mAgents) {
            list.add(new TDLBaseAgent(uid));
        }
        return list;
    }

    public synchronized List<TDLBaseAgent> getMyClients() {
        List<TDLBaseAgent> list = new ArrayList<>();
        for (long uid : mClients) {
            list.add(new TDLBaseAgent(uid));
        }
        return list;
    }

    /** The accounts the user can show: himself first, then his clients; empty without clients. */
    public synchronized List<Long> getClientList() {
        List<Long> list = new ArrayList<>();
        if (!mClients.isEmpty()) {
            list.add(mUid);
            list.addAll(mClients);
        }
        return list;
    }

    public Observable<TDLUser> getConfigObservable() {
        return call("GET", "/users/" + mUid + "/config", null);
    }

    public Observable<TDLUser> getMyAgentsObservable() {
        return getConfigObservable();
    }

    public Observable<TDLUser> getMyClientsObservable() {
        return getConfigObservable();
    }

    /** Changes the settings named in arguments (see ModifyConfigParams). */
    public Observable<TDLUser> getUpdateUserConfigObservable(Map<String, Object> arguments) {
        return call("PUT", "/users/" + mUid + "/config", new JSONObject(arguments));
    }

    /** Adds and removes agents (null: none). */
    public Observable<TDLUser> getUpdateMyAgentsObservable(List<Long> adds, List<Long> removes) {
        JSONObject body = new JSONObject();
        try {
            body.put("add", new JSONArray(adds == null ? new ArrayList<Long>() : adds));
            body.put("remove", new JSONArray(removes == null ? new ArrayList<Long>() : removes));
        } catch (JSONException e) {
            return Observable.error(e);
        }
        return call("PUT", "/users/" + mUid + "/agents", body);
    }

    private Observable<TDLUser> call(final String method, final String path, final JSONObject body) {
        return Observable.defer(new Func0<Observable<TDLUser>>() {
            @Override
            public Observable<TDLUser> call() {
                try {
                    JSONObject answer = TDLManager.getInstance().getHttp().object(method, path, body);
                    update(answer);
                    TDLManager.getInstance().getDbOperator().saveUser(TDLUser.this);
                    return Observable.just(TDLUser.this);
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /** Takes the settings of a server answer or of the local store. */
    public synchronized void update(JSONObject json) {
        mEndTime = json.optInt("end_time", mEndTime);
        mPriority = json.optInt("priority", mPriority);
        mIsStar = json.optInt("is_star", mIsStar);
        JSONArray agents = json.optJSONArray("agents");
        if (agents != null) {
            mAgents.clear();
            for (int i = 0; i < agents.length(); i++) {
                mAgents.add(agents.optLong(i));
            }
        }
        JSONArray clients = json.optJSONArray("clients");
        if (clients != null) {
            mClients.clear();
            for (int i = 0; i < clients.length(); i++) {
                mClients.add(clients.optLong(i));
            }
        }
    }

    public synchronized JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uid", mUid);
        json.put("end_time", mEndTime);
        json.put("priority", mPriority);
        json.put("is_star", mIsStar);
        json.put("agents", new JSONArray(mAgents));
        json.put("clients", new JSONArray(mClients));
        return json;
    }
}
