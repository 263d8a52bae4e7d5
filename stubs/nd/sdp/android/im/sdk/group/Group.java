// Stand-in for the maker's IM SDK group: id, name, policy, tag, the current user's role and the
// members (uid to name and role).
package nd.sdp.android.im.sdk.group;

import java.util.LinkedHashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

public class Group {
    private final long gid;
    private final String groupName;
    private final GroupMsgPolicy msgPolicy;
    private final int tag;
    private final long roleId;
    private final Map<String, String> memberNames = new LinkedHashMap<>();
    private final Map<String, Long> memberRoles = new LinkedHashMap<>();

    public Group(long gid, String groupName, GroupMsgPolicy msgPolicy, int tag, long roleId) {
        this.gid = gid;
        this.groupName = groupName;
        this.msgPolicy = msgPolicy;
        this.tag = tag;
        this.roleId = roleId;
    }

    public long getGid() {
        return gid;
    }

    public String getGroupName() {
        return groupName;
    }

    public GroupMsgPolicy getMsgPolicy() {
        return msgPolicy;
    }

    public int getTag() {
        return tag;
    }

    /** The current user's role in the group. */
    public long getRoleID() {
        return roleId;
    }

    public void addMember(String uid, String name, long role) {
        memberNames.put(uid, name);
        memberRoles.put(uid, role);
    }

    public Map<String, String> getMemberNames() {
        return memberNames;
    }

    public long getMemberRole(String uid) {
        Long r = memberRoles.get(uid);
        return r == null ? 0 : r;
    }
}
