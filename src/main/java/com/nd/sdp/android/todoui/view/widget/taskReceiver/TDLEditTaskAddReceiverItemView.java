/*
 * A plus-style item placed after the receiver list when a task is created or edited; tapping the
 * whole item reports the request to the registered listener. With no listener set, the tap does
 * nothing.
 */
package com.nd.sdp.android.todoui.view.widget.taskReceiver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import nd.sdp.android.todoui.R;

/**
 * 新建/编辑待办接收者后面的添加按钮
 *
 */
public class TDLEditTaskAddReceiverItemView extends RelativeLayout {

	private IAddReceiverClickListener mAddReceiverClickListener;

	public TDLEditTaskAddReceiverItemView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.tdl_edit_add_task_receiver_item_view, this, true);
		// The listener goes on the whole layout, not a child view, so any tap inside the item
		// counts.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAddReceiverClickListener != null) {
					mAddReceiverClickListener.onAddReceiver();
				}
			}
		});
	}

	/**
	 * Can be called before or after inflation, since the click handler reads the field at tap
	 * time.
	 */
	public void setAddReceiverClickListener(IAddReceiverClickListener addReceiverClickListener) {
		this.mAddReceiverClickListener = addReceiverClickListener;
	}

	public interface IAddReceiverClickListener {
		/**
		 * 添加接受者
		 */
		void onAddReceiver();
	}

}
