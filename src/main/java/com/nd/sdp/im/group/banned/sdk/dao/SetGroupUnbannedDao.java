/*
 * Sends an unban request for the given member uris. The BannedType is reduced to its string value,
 * wrapped in a SetGroupUnbannedParam and posted to <resource uri>/groups/<gid>/action/unban; the
 * String response is not returned.
 */
package com.nd.sdp.im.group.banned.sdk.dao;

import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.sdk.bean.SetGroupUnbannedParam;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import nd.sdp.android.im.contact.group.dao.BaseGroupDao;

public class SetGroupUnbannedDao extends BaseGroupDao<String> {
    public void post(BannedType bannedType, long gid, List<String> uris) throws DaoException {
        // A null bannedType throws NullPointerException here, before the URL is built.
        SetGroupUnbannedParam param = new SetGroupUnbannedParam(bannedType.getValue(), uris);
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/groups").append("/").append(gid).append("/action").append("/unban");
        post(sb.toString(), param, null, String.class);
    }

}
