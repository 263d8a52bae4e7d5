package com.nd.erp.todo.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.cloud.base.view.FlowLayout;
import com.nd.cloudoffice.library.mvp.BaseMvpActivity;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnTaskDetail;
import com.nd.erp.todo.presenter.TodoDetailPresenter;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.inter.ITodoDetailView;
import com.nd.sdp.android.progress.NDProgressCircleView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TodoDetailActivity extends BaseMvpActivity<TodoDetailPresenter, ITodoDetailView> implements ITodoDetailView, View.OnClickListener
        , View.OnTouchListener {

    /**
     * Intent flag read in loadIntent, true by default; together with the component config it
     * decides whether distribution is offered.
     */
    public static final String KEY_DISTRIBUTION_ABLE = "distribution_able";
    /**
     * Request code for the attachment screen; results with RESULT_OK are forwarded to the
     * presenter in onActivityResult.
     */
    public static final int REQUEST_CODE_ATTACHMENT = 1;
    private boolean mDistributionAble;
    private View mBtnBack;
    private NDProgressCircleView mPbProgress;
    private TextView mTvStatus;
    private TextView mTvRemain;
    private TextView mTvTitle;
    private TextView mTvSender;
    private TextView mTvReceiver;
    private TextView mTvContent;
    private TextView mTvBeginTime;
    private TextView mTvCompleteTime;
    private TextView mTvProject;
    private TextView mTvAttachment;
    private ImageView mIvRefresh;
    private FlowLayout mFlButtons;

    /**
     * Set by any action button press, before the presenter finishes the action; onBackPressed then
     * returns RESULT_OK.
     */
    private boolean mEdited;
    /**
     * Null until onDataLoaded. While it is null, attachment and refresh clicks do nothing and
     * onDestroy skips the cache cleanup.
     */
    private EnTaskDetail mEnTaskDetail;

    public TodoDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected TodoDetailPresenter createPresenter() {
        return new TodoDetailPresenter();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_detail);
        // Gives the presenter this activity as its context.
        mPresenter.bindContext(this);
    }

    @Override
    protected void loadIntent() {
        mDistributionAble = getIntent().getBooleanExtra(KEY_DISTRIBUTION_ABLE, true);

        EnPeopleOrder order = (EnPeopleOrder) getIntent().getSerializableExtra("EnPeopleOrder");
        String id = getIntent().getStringExtra("EnPeopleOrder_id");
        // The order object and its id are passed exactly as read from the intent; loading is left
        // to the presenter.
        mPresenter.loadData(order, id);
    }

    @Override
    protected void bindViews() {
        mBtnBack = findViewById(R.id.btn_left);
        mPbProgress = (NDProgressCircleView) findViewById(R.id.pb_progress);
        mTvStatus = (TextView) findViewById(R.id.tv_state);
        mTvRemain = (TextView) findViewById(R.id.tv_remain);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvSender = (TextView) findViewById(R.id.tv_sender);
        mTvReceiver = (TextView) findViewById(R.id.tv_receiver);
        mTvContent = (TextView) findViewById(R.id.tv_content);

        mTvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
        mTvCompleteTime = (TextView) findViewById(R.id.tv_complete_time);

        mTvProject = (TextView) findViewById(R.id.tv_project);
        mTvAttachment = (TextView) findViewById(R.id.tv_attachment);

        mIvRefresh = (ImageView) findViewById(R.id.btn_right);

        mFlButtons = (FlowLayout) findViewById(R.id.fl_buttons);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mPbProgress.resume();
        // Lets long content scroll inside the TextView itself; see
        // installContentTouchListenerIfNeed.
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        boolean openProjectBelong = TodoContext.getComPropertyBool("openProjectBelong", true);
        if (!openProjectBelong) {
            // 若该配置为false那么隐藏项目
            ((View) mTvProject.getParent()).setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mIvRefresh.setOnClickListener(this);

        mTvAttachment.setOnClickListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void installContentTouchListenerIfNeed() {
        // The layout is null before the text is laid out, and then no listener is set. With more
        // than five lines the content scrolls, so the listener keeps the parent from taking the
        // drag.
        Layout layout = mTvContent.getLayout();
        if (layout != null && layout.getLineCount() > 5) {
            mTvContent.setOnTouchListener(this);
        } else {
            mTvContent.setOnTouchListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mTvAttachment && mEnTaskDetail != null) {
            TodoAttachmentActivity.startForResult(this, null, mEnTaskDetail.getTask().getCode(), REQUEST_CODE_ATTACHMENT);
        } else if (v == mIvRefresh && mEnTaskDetail != null) {
            // Refresh reruns loadIntent, reloading from the same intent extras.
            loadIntent();
        } else if (v == mBtnBack) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (mEdited) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onActionClick(int id) {
        mEdited = true;
        if (id == R.string.erp_todo_menu_distribution) {
            mPresenter.distribution(mEnTaskDetail, getWindow().getDecorView());
        } else if (id == R.string.erp_todo_menu_acceptance) {
            mPresenter.acceptance(mEnTaskDetail, getWindow().getDecorView());
        } else if (id == R.string.erp_todo_menu_modify) {
            mPresenter.modify(mEnTaskDetail, getWindow().getDecorView());
        } else if (id == R.string.erp_todo_task_action_stop) {
            mPresenter.stop(mEnTaskDetail, getWindow().getDecorView());
        } else if (id == R.string.erp_todo_menu_accept_delay) {
            mPresenter.acceptDelay(mEnTaskDetail, getWindow().getDecorView());
        } else if (id == R.string.erp_todo_menu_refuse_delay) {
            mPresenter.refuseDelay(mEnTaskDetail, getWindow().getDecorView());
        } else if (id == R.string.erp_todo_menu_finish) {
            mPresenter.finish(mEnTaskDetail, getWindow().getDecorView());
        } else if (id == R.string.erp_todo_menu_reword) {
            mPresenter.rework(mEnTaskDetail, getWindow().getDecorView());
        } else if (id == R.string.erp_todo_menu_refuse) {
            mPresenter.refuse(mEnTaskDetail, getWindow().getDecorView());
        } else if (id == R.string.erp_todo_menu_other_accept) {
            mPresenter.otherAccept(mEnTaskDetail, getWindow().getDecorView());
        } else if (id == R.string.erp_todo_menu_self_accept) {
            mPresenter.selfAccept(mEnTaskDetail, getWindow().getDecorView());
        } else if (id == R.string.erp_todo_menu_accept_rework) {
            mPresenter.acceptRework(mEnTaskDetail, getWindow().getDecorView());
        } else if (id == R.string.erp_todo_menu_apply_delay) {
            mPresenter.applyDelay(mEnTaskDetail, getWindow().getDecorView());
        } else if (id == R.string.erp_todo_menu_feedback) {
            mPresenter.feedback(mEnTaskDetail, getWindow().getDecorView());
        } else if (id == R.string.erp_todo_menu_complete) {
            mPresenter.complete(mEnTaskDetail, getWindow().getDecorView());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped, and super is not called.
        if (resultCode == RESULT_OK) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDataLoaded(EnTaskDetail task) {
        this.mEnTaskDetail = task;
        EnPeopleOrder order = task.getTask();
        // The percentage is truncated to an int for the progress view.
        mPbProgress.setProgress((int) order.getlXMPercent());
        mTvStatus.setText(EnPeopleOrder.getStateName(order.getMark()));

        // Whole hours until the due date, truncated toward zero. For example, 50 hours left gives
        // day 2 and restHour 2, and 30 hours overdue gives -30, so day -1 and restHour -6.
        long hour = (order.getDemDate().getTime() - new Date().getTime()) / 1000 / 60 / 60;
        int day = (int) (hour / 24);
        int restHour = (int) (hour % 24);
        // Mark "90" shows blank text instead of a time.
        if ("90".equals(order.getMark())) {
            mTvRemain.setText("   ");
        } else if (day >= 0 && restHour >= 0) {
            mTvRemain.setText(String.format(getString(R.string.erp_todo_detail_fmt_hourToDay), day, restHour));
            mTvRemain.setTextColor(0xFF666666);
        } else {
            // Overdue parts are negated before formatting, so -1 day -6 hours displays as 1 day
            // and 6 hours.
            mTvRemain.setText(String.format(Locale.getDefault(), getString(R.string.erp_todo_task_fmt_overdue_day),
                    String.format(getString(R.string.erp_todo_detail_fmt_hourToDay), -day, -restHour)));
            mTvRemain.setTextColor(0xFFCA0002);
        }

        mTvTitle.setText(order.getXmName());
        mTvSender.setText(order.getsMPeople());
        mTvReceiver.setText(order.getsOuPeople());
        // Empty content is set as is; otherwise it is parsed as HTML.
        mTvContent.setText(TextUtils.isEmpty(order.getDepDemandTemp()) ? order.getDepDemandTemp()
                : Html.fromHtml(order.getDepDemandTemp()));
        // Both dates use this pattern in the default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        mTvBeginTime.setText(format.format(order.getDDate()));
        mTvCompleteTime.setText(format.format(order.getDemDate()));

        mTvProject.setText(order.getProjectName());
        List<AttachmentManager.Attachment> attachments = AttachmentManager.INSTANCE.wrapUploadResult(order.getCode(), task.getAttaches());
        // The label shows the size of the list returned by AttachmentManager for this task code.
        mTvAttachment.setText(String.format(Locale.getDefault(), getString(R.string.erp_todo_attachment_fmt), attachments.size()));

        // The buttons and the touch listener are redone after every load, including refreshes,
        // since the task state and the text length can change.
        initActionButton();
        installContentTouchListenerIfNeed();
    }

    private void initActionButton() {
        // openDivideTask stays true when the component has no config bean.
        IConfigBean config = AppFactory.instance().getComponent("com.nd.erp.todo").getComponentConfigBean();
        boolean openDivideTask = true;
        if (config != null) {
            openDivideTask = config.getPropertyBool("openDivideTask", true);
        }

        // Distribution is offered only when both the component setting and the intent flag allow
        // it.
        mPresenter.createActionButton(this, mFlButtons, openDivideTask && mDistributionAble);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEnTaskDetail != null) {
            // 清理本地缓存的附件
            AttachmentManager.INSTANCE.removeAttachment(mEnTaskDetail.getTask().getCode());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Lets the content TextView scroll within a scrolling parent; returning false leaves the
        // event to the TextView's own handling.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
