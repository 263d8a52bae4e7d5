// Stand-in for the maker's PDF reader plugin: a render job an AsyncTask runs and can cancel.
package com.nd.sdp.ele.android.reader.pdf.base;

public abstract class AbsCancellableRender<Params, Result> {
    public abstract Result doInBackground(Params... params);

    public void doCancel() {
    }

    public void doCleanup() {
    }
}
