/*
 * Jackson model holding a resource's source URL. Its nested converter lets DBFlow keep a Source
 * field as a single String column, and hands both directions of the conversion to ConvertUtils.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.nd.ele.res.distribute.sdk.store.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Source implements Serializable {
    @JsonProperty("source_url")
    private String sourceUrl;

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    /**
     * Stores the Source as one JSON TEXT column.
     */
    public static class SourceConverter extends TypeConverter<String, Source> {
        @Override
        public String getDBValue(Source model) {
            // Writing and reading both go through ConvertUtils, so the text stored here is the
            // form getModelValue reads back.
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public Source getModelValue(String data) {
            // Source.class tells ConvertUtils which type to build from the stored text.
            return ConvertUtils.getModelValue(data, Source.class);
        }
    }
//FIELDS
}
