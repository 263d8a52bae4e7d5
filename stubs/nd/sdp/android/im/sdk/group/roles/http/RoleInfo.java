// Stand-in for the maker's IM SDK group role: id, name and whether it may ban members.
package nd.sdp.android.im.sdk.group.roles.http;

public class RoleInfo {
    private final long id;
    private final String name;
    private final boolean allowBannedSpeak;

    public RoleInfo(long id, String name, boolean allowBannedSpeak) {
        this.id = id;
        this.name = name;
        this.allowBannedSpeak = allowBannedSpeak;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isAllowBannedSpeak() {
        return allowBannedSpeak;
    }
}
