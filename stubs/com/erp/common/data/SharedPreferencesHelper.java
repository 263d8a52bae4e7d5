// Stand-in for the maker's common library class com.erp.common.data.SharedPreferencesHelper: a named
// SharedPreferences file read and written by key.
package com.erp.common.data;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    private final SharedPreferences prefs;

    public SharedPreferencesHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public long getLongValue(String key) {
        return prefs.getLong(key, 0L);
    }
}
