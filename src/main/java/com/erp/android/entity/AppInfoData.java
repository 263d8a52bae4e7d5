/*
 * Holds one application entry: its group, ids, names, logo, url and a sort value. It is
 * Serializable so it can be serialized inside a ToolBean's item list. Equality rests only on
 * AssemblyId, so two entries with the same id are equal whatever their other fields hold, and
 * hash-based sets and lists collapse duplicates by that id.
 */
package com.erp.android.entity;

import java.io.Serializable;

public class AppInfoData implements Serializable {
    private String GroupName;
    private long AssemblyId;
    private long GroupId;
    private String AssemblyName;
    private String AssemblyNameEn;
    private String Logo;
    private String Url;
    private int Sort;

    public AppInfoData() {
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public long getAssemblyId() {
        return AssemblyId;
    }

    public void setAssemblyId(long assemblyId) {
        AssemblyId = assemblyId;
    }

    public long getGroupId() {
        return GroupId;
    }

    public void setGroupId(long groupId) {
        GroupId = groupId;
    }

    public String getAssemblyName() {
        return AssemblyName;
    }

    public void setAssemblyName(String assemblyName) {
        AssemblyName = assemblyName;
    }

    public String getAssemblyNameEn() {
        return AssemblyNameEn;
    }

    public void setAssemblyNameEn(String assemblyNameEn) {
        AssemblyNameEn = assemblyNameEn;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    @Override
    public boolean equals(Object o) {
        // Anything that is not an AppInfoData, null included, falls back to Object.equals and
        // compares unequal; two entries with ids 5 and 5 are equal even when their names differ.
        return o instanceof AppInfoData ? AssemblyId == ((AppInfoData) o).AssemblyId : super.equals(o);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing the high half into the low half, the same
        // formula Long.hashCode uses; id 5 gives 5, and equal ids always give equal hashes, as
        // equals requires.
        return (int) (AssemblyId ^ (AssemblyId >>> 32));
    }

}
