/*
 * Creates a to-do item on the server. It sends the current user's code, the title and the colour
 * type to the "insertTodoList" endpoint and returns the server's boolean reply.
 */
package com.nd.erp.schedule.da;

import com.nd.erp.schedule.ErpUserConfig;
import com.nd.erp.schedule.common.BizJSONRequest;
import com.nd.erp.schedule.common.HttpParams;
import com.nd.erp.schedule.common.SysContext;
import com.nd.erp.schedule.entity.EnTodoEvent;
import com.nd.sdp.imapp.fix.Hack;

import nd.erp.android.app.NDLog;

public class DaTodoEvent {
    private static final String TAG = "ERPMobile_DaTodoEvent";

    public DaTodoEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean addTodoEvent(EnTodoEvent todoEvent) {
        boolean result = false;

        String url = SysContext.getServerURL("insertTodoList");

        HttpParams params = new HttpParams().add("userID", ErpUserConfig.getInstance().getUserCode())
                .add("title", todoEvent.getTitle()).add("colorType", todoEvent.getColorType());
        try {
            // Any exception, including the unboxing failure when a null Boolean comes back, is
            // caught here, and the method then returns false.
            result = BizJSONRequest.sendForEntity(url, params, Boolean.class);
        }catch (Exception e){
            NDLog.e(TAG, "[addTodoEvent]:" + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }
}
