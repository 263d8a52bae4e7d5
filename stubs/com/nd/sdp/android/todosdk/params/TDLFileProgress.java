// Stand-in for the maker's todo list SDK: how far a file's download has come (0 to 100).
package com.nd.sdp.android.todosdk.params;

import com.nd.sdp.android.todosdk.data.TDLFile;

public class TDLFileProgress {
    private final TDLFile mFile;
    private final int mProgress;

    public TDLFileProgress(TDLFile file, int progress) {
        mFile = file;
        mProgress = progress;
    }

    public TDLFile getFile() {
        return mFile;
    }

    public int getProgress() {
        return mProgress;
    }
}
