// Stand-in for the maker's todo list SDK: an attachment of a task. A file the phone holds has a
// local path; a file on the server has a dentry id, and its download lands in the SDK's cache.
package com.nd.sdp.android.todosdk.data;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.enumConst.TDLFileState;
import com.nd.sdp.android.todosdk.enumConst.TDLFileType;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class TDLFile implements Serializable {
    /** Dentry ids being downloaded now. */
    private static final Set<String> DOWNLOADING = Collections.synchronizedSet(new HashSet<String>());

    private String mLocalFilePath;
    private TDLFileType mFileType = TDLFileType.Normal;
    private String mFileName;
    private long mFileSize;
    private String mDentryID;
    private String mMd5;

    public TDLFile() {
    }

    public TDLFile(String localFilePath, TDLFileType fileType) {
        mLocalFilePath = localFilePath;
        mFileType = fileType;
        if (localFilePath != null) {
            File f = new File(localFilePath);
            mFileName = f.getName();
            mFileSize = f.length();
        }
    }

    /** The file on the phone: the path it was given, else its downloaded copy, else "". */
    public String getLocalFilePath() {
        if (!TextUtils.isEmpty(mLocalFilePath)) {
            return mLocalFilePath;
        }
        File cached = getCacheFile();
        return cached != null && cached.exists() ? cached.getPath() : "";
    }

    public void setLocalFilePath(String localFilePath) {
        mLocalFilePath = localFilePath;
    }

    public TDLFileType getFileType() {
        return mFileType;
    }

    public void setFileType(TDLFileType fileType) {
        mFileType = fileType;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }


    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    public String getDentryID() {
        return mDentryID;
    }

    public void setDentryID(String dentryID) {
        mDentryID = dentryID;
    }


    public void setMd5(String md5) {
        mMd5 = md5;
    }

    /** Where the download of this file goes; null for a file not on the server. */
    public File getCacheFile() {
        if (TextUtils.isEmpty(mDentryID)) {
            return null;
        }
        String name = TextUtils.isEmpty(mFileName) ? "file" : new File(mFileName).getName();
        return new File(TDLManager.getInstance().getCacheDir(), mDentryID + "_" + name);
    }

    public FileState getFileState(Context context) {
        if (mDentryID != null && DOWNLOADING.contains(mDentryID)) {
            return new FileState(TDLFileState.DOWNLOADING);
        }
        return new FileState(new File(getLocalFilePath()).exists() ? TDLFileState.DOWNLOADED : TDLFileState.NOT_DOWNLOAD);
    }

    /** Marks the download of this file as running or over. */
    public void setDownloading(boolean downloading) {
        if (mDentryID == null) {
            return;
        }
        if (downloading) {
            DOWNLOADING.add(mDentryID);
        } else {
            DOWNLOADING.remove(mDentryID);
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("dentry_id", mDentryID);
        json.put("name", mFileName);
        json.put("type", mFileType.getValue());
        json.put("size", mFileSize);
        json.put("md5", mMd5 == null ? "" : mMd5);
        return json;
    }

    static TDLFile fromJson(JSONObject json) {
        TDLFileType type = TDLFileType.getType(json.optInt("type", TDLFileType.Normal.getValue()));
        TDLFile file = type == TDLFileType.Image ? new TDLImageFile() : new TDLFile();
        file.mFileType = type == null || type == TDLFileType.ADD ? TDLFileType.Normal : type;
        file.mDentryID = json.optString("dentry_id", null);
        file.mFileName = json.optString("name", "");
        file.mFileSize = json.optLong("size");
        file.mMd5 = json.optString("md5", "");
        return file;
    }

    public static class FileState {
        private final TDLFileState mState;

        public FileState(TDLFileState state) {
            mState = state;
        }

        public TDLFileState getState() {
            return mState;
        }
    }
}
