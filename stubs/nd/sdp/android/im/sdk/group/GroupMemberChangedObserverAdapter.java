// Stand-in for the maker's IM SDK: empty group member observer.
package nd.sdp.android.im.sdk.group;

import java.util.List;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

public class GroupMemberChangedObserverAdapter implements IGroupMemberChangedObserver {
    @Override
    public void onGroupMemberRoleChange(long gid, List<String> uris, RoleInfo roleInfo) {
    }
}
