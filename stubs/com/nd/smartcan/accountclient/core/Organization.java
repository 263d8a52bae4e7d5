// Stand-in for the maker's sign-in client: the user's organisation.
package com.nd.smartcan.accountclient.core;

public class Organization {
    private final long orgId;
    private final String orgName;

    public Organization(long orgId, String orgName) {
        this.orgId = orgId;
        this.orgName = orgName;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }
}
