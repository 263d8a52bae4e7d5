/*
 * Lets the user edit a broadcast's title and summary. startThisActivityForResult passes the
 * broadcast in as a serializable extra, and onCreate fills the two fields from it. The save button
 * writes the trimmed text back and returns the broadcast under the same key with RESULT_OK.
 */
package com.nd.sdp.livepush.imp.liveinfo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nd.sdp.livepush.R;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;
import com.torsavio.smartbaseutils.utils.RemindUtils;

/**
 * 修改直播信息: title and summary; the result carries the changed broadcast.
 */
public class EditLiveInfoActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String INTENT_KEY_BROADCAST = "INTENT_KEY_BROADCAST";
    private Broadcast broadcast;
    private EditText etName;
    private EditText etSummary;

    /**
     * The caller receives the edited broadcast in its onActivityResult under INTENT_KEY_BROADCAST,
     * matched by requestCode.
     */
    public static void startThisActivityForResult(Activity act, Broadcast broadcast, int requestCode) {
        Intent intent = new Intent(act, EditLiveInfoActivity.class);
        intent.putExtra(INTENT_KEY_BROADCAST, broadcast);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sl_activity_edit_live_info);
        // Precondition: the activity is started through startThisActivityForResult, so the extra
        // is set before the fields are filled from it.
        broadcast = (Broadcast) getIntent().getSerializableExtra(INTENT_KEY_BROADCAST);
        etName = (EditText) findViewById(R.id.et_live_name);
        etSummary = (EditText) findViewById(R.id.et_live_summary);
        etName.setText(broadcast.getName());
        etSummary.setText(broadcast.getSummary());
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A title of only spaces trims to empty and is refused with a message, leaving the
        // activity open. The summary may be empty.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            RemindUtils.instance.showMessage(this, R.string.sl_update_live_info_name_empty);
            return;
        }
        broadcast.setName(name);
        broadcast.setSummary(etSummary.getText().toString().trim());
        setResult(RESULT_OK, new Intent().putExtra(INTENT_KEY_BROADCAST, broadcast));
        finish();
    }
}
