/*
 * Read-only attachment list for task details, with no add cell. It creates one view class per file
 * type (Normal, Audio, Image) and binds each with the task stored by setTask. setDataList copies
 * the items into the adapter's own list and, unlike the base setter, does not call onDataChange.
 */
package com.nd.sdp.android.todoui.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLFileType;
import com.nd.sdp.android.todoui.common.utils.TDLCommonUtils;
import com.nd.sdp.android.todoui.view.widget.taskFile.audioItem.TDLTaskFileAudioItemView;
import com.nd.sdp.android.todoui.view.widget.taskFile.normalItem.TDLTaskFileNormalItemView;
import com.nd.sdp.android.todoui.view.widget.taskFile.pictureItem.TDLTaskFilePictureItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情中任务附件适配器
 *
 */
public class TDLTaskInfoFilesAdapter extends TDLBaseAdapter<TDLFile> {

    private TDLTask mTask;

    public TDLTaskInfoFilesAdapter(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Does not refresh, so call it before setDataList; otherwise rows already bound keep the
     * previous task.
     */
    public void setTask(TDLTask task) {
        this.mTask = task;
    }

    @Override
    public void setDataList(List<TDLFile> tdlFileList) {
        // Copies the items rather than keeping the caller's list, so the caller's later edits do
        // not affect the rows.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        if (!TDLCommonUtils.isEmptyList(tdlFileList)) {
            mDataList.addAll(tdlFileList);
        }

        this.notifyDataSetChanged();
    }

    @Override
    public List<TDLFile> getDataList() {
        // Returns the field directly, without the base class's lazy creation.
        return mDataList;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the file's type value, one type per TDLFileType constant.
        return mDataList.get(position).getFileType().getValue();
    }

    @Override
    public int getViewTypeCount() {
        return TDLFileType.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getItemViewByType(position);
        }
        bindData(convertView, position);

        return convertView;
    }

    /**
     * Only Normal, Audio and Image have views; any other type yields null.
     */
    private View getItemViewByType(int position) {
        int itemType = getItemViewType(position);
        View view;

        if (itemType == TDLFileType.Normal.getValue()) {
            view = new TDLTaskFileNormalItemView(mContext);
        } else if (itemType == TDLFileType.Audio.getValue()) {
            view = new TDLTaskFileAudioItemView(mContext);
        } else if (itemType == TDLFileType.Image.getValue()) {
            view = new TDLTaskFilePictureItemView(mContext);
        } else {
            view = null;
        }

        return view;
    }

    /**
     * The file comes from the base getItem, which returns null for out-of-range positions.
     */
    private void bindData(View view, int position) {
        if (view instanceof TDLTaskFileAudioItemView) {
            ((TDLTaskFileAudioItemView)view).setData(mTask, getItem(position));
        } else if (view instanceof TDLTaskFileNormalItemView) {
            ((TDLTaskFileNormalItemView)view).setData(mTask, getItem(position));
        } else if (view instanceof TDLTaskFilePictureItemView) {
            ((TDLTaskFilePictureItemView)view).setData(mTask, getItem(position));
        }
    }
}
