// Stand-in for the maker's IM SDK message: what the live chat room reads of a message.
package nd.sdp.android.im.sdk.im.message;

public interface ISDPMessage {
    String getSender();

    String getRawMessage();

    String getConversationId();

    long getTime();
}
