// Stand-in for the maker's IM SDK: the kind of party a conversation is with.
package nd.sdp.android.im.sdk.im.enumConst;

public enum EntityGroupType {
    P2P(0), GROUP(1), PUBLIC(2);

    private final int value;

    EntityGroupType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
