// Stand-in for the maker's IM SDK system message as the UI sees it: the message and its JSON.
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageImpl {
    private final IMMessage message;
    private final SystemMessageBody body;

    public SystemMessageImpl(IMMessage message, SystemMessageBody body) {
        this.message = message;
        this.body = body;
    }

    public IMMessage getMessage() {
        return message;
    }

    public String getCommand() {
        return body.getCommand();
    }

    public JSONObject getJSONObject() {
        try {
            return new JSONObject(body.getContent());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
