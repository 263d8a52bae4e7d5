/*
 * Wraps one response: two int codes, MaxToDoCode and MaxTaskCode, and a list of EnToDoListItem
 * entries, each bound by fastjson to a key of the same name.
 */
package com.erp.android.sop.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 接口请求结果实体
 */
public class EnTodoAndTask {

    /**
     * 3个字段
     * <p/>
     * int MaxToDoCode, int MaxTaskCode, List<EnToDoListItem> ToDoListItems;
     */

    private int MaxToDoCode;
    private int MaxTaskCode;
    private List<EnToDoListItem> ToDoListItems;

    public EnTodoAndTask() {
        super();
    }

    @JSONField(name = "MaxToDoCode")
    public int getMaxToDoCode() {
        return MaxToDoCode;
    }

    @JSONField(name = "MaxToDoCode")
    public void setMaxToDoCode(int maxToDoCode) {
        MaxToDoCode = maxToDoCode;
    }

    @JSONField(name = "MaxTaskCode")
    public int getMaxTaskCode() {
        return MaxTaskCode;
    }

    @JSONField(name = "MaxTaskCode")
    public void setMaxTaskCode(int maxTaskCode) {
        MaxTaskCode = maxTaskCode;
    }

    @JSONField(name = "ToDoListItems")
    public List<EnToDoListItem> getToDoListItems() {
        return ToDoListItems;
    }

    @JSONField(name = "ToDoListItems")
    public void setToDoListItems(List<EnToDoListItem> toDoListItems) {
        ToDoListItems = toDoListItems;
    }
}
