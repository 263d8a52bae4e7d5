/*
 * Jackson-based JSON helpers behind the DBFlow type converters: getDBValue serialises any object,
 * getModelValue parses a single object of a given class, and getModelListValue parses an ArrayList
 * of a given element class. Each failure is printed and turned into null instead of being thrown.
 */
package com.nd.ele.res.distribute.sdk.store.converter;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ConvertUtils {


    public static String getDBValue(Object model) {
        // Stays null when model is null or serialisation fails, so the column is written as null.
        String json = null;
        if (model != null) {
            try {
                json = ObjectMapperUtils.getMapperInstance().writeValueAsString(model);
                return json;
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public static <T> T getModelValue(String data, Class<T> aClass) {
        T value = null;
        if (!TextUtils.isEmpty(data)) {
            // A new mapper with default settings, unlike the shared instance the other two methods
            // use.
            ObjectMapper mapper = new ObjectMapper();
            try {
                value = mapper.readValue(data, aClass);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static <T> List<T> getModelListValue(String data, Class<T> clazz) {
        List<T> value = null;
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        ObjectMapper mapper = ObjectMapperUtils.getMapperInstance();
        // Builds the ArrayList-of-clazz type so Jackson creates clazz elements instead of generic
        // maps; a JSON array of two objects gives a two-element list.
        JavaType javaType = ObjectMapperUtils.constructParametricType(ArrayList.class, clazz);
        try {
            value = mapper.readValue(data, javaType);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;

    }
}
