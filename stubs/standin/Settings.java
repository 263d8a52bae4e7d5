// Stand-in settings: reads /standin.properties, the one settings file of the stand-ins.
package standin;

import java.io.InputStream;
import java.util.Properties;

public final class Settings {
    private static Properties props;
    private static String server = "http://localhost:0";

    private Settings() {
    }

    private static synchronized Properties props() {
        if (props == null) {
            props = new Properties();
            try (InputStream in = Settings.class.getResourceAsStream("/standin.properties")) {
                if (in != null) {
                    props.load(new java.io.InputStreamReader(in, "UTF-8"));
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return props;
    }

    /** The server stand-in's address, set when it starts. */
    public static void setServer(String address) {
        server = address;
    }

    public static String server() {
        return server;
    }

    public static String get(String key, String defaultValue) {
        String v = props().getProperty(key);
        return v == null ? defaultValue : v.replace("${server}", server);
    }

    /** Overrides one setting for this run (a test's own setting). */
    public static void set(String key, String value) {
        props().setProperty(key, value);
    }

    public static String get(String key) {
        return get(key, null);
    }

    /** Properties of one component: component.<id>.<key>. */
    public static java.util.Map<String, String> component(String componentId) {
        java.util.Map<String, String> out = new java.util.LinkedHashMap<>();
        String prefix = "component." + componentId + ".";
        for (String name : props().stringPropertyNames()) {
            if (name.startsWith(prefix)) {
                out.put(name.substring(prefix.length()), get(name));
            }
        }
        return out;
    }
}
