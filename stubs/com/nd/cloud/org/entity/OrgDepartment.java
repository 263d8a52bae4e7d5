// Stand-in for the maker's org SDK: one department of the organisation (the server stand-in's org).
package com.nd.cloud.org.entity;

import java.io.Serializable;

public class OrgDepartment implements Serializable {
    private static final long serialVersionUID = 1L;

    private long depId;
    private long comId;
    private String depName;

    public long getDepId() {
        return depId;
    }

    public void setDepId(long depId) {
        this.depId = depId;
    }

    public long getComId() {
        return comId;
    }

    public void setComId(long comId) {
        this.comId = comId;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    @Override
    public String toString() {
        return depName;
    }
}
