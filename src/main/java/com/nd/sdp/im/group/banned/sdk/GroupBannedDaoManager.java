/*
 * Static bridge from the manager to the three DAO classes. Each call builds a fresh DAO and makes
 * one request: it fetches a group's ban list, or posts a ban or unban for a list of URIs. Any
 * DaoException goes straight back to the caller.
 */
package com.nd.sdp.im.group.banned.sdk;

import com.nd.sdp.im.group.banned.sdk.bean.GroupBannedInfo;
import com.nd.sdp.im.group.banned.sdk.dao.GetGroupBannedDao;
import com.nd.sdp.im.group.banned.sdk.dao.SetGroupBannedDao;
import com.nd.sdp.im.group.banned.sdk.dao.SetGroupUnbannedDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

class GroupBannedDaoManager {

	static GroupBannedInfo getGroupBannedInfo(long gid) throws DaoException {
		GetGroupBannedDao dao = new GetGroupBannedDao();
		return dao.get(gid);
	}

	/**
	 * The ban type arrives here as a string, which the manager produces with getValue(). The unban
	 * path below takes the enum itself.
	 */
	static void setGroupBanned(String type, long gid, List<String> uri, long expireTime) throws DaoException {
		SetGroupBannedDao setGroupBannedDao = new SetGroupBannedDao();
		setGroupBannedDao.post(type, gid, uri, expireTime);
	}

	static void setGroupUnbanned(BannedType bannedType,long gid, List<String> uri) throws DaoException {
		SetGroupUnbannedDao setGroupBannedDao = new SetGroupUnbannedDao();
		setGroupBannedDao.post(bannedType,gid, uri);
	}
}
