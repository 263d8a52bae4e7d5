// Stand-in for the maker's IM SDK entry: connection state and observers, conversations of the IM
// host stand-in (ImStore). The stand-in counts as connected while a user is signed in.
package nd.sdp.android.im.sdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import nd.sdp.android.im.standin.ImStore;

public class _IMManager {
    public static final _IMManager instance = new _IMManager();

    private final List<IIMObserver> observers = new CopyOnWriteArrayList<>();
    private IMConnectionStatus status = IMConnectionStatus.CONNECT;

    public void addIMObserver(IIMObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeIMObserver(IIMObserver observer) {
        observers.remove(observer);
    }

    public IMConnectionStatus getIMConnectStatus() {
        return status;
    }

    /** Starts the IM: it connects. */
    public void init(Context context) {
        setIMConnectStatus(IMConnectionStatus.CONNECT);
    }

    /** Stops the IM: it disconnects. */
    public void stopIM() {
        setIMConnectStatus(IMConnectionStatus.DISCONNECT);
    }

    /** Changes the connection state and tells the observers. */
    public void setIMConnectStatus(IMConnectionStatus status) {
        this.status = status;
        for (IIMObserver o : observers) {
            o.onIMConnectionStatusChanged(status);
        }
    }

    public IConversation getConversation(String conversationId) {
        return ImStore.get().conversationById(conversationId);
    }
}
