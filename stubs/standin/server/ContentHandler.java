// Stand-in for the maker's content service (CS): stores uploaded files in memory and serves them back.
// POST /cs/upload?path=&name=&scope= (body: the file) answers the stored entry {dentryId, path, name, scope, size};
// GET /cs/download?path= | ?dentryId= and /cs/static?path= answer the file's bytes; a path may come URL-encoded
// (callers that encode it before it is put in the address), and is then read decoded.
package standin.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ContentHandler implements PartHandler {
    private static final class Stored {
        String dentryId;
        String path;
        String name;
        int scope;
        byte[] data;
    }

    private final Map<String, Stored> byPath = new LinkedHashMap<>();
    private final Map<String, Stored> byId = new LinkedHashMap<>();

    @Override
    public synchronized boolean handle(Exchange ex) throws IOException {
        String p = ex.path();
        if (!p.startsWith("/cs/")) {
            return false;
        }
        if (p.equals("/cs/upload") && "POST".equals(ex.method())) {
            Stored s = new Stored();
            s.dentryId = UUID.randomUUID().toString();
            s.name = ex.param("name") == null ? s.dentryId : ex.param("name");
            String dir = ex.param("path") == null ? "" : ex.param("path");
            s.path = (dir.endsWith("/") ? dir : dir + "/") + s.name;
            s.scope = ex.param("scope") == null ? 0 : Integer.parseInt(ex.param("scope"));
            s.data = ex.bodyBytes();
            byPath.put(s.path, s);
            byId.put(s.dentryId, s);
            JsonObject o = new JsonObject();
            o.addProperty("dentryId", s.dentryId);
            o.addProperty("path", s.path);
            o.addProperty("name", s.name);
            o.addProperty("scope", s.scope);
            o.addProperty("size", s.data.length);
            ex.json(o.toString());
            return true;
        }
        if ((p.equals("/cs/download") || p.equals("/cs/static")) && "GET".equals(ex.method())) {
            String path = ex.param("path");
            Stored s = ex.param("dentryId") != null ? byId.get(ex.param("dentryId")) : byPath.get(path);
            if (s == null && ex.param("dentryId") == null && path != null && path.contains("%")) {
                s = byPath.get(URLDecoder.decode(path, "UTF-8"));
            }
            if (s == null) {
                ex.text(404, "not found");
            } else {
                ex.send(200, "application/octet-stream", s.data);
            }
            return true;
        }
        ex.text(404, "not found");
        return true;
    }
}
