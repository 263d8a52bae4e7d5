/*
 * Attachment adapter for editing a task, which may append a trailing "add" cell after the real
 * files. mRealCount caches the file count through the onDataChange hook, and getCount, getItem and
 * getItemViewType compare positions with it to tell files from the add cell. Views are created per
 * file type and bound with the task and the edit listener. The two-argument setDataList has to run
 * first, because the one-argument form reuses the stored task and dereferences it.
 */
package com.nd.sdp.android.todoui.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLMyCreateTask;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLFileType;
import com.nd.sdp.android.todoui.common.constant.TDLUiConstant;
import com.nd.sdp.android.todoui.view.widget.taskFile.TDLEditTaskFileAddItemView;
import com.nd.sdp.android.todoui.view.widget.taskFile.TDLTaskFileBaseItemView;
import com.nd.sdp.android.todoui.view.widget.taskFile.audioItem.TDLEditTaskFileAudioItemView;
import com.nd.sdp.android.todoui.view.widget.taskFile.normalItem.TDLEditTaskNormalFileItemView;
import com.nd.sdp.android.todoui.view.widget.taskFile.pictureItem.TDLEditTaskFilePictureItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 编辑任务中附件适配器
 */
public class TDLEditTaskFilesAdapter extends TDLBaseAdapter<TDLFile> {

    private TDLTask mTask;
    /**
     * Decides whether the add cell is shown; recomputed on each setDataList(task, list) call.
     */
    private boolean mIsMyCreateTask = false;
    /**
     * Size of mDataList after the last change, kept current by onDataChange.
     */
    private int mRealCount = 0;

    private TDLTaskFileBaseItemView.IEditTaskFileListener mIEditTaskFileListener;

    public TDLEditTaskFilesAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setDataList(@NonNull TDLTask task, List<TDLFile> tdlFileList) {
        this.mTask = task;
        // A task with seqID 0 or below counts as one being created, so it gets the add cell just
        // like a TDLMyCreateTask.
        mIsMyCreateTask = mTask.getSeqID()<=0 || mTask instanceof TDLMyCreateTask;

        super.setDataList(tdlFileList);
    }

    @Override
    public void setDataList(List<TDLFile> tdlFileList) {
        // Routes base-style calls through the task-aware overload, so the flag is recomputed from
        // the stored task.
        setDataList(this.mTask, tdlFileList);
    }

    @Override
    protected void onDataChange() {
        super.onDataChange();

        // The base setter calls this before notifying, so getCount already sees the new size.
        mRealCount = mDataList.size();
    }

    public void setIEditTaskFileListener(TDLTaskFileBaseItemView.IEditTaskFileListener iEditTaskFileListener) {
        this.mIEditTaskFileListener = iEditTaskFileListener;
    }

    @Override
    public int getCount() {
        // With no files nothing is shown, not even the add cell. With 3 files on the user's own
        // task the count is min(4, MAX_FILE_COUNT); once the files reach the cap, the add cell no
        // longer fits.
        if (mRealCount == 0)
            return mRealCount;
        else
            return mIsMyCreateTask ? Math.min(mRealCount + 1, TDLUiConstant.MAX_FILE_COUNT) : Math.min(mRealCount, TDLUiConstant.MAX_FILE_COUNT);
    }

    @Override
    public TDLFile getItem(int position) {
        TDLFile result;
        // Positions from mRealCount onward are the add cell: a fresh ADD-typed TDLFile for the
        // user's own tasks, otherwise null.
        if (position < 0) {
            result = null;
        } else if (position < mRealCount) {
            result = mDataList.get(position);
        } else {
            result = mIsMyCreateTask ? (new TDLFile(null, TDLFileType.ADD)) : null;
        }

        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position mRealCount is the add cell; every other position takes its file's type
        // value, so there is one view type per TDLFileType constant.
        return position == mRealCount ? TDLFileType.ADD.getValue() : mDataList.get(position).getFileType().getValue();
    }

    @Override
    public int getViewTypeCount() {
        return TDLFileType.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list view recycles a view only into a row of the same view type, so a non-null
        // convertView already matches this row's type.
        if (convertView == null) {
            convertView = getItemViewByType(position);
        }
        bindData(convertView, position);

        return convertView;
    }

    /**
     * The add cell and the Normal, Audio and Image types each get their own view class; any other
     * type value yields null.
     */
    private View getItemViewByType(int position) {
        int itemType = getItemViewType(position);
        View view;

        if (itemType == TDLFileType.ADD.getValue()) {
            view = new TDLEditTaskFileAddItemView(mContext);
        } else if (itemType == TDLFileType.Normal.getValue()) {
            view = new TDLEditTaskNormalFileItemView(mContext);
        } else if (itemType == TDLFileType.Audio.getValue()) {
            view = new TDLEditTaskFileAudioItemView(mContext);
        } else if(itemType == TDLFileType.Image.getValue()){
            view = new TDLEditTaskFilePictureItemView(mContext);
        } else {
            view = null;
        }

        return view;
    }

    /**
     * The add view gets no data here; each file view receives the task, its file and the shared
     * edit listener.
     */
    private void bindData(View view, int position) {
        if (view instanceof TDLEditTaskFileAudioItemView) {
            ((TDLEditTaskFileAudioItemView)view).setData(mTask, getItem(position), mIEditTaskFileListener);
        } else if (view instanceof TDLEditTaskNormalFileItemView) {
            ((TDLEditTaskNormalFileItemView)view).setData(mTask, getItem(position), mIEditTaskFileListener);
        } else if (view instanceof TDLEditTaskFilePictureItemView) {
            ((TDLEditTaskFilePictureItemView)view).setData(mTask, getItem(position), mIEditTaskFileListener);
        }
    }
}
