// Stand-in for the maker's vote SDK image upload: asks the vote server for an upload session and
// uploads the image's bytes; returns the new dentry id and the image's size.
package com.nd.sdp.android.ndvotesdk;

import android.graphics.BitmapFactory;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.sdp.android.ndvotesdk.bean.session.VoteSession;
import com.nd.sdp.android.ndvotesdk.service.VoteHttp;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class VoteUploadCom {
    public static VoteSession getImageSession(long orgId, long virtualOrgId) throws DaoException {
        return VoteHttp.call("GET", "/v1/upload/session", null, VoteSession.class);
    }

    public String[] uploadImage(String path, long orgId, long virtualOrgId, VoteSession session) throws DaoException {
        byte[] data;
        try {
            data = Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            throw new DaoException(Status.CONNECTOR_ERROR_UNKNOWN, e.toString());
        }
        JsonNode node = VoteHttp.call("POST", "/v1/upload?session=" + session.getSession(), data, JsonNode.class);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return new String[]{node.path("dentry_id").asText(null),
                o.outWidth > 0 ? String.valueOf(o.outWidth) : null, o.outHeight > 0 ? String.valueOf(o.outHeight) : null};
    }
}
