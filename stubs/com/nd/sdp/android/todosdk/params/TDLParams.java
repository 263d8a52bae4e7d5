// Stand-in for the maker's todo list SDK: the base of the request parameters; only the fields
// set are sent.
package com.nd.sdp.android.todosdk.params;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class TDLParams {
    protected final Map<String, Object> mArguments = new LinkedHashMap<>();

    protected void putList(String key, List<?> list) {
        mArguments.put(key, list == null ? new ArrayList<>() : new ArrayList<>(list));
    }

    /** The fields set, by their wire names. */
    public Map<String, Object> getArguments() {
        return new LinkedHashMap<>(mArguments);
    }
}
