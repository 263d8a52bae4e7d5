/*
 * Uploads local image files one at a time through VoteUploadCom with a single session fetched for
 * the given org ids. Returns the new file ids joined by commas, in input order. Null or empty
 * input yields "". An upload that returns null or an empty id aborts with null. For each id it
 * records the file extension in the addition JSON, plus width and height under "imageSize" when
 * the upload reports them.
 */
package com.nd.sdp.android.ndvote.module.upload;

import android.text.TextUtils;

import com.nd.sdp.android.ndvotesdk.VoteUploadCom;
import com.nd.sdp.android.ndvotesdk.bean.session.VoteSession;
import com.nd.sdp.android.ndvotesdk.util.FileUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class VoteUpload {
    public VoteUpload() {
    }

    public static String uploadImageList(ArrayList<String> mImgPaths, JSONObject addition, long orgId, long virtualOrgId) throws DaoException {
        if (mImgPaths != null && mImgPaths.size() != 0) {
            StringBuilder str = new StringBuilder();
            // Counts appended ids so a comma goes only between them: ids x then y give "x,y".
            int index = 0;
            JSONObject imageSize = new JSONObject();
            // A replacement object is local, so only callers who pass their own object see the
            // extension and size entries.
            if (addition == null) {
                addition = new JSONObject();
            }

            // One session is fetched here and reused for every image in the list.
            VoteSession imageSession = VoteUploadCom.getImageSession(orgId, virtualOrgId);
            Iterator<String> iterator = mImgPaths.iterator();

            while(iterator.hasNext()) {
                String imgPath = iterator.next();
                VoteUploadCom noteUpload = new VoteUploadCom();
                String[] download = noteUpload.uploadImage(imgPath, orgId, virtualOrgId, imageSession);
                // One failed upload aborts the whole list. Images uploaded earlier are not
                // reported back.
                if(download == null) {
                    return null;
                }

                // Slot 0 is the file id, and slots 1 and 2 are width and height strings, parsed
                // below with Integer.valueOf.
                String fileId = download[0];
                if(!TextUtils.isEmpty(fileId)) {
                    if(index > 0) {
                        str.append(",");
                    }

                    ++index;
                    str.append(fileId);

                    try {
                        addition.put(fileId, FileUtils.getFileExtensionName(imgPath));
                        if(download[1] != null && download[2] != null) {
                            JSONObject size = new JSONObject();
                            size.put("width", Integer.valueOf(download[1]));
                            size.put("height", Integer.valueOf(download[2]));
                            imageSize.put(fileId, size);
                        }
                    } catch (JSONException e) {
                        // JSON errors are only logged, so the id stays in the returned string even
                        // if its metadata was not stored.
                        e.printStackTrace();
                    }
                }else{
                    return null;
                }
            }

            try {
                // Written even when no sizes were collected, leaving an empty object under
                // "imageSize".
                addition.put("imageSize", imageSize);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return str.toString();
        } else {
            return "";
        }
    }
}
