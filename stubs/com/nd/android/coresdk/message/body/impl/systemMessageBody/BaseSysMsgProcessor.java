// Stand-in for the maker's IM SDK system message processor base: parses the body's JSON, runs the
// processor's own business and tells whether the message is kept in the conversation.
package com.nd.android.coresdk.message.body.impl.systemMessageBody;

import com.nd.android.coresdk.message.impl.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSysMsgProcessor {
    protected IMMessage mMessage;
    protected SystemMessageBody mMessageBody;
    protected JSONObject mMessageObject;

    protected void initParam(IMMessage pMessage, SystemMessageBody pMessageBody) {
        mMessage = pMessage;
        mMessageBody = pMessageBody;
        try {
            mMessageObject = new JSONObject(pMessageBody.getContent());
        } catch (JSONException e) {
            mMessageObject = new JSONObject();
        }
    }

    public abstract boolean needStore();

    protected abstract void procSelfBusiness();

    /** Runs the processor; returns whether the message is stored. */
    public boolean process() {
        procSelfBusiness();
        return needStore();
    }
}
