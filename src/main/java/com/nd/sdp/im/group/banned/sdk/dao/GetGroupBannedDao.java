/*
 * Fetches a group's ban status by building <resource uri>/groups/<gid>/action/get_ban_status and
 * asking the inherited get for a GroupBannedInfo; for gid 42 the path ends in
 * /groups/42/action/get_ban_status. Failures surface as DaoException.
 */
package com.nd.sdp.im.group.banned.sdk.dao;

import com.nd.sdp.im.group.banned.sdk.bean.GroupBannedInfo;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.dao.BaseGroupDao;

public class GetGroupBannedDao extends BaseGroupDao<GroupBannedInfo> {

    public GroupBannedInfo get(long gid) throws DaoException {
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/groups").append("/").append(gid).append("/action").append("/get_ban_status");
        return get(sb.toString(), null, GroupBannedInfo.class);
    }
}
