package com.nd.erp.todo.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.cloudoffice.library.mvp.BaseMvpActivity;
import com.nd.erp.todo.R;
import com.nd.erp.todo.common.TextLengthWatcher;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.presenter.TodoFeedbackPresenter;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITodoFeedbackView;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 进展反馈Activity
 */
public class TodoFeedbackActivity extends BaseMvpActivity<TodoFeedbackPresenter, ITodoFeedbackView> implements ITodoFeedbackView, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private ImageView mIvBack;          // 返回图标
    private TextView  mTvTitle;         // 标题
    private TextView  mTvCompleteTime;  // 计划完成时间
    private SeekBar   mSbProgress;      // 进度条
    private TextView  mTvProgress;      // 进度数字: 0-100%
    private EditText  mEtContent;       // 反馈内容
    private TextView  mTvContentCount;  // 内容输入长度
    private TextView  mTvAttachment;    // 附件
    private Button    mBtnSave;         // 保存按钮
    /**
     * Task being reported on; the same object is sent to the presenter for both saving and
     * attachment requests.
     */
    private EnPeopleOrder mEnPeopleOrder;

    public TodoFeedbackActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param caller      调用者引用
     * @param enPeopleOrder 传递的任务信息
     */
    public static void startForResult(Fragment caller, EnPeopleOrder enPeopleOrder, int requestCode) {
        // The context comes from the fragment's host activity, but the result returns to the
        // fragment because the fragment starts the activity.
        Intent intent = new Intent(caller.getActivity(), TodoFeedbackActivity.class);
        intent.putExtra("EnPeopleOrder", enPeopleOrder);
        caller.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity caller, EnPeopleOrder enPeopleOrder, int requestCode) {
        Intent intent = new Intent(caller, TodoFeedbackActivity.class);
        intent.putExtra("EnPeopleOrder", enPeopleOrder);
        caller.startActivityForResult(intent, requestCode);
    }

    @Override
    protected TodoFeedbackPresenter createPresenter() {
        return new TodoFeedbackPresenter();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_feedback);
        // Gives the presenter this activity as its context once the layout is set; bindViews binds
        // it again.
        mPresenter.bindContext(this);
    }

    @Override
    protected void loadIntent() {
        // finish() only schedules the close and does not stop the remaining setup calls, so
        // processLogic and the save click check mEnPeopleOrder for null again.
        mEnPeopleOrder = (EnPeopleOrder) getIntent().getSerializableExtra("EnPeopleOrder");
        if (mEnPeopleOrder == null) {
            finish();
        }
    }

    @Override
    protected void bindViews() {
        mPresenter.bindContext(this);
        mIvBack = (ImageView) findViewById(R.id.btn_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvCompleteTime = (TextView) findViewById(R.id.tv_complete_time);
        mSbProgress = (SeekBar) findViewById(R.id.sb_progress);
        mTvProgress = (TextView) findViewById(R.id.tv_progress);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvContentCount = (TextView) findViewById(R.id.tv_content_count);
        mTvAttachment = (TextView) findViewById(R.id.tv_attachment);
        mBtnSave = (Button) findViewById(R.id.btn_right);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Feedback content is capped at 100 characters, and the watcher keeps the count view
        // updated.
        mEtContent.addTextChangedListener(new TextLengthWatcher(100, mEtContent, mTvContentCount));
        if (mEnPeopleOrder != null) {
            mTvTitle.setText(mEnPeopleOrder.getXmName());
            // Planned completion time is shown as year-month-day hour:minute using the device's
            // default locale.
            mTvCompleteTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(mEnPeopleOrder.getDemDate()));
            int percent = (int) mEnPeopleOrder.getlXMPercent();
            mSbProgress.setProgress(percent);
            // Called directly so the percent label matches the initial slider value without
            // relying on a listener firing; the null seekBar is fine because onProgressChanged
            // ignores it.
            onProgressChanged(null, percent, false);
            List<AttachmentManager.Attachment> originAttachment = AttachmentManager.INSTANCE.getAttachment(mEnPeopleOrder.getCode());
            // This instance's toString() is the key for attachments added during this session; the
            // same key is used when saving, when recounting and when clearing in onDestroy.
            List<AttachmentManager.Attachment> uploadAttachment = AttachmentManager.INSTANCE.getAttachment(toString());
            // The label shows existing plus session attachments, e.g. 2 stored on the task and 1
            // just uploaded gives 3, formatted by the string resource.
            mTvAttachment.setText(String.format(Locale.getDefault(), getString(R.string.erp_todo_attachment_fmt), originAttachment.size() + uploadAttachment.size()));
        }
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mTvAttachment.setOnClickListener(this);
        mSbProgress.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mIvBack) {
            finish();
        } else if (v == mBtnSave) {
            if (mEnPeopleOrder != null) {
                // The slider value is sent as the progress, and only this session's uploads are
                // converted and attached.
                mPresenter.feedback(
                        mEnPeopleOrder,
                        UserWrapper.getCurrentUserId(),
                        mEtContent.getText().toString(),
                        mSbProgress.getProgress(),
                        AttachmentManager.INSTANCE.convertUploadResult(toString())
                );
            }
        } else if (v == mTvAttachment) {
            // Attachment browsing or upload happens in another screen; the count is refreshed in
            // onActivityResult when it returns.
            mPresenter.requestAttachments(this, mEnPeopleOrder);
        }
    }

    @Override
    public void back() {
        // Signals success to the caller so it can reload its task list, then closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recounts after any returned activity, whatever the request or result code, because
        // attachments may have changed under either key.
        List<AttachmentManager.Attachment> originAttachment = AttachmentManager.INSTANCE.getAttachment(mEnPeopleOrder.getCode());
        List<AttachmentManager.Attachment> uploadAttachment = AttachmentManager.INSTANCE.getAttachment(toString());
        mTvAttachment.setText(String.format(Locale.getDefault(), getString(R.string.erp_todo_attachment_fmt), originAttachment.size() + uploadAttachment.size()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this session's attachment list from the singleton so it does not outlive the
        // screen.
        AttachmentManager.INSTANCE.removeAttachment(toString());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Shows the value as a percentage, e.g. 45 becomes "45%"; "%%" prints a literal percent
        // sign.
        mTvProgress.setText(String.format(Locale.getDefault(), "%d%%", progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
