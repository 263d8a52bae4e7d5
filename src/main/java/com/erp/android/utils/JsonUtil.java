package com.erp.android.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * List to JSON text and back, for the caches and the asset files of the workbench.
 */
public class JsonUtil {

    /** The list the JSON array holds; an empty list when the text is empty or no array. */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        if (json == null || json.trim().length() == 0) {
            return new ArrayList<T>();
        }
        try {
            List<T> list = JSON.parseArray(json, cls);
            return list == null ? new ArrayList<T>() : list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<T>();
        }
    }

    public static String listToJson(List<?> list) {
        return JSON.toJSONString(list);
    }
}
