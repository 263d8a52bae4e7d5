// Stand-in for the maker's transaction-flow component (com.nd.sdp.component.transaction-flow), which
// is not rebuilt: it is present, so the workbench shows its affairs tab; its own pages open nothing.
package standin.transaction;

import android.content.Context;
import android.util.Log;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;

public class TransactionFlowComponent extends ComponentBase {
    @Override
    public void onInit() {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Log.i("TransactionFlow", "page of the transaction-flow host, not rebuilt: " + pageUri.getPageName());
    }
}
