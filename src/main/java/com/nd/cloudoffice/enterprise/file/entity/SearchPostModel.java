/*
 * Holds the parameters of a paged, sorted, keyword list query. They are type, pageIndex, pageSize,
 * docKeyName, orderBy, sort and keyNameType. The only values set without a setter are
 * keyNameType's initializer of 2 and whatever the six-argument constructor receives.
 */
package com.nd.cloudoffice.enterprise.file.entity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 列表查询发送实体
 */
public class SearchPostModel {


    /**
     * 文件类型 0:全部文档，1第三方文档，2文档库文档，3标签的文档 、4文件夹标签下的文件
     */
    private int type;

    /**
     * 页码
     */
    private int pageIndex;

    /**
     * 每页数量
     */
    private int pageSize;

    /**
     * 查询关键字
     */
    private String docKeyName;

    /**
     * 0:create,1:update,2:name,
     * #最好都传该参数
     */
    private int orderBy;

    /**
     * 0:升序,1降序
     * #最好都传该参数
     */
    private int sort;
    /**
     * 关键字类型，1:标题关键字，2:标签关键字（分匹配方式），3:标题（扩展搜索），4:标签（扩展搜索）
     * 标签标题关键字时可传
     */
    private int keyNameType = 2;

    /**
     * Leaves every int at 0 except keyNameType, which its initializer sets to 2, and docKeyName
     * null.
     */
    public SearchPostModel() {
    }

    /**
     * Sets six fields but not keyNameType, which keeps its initializer value of 2 unless
     * setKeyNameType is called.
     */
    public SearchPostModel(int type, int pageIndex, int pageSize, String docKeyName, int orderBy, int sort) {
        this.type = type;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.docKeyName = docKeyName;
        this.orderBy = orderBy;
        this.sort = sort;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * No bounds are checked, so a negative or zero value is stored as given.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Any int is accepted, including 0.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getDocKeyName() {
        return docKeyName;
    }

    /**
     * Null is accepted and kept as null.
     */
    public void setDocKeyName(String docKeyName) {
        this.docKeyName = docKeyName;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Any int is stored; nothing limits it to the two values listed on the field.
     */
    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getKeyNameType() {
        return keyNameType;
    }

    /**
     * Overrides the default of 2 for this instance only.
     */
    public void setKeyNameType(int keyNameType) {
        this.keyNameType = keyNameType;
    }
}
