// Stand-in for the maker's retrofit wrapper: turns an object into a JSON request body.
package retrofit.http.util;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodyUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody getRequestBody(Object object) {
        String json = object instanceof String ? (String) object : new Gson().toJson(object);
        return RequestBody.create(JSON, json);
    }
}
