/*
 * Shows a text box whose length is capped by the "count" argument, with a live counter beside it
 * in the form used/max. onCreateView inflates the layout, looks up the two views, then applies the
 * cap and attaches a watcher. A host reads the typed text back through getContent.
 */
package com.nd.erp.esop.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.erp.service.view.UmengBaseFragment;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.imapp.fix.Hack;

public class EditFragment extends UmengBaseFragment{


    private EditText mEtContent;
    private int maxTextCount;
    private TextView mTvCount;
    private int curCount;

    public EditFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_form_edit, container, false);
        // findViews must run before initComponent, which uses both views it assigns.
        findViews(rootView);
        initComponent();
        return rootView;
    }

    private void initComponent() {

        // Requires arguments holding an Integer under "count"; without them the cast or unboxing
        // throws.
        maxTextCount = (int) getArguments().get("count");

        // LengthFilter truncates typed or pasted input at maxTextCount, so the counter never shows
        // more than the maximum.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxTextCount)});

        mEtContent.addTextChangedListener(new TextWatcher() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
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
                // With a cap of 200, typing 12 characters sets the counter to "12/200".
                curCount = s.length();
                mTvCount.setText(curCount + "/" + maxTextCount);
            }
        });
    }

    /**
     * Valid only after onCreateView, since mEtContent is null before it.
     */
    public String getContent() {

        return mEtContent.getText().toString();
    }

    private void findViews(View rootView) {
        mEtContent = (EditText) rootView.findViewById(R.id.et_content);
        mTvCount = (TextView) rootView.findViewById(R.id.tv_count);
    }
}
