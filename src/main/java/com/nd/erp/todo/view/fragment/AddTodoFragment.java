package com.nd.erp.todo.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nd.cloud.base.dlg.DateTimeDialog;
import com.nd.cloud.base.view.datetime.DateTimeView;
import com.nd.cloudoffice.library.mvp.BaseMvpFragment;
import com.nd.cloudoffice.library.ui.utils.ToastUtils;
import com.nd.cloudoffice.library.util.KeyBoardUtils;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.adapter.OftenPersonAdapter;
import com.nd.erp.todo.common.TextLengthWatcher;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.erp.todo.entity.OftenPerson;
import com.nd.erp.todo.presenter.AddTodoPresenter;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.activity.TodoEditTextActivity;
import com.nd.erp.todo.view.inter.IAddTodoView;
import com.nd.sdp.android.common.ui.bottomsheet.NdBottomSheetDialog;
import com.nd.sdp.android.common.ui.bottomsheet.common.NdBottomSheetConstant;
import com.nd.smartcan.appfactory.AppFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 添加待办界面
 *
 */

public class AddTodoFragment extends BaseMvpFragment<AddTodoPresenter, IAddTodoView> implements IAddTodoView,
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Title editing uses its own request code, which onActivityResult handles here instead of
     * forwarding to the presenter.
     */
    public static final int REQUEST_CODE_TITLE = 1;

    // 待办标题 编辑框， 点击后弹出编辑框
    private TextView mTvTitle;
    // 待办接收人
    private TextView mTvReceiver;
    // 待办接收人 常用人
    private RecyclerView mRvReceiver;
    /**
     * Passed to OftenPersonAdapter together with the list, so the adapter can switch it on when
     * there are no often-used receivers.
     */
    private TextView mTvReceiverEmptyIndicator;
    // 待办来源
    private FrameLayout mFlSourceContainer;
    private TextView mTvSource;
    // 待办来源 常用
    private RecyclerView mRvSource;
    private TextView mTvSourceEmptyIndicator;

    // 待办抄送人， 点击后选择联系人
    private TextView mTvCC;
    // 待办所属项目
    private FrameLayout mFlProjectContainer;
    private TextView mTvProject;

    // 完成时间 设定
    private TextView mTvCompleteTime;
    // 完成时间 快速选择
    private RadioGroup mRgCompleteTime;

    // 工作内容
    private EditText mEtContent;
    private TextView mTvContentCount;

    // 更多按钮
    private ToggleButton mTbMore;

    // 根据更多开关变换是否显示
    private LinearLayout mLlMore;

    // 待办优先级
    private TextView mTvPriority;
    // 是否自动完成 开关
    private SwitchCompat mSwAutoComplete;
    // 附件 添加按钮
    private TextView mTvAttachment;

    // 保存按钮
    private Button mBtnSave;


    // 选择的接收人
    private List<UserWrapper> mReceivers;
    // 来源
    private UserWrapper mSource;

    // 抄送人
    private List<UserWrapper> mCCs;

    /**
     * 常用人 点击后 和选择联系人界面 进行联动设置
     */
    private View.OnClickListener mOftenReceiverItemClickListener = new View.OnClickListener() {@Override
    public void onClick(View v) {
        // The clicked item view carries its OftenPerson as its tag. It is wrapped in a one-element
        // list and routed through the presenter, not stored in mReceivers directly.
        OftenPerson p = (OftenPerson)v.getTag();
        List<UserWrapper> receivers = new ArrayList<>();
        receivers.add(new UserWrapper(p));
        mPresenter.addReceivers2(receivers);
    }
    };

    /**
     * 常用来源 点击后 和选择联系人界面 进行联动设置
     */
    private View.OnClickListener mOftenSourceItemClickListener = new View.OnClickListener() {@Override
    public void onClick(View v) {
        // A source is a single person, so it is set on the view at once without a presenter round
        // trip.
        OftenPerson p = (OftenPerson)v.getTag();
        onSourceSet(new UserWrapper(p));
    }
    };

    @Override
    protected AddTodoPresenter createPresenter() {
        return new AddTodoPresenter();
    }

    @Override
    @SuppressLint("InflateParams")
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so layout params on the XML root are not applied; the lint
        // annotation silences that warning.
        return inflater.inflate(R.layout.erp_todo_fragment_add, null);
    }

    @Override
    protected void bindViews(View view) {
        // The presenter gets the host Activity here, before any of the request methods that it
        // uses to start pickers.
        mPresenter.bindContext(getActivity());

        // 待办标题
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);

        // 待办接受人
        mTvReceiver = (TextView) view.findViewById(R.id.tv_receiver);
        mRvReceiver = (RecyclerView) view.findViewById(R.id.rv_receiver);
        mTvReceiverEmptyIndicator = (TextView) view.findViewById(R.id.tv_receiver_empty);

        // 待办来源
        mFlSourceContainer = (FrameLayout)view.findViewById(R.id.fl_source_container);
        mTvSource = (TextView) view.findViewById(R.id.tv_source);
        mRvSource = (RecyclerView) view.findViewById(R.id.rv_source);
        mTvSourceEmptyIndicator = (TextView) view.findViewById(R.id.tv_source_empty);

        // 待办抄送人
        mTvCC = (TextView) view.findViewById(R.id.tv_cc);

        // 所属项目
        mFlProjectContainer = (FrameLayout)view.findViewById(R.id.fl_project_container);
        mTvProject = (TextView) view.findViewById(R.id.tv_project);

        // 完成时间 设定
        mTvCompleteTime = (TextView) view.findViewById(R.id.tv_complete_time);
        // 完成时间 快速选择
        mRgCompleteTime = (RadioGroup) view.findViewById(R.id.rg_complete_time);

        // 工作内容
        mEtContent = (EditText) view.findViewById(R.id.et_content);
        mTvContentCount = (TextView) view.findViewById(R.id.tv_content_count);

        // 更多
        mLlMore = (LinearLayout) view.findViewById(R.id.ll_more);

        // 待办优先级
        mTvPriority = (TextView) view.findViewById(R.id.tv_priority);
        // 是否自动完成 开关
        mSwAutoComplete = (SwitchCompat) view.findViewById(R.id.sw_auto_complete);
        // 附件 添加按钮
        mTvAttachment = (TextView) view.findViewById(R.id.tv_attachment);

        // 是否显示 更多内容
        mTbMore = (ToggleButton) view.findViewById(R.id.tb_more);

        // 保存按钮
        mBtnSave = (Button) view.findViewById(R.id.btn_save);
    }

    /**
     * Fills in defaults: completion time as if the first quick option were checked, often-used
     * persons, a 1000-character content limit, priority index 0, the attachment count, quick-order
     * extras and feature visibility.
     */
    @Override
    protected void processLogic() {
        // 日期默认
        onCheckedChanged(mRgCompleteTime, R.id.rb_day1);
        // 获取 常用人
        mPresenter.loadOftenData();
        // The watcher caps the content at 1000 characters and keeps mTvContentCount updated.
        mEtContent.addTextChangedListener(new TextLengthWatcher(1000, mEtContent, mTvContentCount));

        // 优先级默认设置
        int priorityIndex=0;
        // The tag holds the value that is submitted and the text holds its label. Both arrays are
        // read at the same index, so they must stay parallel.
        mTvPriority.setTag(getResources().getStringArray(R.array.erp_todo_menu_priority_values)[priorityIndex]);
        mTvPriority.setText(getResources().getStringArray(R.array.erp_todo_menu_priority)[priorityIndex]);

        // 附件个数
        List<AttachmentManager.Attachment> attachments = AttachmentManager.INSTANCE.getAttachment(this.toString());
        // The count comes from the attachment store keyed by this fragment's toString(), so each
        // fragment instance sees only its own attachments.
        mTvAttachment.setText(String.format(Locale.getDefault(), getString(R.string.erp_todo_attachment_fmt),
                attachments.size()));

        // The host activity's extras, which may be null, go to the presenter, which can answer
        // with onQuickPlaceOrder to prefill the receiver and content.
        mPresenter.quickPlaceOrder(getActivity().getIntent().getExtras());

        // Company properties default to true, so both sections show unless they are explicitly
        // turned off.
        boolean openProjectBelong = TodoContext.getComPropertyBool("openProjectBelong",true);
        mFlProjectContainer.setVisibility(openProjectBelong ? View.VISIBLE : View.GONE);

        boolean openOfftenSource = TodoContext.getComPropertyBool("openOfftenSource",true);
        mFlSourceContainer.setVisibility(openOfftenSource ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setListener() {
        mTvTitle.setOnClickListener(this);
        mTvReceiver.setOnClickListener(this);
        mTvSource.setOnClickListener(this);
        mTvCC.setOnClickListener(this);
        mTvProject.setOnClickListener(this);
        mTvCompleteTime.setOnClickListener(this);
        mTvPriority.setOnClickListener(this);
        mTvAttachment.setOnClickListener(this);

        mBtnSave.setOnClickListener(this);

        // Often-used receivers and sources scroll horizontally as a single row.
        mRvReceiver.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRvSource.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        mRgCompleteTime.setOnCheckedChangeListener(this);
        mTbMore.setOnCheckedChangeListener(this);
    }


    /**
     * Dispatches on view identity. Save passes the fields and tags as they are, so receivers,
     * source, CCs and project are null until chosen; the completion time always has a Date from
     * the default quick option.
     */
    @Override
    public void onClick(View v) {
        // The content keyboard is closed before any action, so it does not cover a dialog or the
        // next screen.
        KeyBoardUtils.closeKeybord(mEtContent,v.getContext());
        if (v == mTvTitle) {
            // The title is edited in a separate activity with an 80-character limit; the text
            // comes back as the "result" extra under REQUEST_CODE_TITLE.
            TodoEditTextActivity.startForResult(this, getString(R.string.erp_todo_task_title_limit),
                    mTvTitle.getText().toString(), 80, REQUEST_CODE_TITLE);
        } else if (v == mTvReceiver) {
            mPresenter.requestReceivers(mReceivers);
        } else if (v == mTvSource) {
            mPresenter.requestSource(mSource);
        } else if (v == mTvCC) {
            mPresenter.requestCCs(mCCs);
        } else if (v == mTvProject) {
            mPresenter.requestProject();
        } else if (v == mTvCompleteTime) {
            DateTimeDialog dlg = new DateTimeDialog(getActivity(), null,
                    new DateTimeView.OnDateTimeSelectedListener() {@Override
                    public void onDateTimeSelected(int year, int month, int day, int hour, int minute) {
                        Calendar c = TodoUtil.getCompleteTime();
                        c.set(year, month, day, hour, minute);

                        // Save reads this Date tag; the formatted text is for display only.
                        mTvCompleteTime.setTag(c.getTime());

                        mTvCompleteTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format
                                (c.getTime()));
                    }
                }
                    );

            dlg.show();
        } else if (v == mTvPriority) {
            NdBottomSheetDialog dlg = new NdBottomSheetDialog.NdBottomSheetBuilder(getActivity(), R.menu
                    .erp_todo_menu_priority)
                    .setStyle(NdBottomSheetConstant.Style.ListNoIcon)
                    .create();
            dlg.setOnItemClickListener(new NdBottomSheetDialog.OnMenuItemClickListener() {@Override
            public void onMenuItemClick(MenuItem menuItem) {
                // The menu item's order is used as the index into both arrays. For example, order
                // 2 picks the third value and the third label, so the menu order must match the
                // arrays.
                mTvPriority.setTag(getResources().getStringArray(R.array.erp_todo_menu_priority_values)[menuItem
                        .getOrder()]);
                mTvPriority.setText(getResources().getStringArray(R.array.erp_todo_menu_priority)[menuItem
                        .getOrder()]);
            }
                                           });
            dlg.show();
        } else if (v == mTvAttachment) {
            // The fragment is passed along so the picker result returns to onActivityResult under
            // REQUEST_CODE_ATTACHMENT.
            mPresenter.requestAttachments(this);
        } else if (v == mBtnSave) {
            // 提交 数据
            mPresenter.addTodo(mTvTitle.getText().toString(), mReceivers, mSource, mCCs, (String[]) mTvProject.getTag
                    (), (Date) mTvCompleteTime.getTag(), mEtContent.getText().toString(), (String) mTvPriority.getTag
                    (), mSwAutoComplete.isChecked(), AttachmentManager.INSTANCE.convertUploadResult(this.toString()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 附件选择返回后刷新附件个数
        if (requestCode == AddTodoPresenter.REQUEST_CODE_ATTACHMENT) {
            List<AttachmentManager.Attachment> attachments = AttachmentManager.INSTANCE.getAttachment(this.toString());
            mTvAttachment.setText(String.format(Locale.getDefault(), getString(R.string.erp_todo_attachment_fmt),
                    attachments.size()));
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_TITLE) {
                mTvTitle.setText(data.getStringExtra("result"));
            } else {
                // Other successful results go to the presenter, which turns them into the view
                // callbacks below.
                mPresenter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onQuickPlaceOrder(UserWrapper receiver, String content) {
        // The receiver is optional. Content is filled only when the field is empty, so text the
        // user already typed is kept, and the cursor is moved to the end.
        if (receiver != null) {
            onReceiverAdd(Collections.singletonList(receiver), receiver.name);
        }
        if (mEtContent.length() == 0) {
            mEtContent.setText(content);
            mEtContent.setSelection(mEtContent.length());
        }

    }

    @Override
    public void onReceiverAdd(List<UserWrapper> users, String display) {
        // Replaces the whole receiver list; the display string is built by the caller.
        mReceivers = users;
        mTvReceiver.setText(display);
    }

    @Override
    public void onSourceSet(UserWrapper user) {
        mSource = user;
        // Dereferences user.name, so callers must pass a non-null user.
        mTvSource.setText(user.name);
    }

    @Override
    public void onCCAdd(List<UserWrapper> users, String display) {
        mCCs = users;
        mTvCC.setText(display);
    }

    @Override
    public void onProjectSelect(String[] projectCode, String[] projectName) {
        mTvProject.setTag(projectCode);
        // Needs at least two entries in projectName; for example, {"Alpha","P01"} displays as
        // "Alpha(P01)", while the code array is kept as the tag for save.
        mTvProject.setText(String.format(Locale.getDefault(), "%s(%s)", projectName[0], projectName[1]));
    }

    @Override
    public void onOftenReceiverLoaded(List<OftenPerson> oftenPersons) {
        // A new adapter is created on every load, with the item click listener and empty indicator
        // handed to it.
        mRvReceiver.setAdapter(new OftenPersonAdapter(oftenPersons, mOftenReceiverItemClickListener,
                mTvReceiverEmptyIndicator));
    }

    @Override
    public void onOftenSourceLoaded(List<OftenPerson> oftenPersons) {
        mRvSource.setAdapter(new OftenPersonAdapter(oftenPersons, mOftenSourceItemClickListener,
                mTvSourceEmptyIndicator));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        int[] days = {1, 2, 3, 7, 14};
        Calendar c = TodoUtil.getCompleteTime();
        c.add(Calendar.DATE, days[index]);

        // A quick choice overwrites any date picked earlier in the dialog, because save reads only
        // this tag.
        mTvCompleteTime.setTag(c.getTime());

        mTvCompleteTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(c.getTime()));
    }

    /**
     * Clears the form for another entry. The completion time, its quick choice and the "more"
     * toggle keep their current values.
     */
    @Override
    public void successSubmit() {
        mTvTitle.setText(null);
        mTvReceiver.setText(null);
        mReceivers = null;
        mTvSource.setText(null);
        mSource = null;
        mTvCC.setText(null);
        mCCs = null;

        mTvProject.setTag(null);
        mTvProject.setText(null);

        mEtContent.setText(null);

        // 优先级默认设置
        int priorityIndex=0;
        mTvPriority.setTag(getResources().getStringArray(R.array.erp_todo_menu_priority_values)[priorityIndex]);
        mTvPriority.setText(getResources().getStringArray(R.array.erp_todo_menu_priority)[priorityIndex]);

        mSwAutoComplete.setChecked(false);

        // Shows 0 directly, because the next line empties this fragment's attachment store.
        mTvAttachment.setText(String.format(Locale.getDefault(), getString(R.string.erp_todo_attachment_fmt), 0));
        AttachmentManager.INSTANCE.removeAttachment(this.toString());

        // Uses the application context, so the toast does not depend on this fragment still being
        // attached.
        ToastUtils.showShortSafe(AppFactory.instance().getApplicationContext(),R.string
                .erp_todo_add_todo_tips_success);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops this instance's attachments so the store keeps no entries under a destroyed
        // fragment's key.
        AttachmentManager.INSTANCE.removeAttachment(this.toString());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Implements the CompoundButton overload for the "more" toggle; the RadioGroup overload
        // above handles the quick completion times.
        mLlMore.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
