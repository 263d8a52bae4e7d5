/*
 * Callbacks for when the current user becomes banned or unbanned in a group, identified by its id.
 */
package com.nd.sdp.im.group.banned.sdk;

/**
 * 当前用户在群里的禁言状态变化
 */
public interface IGroupBannedChangeObserver {
    void onSelfBanned(long gid, BannedType type, long expireTime);

    void onSelfUnbanned(long gid);
}
