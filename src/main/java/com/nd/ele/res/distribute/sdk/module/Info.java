/*
 * Describes a resource, read from JSON by Jackson: its type, name, cover, previews and
 * description. InfoConverter lets DBFlow keep a whole Info in one text column by delegating to
 * ConvertUtils in both directions. The nested Type holds the type's id and name.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.nd.ele.res.distribute.sdk.store.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Info implements Serializable {
    /**
     * A nested object mapped to Info.Type, not a plain string.
     */
    @JsonProperty("type")
    private Type type;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @JsonProperty("name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("cover")
    private String cover;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * The elements are untyped, so Jackson fills them with maps, lists or plain values, whatever
     * the JSON holds.
     */
    @JsonProperty("previews")
    private List<Object> previews;

    public List<Object> getPreviews() {
        return previews;
    }

    public void setPreviews(List<Object> previews) {
        this.previews = previews;
    }

    @JsonProperty("description")
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stores the Info as one JSON TEXT column.
     */
    public static class InfoConverter extends TypeConverter<String, Info> {
        /**
         * DBFlow calls this when it writes a row, and the returned string is what gets stored.
         */
        @Override
        public String getDBValue(Info model) {
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public Info getModelValue(String data) {
            // The reverse of getDBValue; passing Info.class tells ConvertUtils which type to
            // produce.
            return ConvertUtils.getModelValue(data, Info.class);
        }
    }

    /**
     * The resource type: its id (such as "system_video") and display name.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Type implements Serializable {
        /**
         * Both keys map to fields of the same name, and unknown keys in this nested object are
         * ignored too.
         */
        @JsonProperty("id")
        private String id;
        @JsonProperty("name")
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
//FIELDS
}
