// Stand-in for the maker's IM SDK: empty connection observer.
package nd.sdp.android.im.sdk.im.observer;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

public class IMObserverAdapter implements IIMObserver {
    @Override
    public void onIMConnectionStatusChanged(IMConnectionStatus status) {
    }
}
