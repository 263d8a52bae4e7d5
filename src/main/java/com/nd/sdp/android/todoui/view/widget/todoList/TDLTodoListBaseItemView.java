/*
 * Base list row for a to-do task. It inflates the row layout, fills the title, deadline and icons
 * from a task in setData, and leaves per-state styling to subclasses through initByType, which
 * setData calls last. Tapping the content area opens the task detail screen. Tapping the finish
 * area, once a subclass attaches the shared click listener, sends the task to a lazily created
 * presenter that either updates its finish status or modifies its progress. The presenter reports
 * back through the inner IView, which shows toasts and shows or cancels the progress dialog the
 * row creates before each request.
 */
package com.nd.sdp.android.todoui.view.widget.todoList;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.data.TDLMyCreateTask;
import com.nd.sdp.android.todosdk.data.TDLReceiverInfo;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLClassificationType;
import com.nd.sdp.android.todoui.common.utils.MaterialDialogUtil;
import com.nd.sdp.android.todoui.common.utils.TDLCommonUtils;
import com.nd.sdp.android.todoui.common.utils.TDLExceptionUtils;
import com.nd.sdp.android.todoui.common.utils.ToastUtils;
import com.nd.sdp.android.todoui.presenter.ITDLTodoListItemPresenter;
import com.nd.sdp.android.todoui.presenter.impl.TDLTodoListItemPresenter;
import com.nd.sdp.android.todoui.view.activity.TDLTaskInfoActivity;

import java.util.List;

import nd.sdp.android.todoui.R;

/**
 * 待办ListView Item 基类
 */

public abstract class TDLTodoListBaseItemView extends LinearLayout {
    /**
     * Finish area. Its click listener is attached or removed by subclasses in initByType, not
     * here.
     */
    protected View mLl_do_finish;
    protected ImageView mIv_check;
    protected TextView mTv_title;

    protected View mLl_item_content;
    protected TextView mTv_time;
    protected ImageView mIv_icon_priority;
    protected ImageView mIv_icon_time;
    protected ImageView mIv_icon_star;

    protected TextView mTv_status;

    private View mV_category_margin;
    private View mV_item_divider;
    private View mV_item_last_divider;

    /**
     * Set by setData and read by subclasses, the click handler, the IView and doFinish; destory
     * clears the task.
     */
    protected TDLTask mTDLTask;
    protected TDLClassificationType mTDLClassificationType;

    /**
     * Shared by the content area and, when a subclass enables it, the finish area. With no network
     * the finish action stops at a toast, before any presenter is created.
     */
    protected View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_do_finish) {
                if (!TDLCommonUtils.isNetworkAvaiable(getContext())) {
                    ToastUtils.display(getContext(), R.string.tdl_network_not_available);
                    return;
                }

                doFinish();
            } else if (id == R.id.ll_item_content) {
                TDLTaskInfoActivity.start(getContext(), mTDLTask);
            }
        }
    };

    /**
     * Callbacks for the presenter. Each failure shows the message TDLExceptionUtils derives from
     * the throwable, and falls back to a fixed string when the throwable is null or that message
     * is empty.
     */
    private ITDLTodoListItemPresenter.IView mIView = new ITDLTodoListItemPresenter.IView() {
        @Override
        public TDLTask getTDLTask() {
            return mTDLTask;
        }

        @Override
        public void modifyProgressFail(Throwable throwable) {
            if (throwable == null) {
                ToastUtils.display(getContext(), R.string.tdl_todolist_modify_progress_fail);
            } else {
                String failMsg = TDLExceptionUtils.getDisplayMessage(getContext(), throwable);
                if (TextUtils.isEmpty(failMsg)) {
                    ToastUtils.display(getContext(), R.string.tdl_todolist_modify_progress_fail);
                } else {
                    ToastUtils.display(getContext(), failMsg);
                }
            }
        }

        @Override
        public void modifyProgressSuccess() {
            ToastUtils.display(getContext(), R.string.tdl_todolist_modify_progress_success);
        }

        @Override
        public void updateFinishStatusFail(Throwable throwable) {
            if (throwable == null) {
                ToastUtils.display(getContext(), R.string.tdl_todolist_update_status_fail);
            } else {
                String failMsg = TDLExceptionUtils.getDisplayMessage(getContext(), throwable);
                if (TextUtils.isEmpty(failMsg)) {
                    ToastUtils.display(getContext(), R.string.tdl_todolist_update_status_fail);
                } else {
                    ToastUtils.display(getContext(), failMsg);
                }
            }
        }

        @Override
        public void updateFinishStatusSuccess() {
            ToastUtils.display(getContext(), R.string.tdl_todolist_update_status_success);
        }

        @Override
        public void showProgressDialog() {
            // The dialog is built but not shown before each request; it appears only when the
            // presenter asks, and a dialog already showing is not shown again.
            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }

        @Override
        public void cancelProgressDialog() {
            if (mProgressDialog != null) {
                mProgressDialog.cancel();
            }
        }
    };

    private ITDLTodoListItemPresenter mTodoListItemPresenter;
    private MaterialDialog mProgressDialog;

    public TDLTodoListBaseItemView(Context context) {
        super(context);
        initView();
        initEvent();
    }

    /**
     * mIv_check starts with the finish-button background; the finished subclass replaces it with a
     * disabled checkbox.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.tdl_todolist_task_list_item_view, this, true);

        mLl_do_finish = findViewById(R.id.ll_do_finish);
        mLl_item_content = findViewById(R.id.ll_item_content);
        mIv_check = (ImageView) findViewById(R.id.iv_check);
        mIv_check.setBackgroundResource(R.drawable.tdl_todo_list_btn_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_time = (TextView) findViewById(R.id.tv_time);
        mIv_icon_priority = (ImageView) findViewById(R.id.iv_icon_priority);
        mIv_icon_time = (ImageView) findViewById(R.id.iv_icon_time);
        mIv_icon_star = (ImageView) findViewById(R.id.iv_icon_star);
        mTv_status = (TextView) findViewById(R.id.tv_status);
        mV_category_margin = findViewById(R.id.v_category_margin);
        mV_item_divider = findViewById(R.id.v_item_divider);
        mV_item_last_divider = findViewById(R.id.v_item_last_divider);
    }

    private void initEvent() {
        mLl_item_content.setOnClickListener(mOnClickListener);
    }

    /**
     * 初始化数据
     * @param tdlClassificationType 任务分类Enum
     * @param tdlTask 任务Task
     */
    public void setData(TDLClassificationType tdlClassificationType, TDLTask tdlTask) {
        // With a null task or category the call is ignored and the row keeps its previous
        // contents.
        if (tdlTask == null || tdlClassificationType == null) {
            return;
        }

        mTDLClassificationType = tdlClassificationType;
        mTDLTask = tdlTask;

        // A null title leaves whatever text the row already showed.
        if (mTDLTask.getTitle() != null) {
            CharSequence textMessage = mTDLTask.getTitle();
            // A title that is non-null but empty is shown as blank text.
            if (TextUtils.isEmpty(textMessage)) {
                mTv_title.setText("");
            } else {
                int textSize = (int) mTv_title.getTextSize();
                // Emoticon codes in the title are decoded to images sized to the title's current
                // text size in both width and height; a null result is shown as blank.
                CharSequence displayMessage = EmotionManager.getInstance().decode(textMessage, textSize, textSize);
                mTv_title.setText(displayMessage == null ? "" : displayMessage);
            }
        }

        // An end time of zero or less is treated as having no deadline.
        if (mTDLTask.getEndTime() > 0) {
            mTv_time.setText(TDLCommonUtils.getTaskTimeForShow(getContext(), mTDLTask.getEndTime(), true));
            mTv_time.setVisibility(VISIBLE);
        } else {
            mTv_time.setText(getResources().getString(R.string.tdl_todolist_no_deadline));
        }

        // A priority of zero or less hides the icon; positive values pick an icon through
        // TDLCommonUtils.getPriorityIconId.
        if (mTDLTask.getPriority() > 0) {
            int iconId = TDLCommonUtils.getPriorityIconId(mTDLTask.getPriority());
            mIv_icon_priority.setImageDrawable(CommonSkinUtils.getDrawable(getContext(), iconId));
            mIv_icon_priority.setVisibility(VISIBLE);
        } else {
            mIv_icon_priority.setVisibility(GONE);
        }

        // The reminder icon shows when the task has at least one remind entry.
        if (TDLCommonUtils.isEmptyList(mTDLTask.getReminds())) {
            mIv_icon_time.setVisibility(GONE);
        } else {
            mIv_icon_time.setVisibility(VISIBLE);
        }

        if (mTDLTask.getIsStar() == 0) {//0：未标星  1：已标星
            mIv_icon_star.setVisibility(GONE);
        } else {
            mIv_icon_star.setVisibility(VISIBLE);
        }

        // Called last so that subclasses see mTDLTask and mTDLClassificationType already set.
        initByType();
    }

    /**
     * 是否新的类别，显示margin
     * @param isShow 是否新的类别，显示margin
     */
    public void showNewCategoryMargin(boolean isShow) {
        mV_category_margin.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置Item是否为该类别的最后一项
     * @param isLastCategoryItem 是否为该类别的最后一项
     */
    public void isLastCategoryItem(boolean isLastCategoryItem) {
        // The regular divider is hidden on the last row of a category and shown otherwise.
        mV_item_divider.setVisibility(isLastCategoryItem ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置Item是否是整个ListView最后一项
     * @param isLastItem 是否是整个ListView最后一项
     */
    public void isLastItem(boolean isLastItem) {
        // This overrides any earlier isLastCategoryItem call. The last item also ends its
        // category, so it shows only the full-width divider; any other item shows the regular one,
        // so call this before isLastCategoryItem.
        mV_item_last_divider.setVisibility(isLastItem ? View.VISIBLE : View.GONE);
        isLastCategoryItem(isLastItem);
    }

    /**
     * 不同类型任务设置不同样式
     */
    protected abstract void initByType();

    /**
     * Returns true when any receiver's uid equals the current client's uid. It expects the task's
     * receiver list to be non-null.
     */
    protected boolean isContainsSelf() {
        long curUid = TDLManager.getInstance().getCurrentClient().getUid();
        List<TDLReceiverInfo> receiverInfoList = mTDLTask.getReceivers();
        boolean isContains = false;
        for (TDLReceiverInfo receiverInfo : receiverInfoList) {
            if (receiverInfo.getUid() == curUid) {
                isContains = true;
                break;
            }
        }
        return isContains;
    }

    /**
     * Creates the presenter on first use and keeps it for later clicks. A TDLMyCreateTask listed
     * under Created, or listed elsewhere without the current user among its receivers, goes to
     * updateTaskFinishStatus. One listed elsewhere that includes the current user, and any other
     * task type, goes to modifyTaskProgress.
     */
    private void doFinish() {
        if (mTodoListItemPresenter == null) {
            mTodoListItemPresenter = new TDLTodoListItemPresenter(mIView);
        }

        if (mTDLTask instanceof TDLMyCreateTask) {
            if (mTDLClassificationType == TDLClassificationType.Created) {
                doUpdateTaskFinishStatus();
            } else {
                if (isContainsSelf()) {
                    doModifyTaskProgress();
                } else {
                    doUpdateTaskFinishStatus();
                }
            }
        } else {
            doModifyTaskProgress();
        }
    }

    private void doUpdateTaskFinishStatus() {
        // A dialog still showing from an earlier request is cancelled before its reference is
        // replaced, so it is not left on screen with no way to close it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
        mProgressDialog = MaterialDialogUtil.createMaterialProgressDialog(getContext(), null,
                getResources().getString(R.string.tdl_edit_task_submiting_please_wait));
        mTodoListItemPresenter.updateTaskFinishStatus();
    }

    /**
     * Same dialog handling as doUpdateTaskFinishStatus; only the presenter call differs.
     */
    private void doModifyTaskProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
        mProgressDialog = MaterialDialogUtil.createMaterialProgressDialog(getContext(), null,
                getResources().getString(R.string.tdl_edit_task_submiting_please_wait));
        mTodoListItemPresenter.modifyTaskProgress();
    }

    /**
     * Releases the presenter, closes a showing dialog and drops the task. The row should not be
     * used for a finish click until setData runs again, because doFinish and the IView read
     * mTDLTask.
     */
    public void destory() {
        if (mTodoListItemPresenter != null) {
            mTodoListItemPresenter.destory();
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
        mTDLTask = null;
    }
}
