// Stand-in for the maker's retrofit wrapper: the in-memory store behind @Cache, keyed by method and request.
package retrofit.cache;

import java.util.HashMap;
import java.util.Map;

public final class ResponseCache {
    private static final Map<String, Object> VALUES = new HashMap<>();
    private static final Map<String, Long> EXPIRES = new HashMap<>();

    private ResponseCache() {
    }

    public static synchronized Object get(String key) {
        Long until = EXPIRES.get(key);
        if (until == null) {
            return null;
        }
        if (until < System.currentTimeMillis()) {
            VALUES.remove(key);
            EXPIRES.remove(key);
            return null;
        }
        return VALUES.get(key);
    }

    public static synchronized void put(String key, Object value, long millis) {
        VALUES.put(key, value);
        EXPIRES.put(key, System.currentTimeMillis() + millis);
    }

    public static synchronized void clear() {
        VALUES.clear();
        EXPIRES.clear();
    }
}
