// Stand-in for the maker's IM SDK conversation interface (older API).
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversation {
    String getConversationId();

    String getChatterURI();
}
