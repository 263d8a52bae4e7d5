/*
 * Screen for editing an existing order, which arrives either as a serialized object or as an id.
 * loadIntent asks the presenter for the order's detail by code. onOrderDetailLoaded then replaces
 * the order, fills the receiver, source and CC, and registers the loaded attachments in
 * AttachmentManager under the order code. Fields are changed through text editor activities, a
 * date dialog, presenter pickers and a horizontal list of frequent receivers. Save passes the
 * values plus the new uploads kept under this activity's toString() key to editTodo.
 */
package com.nd.erp.todo.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.cloud.base.dlg.DateTimeDialog;
import com.nd.cloud.base.view.datetime.DateTimeView;
import com.nd.cloudoffice.library.mvp.BaseMvpActivity;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.adapter.OftenPersonAdapter;
import com.nd.erp.todo.common.TextLengthWatcher;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnTaskDetail;
import com.nd.erp.todo.entity.OftenPerson;
import com.nd.erp.todo.presenter.TodoEditPresenter;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITodoEditView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TodoEditActivity extends BaseMvpActivity<TodoEditPresenter, ITodoEditView> implements ITodoEditView, View.OnClickListener {

    private ImageView mIvBack;
    private Button mBtnSave;
    private TextView mTvTitle;
    private TextView mTvStatus;
    private TextView mTvReceiver;
    private TextView mTvCC;
    private TextView mTvCompleteTime;
    private EditText mEtContent;
    private TextView mTvContentCount;
    private TextView mTvReason;
    private TextView mTvSource;
    private TextView mTvAttachment;
    private TextView mTvReceiverEmptyIndicator;
    private RelativeLayout mRlSourceContainer;

    private RecyclerView mRvReceiver;

    /**
     * Null until it comes from the intent or from a loaded detail; displayOrder, the attachment
     * screen, save and onDestroy each check it.
     */
    private EnPeopleOrder mEnPeopleOrder;

    /**
     * Holds one receiver, unlike the CC list; it is set by detail loading, the picker, or a tap on
     * a frequent receiver.
     */
    private UserWrapper mReceiver;
    private List<UserWrapper> mCCs;
    private UserWrapper mSource;
    /**
     * Holds the result of wrapUploadResultIfNotExist. onDestroy removes the order-code attachments
     * only when it is true, leaving entries this screen did not report storing.
     */
    private boolean mHasStoreAttachment;

    /**
     * Three distinct codes let onActivityResult tell the reason editor, the title editor and the
     * attachment screen apart.
     */
    public static final int REQUEST_CODE_REASON = 1;
    public static final int REQUEST_CODE_TITLE = 2;
    public static final int REQUEST_CODE_ATTACHMENT = 3;

    @Override
    protected TodoEditPresenter createPresenter() {
        return new TodoEditPresenter();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_edit);
        mPresenter.bindContext(this);
    }

    @Override
    protected void loadIntent() {
        mEnPeopleOrder = (EnPeopleOrder) getIntent().getSerializableExtra("EnPeopleOrder");
        String id = null;
        // The id extra is only consulted when no order object was passed.
        if (mEnPeopleOrder == null) {
            id = getIntent().getStringExtra("EnPeopleOrder_id");
        }
        if (mEnPeopleOrder == null && TextUtils.isEmpty(id)) {
            finish();
        } else {
            // The detail is loaded in both cases; with an order object, its code serves as the id.
            mPresenter.loadOrderDetail(mEnPeopleOrder == null ? id : mEnPeopleOrder.getCode());
        }
    }

    @Override
    protected void bindViews() {
        mPresenter.bindContext(this);
        mIvBack = (ImageView) findViewById(R.id.btn_left);
        mTvReason = (TextView) findViewById(R.id.tv_reason);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvStatus = (TextView) findViewById(R.id.tv_state);
        mTvReceiver = (TextView) findViewById(R.id.tv_receiver);
        mRvReceiver = (RecyclerView) findViewById(R.id.rv_receiver);
        mTvReceiverEmptyIndicator = (TextView) findViewById(R.id.tv_receiver_empty);
        mRlSourceContainer = (RelativeLayout) findViewById(R.id.rl_source_container);
        mTvSource = (TextView) findViewById(R.id.tv_source);
        mTvCC = (TextView) findViewById(R.id.tv_cc);
        mTvCompleteTime = (TextView) findViewById(R.id.tv_complete_time);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvContentCount = (TextView) findViewById(R.id.tv_content_count);
        mTvAttachment = (TextView) findViewById(R.id.tv_attachment);
        mBtnSave = (Button) findViewById(R.id.btn_right);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mPresenter.loadOftenData();
        mEtContent.addTextChangedListener(new TextLengthWatcher(1000, mEtContent, mTvContentCount));
        // The "openOfftenSource" property defaults to true; false hides the source row.
        boolean openOfftenSource = TodoContext.getComPropertyBool("openOfftenSource",true);
        mRlSourceContainer.setVisibility(openOfftenSource ? View.VISIBLE : View.GONE);
        // Shows the intent's order at once, if there is one; it runs again after
        // onOrderDetailLoaded replaces the order.
        displayOrder();
    }

    private void displayOrder() {
        if (mEnPeopleOrder != null) {
            EnPeopleOrder order = mEnPeopleOrder;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

            mTvTitle.setText(order.getXmName());
            mTvCompleteTime.setText(format.format(order.getDemDate()));
            mTvCompleteTime.setTag(order.getDemDate());
            mTvStatus.setText(EnPeopleOrder.getStateName(order.getMark()));
            // The receiver text starts as the order's sOuPeople string; mReceiver itself is only
            // set once the detail loads.
            mTvReceiver.setText(order.getsOuPeople());

            mEtContent.setText(TextUtils.isEmpty(order.getDepDemandTemp()) ?
                    order.getDepDemandTemp() : Html.fromHtml(order.getDepDemandTemp()));
        }
    }

    @Override
    public void onOrderDetailLoaded(EnTaskDetail enTaskDetail, UserWrapper receiver, UserWrapper source, List<UserWrapper> cc) {
        // Later saves use the loaded task instead of the object from the intent.
        mEnPeopleOrder = enTaskDetail.getTask();
        mReceiver = receiver;
        mCCs = cc;
        mSource = source;
        mTvCC.setText(UserWrapper.getDisplayUserName(cc, getApplication()));
        // A null source leaves the source field empty.
        mTvSource.setText(source != null ? source.name : null);
        displayOrder();
        //初始化附件数据
        mHasStoreAttachment = AttachmentManager.INSTANCE.wrapUploadResultIfNotExist(enTaskDetail.getTask().getCode(), enTaskDetail.getAttaches());
        displayAttachment();
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mTvReason.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mTvReceiver.setOnClickListener(this);
        mTvSource.setOnClickListener(this);
        mTvCC.setOnClickListener(this);
        mTvCompleteTime.setOnClickListener(this);
        mTvAttachment.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);

        // Only the layout is set here; the adapter arrives later in onOftenReceiverLoaded.
        mRvReceiver.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void onClick(View v) {
        if (v == mIvBack) {
            finish();
        } else if (v == mTvReason) {
            // The reason editor allows 1000 characters and the title editor 80.
            TodoEditTextActivity.startForResult(this, getString(R.string.erp_todo_task_edit_tips_reason), mTvReason.getText().toString(),
                    1000, REQUEST_CODE_REASON);
        } else if (v == mTvTitle) {
            TodoEditTextActivity.startForResult(this, getString(R.string.erp_todo_task_title_limit), mTvTitle.getText().toString(),
                    80, REQUEST_CODE_TITLE);
        } else if (v == mTvReceiver) {
            mPresenter.requestReceivers(mReceiver);
        } else if (v == mTvSource) {
            mPresenter.requestSource(mSource);
        } else if (v == mTvCC) {
            mPresenter.requestCCs(mCCs);
        } else if (v == mTvCompleteTime) {
            DateTimeDialog dlg = new DateTimeDialog(this, null, new DateTimeView.OnDateTimeSelectedListener() {
                @Override
                public void onDateTimeSelected(int year, int month, int day, int hour, int minute) {
                    Calendar c = TodoUtil.getCompleteTime();
                    c.set(year, month, day, hour, minute);
                    mTvCompleteTime.setTag(c.getTime());
                    mTvCompleteTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(c.getTime()));
                }
            });
            dlg.show();
        } else if (v == mTvAttachment) {
            // The attachment screen gets this activity's toString() key for new uploads and the
            // order code for existing files; taps are ignored while the order is unknown.
            if (mEnPeopleOrder != null)
                TodoAttachmentActivity.startForResult(this, toString(), mEnPeopleOrder.getCode(), REQUEST_CODE_ATTACHMENT);
        } else if (v == mBtnSave) {
            // Save does nothing until an order is known. New uploads are converted from the
            // entries under this activity's toString() key.
            if (mEnPeopleOrder != null)
                mPresenter.editTodo(mEnPeopleOrder, mTvReason.getText().toString(), mTvTitle.getText().toString(),
                        mReceiver, mSource, mCCs, (Date) mTvCompleteTime.getTag(),
                        mEtContent.getText().toString(), AttachmentManager.INSTANCE.convertUploadResult(toString()));
        }
    }

    private void displayAttachment() {
        // 计算附件数
        if (mEnPeopleOrder != null) {
            // The count is the order-code attachments plus this activity's uploads; for example, 3
            // stored plus 2 uploaded shows 5.
            List<AttachmentManager.Attachment> attachments = AttachmentManager.INSTANCE.getAttachment(mEnPeopleOrder.getCode());
            List<AttachmentManager.Attachment> uploadAttachments = AttachmentManager.INSTANCE.getAttachment(toString());
            mTvAttachment.setText(String.format(Locale.getDefault(), getString(R.string.erp_todo_attachment_fmt),
                    attachments.size() + uploadAttachments.size()));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The attachment count is refreshed whatever the result code, so a cancelled attachment
        // screen still updates it.
        if(requestCode == REQUEST_CODE_ATTACHMENT){
            displayAttachment();
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_REASON) {
                mTvReason.setText(data.getStringExtra("result"));
            } else if (requestCode == REQUEST_CODE_TITLE) {
                mTvTitle.setText(data.getStringExtra("result"));
            } else {
                // A RESULT_OK from the attachment screen also reaches this branch and is passed to
                // the presenter.
                mPresenter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onReceiverAdd(UserWrapper user) {
        mReceiver = user;
        // The user must be non-null, since its name is read directly.
        mTvReceiver.setText(user.name);
    }

    @Override
    public void onSourceSet(UserWrapper user) {
        mSource = user;
        mTvSource.setText(user.name);
    }

    @Override
    public void onCCAdd(List<UserWrapper> users, String display) {
        mCCs = users;
        mTvCC.setText(display);
    }

    @Override
    public void onOftenReceiverLoaded(List<OftenPerson> oftenPersons) {
        // The adapter gets the click listener below and the empty indicator it controls.
        mRvReceiver.setAdapter(new OftenPersonAdapter(oftenPersons, mOftenReceiverItemClickListener, mTvReceiverEmptyIndicator));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mEnPeopleOrder != null && mHasStoreAttachment){
            AttachmentManager.INSTANCE.removeAttachment(mEnPeopleOrder.getCode());
        }
    }

    private View.OnClickListener mOftenReceiverItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each item view's tag must hold its OftenPerson; it is wrapped in a UserWrapper and
            // passed to addReceivers2.
            OftenPerson p = (OftenPerson) v.getTag();
            mPresenter.addReceivers2(new UserWrapper(p));
        }
    };
}
