/*
 * Callback receiving a chosen calendar day together with its log status.
 */
package com.erp.android.log;

import com.erp.android.log.entity.EnLogStatus;

import java.util.Date;

public interface OnDateSelectListener {
    void onDateSelect(Date date, EnLogStatus log);
}
