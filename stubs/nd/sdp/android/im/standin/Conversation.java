// Stand-in for the maker's IM conversations: a group conversation of the IM host stand-in.
package nd.sdp.android.im.standin;

import com.nd.android.coresdk.conversation.interfaces.IIMConversation;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class Conversation implements IConversation, IIMConversation {
    private final long gid;

    Conversation(long gid) {
        this.gid = gid;
    }

    @Override
    public String getConversationId() {
        return "group_" + gid;
    }

    @Override
    public String getChatterURI() {
        return String.valueOf(gid);
    }

    @Override
    public int getEntityGroupTypeValue() {
        return EntityGroupType.GROUP.getValue();
    }
}
