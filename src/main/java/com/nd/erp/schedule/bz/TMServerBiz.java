/*
 * Server-side helpers for the schedule's affair views and meeting invitations.
 * getERPAffairClassByDate builds a map keyed by each formatted date from beginTime through
 * endTime, with every value null. acceptBespeak and denyBespeak send the user and affair code to
 * their endpoints and read the reply as a boolean, returning false on any exception.
 */
package com.nd.erp.schedule.bz;

import android.util.Log;

import com.nd.erp.schedule.common.BizJSONRequest;
import com.nd.erp.schedule.common.HttpParams;
import com.nd.erp.schedule.common.SysContext;
import com.nd.erp.schedule.entity.EnAffairLayout;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDLog;
import nd.erp.sdk.util.DateHelper;

public class TMServerBiz {

    private static String TAG = "ERPMobile_" + TMServerBiz.class.getSimpleName();

    /**
     * 把开始时间与结束时间之间的所有日期作为键返给client
     * 
     * @param userID
     * @param beginTime
     * @param endTime
     * @return 以日期为键的Map，值均为null
     */

    public static Map<String, List<EnAffairLayout>> getERPAffairClassByDate(String userID, Date beginTime, Date endTime) {
        // Works on a copy so the caller's beginTime is not moved forward.
        Date cursorDate = (Date) beginTime.clone();
        Map<String, List<EnAffairLayout>> layoutBlock = new HashMap<String, List<EnAffairLayout>>();
        // Both ends are inclusive: 1 to 3 March gives three keys, and an endTime before beginTime
        // gives an empty map. The time of day is kept, so an end earlier in the day than the start
        // drops the last date.
        while (cursorDate.compareTo(endTime) <= 0) {
            layoutBlock.put(DateHelper.DateFormat(cursorDate), null);
            // setDate rolls past the end of a month, so 31 January plus one becomes 1 February.
            cursorDate.setDate(cursorDate.getDate() + 1);
        }
        return layoutBlock;
    }

    /**
     * 获取开始与结束日期之间的日历明细，目前始终返回null
     * 
     * @param userID
     * @param beginTime
     * @param endTime
     * @return
     */
    public static List<EnAffairLayout> getAffairLayout(String userID, Date beginTime, Date endTime) {
        return null;
    }

    /**
     * 开会事务受邀者同意邀请
     * 
     * @param userID
     *            参会者人员编号
     * @param affairCode
     *            参会者参与的会议的事务编号
     * @return 修改情况
     */

    public boolean acceptBespeak(String userID, int affairCode) {
        boolean isPass = false;
        String url = SysContext.getServerURL("acceptBespeak");
        HttpParams p = new HttpParams().add("userID", userID).add("affairCode", String.valueOf(affairCode));
        try {
            String result = BizJSONRequest.sendForEntity(url, p, String.class);
            // Boolean.valueOf gives true only for the text "true", ignoring case; any other reply,
            // null included, gives false.
            isPass = Boolean.valueOf(result);
        } catch (Exception e) {
            NDLog.e(TAG, "[acceptBespeak failed]"+Log.getStackTraceString(e));
        }

        return isPass;
    }

    /**
     * 开会事务受邀者拒绝邀请
     * 
     * @param userID
     *            参会者人员编号
     * @param affairCode
     *            参会者参与的会议的事务编号
     * @return 修改情况
     */

    public boolean denyBespeak(String userID, int affairCode) {
        boolean isPass = false;
        String url = SysContext.getServerURL("denyBespeak");
        HttpParams p = new HttpParams().add("userID", userID).add("affairCode", String.valueOf(affairCode));
        try {
            String result = BizJSONRequest.sendForEntity(url, p, String.class);
            // Parsed the same way as in acceptBespeak.
            isPass = Boolean.valueOf(result);
        } catch (Exception e) {
            NDLog.e(TAG, "[denyBespeak failed]"+Log.getStackTraceString(e));
        }
        return isPass;
    }
}
