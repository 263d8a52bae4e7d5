/*
 * Shows a popup for stopping a task, with its name, formatted end date and a list of stop reasons
 * that copy into the reason field when tapped. The list starts from a per-user cached JSON copy,
 * and a background request later replaces both that cache and the list whenever it returns
 * non-null. Confirm sends a non-blank reason to notifyDone and closes the popup; cancel closes it
 * and calls notifyCancel.
 */
package com.nd.erp.todo.view.action;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.erp.service.util.JSONHelper;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnTaskReason;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.UserWrapper;

import java.util.Date;
import java.util.List;

import nd.erp.android.bz.BzUserKeyPairConfig;

public class StopAction extends Action {

	/**
	 * The per-user config key under which the last fetched stop reasons are cached as JSON.
	 */
	private static final String KEY_STOPREASONLIST = "stopReasonList";

	public StopAction(ActionListener actionListener) {
		super(actionListener);
	}

	public void showStop(final String name, final Date endDate, final View anchor,
			final Context context) {
		View view = LayoutInflater.from(anchor.getContext()).inflate(R.layout.erp_todo_popup_stop, null);

		final TextView nameView = (TextView) view.findViewById(R.id.txtName);
		nameView.setText(name);
		final TextView endView = (TextView) view.findViewById(R.id.endDate);
		endView.setText(sFormat.format(endDate));
		final TextView reasonView = (TextView) view.findViewById(R.id.txtReason);
		final ListView listView = (ListView) view.findViewById(R.id.reasonList);

		// Shows cached reasons before the request returns; any exception here is printed only,
		// leaving the list without an adapter until the fetch sets one.
		try {
			String reasons = BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser(
					KEY_STOPREASONLIST, "");
			List<EnTaskReason> reasonList = JSONHelper.parseArray(reasons, EnTaskReason.class);
			final ArrayAdapter<EnTaskReason> adapter = new ArrayAdapter<EnTaskReason>(context,
					R.layout.erp_todo_item_reason, reasonList);
			listView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The request runs off the calling thread; its result is written back to the cache for the
		// next time the popup opens.
		ThreadUtil.runBackground(new Runnable() {
			@Override
			public void run() {
				// 获取终止理由
				final List<EnTaskReason> reasons = ApiWrapper.getTaskReason(
						UserWrapper.getCurrentUserId(), "07", 10);
				// A null reply changes neither the cache nor the list.
				if (reasons != null) {
					String reasonString = JSONHelper.serialize(reasons);
					BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser(KEY_STOPREASONLIST, reasonString);
					sHandler.post(new Runnable() {
						@Override
						public void run() {
							final ArrayAdapter<EnTaskReason> adapter = new ArrayAdapter<EnTaskReason>(
									context, R.layout.erp_todo_item_reason, reasons);
							listView.setAdapter(adapter);
						}
					});
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The text comes from the adapter currently set, so it follows the fetched list
				// once that replaces the cached one.
				reasonView.setText(listView.getAdapter().getItem(position).toString());
			}
		});

		final PopupWindow popup = showPopup(view, anchor);

		// 取消
		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				notifyCancel();
			}
		});

		// 确定
		view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Whitespace-only input such as "   " trims to empty and only shows a toast, while
				// accepted text is passed on with its spaces intact.
				if (TextUtils.isEmpty(reasonView.getText().toString().trim())) {
					GlobalToast.showToast(context, "请输入终止理由", Toast.LENGTH_SHORT);
				} else {
					notifyDone(reasonView.getText().toString());
					popup.dismiss();
				}
			}
		});
	}
}
