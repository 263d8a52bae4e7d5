// Stand-in for the maker's IM SDK group member observer.
package nd.sdp.android.im.sdk.group;

import java.util.List;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

public interface IGroupMemberChangedObserver {
    void onGroupMemberRoleChange(long gid, List<String> uris, RoleInfo roleInfo);
}
