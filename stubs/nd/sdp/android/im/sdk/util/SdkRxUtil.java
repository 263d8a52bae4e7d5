// Stand-in for the maker's IM SDK Rx helper: runs an action on the io scheduler or the main thread.
package nd.sdp.android.im.sdk.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public final class SdkRxUtil {
    private SdkRxUtil() {
    }

    public static void startAction(Action0 action) {
        Schedulers.io().createWorker().schedule(action);
    }

    public static void startActionOnMainThread(Action0 action) {
        AndroidSchedulers.mainThread().createWorker().schedule(action);
    }
}
