/*
 * Holds one name/value pair read from the JSON keys name and val. The nested ListConverter lets a
 * DBFlow model keep a whole List of Specs in one TEXT column, serialising it with ConvertUtils and
 * parsing it back into Specs objects.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.res.distribute.sdk.store.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class Specs {

    @JsonProperty("name")
    private String name;
    @JsonProperty("val")
    private String val;

    public Specs() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class ListConverter extends TypeConverter<String, List<Specs>> {

        public ListConverter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getDBValue(List<Specs> model) {
            return ConvertUtils.getDBValue(model);
        }

        /**
         * Uses getModelListValue rather than getModelValue, so the stored text is read as a list
         * whose elements are typed as Specs.
         */
        @Override
        public List<Specs> getModelValue(String data) {
            return ConvertUtils.getModelListValue(data, Specs.class);
        }
    }
}
