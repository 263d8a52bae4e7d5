/*
 * Hosts one application form fragment in fl_form and three buttons below it. initComponent hides
 * all three buttons, sets the title from getTitleRes, and then calls loadForm. In loadForm each
 * subclass shows its buttons and passes a fragment to showForm. form holds the fragment on
 * display, so clicks and activity results can reach it.
 */
package com.nd.sdp.live.impl.mapply.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.sdp.live.R;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;
import com.nd.sdp.live.impl.mapply.fragment.BaseApplyFromBodyFragment;

/**
 * A page holding one application form and the buttons under it.
 */
public abstract class ApplyFormActivity extends BaseFragmentActivity implements View.OnClickListener {
    protected BaseApplyFromBodyFragment form;
    protected Button btnSubmit;
    protected Button btnApproval;
    protected Button btnRefuse;

    @Override
    public int getLayoutResID() {
        return R.layout.live_mapply_activity_form;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnApproval = (Button) findViewById(R.id.btn_approval);
        btnRefuse = (Button) findViewById(R.id.btn_refuse);
        btnSubmit.setOnClickListener(this);
        btnApproval.setOnClickListener(this);
        btnRefuse.setOnClickListener(this);
        btnSubmit.setVisibility(View.GONE);
        btnApproval.setVisibility(View.GONE);
        btnRefuse.setVisibility(View.GONE);
        initActionBar(getTitleRes());
        loadForm();
    }

    protected abstract int getTitleRes();

    protected abstract void loadForm();

    protected void showForm(BaseApplyFromBodyFragment fragment) {
        form = fragment;
        // Allowing state loss lets a form that arrives from an asynchronous load be shown after
        // the state is saved; the cost is that this change is not kept in that saved state.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_form, fragment,
                BaseApplyFromBodyFragment.TAG_FRAGMENT).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The form's pickers are started from this activity; their results belong to the form.
        if (form != null && (requestCode & 0xffff0000) == 0) {
            form.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean hasInnerFragment() {
        return true;
    }
}
