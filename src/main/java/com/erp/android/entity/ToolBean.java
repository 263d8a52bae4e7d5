/*
 * Groups tools for display: a group id, a group name, an English group name and the AppInfoData
 * entries in that group. Both this class and AppInfoData are Serializable, so a whole group can be
 * serialized as long as the list implementation stored in Items is serializable too.
 */
package com.erp.android.entity;

import java.io.Serializable;
import java.util.List;

public class ToolBean implements Serializable {
    private long GroupId;                   // 分组ID
    private String GroupName;               // 分组名称
    private String GroupNameEn;             // 分组英文名
    private List<AppInfoData> Items;   // 分组下的所有工具列表

    public ToolBean() {
    }

    public long getGroupId() {
        return GroupId;
    }

    public void setGroupId(long groupId) {
        GroupId = groupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getGroupNameEn() {
        return GroupNameEn;
    }

    public void setGroupNameEn(String groupNameEn) {
        GroupNameEn = groupNameEn;
    }

    public List<AppInfoData> getItems() {
        return Items;
    }

    public void setItems(List<AppInfoData> items) {
        Items = items;
    }
}
