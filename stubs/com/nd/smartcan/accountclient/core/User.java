// Stand-in for the maker's user of the sign-in client.
package com.nd.smartcan.accountclient.core;

import java.util.HashMap;
import java.util.Map;

public class User {
    private long uid;
    private String nickName;
    private long orgId;
    private final Map<String, Object> exInfo = new HashMap<>();

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getId() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public Map<String, Object> getUserExInfo() {
        return exInfo;
    }

    /** The user's org extra info (gender, area, ...). */
    public Map<String, Object> getOrgExinfo() {
        return exInfo;
    }
}
