/*
 * One group's ban record, stored as a row of the group_banned table. The unique index on gid
 * allows at most one row per group. The ban type is kept as its string value and turned back into
 * a BannedType on read. The expire time is a long, where EXPIRE_TIME_FOREVER (-1) means it never
 * expires.
 */
package com.nd.sdp.im.group.banned.sdk.bean;

import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.sdp.im.group.banned.sdk.BannedType;

@Table(name = "group_banned",
        execAfterTableCreated = "CREATE UNIQUE INDEX IF NOT EXISTS group_banned_idx ON group_banned(gid ASC)")
public class GroupBanned {
    //过期时间常量，永不过期
    public static final long EXPIRE_TIME_FOREVER = -1;

    public static final String COLUMN_GID = "gid";
    /**
     * gid is the primary key and is not generated, so callers must set it before saving; the
     * unique index on gid enforces the same rule.
     */
    @Id(column=COLUMN_GID)
    @NoAutoIncrement
    private long gid;

    public static final String COLUMN_BANNED_TYPE = "type";
    @Column(column=COLUMN_BANNED_TYPE)
    private String mType;

    public static final String COLUMN_BANNED_EXPIRE_TIME = "expireTime";
    @Column(column=COLUMN_BANNED_EXPIRE_TIME)
    private long mExpireTime;

    /**
     * Stores type.getValue(), so a null BannedType throws NullPointerException here.
     */
    public GroupBanned(long gid, long expireTime, BannedType type) {
        this(gid, expireTime, type.getValue());
    }
    public GroupBanned(long gid, long expireTime, String type) {
        this.gid = gid;
        this.mExpireTime = expireTime;
        this.mType = type;
    }

    /**
     * Leaves the fields at their defaults: gid 0, type null, expire time 0.
     */
    public GroupBanned(){}

    public long getGid() {
        return gid;
    }
    public long getExpireTime() {
        return mExpireTime;
    }
    public BannedType getTypeEnum() {
        return BannedType.getTypeByValue(mType);
    }
    public String getType() {
        return mType;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GroupBanned) {
            GroupBanned other = (GroupBanned) obj;
            // Two records are equal only when gid, type string and expire time all match;
            // TextUtils.equals treats two null types as equal.
            return other.gid == this.gid && TextUtils.equals(other.mType, this.mType) && other.mExpireTime == this.mExpireTime;
        }
        return false;
    }
}
