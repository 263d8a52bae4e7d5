// Stand-in for the maker's IM SDK: a group's message policy.
package nd.sdp.android.im.sdk.group.enumConst;

public enum GroupMsgPolicy {
    Normal, Burn;

    public static GroupMsgPolicy of(String name) {
        return "Burn".equalsIgnoreCase(name) ? Burn : Normal;
    }
}
