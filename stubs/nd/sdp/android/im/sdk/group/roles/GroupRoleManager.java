// Stand-in for the maker's IM SDK group roles: the roles of a group, as the IM host stand-in loaded
// them from the server stand-in.
package nd.sdp.android.im.sdk.group.roles;

import android.content.Context;

import java.util.List;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.standin.ImStore;

public enum GroupRoleManager {
    INSTANCE;

    public List<RoleInfo> getGroupRoles(Context context, String gid) {
        return ImStore.get().roles(Long.parseLong(gid));
    }
}
