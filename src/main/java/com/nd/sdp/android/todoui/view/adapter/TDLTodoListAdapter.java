/*
 * Adapter for a task list that groups tasks into an unfinished and a finished kind, each drawn by
 * its own item view class. The kind comes from isFinished, which getItemViewType, getView and the
 * grouping helpers all use. getView reuses a recycled view only when its class matches the row's
 * kind, and binds the task with the adapter's classification. It also sets a group-start margin
 * and last-row flags from the neighbouring rows. Every item view it creates is kept so destory can
 * release them before the base adapter.
 */
package com.nd.sdp.android.todoui.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLClassificationType;
import com.nd.sdp.android.todosdk.enumConst.TDLMyTaskStatus;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStatus;
import com.nd.sdp.android.todoui.common.utils.TDLCommonUtils;
import com.nd.sdp.android.todoui.view.widget.todoList.TDLTodoListBaseItemView;
import com.nd.sdp.android.todoui.view.widget.todoList.TDLTodoListFinishedItemView;
import com.nd.sdp.android.todoui.view.widget.todoList.TDLTodoListUnFinishItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办
 */

public class TDLTodoListAdapter  extends TDLBaseAdapter<TDLTask> {

    /**
     * Passed to every item view's setData together with its task, so all rows render for the same
     * classification.
     */
    private TDLClassificationType mTDLClassificationType;

    /**
     * Grows by one entry for each view getView creates and nothing removes entries; destory walks
     * it to release every view built.
     */
    private List<TDLTodoListBaseItemView> mViewList = new ArrayList<>();

    /**
     * View type ids must stay within 0 to getViewTypeCount() - 1, so these two values pair with
     * the count of 2 returned below.
     */
    private static final int TYPE_UNFINISH = 0;
    private static final int TYPE_FINISHED = 1;


    public TDLTodoListAdapter(@NonNull TDLClassificationType tdlClassificationType, @NonNull Context context) {
        super(context);
        mTDLClassificationType = tdlClassificationType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setData(List<TDLTask> tdlTaskList) {
        setDataList(tdlTaskList);
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycling pool per type, so this must equal the number of distinct
        // values getItemViewType can return.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        TDLTask tdlTask = getItem(position);
        // Finished-ness alone decides the type, so a task moving between kinds switches its view
        // class on the next bind.
        return isFinished(tdlTask) ? TYPE_FINISHED : TYPE_UNFINISH;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TDLTodoListBaseItemView currentView;
        TDLTodoListBaseItemView itemView = (TDLTodoListBaseItemView) convertView;
        // A recycled view is reused only when its class matches the row: for example an unfinished
        // view offered for a finished row gives false != true, so a new finished view is built
        // instead of casting the wrong layout.
        if (itemView == null || (itemView instanceof TDLTodoListFinishedItemView) != (getItemViewType(position) == TYPE_FINISHED)) {
            itemView = createView(position);
            currentView = itemView;
            if (mViewList == null) {
                mViewList = new ArrayList<>();
            }
            mViewList.add(itemView);
        } else {
            currentView = itemView;
        }

        // Reads mDataList at the same index getItem uses, so position must lie within getCount().
        currentView.setData(mTDLClassificationType, mDataList.get(position));
        // The margin appears only on the first row of a new group, never on row 0.
        currentView.showNewCategoryMargin(isNewCategory(position));
        //最后一个Item
        if (position == getCount() - 1) {
            currentView.isLastItem(true);
        } else {
            currentView.isLastItem(false);
            currentView.isLastCategoryItem(isLastCategoryData(position));
        }
        return currentView;
    }

    private TDLTodoListBaseItemView createView(int position) {
        // Chooses the class from the row's type, matching the instanceof test in getView.
        return (getItemViewType(position) == TYPE_UNFINISH) ? new TDLTodoListUnFinishItemView(mContext) : new TDLTodoListFinishedItemView(mContext);
    }

    /**
     * 上一个和当前的Item是不是切换类别
     * @param position
     * @return
     */
    private boolean isNewCategory(int position) {
        //是第一条
        if (position == 0 || getCount() == 0) {
            return false;
        }

        // Position is at least 1 here, so position - 1 is a valid index.
        TDLTask previousTask = getItem(position - 1);
        TDLTask mCurrentTDLTask = getItem(position);

        // A change in finished-ness between neighbours marks a group boundary, e.g. unfinished
        // then finished gives true.
        return (isFinished(previousTask) != isFinished(mCurrentTDLTask));
    }

    /**
     * The end-of-list test comes first, so isNewCategory never receives an index past the last
     * row.
     */
    private boolean isLastCategoryData(int position) {
        //是最后一条，或者后一条是新类别
        return (position == getCount() - 1 || isNewCategory(position + 1));
    }

    private boolean isFinished(TDLTask tdlTask) {
        // A task counts as finished if its task status is Finished or FinishedAndRead, or the
        // user's own status is Finished or Refused, so refused tasks sort into the finished group.
        return  tdlTask.getStatus() == TDLTaskStatus.Finished.getValue() ||
                tdlTask.getStatus() == TDLTaskStatus.FinishedAndRead.getValue() ||
                tdlTask.getMyStatus() == TDLMyTaskStatus.Finished.getValue() ||
                tdlTask.getMyStatus() == TDLMyTaskStatus.Refused.getValue();
    }

    @Override
    public void destory() {
        // Item views are released before the base adapter's own cleanup; null entries are skipped.
        if (!TDLCommonUtils.isEmptyList(mViewList)) {
            for (TDLTodoListBaseItemView tdlTodoListBaseItemView : mViewList) {
                if (tdlTodoListBaseItemView != null) {
                    tdlTodoListBaseItemView.destory();
                }
            }
        }
        super.destory();
    }
}
