/*
 * Screen for handing an existing order, passed in the intent, on to receivers and CC users.
 * processLogic prefills the title, due time, content, priority and attachment count. Each field
 * opens a text editor, a date dialog, a bottom sheet or a presenter request, and results come back
 * through onActivityResult, onReceiverAdd and onCCAdd into fields and view tags. Save passes the
 * collected values to the presenter, including attachments stored in AttachmentManager under this
 * activity's toString() key, and onDestroy removes that key's entries.
 */
package com.nd.erp.todo.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.cloud.base.dlg.DateTimeDialog;
import com.nd.cloud.base.view.datetime.DateTimeView;
import com.nd.cloudoffice.library.mvp.BaseMvpActivity;
import com.nd.erp.todo.R;
import com.nd.erp.todo.common.TextLengthWatcher;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.presenter.TodoDistributionPresenter;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITodoDistributionView;
import com.nd.sdp.android.common.ui.bottomsheet.NdBottomSheetDialog;
import com.nd.sdp.android.common.ui.bottomsheet.common.NdBottomSheetConstant;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TodoDistributionActivity extends BaseMvpActivity<TodoDistributionPresenter, ITodoDistributionView> implements ITodoDistributionView, View.OnClickListener {

    private ImageView mIvBack;
    private Button mBtnSave;
    private TextView mTvTitle;
    private TextView mTvReceiver;
    private TextView mTvCC;
    private TextView mTvCompleteTime;
    private EditText mEtContent;
    private TextView mTvContentCount;
    private TextView mTvPriority;
    private TextView mTvAttachment;

    /**
     * Read once from the "EnPeopleOrder" extra; when it is missing the activity finishes.
     */
    private EnPeopleOrder mEnPeopleOrder;

    /**
     * Both lists stay null until the presenter reports a choice through onReceiverAdd or onCCAdd.
     * They are passed back into requestReceivers/requestCCs and into distributionTodo unchanged,
     * so null is a possible value there.
     */
    private List<UserWrapper> mReceivers;
    private List<UserWrapper> mCCs;

    public static final int REQUEST_CODE_TITLE = 1;

    @Override
    protected TodoDistributionPresenter createPresenter() {
        return new TodoDistributionPresenter();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_distribution);
        mPresenter.bindContext(this);
    }

    @Override
    protected void loadIntent() {
        mEnPeopleOrder = (EnPeopleOrder) getIntent().getSerializableExtra("EnPeopleOrder");
        // finish() only schedules closing, so later lifecycle steps still run; processLogic
        // therefore checks the order for null again.
        if (mEnPeopleOrder == null) {
            finish();
        }
    }

    @Override
    protected void bindViews() {
        mIvBack = (ImageView) findViewById(R.id.btn_left);
        mBtnSave = (Button) findViewById(R.id.btn_right);
        mPresenter.bindContext(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvReceiver = (TextView) findViewById(R.id.tv_receiver);
        mTvCC = (TextView) findViewById(R.id.tv_cc);
        mTvCompleteTime = (TextView) findViewById(R.id.tv_complete_time);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvContentCount = (TextView) findViewById(R.id.tv_content_count);
        mTvPriority = (TextView) findViewById(R.id.tv_priority);
        mTvAttachment = (TextView) findViewById(R.id.tv_attachment);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mPresenter.loadData();
        // Wires the content field to a TextLengthWatcher with a limit of 1000, which also receives
        // the counter view.
        mEtContent.addTextChangedListener(new TextLengthWatcher(1000, mEtContent, mTvContentCount));

        if (mEnPeopleOrder != null) {
            EnPeopleOrder order = mEnPeopleOrder;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

            mTvTitle.setText(order.getXmName());
            mTvCompleteTime.setText(format.format(order.getDemDate()));
            // The tag keeps the Date itself, so save reads the exact value instead of parsing the
            // displayed text.
            mTvCompleteTime.setTag(order.getDemDate());
            // Html.fromHtml is only applied to non-empty text; null or empty text is set as it is.
            mEtContent.setText(TextUtils.isEmpty(order.getDepDemandTemp()) ?
                    order.getDepDemandTemp() : Html.fromHtml(order.getDepDemandTemp()));
            // indexOf returns -1 when the order's SFettle value is not in the values array, and
            // Math.max turns that into 0. For example, an unknown value selects the first
            // priority.
            int priorityIndex = Math.max(0, Arrays.asList(getResources().getStringArray(R.array.erp_todo_menu_priority_values))
                    .indexOf(mEnPeopleOrder.getSFettle()));
            // The tag holds the value and the text holds the label at the same index, so the
            // values array and the label array must stay parallel.
            mTvPriority.setTag(getResources().getStringArray(R.array.erp_todo_menu_priority_values)[priorityIndex]);
            mTvPriority.setText(getResources().getStringArray(R.array.erp_todo_menu_priority)[priorityIndex]);
            // 计算附件数
            List<AttachmentManager.Attachment> attachments = AttachmentManager.INSTANCE.getAttachment(mEnPeopleOrder.getCode());
            // The count adds attachments stored under the order code to uploads stored under this
            // activity's toString() key; 2 existing plus 1 new shows 3.
            List<AttachmentManager.Attachment> uploadAttachments = AttachmentManager.INSTANCE.getAttachment(toString());
            mTvAttachment.setText(String.format(Locale.getDefault(), getString(R.string.erp_todo_attachment_fmt),
                    attachments.size() + uploadAttachments.size()));
        }
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mTvReceiver.setOnClickListener(this);
        mTvCC.setOnClickListener(this);
        mTvCompleteTime.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mTvPriority.setOnClickListener(this);
        mTvAttachment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mIvBack) {
            finish();
        } else if (v == mTvTitle) {
            // The title editor is limited to 100 characters, and its result returns under
            // REQUEST_CODE_TITLE.
            TodoEditTextActivity.startForResult(this, getString(R.string.erp_todo_task_title_limit), mTvTitle.getText().toString(),
                    100, REQUEST_CODE_TITLE);
        } else if (v == mTvReceiver) {
            mPresenter.requestReceivers(mReceivers);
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
        } else if (v == mBtnSave) {
            // The due date comes from the view tag set above, and the priority from the tag set by
            // the initial lookup or by the bottom sheet.
            mPresenter.distributionTodo(mEnPeopleOrder, mTvTitle.getText().toString(),
                    mReceivers, mCCs, (Date) mTvCompleteTime.getTag(),
                    mEtContent.getText().toString(), (String) mTvPriority.getTag(),
                    AttachmentManager.INSTANCE.getAttachment(toString()));
        } else if (v == mTvPriority) {
            NdBottomSheetDialog dlg = new NdBottomSheetDialog.NdBottomSheetBuilder(this, R.menu.erp_todo_menu_priority)
                    .setStyle(NdBottomSheetConstant.Style.ListNoIcon).create();
            dlg.setOnItemClickListener(new NdBottomSheetDialog.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(MenuItem menuItem) {
                    // menuItem.getOrder() indexes both arrays, so the order of the menu items must
                    // match the array positions.
                    mTvPriority.setTag(getResources()
                            .getStringArray(R.array.erp_todo_menu_priority_values)[menuItem.getOrder()]);
                    mTvPriority.setText(getResources().getStringArray(R.array.erp_todo_menu_priority)[menuItem.getOrder()]);
                }
            });
            dlg.show();
        } else if (v == mTvAttachment) {
            mPresenter.requestAttachments(this, mEnPeopleOrder);
        }
    }

    @Override
    public void back() {
        // Sets RESULT_OK before the base back handling, so the starting screen receives a success
        // result.
        setResult(RESULT_OK);
        super.back();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_TITLE) {
                // The edited text comes back in the "result" extra.
                mTvTitle.setText(data.getStringExtra("result"));
            } else if (requestCode == TodoDistributionPresenter.REQUEST_CODE_ATTACHMENT) {
                // 计算附件数
                List<AttachmentManager.Attachment> attachments = AttachmentManager.INSTANCE.getAttachment(mEnPeopleOrder.getCode());
                List<AttachmentManager.Attachment> uploadAttachments = AttachmentManager.INSTANCE.getAttachment(toString());
                mTvAttachment.setText(String.format(Locale.getDefault(), getString(R.string.erp_todo_attachment_fmt),
                        attachments.size() + uploadAttachments.size()));
            } else {
                // All remaining request codes are handed to the presenter.
                mPresenter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onReceiverAdd(List<UserWrapper> users, String display) {
        mReceivers = users;
        mTvReceiver.setText(display);
    }

    @Override
    public void onCCAdd(List<UserWrapper> users, String display) {
        mCCs = users;
        mTvCC.setText(display);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only entries under this activity's toString() key are dropped; entries under the order
        // code are left in AttachmentManager.
        AttachmentManager.INSTANCE.removeAttachment(toString());
    }
}
