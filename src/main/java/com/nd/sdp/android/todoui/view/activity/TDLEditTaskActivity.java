/*
 * Drives a screen that creates a new to-do task or edits an existing one, with the mode chosen by
 * whether the task passed in has a positive sequence ID. onCreate reads the task from the intent,
 * binds the views, wires the listeners, fills the widgets from the task, and finally applies edit
 * permissions based on whether the current user created the task. Results from the photo, contact,
 * deadline and remind pickers, plus recordings from the audio dialog, feed the file, receiver and
 * time widgets. The anonymous IView exposes the live widget state to a presenter that is created
 * lazily from the finish menu item and reports back through the same object. On back navigation,
 * that state is compared with the loaded task to decide whether to ask for confirmation.
 */
package com.nd.sdp.android.todoui.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLMyCreateTask;
import com.nd.sdp.android.todosdk.data.TDLReceiverInfo;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLFileType;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskPriority;
import com.nd.sdp.android.todosdk.utils.TimeUtils;
import com.nd.sdp.android.todoui.common.constant.TDLEnumEndTime;
import com.nd.sdp.android.todoui.common.constant.TDLEnumRemindTime;
import com.nd.sdp.android.todoui.common.constant.TDLUiConstant;
import com.nd.sdp.android.todoui.common.utils.MaterialDialogUtil;
import com.nd.sdp.android.todoui.common.utils.TDLCommonUtils;
import com.nd.sdp.android.todoui.common.utils.TDLExceptionUtils;
import com.nd.sdp.android.todoui.common.utils.ToastUtils;
import com.nd.sdp.android.todoui.presenter.ITDLEditTaskPresenter;
import com.nd.sdp.android.todoui.presenter.impl.TDLEditTaskPresenter;
import com.nd.sdp.android.todoui.view.widget.TDLTaskSetPriorityAndStarView;
import com.nd.sdp.android.todoui.view.widget.TDLTaskSetTimeLayout;
import com.nd.sdp.android.todoui.view.widget.taskFile.TDLEditTaskFilesLayout;
import com.nd.sdp.android.todoui.view.widget.taskReceiver.TDLEditTaskReceiverLayout;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.todoui.R;

/**
 *  创建修改任务
 */
public class TDLEditTaskActivity extends TDLBaseActivity {

    /**
     * Caps the title length: initEvent enforces it with a LengthFilter, and the watcher subtracts
     * the current length from it, so typing 37 characters shows 163 remaining.
     */
    private static final int MAX_NUM_OF_WORDS = 200;
    private EditText mEt_task_title;
    private TextView mTv_num_of_words;
    private TDLEditTaskFilesLayout mV_file_layout;
    private TDLEditTaskReceiverLayout mV_receiver_layout;
    private TDLTaskSetTimeLayout mV_time_layout;
    private TDLTaskSetPriorityAndStarView mV_priority_star;
    private View rl_select_file;

    /**
     * True when the task has no positive sequence ID. It is set in initData, so code that runs
     * before initData sees false.
     */
    private boolean mIsAddTaskStatus = false;
    /**
     * True for new tasks and for TDLMyCreateTask instances. It gates title editing and the
     * priority/star view, and it is passed to the time, priority and receiver widgets.
     */
    private boolean mIsMyCreateTask = false;

    /**
     * Holds the task read from the intent, or a fresh empty task. It is the baseline that the
     * is...Modified checks compare against and the object handed to modifyTask.
     */
    private TDLTask mTDLTask;
    private AudioRecordDialog mAudioRecordDialog;
    private ITDLEditTaskPresenter mEditTaskPresenter;
    private MaterialDialog mMaterialDialog;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why initFinishMenuStatus checks it and
     * is called from both initData and onCreateOptionsMenu.
     */
    private MenuItem mTdl_action_finish;


    /**
     * Passing null opens the screen in create mode, because no extra is added and initData then
     * substitutes a new TDLTask.
     */
    public static void start(@NonNull Context context, TDLTask tdlTask) {
        Intent intent = new Intent(context, TDLEditTaskActivity.class);
        if (tdlTask != null) {
            intent.putExtra("TDL_TASK", tdlTask);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.tdl_edit_task_activity);
        // The order matters: the task must be read before initData, views must be bound before
        // listeners and data, and initPermissions needs mIsMyCreateTask, which initData sets.
        getIntentData();
        initView();
        initEvent();
        initData();
        initPermissions();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only in create mode, and only when no recording dialog is visible, the keyboard is
        // forced open for the title. The request is posted on the EditText with a 200 ms delay.
        if (mIsAddTaskStatus) {
            if (mAudioRecordDialog == null || !mAudioRecordDialog.isShowing()) {
                mEt_task_title.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context
                                .INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(mEt_task_title, InputMethodManager.SHOW_FORCED);
                    }
                }, 200);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any attachment audio that is playing and hides the keyboard whenever the screen
        // leaves the foreground.
        AudioRecordPlayer.INSTANCE.stop();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mEt_task_title.getWindowToken(), 0);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("TDL_TASK")) {
                // The extra is read back as a Serializable TDLTask. Java serialization keeps the
                // runtime class, so a TDLMyCreateTask remains that subtype for the instanceof
                // check in initData.
                mTDLTask = (TDLTask) intent.getSerializableExtra("TDL_TASK");
            }
        }
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mEt_task_title = (EditText) findViewById(R.id.et_task_title);
        mTv_num_of_words = (TextView) findViewById(R.id.tv_num_of_words);
        mV_file_layout = (TDLEditTaskFilesLayout) findViewById(R.id.v_file_list);
        rl_select_file = findViewById(R.id.rl_select_file);
        mV_receiver_layout = (TDLEditTaskReceiverLayout) findViewById(R.id.v_receiver_layout);
        mV_time_layout = (TDLTaskSetTimeLayout) findViewById(R.id.v_time_layout);
        mV_priority_star = (TDLTaskSetPriorityAndStarView) findViewById(R.id.v_priority_star);
    }

    private void initData() {
        if (mTDLTask == null) {
            mTDLTask = new TDLTask();
        }
        // A task without a positive sequence ID is new and counts as created by the current user,
        // so every field is editable.
        mIsMyCreateTask = mTDLTask.getSeqID() <= 0 || mTDLTask instanceof TDLMyCreateTask;
        mIsAddTaskStatus = mTDLTask.getSeqID() > 0 ? false : true;

        if (mIsAddTaskStatus) {
            this.getWindow().setSoftInputMode(2);
        } else {
            this.getWindow().setSoftInputMode(2);
        }
        initFileList();
        initReceiverList();

        if (!TextUtils.isEmpty(mTDLTask.getTitle())) {
            CharSequence textMessage = mTDLTask.getTitle();
            if (TextUtils.isEmpty(textMessage)) {
                return;
            }
            int textSize = (int) mEt_task_title.getTextSize();
            // Emotion codes in the title are decoded into images sized to the field's current text
            // size. The cursor is then moved to the end. This setText also fires the title
            // watcher, updating the remaining count and the finish button.
            textMessage = EmotionManager.getInstance().decode(textMessage, textSize, textSize);
            mEt_task_title.setText(textMessage == null ? "" : textMessage);
            mEt_task_title.setSelection(mEt_task_title.getText().length());
        }
        // Sets the finish item's enabled state from the title. It has no effect if the menu has
        // not been created yet.
        initFinishMenuStatus();
        assert getSupportActionBar() != null;
        if (mIsAddTaskStatus) {
            getSupportActionBar().setTitle(R.string.tdl_todolist_new_task);
        } else {
            getSupportActionBar().setTitle(R.string.tdl_edit_task_title);
            // Only in edit mode are the deadline, reminds, priority and star loaded from the task.
            // In create mode these widgets keep their own initial values.
            initDeadline();
            initRemindTextView();
            initPriorityAndStar();
        }
    }

    private void initPermissions() {
        // Non-creators cannot focus the title or change priority and star. The time layout and
        // priority view also receive the flag.
        if (mIsMyCreateTask) {
            mEt_task_title.setFocusable(true);
            mEt_task_title.setCursorVisible(true);
            mV_priority_star.setEnabled(true);
        } else {
            mEt_task_title.setFocusable(false);
            mEt_task_title.setCursorVisible(false);
            mV_priority_star.setEnabled(false);
        }
        mV_time_layout.isMyCreateTask(mIsMyCreateTask);
        mV_priority_star.isMyCreateTask(mIsMyCreateTask);
    }

    // 填充文件列表
    private void initFileList() {
        // In create mode, any attachments on the task go through addData rather than serving as
        // the baseline list that setData receives in edit mode.
        if (mIsAddTaskStatus) {
            mV_file_layout.setData(mTDLTask, null);
            mV_file_layout.addData(mTDLTask.getAttachments());
        } else {
            mV_file_layout.setData(mTDLTask, mTDLTask.getAttachments());
        }
    }

    // 填充执行人列表
    private void initReceiverList() {
        mV_receiver_layout.setData(mIsMyCreateTask, mTDLTask.getReceivers());
    }

    private void initDeadline() {
        //根据任务的截至时间（时间点）,定义时间组件的时间枚举对象
        TDLEnumEndTime tdlEnumEndTime;
        // An infinite end time maps to INFINITETIME. Any other end time selects CUSTOMTIME and
        // stores the task's end time on it as the default before passing it to the time layout.
        if (TimeUtils.isInfiniteTime(mTDLTask.getEndTime())) {
            tdlEnumEndTime = TDLEnumEndTime.INFINITETIME;
        } else {
            tdlEnumEndTime = TDLEnumEndTime.CUSTOMTIME;
            tdlEnumEndTime.setDefaultTime(mTDLTask.getEndTime());
        }

        mV_time_layout.setDeadline(tdlEnumEndTime);
    }

    private void initRemindTextView() {
        mV_time_layout.setRemindTimeIntegerList(mTDLTask.getReminds());
    }

    private void initPriorityAndStar() {
        mV_priority_star.setData(TDLTaskPriority.getType(mTDLTask.getPriority()), mTDLTask.getIsStar());
    }

    private void initEvent() {
        initKeyboardListener();
        mEt_task_title.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops ancestor views from intercepting this touch sequence, so the title field
                // keeps its own gestures. Returning false leaves normal EditText handling in
                // place.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Starts at the full limit. The watcher added next keeps the count current, including when
        // initData later sets an existing title.
        mTv_num_of_words.setText(String.valueOf(MAX_NUM_OF_WORDS));//初始化剩余字数
        mEt_task_title.addTextChangedListener(mTitleTextWatcher);
        mEt_task_title.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_NUM_OF_WORDS)}); //设置文字输入最大长度

        // The same listener handles recordings started from the file layout and those started by
        // the mic button.
        mV_file_layout.setRecordDialogResultListener(mRecordDialogResultListener);

        findViewById(R.id.btn_picture).setOnClickListener(mOnClickListener);
        findViewById(R.id.btn_mic).setOnClickListener(mOnClickListener);
    }

    private void initKeyboardListener() {
        final View myLayout = findViewById(R.id.rrl_rootview);
        if (myLayout != null) {
            // Runs on every layout pass to detect the keyboard. Example: a root height of 2000, a
            // visible frame 1100 tall, a navigation bar of 120 and a status bar of 60 give
            // realDefaulent 720. That is above 0, so the attach bar shows if the file count is
            // under MAX_FILE_COUNT. With the keyboard hidden, the difference is just the two bars,
            // realDefaulent is 0, and the bar is hidden.
            myLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    myLayout.getWindowVisibleDisplayFrame(r);
                    int screenHeight = myLayout.getRootView().getHeight();
                    int heightDifference = screenHeight - (r.bottom - r.top);
                    int navigationBarHeight = TDLCommonUtils.getNavigationBarHeight(TDLEditTaskActivity.this);
                    int statusBarHeight = TDLCommonUtils.getStatusBarHeight(TDLEditTaskActivity.this);
                    int realDefaulent = heightDifference - navigationBarHeight - statusBarHeight;
                    if (realDefaulent > 0 && mV_file_layout.getFileList().size() < TDLUiConstant.MAX_FILE_COUNT) {
                        rl_select_file.setVisibility(View.VISIBLE);
                    } else {
                        rl_select_file.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.tdl_edit_task_menu, menu);
        mTdl_action_finish = menu.findItem(R.id.tdl_action_finish);
        initFinishMenuStatus();
        return true;
    }

    private void initFinishMenuStatus() {
        if (mTdl_action_finish != null) {
            // Finish is enabled only while the title is non-empty. The title watcher re-runs this
            // after every edit.
            if (TextUtils.isEmpty(mIView.getTitle())) {
                mTdl_action_finish.setEnabled(false);
            } else {
                mTdl_action_finish.setEnabled(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == R.id.tdl_action_finish) {
            // The presenter is built on the first tap and reused afterwards. It receives mIView so
            // it can read the form state and report progress and results back.
            if (mEditTaskPresenter == null) {
                mEditTaskPresenter = new TDLEditTaskPresenter(this, mIView);
            }
            // Create mode calls createTask with no argument. Edit mode passes the loaded task to
            // modifyTask.
            if (mIsAddTaskStatus) {
                mEditTaskPresenter.createTask();
            } else {
                mEditTaskPresenter.modifyTask(mTDLTask);
            }
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // The request codes must match those used when starting each picker. REQUEST_CODE_PICK_PHOTO is the one
            // passed to the photo picker below.
            case TDLUiConstant.REQUEST_CODE_PICK_PHOTO: {
                // 拍照
                PhotoPickerResult selectedImageResults = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                // The photo picker returns a PhotoPickerResult under this key. Its paths are
                // handed to the file layout as pictures.
                mV_file_layout.setPictureList(selectedImageResults.getPathList());
                break;
            }
            case TDLUiConstant.REQUEST_CODE_CHOOSE_CONTACT: {
                // 选择执行人
                List<String> uris = data.getStringArrayListExtra("uids");
                List<TDLReceiverInfo> tdlReceiverInfos = new ArrayList<>();
                // Each returned uid string is parsed as a long and wrapped in a TDLReceiverInfo
                // with only the uid set. The list is then passed to the receiver layout's addData.
                for (String uri : uris) {
                    TDLReceiverInfo tdlReceiverInfo = new TDLReceiverInfo();
                    tdlReceiverInfo.setUid(Long.parseLong(uri));
                    tdlReceiverInfos.add(tdlReceiverInfo);
                }
                mV_receiver_layout.addData(tdlReceiverInfos);
                break;
            }
            case TDLUiConstant.REQUEST_CODE_DEADLINE: {
                // 选择任务截至时间
                TDLEnumEndTime tdlEnumEndTime = (TDLEnumEndTime) data.getSerializableExtra("ENUMENDTIME");
                // The deadline picker returns a TDLEnumEndTime, which replaces the time layout's
                // deadline.
                mV_time_layout.setDeadline(tdlEnumEndTime);
                break;
            }
            case TDLUiConstant.REQUEST_CODE_REMIND_TIME: {
                // 添加提醒时间
                List<TDLEnumRemindTime> enumRemindTimes =
                        (List<TDLEnumRemindTime>) data.getSerializableExtra("ENUMREMINDTIME_LIST");
                // The remind picker returns a serialized list of TDLEnumRemindTime, which replaces
                // the time layout's remind selection.
                mV_time_layout.setRemindTimeEnumList(enumRemindTimes);
                break;
            }
            default:
        }
    }

    @Override
    public void onBackPressed() {
        // If anything changed, back shows a confirm dialog: OK finishes without saving, and cancel
        // stays on the screen. With no changes, back behaves normally.
        if (isDataModified()) {
            MaterialDialogUtil.showSureDialog(this, getString(R.string.tdl_edit_task_confirm_exit),
                    getString(R.string.tdl_edit_task_confirm_exit_tip), new MaterialDialogUtil.IOnSureDialogListener
                            () {
                        @Override
                        public void onOk() {
                            TDLEditTaskActivity.this.finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            super.onBackPressed();
        }

    }

    private boolean isDataModified() {
        // In create mode, the form counts as modified if the title, added receivers or added files
        // are non-empty; for example, a new task with only a recording attached returns true. In
        // edit mode, the field checks are ORed and evaluation stops at the first change.
        boolean result = true;
        if (mIsAddTaskStatus) {
            if (mIView == null || (TextUtils.isEmpty(mIView.getTitle())
                    && TDLCommonUtils.isEmptyList(mIView.getAddReceiverList())
                    && TDLCommonUtils.isEmptyList(mIView.getAddFileList()))) {
                result = false;
            }
        } else {
            result = isTitleModified()
                    || isReceiverModified()
                    || isFileModified()
                    || isPriorityModified()
                    || isStarModified()
                    || isEndTimeModified()
                    || isRemindsModified();
        }
        return result;
    }

    private boolean isTitleModified() {
        // A null original title is treated as empty, so an untouched empty field does not count as
        // a change.
        return mTDLTask != null
                && mIView != null
                && !TextUtils.equals(mTDLTask.getTitle() == null ? "" : mTDLTask.getTitle(), mIView.getTitle());
    }

    private boolean isReceiverModified() {
        // Counts as changed whenever the receiver layout reports pending additions or removals.
        // The task's own receiver list is not compared.
        return mTDLTask != null
                && mIView != null
                && (!TDLCommonUtils.isEmptyList(mIView.getAddReceiverList())
                || !TDLCommonUtils.isEmptyList(mIView.getRemoveReceiverList()));
    }

    private boolean isFileModified() {
        // Counts as changed whenever the file layout reports pending additions or removals.
        return mTDLTask != null
                && mIView != null
                && (!TDLCommonUtils.isEmptyList(mIView.getAddFileList())
                || !TDLCommonUtils.isEmptyList(mIView.getRemoveFileList()));
    }

    private boolean isPriorityModified() {
        return mTDLTask != null
                && mIView != null
                && mTDLTask.getPriority() != mIView.getPriority();
    }

    private boolean isStarModified() {
        return mTDLTask != null
                && mIView != null
                && mTDLTask.getIsStar() != mIView.getIsStar();
    }

    private boolean isEndTimeModified() {
        // Compares the task's stored end time with the time the selected deadline enum resolves to
        // through getFinalTime.
        return mTDLTask != null
                && mIView != null
                && mTDLTask.getEndTime() != mIView.getDeadline().getFinalTime();
    }

    private boolean isRemindsModified() {
        boolean result = false;
        // An empty list counts as size 0. Different sizes mean modified. Equal non-zero sizes are
        // compared with containsAll in both directions, so order is ignored: [15, 60] versus [60,
        // 15] is unchanged, while [15, 60] versus [15, 30] is changed.
        int curSize = TDLCommonUtils.isEmptyList(mTDLTask.getReminds()) ? 0 : mTDLTask.getReminds().size();
        int newSize = TDLCommonUtils.isEmptyList(mIView.getReminds()) ?
                0 : mIView.getReminds().size();

        result = (curSize != newSize
                || (curSize != 0
                && (!mTDLTask.getReminds().containsAll(mIView.getReminds())
                || !mIView.getReminds().containsAll(mTDLTask.getReminds()))));

        return result;
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and the widgets, cancels a visible progress dialog, and drops the
        // recording listener and task references.
        super.onDestroy();
        if (mEditTaskPresenter != null) {
            mEditTaskPresenter.destroy();
        }
        if (mV_receiver_layout != null) {
            mV_receiver_layout.destory();
        }
        if (mV_file_layout != null) {
            mV_file_layout.destory();
        }
        if (mV_priority_star != null) {
            mV_priority_star.destory();
        }

        if (mMaterialDialog != null) {
            if (mMaterialDialog.isShowing()) {
                mMaterialDialog.cancel();
            }
            mMaterialDialog = null;
        }

        mRecordDialogResultListener = null;
        mTDLTask = null;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Both buttons do nothing once the file layout holds MAX_FILE_COUNT files. The picker
            // is limited to the remaining slots: if the limit were 9 with 3 files listed, maxCount
            // would be 6.
            if (TDLUiConstant.MAX_FILE_COUNT > mV_file_layout.getFileList().size()) {
                if(id == R.id.btn_picture)
                {
                    int maxCount = TDLUiConstant.MAX_FILE_COUNT - mV_file_layout.getFileList().size();
                    PickerConfig pickerConfig = TDLCommonUtils.getPickerConfig(maxCount, true, true, null);
                    TDLCommonUtils.callPhotoPicker(TDLEditTaskActivity.this, TDLUiConstant.REQUEST_CODE_PICK_PHOTO, pickerConfig);
                }else if(id == R.id.btn_mic) {
                    // The keyboard is hidden before the recorder opens. Keeping the dialog lets
                    // onAttachedToWindow skip forcing the keyboard while the dialog is showing.
                    InputMethodManager inputManager= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(mEt_task_title.getWindowToken(), 0);
                    mAudioRecordDialog = TDLCommonUtils.callAudioRecord(TDLEditTaskActivity.this, null, mRecordDialogResultListener);
                }

            }
        }
    };

    private TextWatcher mTitleTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit re-evaluates the finish item and shows the limit minus the current length.
            initFinishMenuStatus();
            int length = s.length();
            mTv_num_of_words.setText(String.valueOf(MAX_NUM_OF_WORDS - length));
        }

    };

    private AudioRecordDialog.IOnRecordDialogResultListener mRecordDialogResultListener =
            new AudioRecordDialog.IOnRecordDialogResultListener() {

                @Override
                public void onRecordDialogResult(AudioInfo audioInfo) {
                    // A recording with no info or an empty URI is dropped. Otherwise, an Audio
                    // TDLFile carrying the recorded size is added to the file layout.
                    if (audioInfo != null && !TextUtils.isEmpty(audioInfo.getUri())) {
                        TDLFile tdlFile = new TDLFile(audioInfo.getUri(), TDLFileType.Audio);
                        tdlFile.setFileSize(audioInfo.getSize());

                        if (mV_file_layout != null) {
                            mV_file_layout.addData(tdlFile);
                        }
                    }

                }

            };

    /**
     * Bridges the presenter and the widgets. The getters read live widget state, with fallbacks
     * when a widget reference is null: an empty title, null lists, INFINITETIME, or 0. The
     * callbacks show toasts and close the screen on success or request failure.
     */
    private ITDLEditTaskPresenter.IView mIView = new ITDLEditTaskPresenter.IView() {
        @Override
        public void onSuccess() {
            // The success toast depends on the mode, and the screen then closes.
            if(mIsAddTaskStatus)
            {
                ToastUtils.display(TDLEditTaskActivity.this, R.string.tdl_edit_task_create_success);
            }else {
                ToastUtils.display(TDLEditTaskActivity.this, R.string.tdl_edit_task_modify_success);
            }
            finish();
        }

        @Override
        public void onFail(Throwable throwable) {
            // A message derived from the throwable is preferred. When there is none, a generic
            // create or modify failure string is shown, and the screen stays open.
            String failMsg = throwable == null ? null : TDLExceptionUtils.getDisplayMessage(TDLEditTaskActivity.this
                    , throwable);
            if (TextUtils.isEmpty(failMsg)) {
                if (mIsAddTaskStatus) {
                    ToastUtils.display(TDLEditTaskActivity.this, R.string.tdl_edit_task_create_fail);
                } else {
                    ToastUtils.display(TDLEditTaskActivity.this, R.string.tdl_edit_task_modify_fail);
                }
            } else {
                ToastUtils.display(TDLEditTaskActivity.this, failMsg);
            }

        }

        @Override
        public void onFileRequestFail() {
            // A failed file or receiver request shows its own toast and closes the screen.
            ToastUtils.display(TDLEditTaskActivity.this, R.string.tdl_edit_task_file_request_fail);
            finish();
        }

        @Override
        public void onReceiverRequestFail() {
            ToastUtils.display(TDLEditTaskActivity.this, R.string.tdl_edit_task_receiver_request_fail);
            finish();
        }

        @Override
        public void showProgressDialog() {
            // Any progress dialog still showing is cancelled before a new one replaces the field,
            // so only one is referenced at a time.
            if (mMaterialDialog != null) {
                if (mMaterialDialog.isShowing()) {
                    mMaterialDialog.cancel();
                }
            }
            mMaterialDialog = MaterialDialogUtil.createMaterialProgressDialog(TDLEditTaskActivity.this, null,
                    getString(R.string.tdl_edit_task_submiting_please_wait));
            if (!mMaterialDialog.isShowing()) {
                mMaterialDialog.show();
            }
        }

        @Override
        public void cancelProgressDialog() {
            if (mMaterialDialog != null) {
                mMaterialDialog.cancel();
            }
        }

        @Override
        public String getTitle() {
            // Returns the raw text, including any decoded emotion spans converted by toString.
            return mEt_task_title == null ? "" : mEt_task_title.getText().toString();
        }

        @Override
        public List<TDLFile> getAddFileList() {
            return mV_file_layout == null ? null : mV_file_layout.getAddFileList();
        }

        @Override
        public List<TDLFile> getRemoveFileList() {
            return mV_file_layout == null ? null : mV_file_layout.getDeleteFileList();
        }

        @Override
        public List<Long> getAddReceiverList() {
            return mV_receiver_layout == null ? null : mV_receiver_layout.getAddReceiverList();
        }

        @Override
        public List<Long> getRemoveReceiverList() {

            return mV_receiver_layout == null ? null : mV_receiver_layout.getRemoveReceiverList();
        }

        @Override
        public TDLEnumEndTime getDeadline() {
            return mV_time_layout == null ? TDLEnumEndTime.INFINITETIME : mV_time_layout.getDeadline();
        }

        @Override
        public List<Integer> getReminds() {
            return mV_time_layout.getRemindTimeList();
        }

        @Override
        public int getPriority() {
            return mV_priority_star == null ? 0 : mV_priority_star.getPriority();
        }

        @Override
        public int getIsStar() {
            return mV_priority_star == null ? 0 : mV_priority_star.getIsStar();
        }
    };
}
