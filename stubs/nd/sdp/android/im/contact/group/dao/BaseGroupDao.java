// Stand-in for the maker's IM group REST DAO: JSON over HTTP (Jackson) to the group API, whose
// address is the IM component's property im_server (the server stand-in). An error answer becomes a
// DaoException carrying the server's code and message.
package nd.sdp.android.im.contact.group.dao;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import nd.sdp.android.im.standin.ImStore;

public class BaseGroupDao<T> {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    protected String getResourceUri() {
        return ImStore.server() + "/v0.2";
    }

    protected T get(String url, Map<String, Object> params, Class<T> type) throws DaoException {
        return call("GET", url, null, type);
    }

    protected <R> R post(String url, Object body, Map<String, Object> params, Class<R> type) throws DaoException {
        return call("POST", url, body, type);
    }

    private <R> R call(String method, String url, Object body, Class<R> type) throws DaoException {
        try {
            String text = ImStore.http(method, url, body == null ? null : MAPPER.writeValueAsString(body));
            if (type == String.class) {
                return type.cast(text);
            }
            return text.isEmpty() ? null : MAPPER.readValue(text, type);
        } catch (ImStore.HttpError e) {
            throw error(e.status, e.body);
        } catch (IOException e) {
            throw error(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode(), e.toString());
        }
    }

    private static DaoException error(int status, String body) {
        DaoException e = new DaoException(status, body);
        try {
            JSONObject o = new JSONObject(body);
            ExtraErrorInfo info = new ExtraErrorInfo();
            info.setCode(o.optString("code"));
            info.setMessage(o.optString("message"));
            e.setExtraErrorInfo(info);
        } catch (org.json.JSONException ignored) {
            // not a JSON error body
        }
        return e;
    }
}
