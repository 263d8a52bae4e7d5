/*
 * Converts between model objects and the JSON strings stored in database columns, using Jackson.
 * Each method swallows failures and returns null after printing the stack trace.
 */
package com.nd.hy.android.elearning.eleassist.component.utils;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ConvertUtils {

    /**
     * Null input gives null; otherwise the object is serialized with the shared mapper from
     * ObjectMapperUtils.
     */
    public static String getDBValue(Object object){
        String jsonStr = null;
        if(object != null) {
            try {
                jsonStr =ObjectMapperUtils.getMapperInstance().writeValueAsString(object);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        return jsonStr;
    }

    public static <T> T getModelValue(String dbStr, Class<T> clazz ){
        T t = null;
        if(!TextUtils.isEmpty(dbStr)){
            // A new default ObjectMapper is built on each call, so settings on the shared mapper
            // used by the other two methods do not apply here.
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                t = objectMapper.readValue(dbStr, clazz);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    public static <T> List<T> getModelListValue(String dbStr, Class<T> clazz){
        List<T> list = null;
        if(!TextUtils.isEmpty(dbStr)) {
            // Builds the type ArrayList of clazz so Jackson creates elements of clazz rather than
            // maps; empty or null input gives null, not an empty list.
            JavaType postType = ObjectMapperUtils.constructParametricType(
                    ArrayList.class, clazz);
            try {
                list = ObjectMapperUtils.getMapperInstance().readValue(dbStr, postType);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

}
