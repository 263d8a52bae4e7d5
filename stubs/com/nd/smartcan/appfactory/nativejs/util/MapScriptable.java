// Stand-in for the App Factory host's event parameter map.
package com.nd.smartcan.appfactory.nativejs.util;

import java.util.HashMap;
import java.util.Map;

public class MapScriptable<K, V> extends HashMap<K, V> {
    public MapScriptable() {
    }

    public MapScriptable(Map<? extends K, ? extends V> map) {
        super(map);
    }
}
