/*
 * Contract for downloading a task image's thumbnail at a chosen CsManager.CS_FILE_SIZE. Each view
 * callback names the TDLImageFile it concerns, so the view can tell which file an event belongs
 * to.
 */
package com.nd.sdp.android.todoui.presenter;

import com.nd.sdp.android.todosdk.data.TDLImageFile;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.params.TDLFileProgress;
import com.nd.smartcan.content.CsManager;

public interface ITDLTaskPicThumbDownloadPresenter {
    void downloadThumb(TDLTask task, TDLImageFile file, CsManager.CS_FILE_SIZE size);

    void quit();

    interface IView {
        void onDownloadThumbStart(TDLImageFile file);

        void onDownloadThumbProgress(TDLImageFile file, TDLFileProgress progress);

        void onDownloadThumbSuccess(TDLImageFile file);

        void onDownloadThumbFaild(TDLImageFile file, Throwable throwable);
    }
}
