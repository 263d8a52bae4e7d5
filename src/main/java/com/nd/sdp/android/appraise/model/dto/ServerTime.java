/*
 * Pair stored by ServerTimeService: the server time text and the elapsed time at fetch.
 */
package com.nd.sdp.android.appraise.model.dto;

/**
 * 服务器时间和取得它时的开机时长
 */
public class ServerTime {
    public String serverTime;
    public long elapsedRealtime;
}
