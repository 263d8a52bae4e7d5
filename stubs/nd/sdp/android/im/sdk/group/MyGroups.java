// Stand-in for the maker's IM SDK list of the user's groups: held by the IM host stand-in
// (ImStore), which loads them from the server stand-in.
package nd.sdp.android.im.sdk.group;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.standin.ImStore;

public class MyGroups {
    public static final MyGroups INSTANCE = new MyGroups();

    private final List<IGroupChangedObserver> groupObservers = new CopyOnWriteArrayList<>();
    private final List<IGroupMemberChangedObserver> memberObservers = new CopyOnWriteArrayList<>();

    public static MyGroups getInstance() {
        return INSTANCE;
    }

    public Group getLocalGroupByGid(long gid) {
        return ImStore.get().group(gid);
    }

    public void addGroupChangedObserver(IGroupChangedObserver o) {
        if (!groupObservers.contains(o)) {
            groupObservers.add(o);
        }
    }

    public void removeGroupChangedObserver(IGroupChangedObserver o) {
        groupObservers.remove(o);
    }

    public void addGroupMemberChangedObserver(IGroupMemberChangedObserver o) {
        if (!memberObservers.contains(o)) {
            memberObservers.add(o);
        }
    }

    public void removeGroupMemberChangedObserver(IGroupMemberChangedObserver o) {
        memberObservers.remove(o);
    }

    /** Tells the observers that the user left or lost a group. */
    public void notifyGroupRemoved(long gid) {
        for (IGroupChangedObserver o : groupObservers) {
            o.onRemoveGroup(gid);
        }
    }
}
