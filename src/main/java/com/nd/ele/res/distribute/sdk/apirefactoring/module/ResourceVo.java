/*
 * Holds the full detail of a resource as one JSON response read by Jackson. It gathers the basic
 * info, resource type, commodity, counts, user data, resource marks, behavior users, ranking and a
 * raw config map, each under the key named on its field. Every part is an object or a list, so
 * each is null when its key is missing, and callers must check before reading into them. The
 * resource type's getType turns its code into a supported type constant.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 资源详细数据
 */
public class ResourceVo implements Serializable {

    private static final long serialVersionUID = -14439996930934331L;

    /**
     * 资源基本信息
     */
    @JsonProperty("resource")
    private ResourceInfoVo resourceInfoVo;

    /**
     * 资源类型
     */
    @JsonProperty(value = "resource_type")
    private ResourceType resourceType;

    /**
     * 商品信息
     */
    @JsonProperty("commodity")
    private CommodityVo commodityVo;

    /**
     * 计数信息
     */
    @JsonProperty("counts")
    private Counts counts;

    /**
     * 用户个人数据信息：用户是否已赞、已购等
     */
    @JsonProperty("user_data")
    private UserDataVo userData;

    /**
     * 标记
     */
    @JsonProperty(value = "resource_marks")
    private List<ResourceMarkVo> resourceMarkVoList;

    /**
     * 收藏、赞等用户行为用户数据模型
     */
    @JsonProperty(value = "behavior_users")
    private BehaviorUsersVo behaviorUsers;

    /**
     * 资源排名
     */
    @JsonProperty(value = "resource_ranking")
    private ResourceRankingVo resourceRanking;

    /**
     * config配置
     */
    @JsonProperty(value = "config")
    private Map<String, Object> config;

    public ResourceInfoVo getResourceInfoVo() {
        return resourceInfoVo;
    }

    public void setResourceInfoVo(ResourceInfoVo resourceInfoVo) {
        this.resourceInfoVo = resourceInfoVo;
    }

    /**
     * Calling getType on the result maps the type code to a SupportTypeConstant value and stores
     * it in that object.
     */
    public ResourceType getResourceType() {
        return resourceType;
    }

    public void setResourceType(ResourceType resourceType) {
        this.resourceType = resourceType;
    }

    public CommodityVo getCommodityVo() {
        return commodityVo;
    }

    public void setCommodityVo(CommodityVo commodityVo) {
        this.commodityVo = commodityVo;
    }

    /**
     * The result's primitive counters read 0 when their keys are missing, but the object itself is
     * null when "counts" is absent.
     */
    public Counts getCounts() {
        return counts;
    }

    public void setCounts(Counts counts) {
        this.counts = counts;
    }

    /**
     * The user's buy, favorite and praise flags; null when the response has no "user_data".
     */
    public UserDataVo getUserData() {
        return userData;
    }

    public void setUserData(UserDataVo userData) {
        this.userData = userData;
    }

    /**
     * The "resource_marks" array is read into a list of ResourceMarkVo and may be null or empty.
     */
    public List<ResourceMarkVo> getResourceMarkVoList() {
        return resourceMarkVoList;
    }

    public void setResourceMarkVoList(List<ResourceMarkVo> resourceMarkVoList) {
        this.resourceMarkVoList = resourceMarkVoList;
    }

    /**
     * The users behind favorites or praises, with their own total count.
     */
    public BehaviorUsersVo getBehaviorUsers() {
        return behaviorUsers;
    }

    public void setBehaviorUsers(BehaviorUsersVo behaviorUsers) {
        this.behaviorUsers = behaviorUsers;
    }

    public ResourceRankingVo getResourceRanking() {
        return resourceRanking;
    }

    public void setResourceRanking(ResourceRankingVo resourceRanking) {
        this.resourceRanking = resourceRanking;
    }

    /**
     * The config keeps its values as plain Objects, so each one needs a type check before use.
     */
    public Map<String, Object> getConfig() {
        return config;
    }

    public void setConfig(Map<String, Object> config) {
        this.config = config;
    }
}
