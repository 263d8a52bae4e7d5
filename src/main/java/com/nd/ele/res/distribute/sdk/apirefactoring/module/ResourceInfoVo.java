/*
 * Holds a resource's basic data read from JSON by Jackson: its identifier, title, description,
 * size, preview map, life cycle, creator name, cover and source URL. Each field maps to the JSON
 * key named on it, and keys missing from the JSON leave null, or 0 for the size.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Map;

/**
 * 资源基本信息
 */
public class ResourceInfoVo implements Serializable {

    private static final long serialVersionUID = 1112488528407044687L;

    /**
     * 资源id
     */
    @JsonProperty("identifier")
    private String identifier;

    /**
     * 标题
     */
    @JsonProperty("title")
    private String title;

    /**
     * 描述
     */
    @JsonProperty("description")
    private String description;

    /**
     * 资源大小
     */
    @JsonProperty("size")
    private long size;

    /**
     * 预览
     */
    @JsonProperty("preview")
    private Map<String, Object> preview;

    /**
     * The nested "life_cycle" object is read into a LifeCycleVo.
     */
    @JsonProperty("life_cycle")
    private LifeCycleVo lifeCycleVo;

    @JsonProperty("create_user_name")
    private String createUserName;

    @JsonProperty("cover")
    private String cover;

    /**
     * The source URL is stored as given from the JSON.
     */
    @JsonProperty("source_url")
    private String sourceUrl;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Map<String, Object> getPreview() {
        return preview;
    }

    public void setPreview(Map<String, Object> preview) {
        this.preview = preview;
    }

    public LifeCycleVo getLifeCycleVo() {
        return lifeCycleVo;
    }

    public void setLifeCycleVo(LifeCycleVo lifeCycleVo) {
        this.lifeCycleVo = lifeCycleVo;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Returns the URL unchanged and may be null.
     */
    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    /**
     * Returns 0 when the JSON has no "size" key, the same as an empty resource.
     */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
