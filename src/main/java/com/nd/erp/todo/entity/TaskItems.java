/*
 * Wraps one page of task action results: a list of TaskItem entries plus a total count. The total
 * is kept separately from the list size so paging can tell how many entries exist overall.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 动作列表
 */

public class TaskItems
{
    /**
     * A primitive int, so an absent key deserializes to 0 instead of null.
     */
    private int TotalCount;            // 方便分页，返回
    private List<TaskItem> Items;    // 具体返回结果

    public TaskItems()
    {
    }

    @JSONField( name = "TotalCount" )
    public int getTotalCount()
    {
        return TotalCount;
    }

    @JSONField( name = "TotalCount" )
    public void setTotalCount( int TotalCount )
    {
        this.TotalCount = TotalCount;
    }

    @JSONField( name = "Items" )
    public List<TaskItem> getItems()
    {
        return Items;
    }

    @JSONField( name = "Items" )
    public void setItems( List<TaskItem> Items )
    {
        this.Items = Items;
    }
}
