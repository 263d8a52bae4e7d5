/*
 * Holds the users behind an action such as a favorite or a praise, plus a total count, both read
 * from JSON by Jackson under the keys on each field.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏、赞等用户行为用户数据模型
 */
public class BehaviorUsersVo implements Serializable {

    private static final long serialVersionUID = 2635698013957744733L;

    /**
     * 用户数据列表
     */
    @JsonProperty("uc_user_display_facade_list")
    private List<UcUserDisplayFacade> userDisplayFacadeList;

    /**
     * 总数
     */
    @JsonProperty("total_count")
    private int totalCount;

    public List<UcUserDisplayFacade> getUserDisplayFacadeList() {
        return userDisplayFacadeList;
    }

    public void setUserDisplayFacadeList(List<UcUserDisplayFacade> userDisplayFacadeList) {
        this.userDisplayFacadeList = userDisplayFacadeList;
    }

    /**
     * The total is read separately from the list, and nothing here ties it to the list's size; it
     * stays 0 when the key is missing.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int total_count) {
        this.totalCount = total_count;
    }
}
