/*
 * First step of project picking, built on the two-list select screen: one list shows the user's
 * often-used projects and the other shows all projects under a fixed code. Tapping an often-used
 * row returns it at once. Tapping a row in the full list opens LogSelectChildProjectActivity, and
 * this screen passes that screen's OK result straight back as its own. Either path bumps the
 * chosen project's usage count and returns the project's and parent's names and codes as extras.
 * Searching queries BzLog again and refreshes only the full list.
 */
package com.erp.android.log;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.erp.android.log.bz.BzLog;
import com.erp.android.log.control.TopLineCheckedTextView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

import nd.erp.sdk.ErpUserConfig;

public class LogSelectProjectActivity extends LogAbstractSelectActivity
        implements LogAbstractSelectActivity.AdapterViewGetter {

    static final int REQUEST_CODE_SELECT_CHILD_PROJECT = 1;
    /**
     * Extra keys shared by both picker screens and by callers reading the result; rows in the
     * often-used list use the same strings as map keys.
     */
    public static final String PROJECT_CODE = "projectCode";
    public static final String PROJECT_NAME = "projectName";
    public static final String PARENT_PROJECT_CODE = "parentProjectCode";
    public static final String PARENT_PROJECT_NAME = "parentProjectName";

    private AdapterView.OnItemClickListener mOftenItemClickListener = new AdapterView.OnItemClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SelectAdapter adapter = (SelectAdapter) mOftenListView.getAdapter();
            Map<String, String> data = adapter.getItem(position);
            // Often-used rows already carry their parent, so they are returned without opening the
            // child screen.
            String projectName = data.get(PROJECT_NAME);
            String projectCode = data.get(PROJECT_CODE);
            String parentProjectName = data.get(PARENT_PROJECT_NAME);
            String parentProjectCode = data.get(PARENT_PROJECT_CODE);
            setResult(projectName, projectCode, parentProjectName, parentProjectCode);
        }
    };

    private AdapterView.OnItemClickListener mAllItemClickListener = new AdapterView.OnItemClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SelectAdapter adapter = (SelectAdapter) mAllListView.getAdapter();
            Map<String, String> data = adapter.getItem(position);
            // Full-list rows use the text/value keys, the same keys as the child screen's rows.
            String projectName = data.get("text");
            String projectCode = data.get("value");
            Intent intent = new Intent(getApplication(), LogSelectChildProjectActivity.class);
            intent.putExtra(PROJECT_NAME, projectName);
            intent.putExtra(PROJECT_CODE, projectCode);
            // The child screen's result comes back through onActivityResult.
            startActivityForResult(intent, REQUEST_CODE_SELECT_CHILD_PROJECT);
        }
    };

    public LogSelectProjectActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Overloads Activity.setResult for both pick paths: it records the pick for the current user,
     * writes the four extras onto the launching intent, then calls the framework form and
     * finishes.
     */
    void setResult(String projectName, String projectCode, String parentProjectName, String parentProjectCode) {
        BzLog.increaseProjectNum(ErpUserConfig.getInstance().getUserCode(), projectCode);
        Intent intent = getIntent();
        intent.putExtra(PROJECT_NAME, projectName);
        intent.putExtra(PROJECT_CODE, projectCode);
        intent.putExtra(PARENT_PROJECT_NAME, parentProjectName);
        intent.putExtra(PARENT_PROJECT_CODE, parentProjectCode);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which has already bound the title, tab and list views these
        // calls use.
        this.setTitle(getString(R.string.erp_log_project_title));
        this.setRightTabText(getString(R.string.erp_log_project_all));
        List<Map<String, String>> projects = BzLog.getOftenProjectList(ErpUserConfig.getInstance().getUserCode());
        mOftenListView.setAdapter(new SelectAdapter(projects, this));
        mOftenListView.setOnItemClickListener(mOftenItemClickListener);
        // The full list is loaded with a null key, while onSearch passes the typed text, which is
        // an empty string once the box is cleared.
        mAllListView.setAdapter(new SelectAdapter(BzLog.getProjectList("00", null), this));
        mAllListView.setOnItemClickListener(mAllItemClickListener);
    }

    @Override
    public View getView(SelectAdapter adapter, int position, View convertView, ViewGroup parent) {
        TopLineCheckedTextView checkedTextView = (TopLineCheckedTextView) convertView;
        if (checkedTextView == null) {
            checkedTextView = new TopLineCheckedTextView(getApplication());
            checkedTextView.setHeightDip(40);
            checkedTextView.setPadding(getPxByDip(14), 0, getPxByDip(10), 0);
            checkedTextView.setGravity(Gravity.CENTER_VERTICAL);
            checkedTextView.setTextColor(Color.parseColor("#FF666666"));
            checkedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        checkedTextView.setText(adapter.getItem(position).get("text"));
        return checkedTextView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CODE_SELECT_CHILD_PROJECT == requestCode) {
            // A cancelled child pick leaves this screen open so another project can be chosen.
            if (resultCode == Activity.RESULT_OK) {
                String projectName = data.getStringExtra(PROJECT_NAME);
                String projectCode = data.getStringExtra(PROJECT_CODE);
                String parentProjectName = data.getStringExtra(PARENT_PROJECT_NAME);
                String parentProjectCode = data.getStringExtra(PARENT_PROJECT_CODE);
                setResult(projectName, projectCode, parentProjectName, parentProjectCode);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSearch(String key) {
        // Queries BzLog again on each text change instead of filtering in memory, and updates only
        // the full list; the often-used list stays as loaded.
        List<Map<String, String>> data = BzLog.getProjectList("00", key);
        SelectAdapter adapter = (SelectAdapter) mAllListView.getAdapter();
        adapter.swapDataSource(data);
    }

}
