/*
 * Adds a delete button and its click handling on top of the picture item's image-click behaviour,
 * and keeps the edit listener that comes with the data.
 */
package com.nd.sdp.android.todoui.view.widget.taskFile.pictureItem;

import android.content.Context;

import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todoui.view.widget.taskFile.TDLTaskFileBaseItemView;

/**
 * 可编辑的图片附件item
 *
 */

public class TDLEditTaskFilePictureItemView extends TDLTaskFilePictureItemView {

	public TDLEditTaskFilePictureItemView(Context context) {
		super(context);
	}

	@Override
	protected void initEvent() {
		// The parent wires the image click first, then the delete button set up by the base item
		// view is added.
		super.initEvent();
		initDeleteBtn();
		initDeleteBtnEvent();
	}

	public void setData(TDLTask tdlTask, TDLFile tdlFile, TDLTaskFileBaseItemView.IEditTaskFileListener editTaskFileListener) {
		super.setData(tdlTask, tdlFile);
		// Stored in the base-class field after the parent has bound the task and file.
		mIEditTaskFileListener = editTaskFileListener;
	}
}
