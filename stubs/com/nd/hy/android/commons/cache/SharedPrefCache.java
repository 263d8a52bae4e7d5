// Stand-in for the maker's e-learning commons cache: values kept as JSON in SharedPreferences.
package com.nd.hy.android.commons.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class SharedPrefCache<K, V> {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private final SharedPreferences prefs;
    private final Class<V> type;

    public SharedPrefCache(Context context, String name, Class<V> type) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.type = type;
    }

    public V get(K key) {
        String s = prefs.getString(String.valueOf(key), null);
        if (s == null) {
            return null;
        }
        try {
            return MAPPER.readValue(s, type);
        } catch (IOException e) {
            return null;
        }
    }

    public void put(K key, V value) {
        try {
            prefs.edit().putString(String.valueOf(key), MAPPER.writeValueAsString(value)).apply();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void remove(K key) {
        prefs.edit().remove(String.valueOf(key)).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
