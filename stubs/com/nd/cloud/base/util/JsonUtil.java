// Stand-in for the maker's cloud base library: JSON text to objects and back (fastjson).
package com.nd.cloud.base.util;

import com.alibaba.fastjson.JSON;

public class JsonUtil {
    public static String serialize(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T deserialize(Class<T> type, String json) {
        return json == null || json.isEmpty() ? null : JSON.parseObject(json, type);
    }
}
