// Stand-in for the maker's user of the sign-in client: a person of the org, as the seed of the
// server stand-in gives it (see Directory).
package com.nd.smartcan.accountclient.core;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class User {
    private long uid;
    private String nickName;
    private long orgId;
    private String orgName;
    private String personCode;
    private OrgNode orgNode;
    /** More of the org's info of the user (e.g. gender, area), as the directory has it. */
    private final Map<String, Object> orgExtra = new HashMap<>();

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

    public void setOrg(long orgId, String orgName) {
        this.orgId = orgId;
        this.orgName = orgName;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    public void setOrgNode(OrgNode orgNode) {
        this.orgNode = orgNode;
    }

    public Organization getOrganization() {
        return new Organization(orgId, orgName);
    }

    public OrgNode getOrgNode() {
        return orgNode;
    }

    /** The org's extra info of the user: org_user_code (the ERP person code) and real_name. */
    public Map<String, Object> getOrgExInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("org_user_code", personCode);
        info.put("real_name", nickName);
        if (orgNode != null) {
            info.put("node_id", orgNode.getNodeId());
        }
        return info;
    }

    /** The org's extra info of the user, with the org's id (org_id). */
    public Map<String, Object> getUserExInfo() throws DaoException {
        Map<String, Object> info = getOrgExInfo();
        info.put("org_id", orgId);
        return info;
    }

    public void putOrgExtra(String key, Object value) {
        orgExtra.put(key, value);
    }

    /** The user's extra properties: the org's info keyed "org.<name>" (org.real_name, org.org_user_code). */
    public Map<String, Object> getAdditionalProperties() {
        Map<String, Object> props = new HashMap<>();
        for (Map.Entry<String, Object> e : getOrgExinfo().entrySet()) {
            props.put("org." + e.getKey(), e.getValue());
        }
        if (orgNode != null) {
            props.put("org.node_name", orgNode.getNodeName());
        }
        return props;
    }

    /** The org's extra info of the user, with gender and area when the directory has them. */
    public Map<String, Object> getOrgExinfo() {
        Map<String, Object> info = getOrgExInfo();
        info.putAll(orgExtra);
        return info;
    }
}
