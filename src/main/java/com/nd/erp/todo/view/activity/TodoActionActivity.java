/*
 * Shared base for to-do action screens. It reads an OrderWrapper from the launch intent and binds
 * the presenter. Its back button finishes the screen, and its save button calls the subclass's
 * onConfirm. Request codes and status code strings are published here for callers and subclasses.
 * The presenter callbacks have empty defaults, so each subclass overrides only the ones it uses.
 */
package com.nd.erp.todo.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.nd.cloudoffice.library.mvp.BaseMvpActivity;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnPeopleFeedback;
import com.nd.erp.todo.entity.EnTaskReason;
import com.nd.erp.todo.presenter.TodoActionPresenter;
import com.nd.erp.todo.view.inter.ITodoActionView;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public abstract class TodoActionActivity extends BaseMvpActivity<TodoActionPresenter, ITodoActionView> implements ITodoActionView, View.OnClickListener {
    /**
     * Intent extra key shared by the subclass launchers and loadIntent.
     */
    static final String ENTITY_KEY = "OrderWrapper";
    protected static final SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public static final String CODE_REFUSE_DELAY = "11";
    public static final String CODE_REFUSE = "12";

    public static final String CODE_STOP = "07";
    public static final String CODE_REQUEST_DELAY = "08";

    public static final String CODE_REWORK = "02";

    /**
     * Each action's request code is this base plus an offset, e.g. accept delay is 497 + 2 = 499,
     * and end is 497 + 8 = 505.
     */
    public static final int REQUEST_CODE_BASE = 497;
    public static final int REQUEST_CODE_ACCEPT_DELAY = REQUEST_CODE_BASE + 2;
    public static final int REQUEST_CODE_APPLY_DELAY = REQUEST_CODE_BASE + 1;
    public static final int REQUEST_CODE_REFUSE_DELAY = REQUEST_CODE_BASE + 3;
    public static final int REQUEST_CODE_URGE = REQUEST_CODE_BASE + 4;
    public static final int REQUEST_CODE_REFUSE = REQUEST_CODE_BASE + 5;
    public static final int REQUEST_CODE_REWORK = REQUEST_CODE_BASE + 6;
    public static final int REQUEST_CODE_STOP = REQUEST_CODE_BASE + 7;
    public static final int REQUEST_CODE_END = REQUEST_CODE_BASE + 8;

    private ImageView mIvBack;
    private Button mBtnSave;

    /**
     * Null if the extra is missing; loadIntent then finishes but later hooks may still run, which
     * is why the delay screen's processLogic checks it.
     */
    protected OrderWrapper mActionOrder;

    public TodoActionActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected TodoActionPresenter createPresenter() {
        return new TodoActionPresenter();
    }

    @Override
    protected void loadIntent() {
        this.mActionOrder = (OrderWrapper) getIntent().getSerializableExtra(ENTITY_KEY);
        if (this.mActionOrder == null) {
            this.finish();
        }
    }

    @Override
    protected void bindViews() {
        // Subclasses that override bindViews must call super, or the buttons stay null and
        // setListener fails.
        mPresenter.bindContext(this);
        mIvBack = (ImageView) findViewById(R.id.btn_left);
        mBtnSave = (Button) findViewById(R.id.btn_right);
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mIvBack) {
            this.finish();
        } else if (v == mBtnSave) {
            this.onConfirm();
        }
    }

    /**
     * Runs when save is tapped; each subclass sends its own request to the presenter.
     */
    protected abstract void onConfirm();

    /**
     * Empty default; subclasses that need the reasons override it.
     */
    @Override
    public void onOperateReasonLoaded(List<EnTaskReason> reasons) {

    }

    @Override
    public void onFeedbackLoaded(EnPeopleFeedback feedback) {

    }

    @Override
    public void onUrgeQuickMemoLoaded(List<String> reasons) {

    }
}
