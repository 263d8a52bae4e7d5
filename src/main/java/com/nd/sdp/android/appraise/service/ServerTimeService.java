/*
 * IntentService that, on each intent, fetches the server time synchronously on its worker thread.
 * It stamps the result with the device's time since boot and stores both through ServerTimeUtils.
 * A runtime failure is printed, and the stored value is not touched.
 */
package com.nd.sdp.android.appraise.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.SystemClock;

import com.nd.sdp.android.appraise.model.AppraiseGatewayRepository;
import com.nd.sdp.android.appraise.model.dto.ServerTime;
import com.nd.sdp.android.appraise.utils.RetrofitFactory;
import com.nd.sdp.android.appraise.utils.ServerTimeUtils;

/**
 * 取服务器时间并保存(与开机时长一起), 供ServerTimeUtils推算当前服务器时间
 */
public class ServerTimeService extends IntentService {
    public ServerTimeService() {
        super("ServerTimeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            ServerTime time = RetrofitFactory.createGatewayRepository(AppraiseGatewayRepository.class)
                    .getServerTime().blockingFirst();
            // Stamped after the response arrives, so the pair records when this server time was
            // received. elapsedRealtime keeps counting through sleep and through wall-clock
            // changes.
            time.elapsedRealtime = SystemClock.elapsedRealtime();
            ServerTimeUtils.putCurrentServerTime(this, time);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
