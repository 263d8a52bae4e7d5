// Stand-in for the maker's IM SDK custom message (its body is the raw message).
package nd.sdp.android.im.sdk.im.message;

public interface ICustomMessage extends ISDPMessage {
}
