/*
 * Lets the user pick a reminder lead time for a live that begins at a given moment, and returns
 * the chosen ApplyRemindTimeData as the activity result. loadRows takes the options from
 * RemindTimeGen and drops each one whose reminder moment has already passed, except the
 * no-reminder option. unzipData reads the choice back on the caller's side.
 */
package com.nd.sdp.live.impl.mapply.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.sdp.live.R;
import com.nd.sdp.live.impl.mapply.RemindTimeGen;
import com.nd.sdp.live.impl.mapply.adapter.ApplyRemindTimeData;

/**
 * 选择提醒时间: only reminders that still fall after now are offered.
 */
public class RemindTimeSelActivity extends SimpleListActivity {
    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_VALUE = "KEY_VALUE";
    private static final String KEY_BEGIN = "KEY_BEGIN";
    private static final String KEY_RESULT = "KEY_RESULT";

    /**
     * type and value are put into the intent, but loadRows reads only beginMillis.
     */
    public static void startThisActivityForResult(Activity act, int requestCode, String type, int value, long beginMillis) {
        Intent intent = new Intent(act, RemindTimeSelActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_VALUE, value);
        intent.putExtra(KEY_BEGIN, beginMillis);
        act.startActivityForResult(intent, requestCode);
    }

    public static ApplyRemindTimeData unzipData(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            return null;
        }
        return (ApplyRemindTimeData) data.getSerializableExtra(KEY_RESULT);
    }

    @Override
    protected int getTitleRes() {
        return R.string.ndl_apply_form_remind_time;
    }

    @Override
    protected void loadRows() {
        // A missing begin reads as 0, which puts every reminder moment in the past, so only the
        // no-reminder option is listed.
        long begin = getIntent().getLongExtra(KEY_BEGIN, 0);
        for (final ApplyRemindTimeData d : new RemindTimeGen().constructData(this)) {
            // The value is in minutes, so the reminder moment is begin - value*60000 ms; e.g. a
            // begin at 10:00 with value 30 gives 09:30, and at 09:40 that option is skipped.
            if (begin - d.getValue() * 60000L < System.currentTimeMillis()
                    && !ApplyRemindTimeData.RemindTimeType.NONE.getValue().equals(d.getType())) {
                continue;
            }
            addRow(d.getTitle(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK, new Intent().putExtra(KEY_RESULT, d));
                    finish();
                }
            });
        }
    }

    @Override
    public String getThisActivityName() {
        return "选择提醒时间";
    }
}
