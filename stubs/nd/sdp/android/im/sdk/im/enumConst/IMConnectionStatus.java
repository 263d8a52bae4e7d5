// Stand-in for the maker's IM SDK connection states.
package nd.sdp.android.im.sdk.im.enumConst;

public enum IMConnectionStatus {
    CONNECTING, CONNECT, RECEIVING, DISCONNECT
}
