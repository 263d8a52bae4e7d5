/*
 * Contract for downloading one file of a task; the view hears of preparation, of progress as
 * TDLFileProgress, and of success or failure for that file.
 */
package com.nd.sdp.android.todoui.presenter;

import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.params.TDLFileProgress;

public interface ITDLTaskFileDownloadPresenter {
    void downloadFile(TDLTask task, TDLFile file);

    void quit();

    interface IView {
        void onPrepareDownload();

        void onDownloadSuccess(TDLFile file);

        void onDownloadProgress(TDLFileProgress progress);

        void onDownloadFail(TDLFile file, Throwable throwable);
    }
}
