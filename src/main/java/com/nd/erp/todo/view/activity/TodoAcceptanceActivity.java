package com.nd.erp.todo.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.cloudoffice.library.mvp.BaseMvpActivity;
import com.nd.erp.todo.R;
import com.nd.erp.todo.common.TextLengthWatcher;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.presenter.TodoAcceptancePresenter;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITodoAcceptanceView;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 项目待办 验收
 */
public class TodoAcceptanceActivity extends BaseMvpActivity<TodoAcceptancePresenter, ITodoAcceptanceView> implements ITodoAcceptanceView, View.OnClickListener {

    /**
     * Null only when the intent lacked the extra; loadIntent then finishes, and processLogic and
     * save skip their work.
     */
    private EnPeopleOrder mEnPeopleOrder;

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvCompleteTime;
    private EditText mEtContent;
    private TextView mTvContentCount;
    private TextView mTvAttachment;
    private Button mBtnSave;

    public TodoAcceptanceActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * loadIntent reads the order back with getSerializableExtra under the same "EnPeopleOrder"
     * key.
     */
    public static void startForResult(Activity ctx, EnPeopleOrder order, int requestCode) {
        Intent intent = new Intent(ctx, TodoAcceptanceActivity.class);
        intent.putExtra("EnPeopleOrder", order);
        ctx.startActivityForResult(intent, requestCode);
    }

    @Override
    protected TodoAcceptancePresenter createPresenter() {
        return new TodoAcceptancePresenter();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_acceptance);
        this.mPresenter.bindContext(this);

    }

    @Override
    protected void loadIntent() {
        this.mEnPeopleOrder = (EnPeopleOrder) getIntent().getSerializableExtra("EnPeopleOrder");
        // finish() only schedules the close, so later hooks can still run with a null order.
        if (this.mEnPeopleOrder == null) {
            this.finish();
        }
    }

    @Override
    protected void bindViews() {
        mPresenter.bindContext(this);
        mIvBack = (ImageView) findViewById(R.id.btn_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvCompleteTime = (TextView) findViewById(R.id.tv_complete_time);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvContentCount = (TextView) findViewById(R.id.tv_content_count);
        mTvAttachment = (TextView) findViewById(R.id.tv_attachment);
        mBtnSave = (Button) findViewById(R.id.btn_right);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Binds the note box to its counter view with a value of 1000.
        this.mEtContent.addTextChangedListener(new TextLengthWatcher(1000, this.mEtContent, this.mTvContentCount));
        if (this.mEnPeopleOrder != null) {
            this.mTvTitle.setText(this.mEnPeopleOrder.getXmName());
            // Formats the Dem date as year-month-day plus 24-hour hour:minute in the device
            // locale.
            this.mTvCompleteTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(this.mEnPeopleOrder.getDemDate()));
            List<AttachmentManager.Attachment> attachments = AttachmentManager.INSTANCE.getAttachment(this.mEnPeopleOrder.getCode());
            // this.toString() differs per activity instance, so it keeps attachments added on this
            // screen apart from those stored under the order code.
            List<AttachmentManager.Attachment> uploadAttachments = AttachmentManager.INSTANCE.getAttachment(this.toString());
            // The label shows the sum of both lists, e.g. 2 existing plus 1 new gives 3.
            this.mTvAttachment.setText(String.format(Locale.getDefault(), this.getString(R.string.erp_todo_attachment_fmt), attachments.size() + uploadAttachments.size()));
        }
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mTvAttachment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mIvBack) {
            this.finish();
        } else if (v == mBtnSave && this.mEnPeopleOrder != null) {
            // Sends the order, the current user id, the note text and the upload results collected
            // under this instance's key.
            this.mPresenter.examTodo(this.mEnPeopleOrder,
                    UserWrapper.getCurrentUserId(),
                    this.mEtContent.getText().toString(),
                    AttachmentManager.INSTANCE.convertUploadResult(this.toString()));
        } else if (v == this.mTvAttachment) {
            // Opens the attachment flow; when it returns, onActivityResult recounts the label.
            this.mPresenter.requestAttachments(this, this.mEnPeopleOrder);
        }
    }

    @Override
    public void back() {
        // Set before the base back() so the caller of startForResult receives RESULT_OK.
        this.setResult(RESULT_OK);
        super.back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recounts after any returning activity, since either attachment list may have changed
        // meanwhile.
        List<AttachmentManager.Attachment> attachments = AttachmentManager.INSTANCE.getAttachment(mEnPeopleOrder.getCode());
        List<AttachmentManager.Attachment> uploadAttachments = AttachmentManager.INSTANCE.getAttachment(this.toString());
        mTvAttachment.setText(String.format(Locale.getDefault(), this.getString(R.string.erp_todo_attachment_fmt), attachments.size() + uploadAttachments.size()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears this instance's upload key so its entries do not stay in the shared singleton
        // after the screen is gone.
        AttachmentManager.INSTANCE.removeAttachment(this.toString());
    }
}
