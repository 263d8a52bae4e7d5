// Stand-in for the maker's vote SDK: a vote as the vote server gives it (Jackson JSON).
package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteInfo implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("content")
    private String content;
    /** 0 text options, 1 image options */
    @JsonProperty("item_type")
    private int itemType;
    @JsonProperty("multi_select")
    private boolean mutilSelect;
    /** ISO time, or null for no deadline */
    @JsonProperty("dead_line")
    private String deadLine;
    @JsonProperty("items")
    private List<VoteItem> items = new ArrayList<>();
    @JsonProperty("scope_type")
    private int scopeType;
    @JsonProperty("scope_id")
    private String scopeId;
    @JsonProperty("biz_type")
    private String bizType;
    @JsonProperty("range_type")
    private int rangeType;
    /** range 257: these users and the members of these groups; 258: these departments */
    @JsonProperty("range_uids")
    private List<String> rangeUids = new ArrayList<>();
    @JsonProperty("range_gids")
    private List<String> rangeGroupIds = new ArrayList<>();
    @JsonProperty("range_node_ids")
    private List<String> rangeNodeIds = new ArrayList<>();
    /** 1: tell those in range */
    @JsonProperty("remind")
    private int remind;
    @JsonProperty("creator")
    private long creator;
    @JsonProperty("status")
    private int status;
    @JsonProperty("voted")
    private boolean voted;
    @JsonProperty("result")
    private VoteResult result;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isMutilSelect() {
        return mutilSelect;
    }

    public void setMutilSelect(boolean mutilSelect) {
        this.mutilSelect = mutilSelect;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    public List<VoteItem> getItems() {
        return items;
    }

    public void setItems(List<VoteItem> items) {
        this.items = items;
    }

    public int getScopeType() {
        return scopeType;
    }

    public void setScopeType(int scopeType) {
        this.scopeType = scopeType;
    }

    public String getScopeId() {
        return scopeId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public int getRangeType() {
        return rangeType;
    }

    public void setRangeType(int rangeType) {
        this.rangeType = rangeType;
    }

    public List<String> getRangeUids() {
        return rangeUids;
    }

    public void setRangeUids(List<String> rangeUids) {
        this.rangeUids = rangeUids;
    }

    public List<String> getRangeGroupIds() {
        return rangeGroupIds;
    }

    public void setRangeGroupIds(List<String> rangeGroupIds) {
        this.rangeGroupIds = rangeGroupIds;
    }

    public List<String> getRangeNodeIds() {
        return rangeNodeIds;
    }

    public void setRangeNodeIds(List<String> rangeNodeIds) {
        this.rangeNodeIds = rangeNodeIds;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public long getCreator() {
        return creator;
    }

    /** 3 in progress, 5 ended */
    public int getStatus() {
        return status;
    }

    public boolean isVoted() {
        return voted;
    }

    public boolean isVoteEnd() {
        return status == 5;
    }

    public VoteResult getResult() {
        return result;
    }

    public void setResult(VoteResult result) {
        this.result = result;
        if (result != null && !result.getMyItems().isEmpty()) {
            voted = true;
        }
    }
}
