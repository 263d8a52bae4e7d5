/*
 * Grid cell for the edit-task file grid that only supplies its layout; sizing, the delete button
 * and download progress all come from TDLTaskFileBaseItemView.
 */
package com.nd.sdp.android.todoui.view.widget.taskFile;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.todoui.R;

/**
 * 编辑任务中的文件列表项
 *
 */
public class TDLEditTaskFileAddItemView extends TDLTaskFileBaseItemView {

    public TDLEditTaskFileAddItemView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tdl_task_file_add_item_view;
    }
}
