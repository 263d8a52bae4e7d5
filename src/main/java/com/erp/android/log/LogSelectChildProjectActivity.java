/*
 * Second step of project picking. It lists the child projects of the parent whose code and name
 * arrive in the intent, filters them locally as the user types, and returns the chosen child
 * together with its parent. The full list is loaded once in onCreate and kept in mDataSource;
 * onSearch builds a filtered copy and swaps it into the adapter, so clearing the search brings
 * back the full list. Picking a row bumps that project's usage count for the current user, writes
 * four extras onto the launching intent and finishes with RESULT_OK.
 */
package com.erp.android.log;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.erp.android.log.LogAbstractSelectActivity.AdapterViewGetter;
import com.erp.android.log.LogAbstractSelectActivity.SelectAdapter;
import com.erp.android.log.bz.BzLog;
import com.erp.android.log.control.TopLineCheckedTextView;
import com.nd.erp.skin.activity.ErpSkinActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.erp.sdk.ErpUserConfig;

public class LogSelectChildProjectActivity extends ErpSkinActivity
        implements TextWatcher, AdapterView.OnItemClickListener, View.OnClickListener, AdapterViewGetter {
    private EditText mSearch;
    private ImageView mSearchButton;
    private ListView mListView;
    private List<Map<String, String>> mDataSource;
    /**
     * Keys of the row maps returned by BzLog.getProjectList, one for the project code and one for
     * the display name.
     */
    private static final String KEY_CODE = "value";
    private static final String KEY_NAME = "text";
    private String mParentCode;
    private String mParentName;

    View.OnTouchListener mHideKeyboard = new View.OnTouchListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            hideKeyboard();
            return false;
        }

    };

    public LogSelectChildProjectActivity() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater localLayoutInflater = LayoutInflater.from(this);

        View view = localLayoutInflater.inflate(R.layout.erp_log_activity_select_childproject, null);
        view.setOnTouchListener(mHideKeyboard);
        setContentView(view);

        findViewById(R.id.back).setOnClickListener(this);

        mSearch = (EditText) findViewById(R.id.search);
        mSearchButton = (ImageView) findViewById(R.id.searchBtn);
        mSearchButton.setFocusable(true);
        mSearchButton.setFocusableInTouchMode(true);

        mSearch.addTextChangedListener(this);
        mSearchButton.setOnClickListener(this);

        // LogSelectProjectActivity puts the tapped parent's code and name under these keys before
        // starting this screen.
        mParentCode = getIntent().getStringExtra(LogSelectProjectActivity.PROJECT_CODE);
        mParentName = getIntent().getStringExtra(LogSelectProjectActivity.PROJECT_NAME);
        // Loaded once with an empty key; onSearch filters this full list and never replaces it.
        mDataSource = BzLog.getProjectList(mParentCode, "");

        mListView = (ListView) findViewById(R.id.listView);
        mListView.setAdapter(new SelectAdapter(mDataSource, this));
        mListView.setOnItemClickListener(this);
        mListView.setOnTouchListener(mHideKeyboard);
    }

    @Override
    public void onClick(View v) {

        if (R.id.back == v.getId()) {
            // onBackPressed finishes without calling setResult, so the caller sees
            // RESULT_CANCELED.
            this.onBackPressed();
        } else if (R.id.searchBtn == v.getId()) {
            mSearch.setText(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's current list, which may be filtered, so the item is
        // read from the adapter and not from mDataSource.
        SelectAdapter adapter = (SelectAdapter) mListView.getAdapter();
        Map<String, String> data = adapter.getItem(position);
        String projectName = data.get(KEY_NAME);
        String projectCode = data.get(KEY_CODE);

        BzLog.increaseProjectNum(ErpUserConfig.getInstance().getUserCode(), projectCode);

        // The launching intent is reused as the result, so the caller gets its own extras back,
        // with these four keys overwritten.
        Intent intent = getIntent();
        intent.putExtra(LogSelectProjectActivity.PARENT_PROJECT_NAME, mParentName);
        intent.putExtra(LogSelectProjectActivity.PARENT_PROJECT_CODE, mParentCode);
        intent.putExtra(LogSelectProjectActivity.PROJECT_NAME, projectName);
        intent.putExtra(LogSelectProjectActivity.PROJECT_CODE, projectCode);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            mSearchButton.setImageResource(R.drawable.erp_log_selectproject_icon_delete);
        } else {
            mSearchButton.setImageResource(R.drawable.erp_log_selectproject_icon_search);
        }
        onSearch(s.toString());
    }

    void onSearch(String key) {
        // Case-sensitive substring match on the name: key "Ap" keeps "App build" but not "app
        // build". Rows with a null or empty name are always dropped, and an empty key keeps all
        // the others. Nothing happens if the list was not loaded.
        if (mDataSource != null) {
            List<Map<String, String>> data = new ArrayList<Map<String, String>>();
            for (Map<String, String> item : mDataSource) {
                if (!TextUtils.isEmpty(item.get(KEY_NAME))
                        && (item.get(KEY_NAME).contains(key))) {
                    data.add(item);
                }
            }
            SelectAdapter adapter = (SelectAdapter) mListView.getAdapter();
            adapter.swapDataSource(data);
        }
    }

    void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);// 强制隐藏键盘
    }

    @Override
    public View getView(SelectAdapter adapter, int position, View convertView, ViewGroup parent) {
        TopLineCheckedTextView checkedTextView = (TopLineCheckedTextView) convertView;
        // A recycled row is reused as is, so the styling runs only for new rows and only the text
        // is set for each position.
        if (checkedTextView == null) {
            checkedTextView = new TopLineCheckedTextView(getApplication());
            checkedTextView.setHeightDip(40);
            checkedTextView.setPadding(getPxByDip(14), 0, getPxByDip(10), 0);
            checkedTextView.setGravity(Gravity.CENTER_VERTICAL);
            checkedTextView.setTextColor(Color.parseColor("#FF666666"));
            checkedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        checkedTextView.setText(adapter.getItem(position).get(KEY_NAME));
        return checkedTextView;
    }

    /**
     * Same rounding to the nearest pixel as the base select screen, needed here because this class
     * does not extend it; 10dp at density 2.0 gives 20.5, which casts to 20.
     */
    public int getPxByDip(int height) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources()
                .getDisplayMetrics()) + 0.5f);
    }
}
