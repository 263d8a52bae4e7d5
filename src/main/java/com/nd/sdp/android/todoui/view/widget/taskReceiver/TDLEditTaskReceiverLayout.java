/*
 * Edit-receivers section showing receivers in a non-scrolling grid through an adapter. setData
 * takes a snapshot of the original receivers; the adapter then holds the list the user changes.
 * getAddReceiverList and getRemoveReceiverList compare the adapter list with that snapshot and
 * return only uids. Construction binds an empty list first, so setData must be called with the
 * task's receivers before the diffs mean anything.
 */
package com.nd.sdp.android.todoui.view.widget.taskReceiver;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.widget.CommonSdpNoScrollGridView;
import com.nd.sdp.android.todosdk.data.TDLReceiverInfo;
import com.nd.sdp.android.todoui.common.utils.TDLCommonUtils;
import com.nd.sdp.android.todoui.view.adapter.TDLEditTaskReceiverAdapter;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.todoui.R;

/**
 * 编辑接收者布局
 *
 */
public class TDLEditTaskReceiverLayout extends LinearLayout {

	private CommonSdpNoScrollGridView mGv_receiver;
	private TDLEditTaskReceiverAdapter mTDLEditTaskReceiverAdapter;
	/**
	 * Snapshot of receivers as first loaded, used as the baseline for the add/remove diffs.
	 */
	private List<TDLReceiverInfo> mCurList = new ArrayList<>();

	public TDLEditTaskReceiverLayout(Context context) {
		this(context, null);
	}

	public TDLEditTaskReceiverLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TDLEditTaskReceiverLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
		initData();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.tdl_edit_task_receiver_layout, this, true);
		mGv_receiver = (CommonSdpNoScrollGridView) findViewById(R.id.gv_receiver);
	}

	private void initData() {
		if (mTDLEditTaskReceiverAdapter == null) {
			// The adapter gets an Activity unwrapped from the view's themed context.
			mTDLEditTaskReceiverAdapter = new TDLEditTaskReceiverAdapter(StyleUtils.contextThemeWrapperToActivity(getContext()));
			mGv_receiver.setAdapter(mTDLEditTaskReceiverAdapter);
		}
		// Starts with no receivers and no delete buttons until real data arrives.
		setData(false, null);
	}

	/**
	 * 设置接受者布局
	 *
	 * @param isMyCreateTask       自己创建否
	 * @param tdlReceiverInfoList 接收者列表
	 */
	public void setData(boolean isMyCreateTask, List<TDLReceiverInfo> tdlReceiverInfoList) {
		// A null or empty list keeps the earlier snapshot while the adapter is still given that
		// list.
		if (!TDLCommonUtils.isEmptyList(tdlReceiverInfoList)) {
			mCurList.clear();
			mCurList.addAll(tdlReceiverInfoList);
		}
		mTDLEditTaskReceiverAdapter.setDataList(tdlReceiverInfoList, isMyCreateTask);
	}

	/**
	 * 添加数据
	 *
	 * @param tdlReceiverInfoList 列表
	 */
	public void addData(List<TDLReceiverInfo> tdlReceiverInfoList) {
		if (!TDLCommonUtils.isEmptyList(tdlReceiverInfoList)) {
			mTDLEditTaskReceiverAdapter.addData(tdlReceiverInfoList);
		}
	}

	/**
	 * 得到添加的好友UID列表
	 *
	 * @return 添加的好友UID列表 没有添加返回长度为0的列表
	 */
	public List<Long> getAddReceiverList() {
		// Items in the adapter but not in the snapshot are added; for example, snapshot [A, B] and
		// adapter [B, C] give [C]. The contains check relies on TDLReceiverInfo equality.
		List<TDLReceiverInfo> mAddList = mTDLEditTaskReceiverAdapter.getDataList();

		List<TDLReceiverInfo> addList = new ArrayList<>();
		for (TDLReceiverInfo tdlReceiverInfo : mAddList) {
			if (!mCurList.contains(tdlReceiverInfo)) {
				addList.add(tdlReceiverInfo);
			}
		}
		return getReceiverIdList(addList);
	}

	/**
	 * 得到删除的好友UID列表
	 *
	 * @return 删除的好友UID列表，没有删除返回长度为0的列表
	 */
	public List<Long> getRemoveReceiverList() {
		List<TDLReceiverInfo> mAddList = mTDLEditTaskReceiverAdapter.getDataList();
		List<TDLReceiverInfo> deleteList = new ArrayList<>();
		// The reverse diff: with snapshot [A, B] and adapter [B, C] this returns [A].
		for (TDLReceiverInfo tdlReceiverInfo : mCurList) {
			if (!mAddList.contains(tdlReceiverInfo)) {
				deleteList.add(tdlReceiverInfo);
			}
		}
		return getReceiverIdList(deleteList);
	}

	/**
	 * 根据接收者列表 得到接收者UID列表
	 *
	 * @param receiverInfoList 接收者列表
	 * @return 接收者UID列表
	 */

	private List<Long> getReceiverIdList(List<TDLReceiverInfo> receiverInfoList) {
		List<Long> receiverIdList = new ArrayList<>();
		if (!TDLCommonUtils.isEmptyList(receiverInfoList)) {
			for (TDLReceiverInfo receiverInfo : receiverInfoList) {
				// Entries whose uid is -1 are left out of the result.
				if (receiverInfo.getUid() != -1) {
					receiverIdList.add(receiverInfo.getUid());
				}
			}
		}
		return receiverIdList;
	}

	/**
	 * 销毁
	 */
	public void destory() {
		// Releases the adapter and empties the snapshot, after which both diffs compare against an
		// empty baseline.
		if (mTDLEditTaskReceiverAdapter != null) {
			mTDLEditTaskReceiverAdapter.destory();
		}
		if (mCurList != null) {
			mCurList.clear();
		}
	}

}
