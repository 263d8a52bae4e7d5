/*
 * Shows a screen for editing one text value, with an optional maximum length, and hands the result
 * back to whoever started it. Callers use either startForResult variant, which packs the hint,
 * initial value and limit into intent extras under the KEY_ constants. processLogic reads those
 * extras into views that bindViews has already looked up, so bindViews must run first. The right
 * button returns the trimmed text under "result" with RESULT_OK. The left button returns
 * RESULT_CANCELED with no data.
 */
package com.nd.erp.todo.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.cloudoffice.library.mvp.BaseActivity;
import com.nd.erp.todo.R;
import com.nd.erp.todo.common.TextLengthWatcher;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;

/**
 * 编辑限制长度的文本输入框
 */
public class TodoEditTextActivity extends BaseActivity {

    /**
     * Extra keys shared by both launchers and by processLogic, so they must stay in step.
     */
    public static final String KEY_INPUT_HINT  = "inputHint";
    public static final String KEY_INPUT_VALUE = "inputValue";
    public static final String KEY_INPUT_LIMIT = "inputLimit";

    private ImageButton mBtnLeft;
    private TextView    mBtnRight;
    private EditText    mEtInputBox;
    private TextView    mTvCount;

    public TodoEditTextActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fragment variant: because the fragment starts the activity, the result reaches the
     * fragment's own onActivityResult with the same requestCode.
     */
    public static void startForResult(Fragment fragment, String inputHint, String inputValue, int inputLimit, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), TodoEditTextActivity.class);
        intent.putExtra(KEY_INPUT_HINT, inputHint);
        intent.putExtra(KEY_INPUT_VALUE, inputValue);
        intent.putExtra(KEY_INPUT_LIMIT, inputLimit);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, String inputHint, String inputValue, int inputLimit, int requestCode) {
        Intent intent = new Intent(activity, TodoEditTextActivity.class);
        intent.putExtra(KEY_INPUT_HINT, inputHint);
        intent.putExtra(KEY_INPUT_VALUE, inputValue);
        intent.putExtra(KEY_INPUT_LIMIT, inputLimit);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_edit_text);
    }

    @Override
    protected void loadIntent() {

    }

    @Override
    protected void bindViews() {
        mBtnLeft = (ImageButton) findViewById(R.id.btn_left);
        mBtnRight = (TextView) findViewById(R.id.btn_right);
        mEtInputBox = (EditText) findViewById(R.id.et_text);
        mTvCount = (TextView) findViewById(R.id.tv_content_count);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // A missing limit extra reads as -1; any value of zero or below adds no LengthFilter,
        // though it is still handed to TextLengthWatcher.
        int inputLimit = getIntent().getIntExtra(KEY_INPUT_LIMIT, -1);
        mEtInputBox.addTextChangedListener(new TextLengthWatcher(inputLimit, mEtInputBox, mTvCount));
        mEtInputBox.setHint(getIntent().getStringExtra(KEY_INPUT_HINT));
        mEtInputBox.setText(getIntent().getStringExtra(KEY_INPUT_VALUE));
        // Moves the cursor after the initial text, e.g. "abc" puts it at index 3; length() reads
        // the text set on the line before, so the order matters.
        mEtInputBox.setSelection(mEtInputBox.length());
        if (inputLimit > 0) {
            // Appends to the existing filters instead of replacing them, so filters declared
            // elsewhere keep working; with one existing filter the copy has length 2 and the
            // LengthFilter lands at index 1.
            InputFilter[] inputFilters = mEtInputBox.getFilters();
            if (inputFilters == null) {
                inputFilters = new InputFilter[0];
            }
            inputFilters = Arrays.copyOf(inputFilters, inputFilters.length + 1);
            inputFilters[inputFilters.length - 1] = new InputFilter.LengthFilter(inputLimit);
            mEtInputBox.setFilters(inputFilters);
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
            public void onClick(View v) {
                // Cancel carries no intent, so the caller gets only RESULT_CANCELED.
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
            public void onClick(View v) {
                // Surrounding spaces are dropped, e.g. "  hi " becomes "hi"; the launching intent
                // is reused, so the caller also gets back the original hint, value and limit
                // extras next to "result".
                String input = mEtInputBox.getText().toString().trim();
                Intent intent = getIntent();
                intent.putExtra("result", input);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
