package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GuardianClassesResult implements Serializable {
    @JsonProperty("admin_classes")
    private List<Object> adminClasses;

    public List<Object> getAdminClasses() {
        return adminClasses;
    }

    public void setAdminClasses(List<Object> adminClasses) {
        this.adminClasses = adminClasses;
    }

    @JsonProperty("non_admin_classes")
    private List<Object> nonAdminClasses;

    public List<Object> getNonAdminClasses() {
        return nonAdminClasses;
    }

    public void setNonAdminClasses(List<Object> nonAdminClasses) {
        this.nonAdminClasses = nonAdminClasses;
    }

    @JsonProperty("third_classes")
    private List<Object> thirdClasses;

    public List<Object> getThirdClasses() {
        return thirdClasses;
    }

    public void setThirdClasses(List<Object> thirdClasses) {
        this.thirdClasses = thirdClasses;
    }

    @JsonProperty("count")
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
//FIELDS
}
