package com.erp.android.employee.bz;

/**
 * Whose profile is looked at: the looked-at user id, the avatar shown and the signed-in user's own
 * avatar uid.
 */
public class PersonInfoBz {
    private static String originAvatarUid;
    private static String lookUid;
    private static String avatarUid;

    public static String getOriginAvatarUid() {
        return originAvatarUid;
    }

    public static void setOriginAvatarUid(String uid) {
        originAvatarUid = uid;
    }

    public static String getLookUid() {
        return lookUid;
    }

    public static void setLookUid(String uid) {
        lookUid = uid;
    }

    public static String getAvatarUid() {
        return avatarUid;
    }

    public static void setAvatarUid(String uid) {
        avatarUid = uid;
    }
}
