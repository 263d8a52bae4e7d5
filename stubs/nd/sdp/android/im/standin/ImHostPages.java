// Stand-in for the IM host's page links between its own screens.
package nd.sdp.android.im.standin;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

final class ImHostPages {
    private ImHostPages() {
    }

    static void open(Context context, String page) {
        AppFactory.instance().goPage(context, "cmp://" + ImStore.IM_COMPONENT + "/" + page);
    }
}
