/*
 * Sends a ban request by wrapping the arguments in a SetGroupBannedParam and posting it to
 * <resource uri>/groups/<gid>/action/ban; the String result is discarded.
 */
package com.nd.sdp.im.group.banned.sdk.dao;

import com.nd.sdp.im.group.banned.sdk.bean.SetGroupBannedParam;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import nd.sdp.android.im.contact.group.dao.BaseGroupDao;

public class SetGroupBannedDao extends BaseGroupDao<String> {
    public void post(String type, long gid, List<String> uris, long expireTime) throws DaoException {
        // Building the param checks the type first, so a type other than "BL" or "WL" throws
        // IllegalArgumentException before any request is made.
        SetGroupBannedParam param = new SetGroupBannedParam(type, uris, expireTime);
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/groups").append("/").append(gid).append("/action").append("/ban");
        post(sb.toString(), param, null, String.class);
    }
}
