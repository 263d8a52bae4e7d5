/*
 * A full-width search bar popup 60 dp high. Typing shows or hides a clear button, and the clear
 * button empties the field. The search button passes the current text to the DoSearchListener
 * given at construction, then closes the popup.
 */
package com.nd.erp.todo.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.erp.todo.R;

import nd.erp.sdk.util.BaseHelper;

/**
 * 搜索弹窗
 */
public class SearchPopupWindow extends PopupWindow implements TextWatcher, View.OnClickListener {
    private EditText mPopupSearchText;
    private TextView mPopupBtnSearch;
    private ImageView mPopupBtnDelSearchText;

    private DoSearchListener mDoSearchListener;

    public SearchPopupWindow(Activity activity, DoSearchListener listener) {
        // The height is 60 dp, converted to pixels by BaseHelper.dip2px and truncated to int.
        super(ViewGroup.LayoutParams.MATCH_PARENT, (int) BaseHelper.dip2px(activity, 60.0F));
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = mLayoutInflater.inflate(R.layout.erp_todo_datalist_popmenu_extra, null);
        setContentView(popupView);
        mPopupSearchText = (EditText) popupView.findViewById(R.id.txv_mytodoSearch);
        mPopupSearchText.addTextChangedListener(this);
        mPopupBtnSearch = (TextView) popupView.findViewById(R.id.btn_todo_search);
        mPopupBtnDelSearchText = (ImageView) popupView.findViewById(R.id.btn_todo_search_del);
        mPopupBtnDelSearchText.setOnClickListener(this);
        mPopupBtnSearch.setOnClickListener(this);
        setOutsideTouchable(true);
        setFocusable(true);
        // The background is fully transparent, so only the inflated layout is seen. A background
        // drawable is still set so that outside touches dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        mDoSearchListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit. For example, the clear button's setText("") brings the length to
        // 0 here and hides that button again.
        if (s.length() == 0) {
            mPopupBtnDelSearchText.setVisibility(View.GONE);
        } else {
            mPopupBtnDelSearchText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the two that this popup registered itself on.
        if (v == mPopupBtnDelSearchText) {
            mPopupSearchText.setText("");
        } else if (v == mPopupBtnSearch) {
            // The text is passed without trimming, and may be empty. The popup is dismissed only
            // after the listener returns.
            mDoSearchListener.doSearch(mPopupSearchText.getText().toString());
            dismiss();
        }
    }

    public interface DoSearchListener {
        void doSearch(String key);
    }
}
