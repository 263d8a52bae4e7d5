/*
 * Bundles five strings that the play page passes around. All are set once in the constructor and
 * only read afterwards, and none is checked for null.
 */
package com.nd.sdp.live.core.play.entity;

/**
 * What the play page knows of the live being watched: anchor, chat conversation and reward type.
 */
public class LivePlayMsg {
    private String zhuboId;
    private String zhuboName;
    private String objectId;
    private String convid;
    private String rewardType;

    /**
     * The arguments are positional and all Strings, so swapping two still compiles. The order is
     * zhuboId, zhuboName, objectId, convid, rewardType.
     */
    public LivePlayMsg(String zhuboId, String zhuboName, String objectId, String convid, String rewardType) {
        this.zhuboId = zhuboId;
        this.zhuboName = zhuboName;
        this.objectId = objectId;
        this.convid = convid;
        this.rewardType = rewardType;
    }

    public String getZhuboId() {
        return zhuboId;
    }

    public String getZhuboName() {
        return zhuboName;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getConvid() {
        return convid;
    }

    public String getRewardType() {
        return rewardType;
    }
}
