// Stand-in for the maker's todo list SDK: a picture attachment, with thumbnails of the sizes the
// content service serves.
package com.nd.sdp.android.todosdk.data;

import android.content.Context;

import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.enumConst.TDLFileType;
import com.nd.smartcan.content.CsManager;

import java.io.File;

public class TDLImageFile extends TDLFile {
    public TDLImageFile() {
        setFileType(TDLFileType.Image);
    }

    public TDLImageFile(String localFilePath, TDLFileType fileType) {
        super(localFilePath, fileType);
    }

    /** Where the thumbnail of this size is (or will be) kept. */
    public String getThumbPath(Context context, CsManager.CS_FILE_SIZE size) {
        return new File(TDLManager.getInstance().getCacheDir(), "thumb_" + size.name() + "_" + getDentryID()).getPath();
    }
}
