/*
 * Base screen for picking an item from two lists, with a search box, a two-button radio group that
 * flips a ViewSwitcher between the lists, and a mask layer. onCreate inflates the layout, then
 * bindView looks up every widget and bindEvent wires the listeners, so bindView must run first or
 * bindEvent would hit null fields. Typing in the search box swaps the search/clear icon and hands
 * the full text to the subclass's onSearch. Touches on the root, the mask and the tabs hide the
 * soft keyboard. Subclasses fill the protected list views with SelectAdapter, which takes its row
 * views from an AdapterViewGetter.
 */
package com.erp.android.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.erp.android.log.bz.LogUtil;
import com.nd.erp.skin.activity.ErpSkinFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

/**
 * Subclasses must implement onSearch, and may call setTitle and setRightTabText only after
 * super.onCreate, because bindView sets the fields those methods use.
 */
public abstract class LogAbstractSelectActivity extends ErpSkinFragmentActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, TextWatcher, View.OnFocusChangeListener {

    private TextView mTitle;
    private EditText mSearch;
    private RadioGroup mRadioGroup;
    private RadioButton mConmonRadioButton;
    private RadioButton mAllRadioButton;
    private ImageView mSearchButton;
    /**
     * onCheckedChanged moves this switcher: the filllog button shows the previous child and any
     * other button shows the next.
     */
    protected ViewSwitcher mViewSwitcher;
    protected ListView mOftenListView;
    protected ListView mAllListView;
    protected View mMaskView;

    /**
     * Adapter over a list of string maps. Row views come from the getter, which receives this
     * adapter so it can call getItem, and item ids are just the positions.
     */
    public static class SelectAdapter extends BaseAdapter {
        private AdapterViewGetter mAdapterViewGetter;
        private List<Map<String, String>> mProjects;

        SelectAdapter(List<Map<String, String>> projects, AdapterViewGetter getter) {
            mAdapterViewGetter = getter;
            mProjects = projects;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Replaces the list reference without copying and refreshes the bound ListView. The list
         * must not be null, because getCount calls size on it.
         */
        void swapDataSource(List<Map<String, String>> data) {
            mProjects = data;
            this.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return mAdapterViewGetter.getView(this, position, convertView, parent);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Map<String, String> getItem(int position) {
            return mProjects.get(position);
        }

        @Override
        public int getCount() {
            return mProjects.size();
        }
    }

    /**
     * Returns false so the touch still reaches the view's own handling; radio buttons still toggle
     * and lists still scroll.
     */
    View.OnTouchListener mHideKeyboard = new View.OnTouchListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideKeyboard();
            return false;
        }

    };

    public LogAbstractSelectActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater localLayoutInflater = LayoutInflater.from(this);
        // Inflating by hand, rather than passing the layout id to setContentView, gives a handle
        // on the root so the keyboard-hiding listener can be attached.
        View view = localLayoutInflater.inflate(R.layout.erp_log_activity_select_expandable, null);
        view.setOnTouchListener(mHideKeyboard);
        setContentView(view);
        this.bindView();
        this.bindEvent();
    }

    @Override
    public void finish() {
        // Hides the keyboard before the activity closes so it is not left on screen.
        LogUtil.hideKeyboard(this);
        super.finish();
    }

    void bindView() {
        mTitle = (TextView) findViewById(R.id.title);

        mRadioGroup = (RadioGroup) findViewById(R.id.rg);

        mConmonRadioButton = (RadioButton) findViewById(R.id.filllog);
        mAllRadioButton = (RadioButton) findViewById(R.id.mylog);

        mSearch = (EditText) findViewById(R.id.search);
        mSearchButton = (ImageView) findViewById(R.id.searchBtn);
        // Lets the button take focus in touch mode, so hideKeyboard can move focus onto it and
        // away from the search box.
        mSearchButton.setFocusable(true);
        mSearchButton.setFocusableInTouchMode(true);
        mMaskView = findViewById(R.id.maskLayer);

        mAllListView = (ListView) findViewById(R.id.all);
        mOftenListView = (ListView) findViewById(R.id.listView);
        mViewSwitcher = (ViewSwitcher) findViewById(R.id.switcher);
    }

    @SuppressLint("ClickableViewAccessibility")
    void bindEvent() {
        this.findViewById(R.id.back).setOnClickListener(this);

        mSearchButton.setFocusable(true);
        mSearchButton.setOnClickListener(this);

        mRadioGroup.setOnCheckedChangeListener(this);
        mSearch.addTextChangedListener(this);
        mSearch.setOnFocusChangeListener(this);
        mMaskView.setOnTouchListener(mHideKeyboard);
        mRadioGroup.setOnTouchListener(mHideKeyboard);
        mConmonRadioButton.setOnTouchListener(mHideKeyboard);
        mAllRadioButton.setOnTouchListener(mHideKeyboard);
    }

    public interface AdapterViewGetter {
        View getView(LogAbstractSelectActivity.SelectAdapter adapter, int position, View convertView, ViewGroup parent);
    }

    protected void setTitle(String title) {
        mTitle.setText(title);
    }

    protected void setRightTabText(String text) {
        mAllRadioButton.setText(text);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void onClick(View v) {
        // Back finishes the activity. The search button clears the text, which fires
        // afterTextChanged and so reruns onSearch with an empty key.
        this.hideKeyboard();
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.searchBtn) {
            mSearch.setText(null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // With text present the button shows a delete icon and acts as clear; with empty text it
        // shows the search icon. onSearch gets the whole current text each time, so typing "ab"
        // calls it with "a" and then with "ab".
        if (s.length() > 0) {
            mSearchButton.setImageResource(R.drawable.erp_log_selectproject_icon_delete);
        } else {
            mSearchButton.setImageResource(R.drawable.erp_log_selectproject_icon_search);
        }
        onSearch(s.toString());
    }

    protected abstract void onSearch(String key);

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.hideKeyboard();
        if (checkedId == R.id.filllog) {
            // Any id other than filllog moves to the next view, including -1, which RadioGroup
            // reports when the check is cleared.
            mViewSwitcher.showPrevious();
        } else {
            mViewSwitcher.showNext();
        }
    }

    /**
     * Converts dp to pixels with the screen density, then adds 0.5 so the int cast rounds to
     * nearest. For example, 14dp at density 2.625 is 36.75, plus 0.5 is 37.25, which casts to 37.
     */
    public int getPxByDip(int height) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources()
                .getDisplayMetrics()) + 0.5f);
    }

    void hideKeyboard() {
        // The search box's window token identifies this window. Focus then goes to the search
        // button so the search box loses focus.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);// 强制隐藏键盘
        mSearchButton.requestFocus();
    }

}
