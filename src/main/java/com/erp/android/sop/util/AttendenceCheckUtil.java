/*
 * Recognizes attendance web form paths and opens the app's local attendance page instead.
 * checkIsNeedToLocalAttendance maps the exact path to a numeric order type from 0 to 8. On a match
 * it navigates through AppFactory with that type as the OrderType query value and returns true. An
 * unknown or null path leaves navigation untouched and returns false.
 */
package com.erp.android.sop.util;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class AttendenceCheckUtil {
    private static final String KEY_ORDER_TYPE = "OrderType";
    private static final int ORDER_ABNORMAL = 0;
    private static final int ORDER_LEAVE_TAKEOFF = 1;
    public static final int ORDER_LEAVE_COMMON = 2;
    private static final int ORDER_OVERTIME = 3;
    private static final int ORDER_OFFICALOUT = 4;
    private static final int ORDER_LEAVE_ANNUAL = 5;
    private static final int ORDER_BREASTFEEDING = 6;
    private static final int ORDER_BREASTFEEDING_MODIFY = 7;
    private static final int ORDER_CANCEL = 8;
    private static final String ORDER_ABNORMAL_URL = "KQWeb/K1_frmKQYCBill.htm";
    private static final String ORDER_LEAVE_TAKEOFF_URL = "KQWeb/K1_frmKQTXBill.htm";
    private static final String ORDER_LEAVE_COMMON_URL = "KQWeb/K1_frmKQLeaveBill.htm";
    private static final String ORDER_OVERTIME_URL = "KQWeb/K1_frmKQOvertimeBill.htm";
    private static final String ORDER_OFFICALOUT_URL = "KQWeb/K1_frmKQGoOffBill.htm";
    private static final String ORDER_LEAVE_ANNUAL_URL = "KQWeb/K1_frmKQNxLeaveBill.htm";
    private static final String ORDER_BREASTFEEDING_URL = "KQWeb/K1_frmKQFeedBill.htm";
    private static final String ORDER_BREASTFEEDING_MODIFY_URL = "KQWeb/K1_frmKQFeedTdBill.htm";
    /**
     * Unlike the other paths this one starts with "KqWeb"; the switch compares case-sensitively,
     * so the exact casing must be kept.
     */
    private static final String ORDER_CANCEL_URL = "KqWeb/K1_frmKQLeaveCancelBill.htm";

    private static final String ACTION_FILL_ATTENDANCE = "com.nd.erp.FILL_ATTENDANCE";

    public AttendenceCheckUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The path must equal a constant exactly, so a leading slash, host or query string makes it
     * unmatched.
     */
    public static boolean checkIsNeedToLocalAttendance(String url, Context context) {
        boolean result = false;
        if (url != null) {
            int orderCode = -1;  // 考勤单类型，-1表示无需本地处理
            // A switch on String matches with equals; for example "KQWeb/K1_frmKQOvertimeBill.htm"
            // sets orderCode to 3.
            switch (url) {
                case ORDER_ABNORMAL_URL:
                    orderCode = ORDER_ABNORMAL;
                    break;
                case ORDER_LEAVE_TAKEOFF_URL:
                    orderCode = ORDER_LEAVE_TAKEOFF;
                    break;
                case ORDER_LEAVE_COMMON_URL:
                    orderCode = ORDER_LEAVE_COMMON;
                    break;
                case ORDER_OVERTIME_URL:
                    orderCode = ORDER_OVERTIME;
                    break;
                case ORDER_OFFICALOUT_URL:
                    orderCode = ORDER_OFFICALOUT;
                    break;
                case ORDER_LEAVE_ANNUAL_URL:
                    orderCode = ORDER_LEAVE_ANNUAL;
                    break;
                case ORDER_BREASTFEEDING_URL:
                    orderCode = ORDER_BREASTFEEDING;
                    break;
                case ORDER_BREASTFEEDING_MODIFY_URL:
                    orderCode = ORDER_BREASTFEEDING_MODIFY;
                    break;
                case ORDER_CANCEL_URL:
                    orderCode = ORDER_CANCEL;
                    break;
                default:
            }
            // Still -1 means no case matched.
            if (orderCode != -1) {
                // The order type goes into the page URI's query, so the overtime path opens the
                // fill page with OrderType=3.
                AppFactory.instance().goPage(context, "cmp://com.nd.social.ERP/fillAttendanceOrder" + "?" + KEY_ORDER_TYPE + "=" + orderCode);
                result = true; //这样处理代表考勤已在本地处理
            }
        } else {
            // A null path returns false without navigating.
            return result;
        }
        return result;
    }
}
