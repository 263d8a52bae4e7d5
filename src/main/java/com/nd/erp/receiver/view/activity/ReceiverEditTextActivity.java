/*
 * Single-field text input screen that edits a value and returns it to the launching activity.
 * Callers use startForResult to pass a hint, a starting value and an optional length cap. The
 * screen applies these values and attaches EmojiFilterTextWatch to the field. On confirm it
 * returns the text under the "result" extra with RESULT_OK; the back button returns
 * RESULT_CANCELED.
 */
package com.nd.erp.receiver.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.cloudoffice.library.mvp.BaseActivity;
import com.nd.erp.receiver.R;
import com.nd.erp.receiver.view.widget.EmojiFilterTextWatch;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;

/**
 * 收件人选择 文字输入界面
 */

public class ReceiverEditTextActivity extends BaseActivity {

    /**
     * Extra keys read in processLogic; the returned text uses a separate "result" key.
     */
    public static final String KEY_INPUT_HINT = "inputHint";
    public static final String KEY_INPUT_VALUE = "inputValue";
    public static final String KEY_INPUT_LIMIT = "inputLimit";

    private ImageButton mBtnLeft;
    private TextView mBtnRight;
    private EditText mEtInputBox;

    public ReceiverEditTextActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Overload without a cap: passes -1, which processLogic treats as no length limit.
     */
    public static void startForResult(Activity ctx, String hint, String value, int reqCode) {
        startForResult(ctx, hint, value, -1, reqCode);
    }

    public static void startForResult(Activity ctx, String hint, String value, int limit, int reqCode) {
        Intent intent = new Intent(ctx, ReceiverEditTextActivity.class);
        intent.putExtra(KEY_INPUT_HINT, hint);
        intent.putExtra(KEY_INPUT_VALUE, value);
        intent.putExtra(KEY_INPUT_LIMIT, limit);
        ctx.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.receiver_activity_edit_text);
    }

    @Override
    protected void loadIntent() {

    }

    @Override
    protected void bindViews() {
        mBtnLeft = (ImageButton) findViewById(R.id.btn_left);
        mBtnRight = (TextView) findViewById(R.id.btn_right);
        mEtInputBox = (EditText) findViewById(R.id.et_text);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Attached before setText, so the watcher also sees the preset value.
        mEtInputBox.addTextChangedListener(new EmojiFilterTextWatch(mEtInputBox));
        mEtInputBox.setHint(getIntent().getStringExtra(KEY_INPUT_HINT));
        mEtInputBox.setText(getIntent().getStringExtra(KEY_INPUT_VALUE));
        // Puts the cursor after the preset text.
        mEtInputBox.setSelection(mEtInputBox.length());

        // Only a positive cap adds a filter; e.g. 48 limits input to 48 characters, while 0 or the
        // default -1 leaves the length free.
        int limit = getIntent().getIntExtra(KEY_INPUT_LIMIT, -1);
        if (limit > 0) {
            InputFilter[] filters = mEtInputBox.getFilters();
            if (filters == null)
                filters = new InputFilter[0];
            // Copies the existing filters into an array one slot longer and puts the LengthFilter
            // in the last slot, so filters already on the field keep working; e.g. 1 existing
            // filter gives an array of 2.
            filters = Arrays.copyOf(filters, filters.length + 1);
            filters[filters.length - 1] = new InputFilter.LengthFilter(limit);
            mEtInputBox.setFilters(filters);
        }
    }

    @Override
    protected void setListener() {
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Cancel returns no data, and both callers leave their values unchanged on this
                // result.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        mBtnRight.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                String text = mEtInputBox.getText().toString();
                // Reuses the launching intent as the result, so the input extras go back too,
                // along with the text under "result", which the callers read.
                Intent intent = getIntent();
                intent.putExtra("result", text);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
