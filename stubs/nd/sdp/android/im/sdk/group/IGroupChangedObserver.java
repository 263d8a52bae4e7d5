// Stand-in for the maker's IM SDK group change observer.
package nd.sdp.android.im.sdk.group;

public interface IGroupChangedObserver {
    void onRemoveGroup(long gid);
}
