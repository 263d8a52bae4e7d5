/*
 * Starts UpdateFormService whenever a broadcast reaches this receiver, but only while
 * CloudPersonInfoBz holds a user id.
 */
package com.nd.erp.esop.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.erp.esop.service.UpdateFormService;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 1.启动UpdateFormService
 */
public class BootReceiver extends BroadcastReceiver {
    public BootReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // TextUtils.isEmpty treats both null and "" as empty, so with no signed-in user this
        // receiver starts nothing.
        if (!TextUtils.isEmpty(CloudPersonInfoBz.getUcUid())) {
            Intent serviceIntent = new Intent();
            serviceIntent.setClass(context, UpdateFormService.class);
            context.startService(serviceIntent);
        }
    }
}
