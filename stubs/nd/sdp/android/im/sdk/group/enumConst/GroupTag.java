// Stand-in for the maker's IM SDK: a group's tag.
package nd.sdp.android.im.sdk.group.enumConst;

public enum GroupTag {
    Normal(0), AiService(4);

    private final int value;

    GroupTag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
