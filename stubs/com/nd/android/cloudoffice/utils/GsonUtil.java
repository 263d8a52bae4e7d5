// Stand-in for the maker's cloud-office utils (com.nd.android.cloudoffice.utils.GsonUtil): Gson to
// and from JSON strings.
package com.nd.android.cloudoffice.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement e : array) {
            list.add(gson.fromJson(e, cls));
        }
        return list;
    }
}
