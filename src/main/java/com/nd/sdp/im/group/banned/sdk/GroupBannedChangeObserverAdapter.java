/*
 * Empty implementation of the ban observer interface, so subscribers override only the callbacks
 * they need.
 */
package com.nd.sdp.im.group.banned.sdk;

public class GroupBannedChangeObserverAdapter implements IGroupBannedChangeObserver {

	@Override
	public void onSelfBanned(long gid, BannedType type, long expireTime) {

	}

	@Override
	public void onSelfUnbanned(long gid) {

	}
}
