/*
 * Static helpers for appraisal content stored as a list of JSON-like maps. Items are matched by
 * their bizModeId entry and converted to typed objects by round-tripping through a shared Gson
 * tree.
 */
package com.nd.sdp.android.appraise.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 评价内容(json对象列表)的查找与转换
 */
public final class AppraisalDataUtils {
    private static final Gson GSON = new Gson();

    private AppraisalDataUtils() {
    }

    /** 第一个属于该评价项(bizModeId)的内容, 没有时为null */
    public static <T> T findContent(List<Map<String, Object>> data, String bizModeId, Class<T> type) {
        // Converts every match, then keeps only the first.
        List<T> list = findContentList(data, bizModeId, type);
        return list.isEmpty() ? null : list.get(0);
    }

    /** 所有属于该评价项(bizModeId)的内容 */
    public static <T> List<T> findContentList(List<Map<String, Object>> data, String bizModeId, Class<T> type) {
        List<T> out = new ArrayList<>();
        // Null data or a null id gives an empty list, never null.
        if (data == null || bizModeId == null) {
            return out;
        }
        for (Map<String, Object> item : data) {
            // String.valueOf lets non-string ids compare by their text; null items are skipped.
            if (item != null && bizModeId.equals(String.valueOf(item.get("bizModeId")))) {
                out.add(GSON.fromJson(GSON.toJsonTree(item), type));
            }
        }
        return out;
    }

    /** 字符串转float, 不是数字时为0 */
    public static float transformString2Float(String s) {
        try {
            // Surrounding spaces are trimmed first, so " 4.5 " gives 4.5; null or non-numeric text
            // such as abc gives 0.
            return s == null ? 0 : Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
