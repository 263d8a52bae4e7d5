/*
 * Shared UI constants: activity request codes, key strings, a page size, an attachment limit, a
 * component URI for choosing contacts, and one minute in milliseconds.
 */
package com.nd.sdp.android.todoui.common.constant;

import com.nd.sdp.imapp.fix.Hack;

public final class TDLUiConstant {
    /* REQUEST CODE */
    public static final int REQUEST_CODE_PICK_PHOTO = 4096 + 1;
    public static final int REQUEST_CODE_CHOOSE_CONTACT = 4096 + 2;
    public static final int REQUEST_CODE_DEADLINE = 4096 + 3;
    public static final int REQUEST_CODE_REMIND_TIME = 4096 + 4;


    /*KEY VALUE*/
    public static final String ENUMENDTIME = "ENUMENDTIME";
    public static final int TASL_LIST_PAGE_SIZE = 20;
    public static final String ENUMREMINDTIME_LIST = "ENUMREMINDTIME_LIST";
    public static final int MAX_FILE_COUNT = 9;

    public static final String KEY_TDL_TASK = "TDL_TASK";
    public static final String KEY_SEQ_ID = "seqId";

    /* CMP */

    public static final String CONTACT_CHOOSE_URI = "cmp://com.nd.social.im/contact_choose_multi";


    /* Time */

    public static final long ONE_MINUTES_MS = 60 * 1000L;

    public TDLUiConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
