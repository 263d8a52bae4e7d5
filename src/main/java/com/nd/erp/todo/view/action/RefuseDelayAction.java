/*
 * Shows a popup for refusing a delay on a task, with the task name and formatted end date, and
 * collects a reason typed in or picked from a list. Reasons are read at once from a per-user JSON
 * cache, then refreshed by a background request whose non-null result overwrites both the cache
 * and the list. Confirm passes the reason text to notifyDone, and cancel calls notifyCancel; each
 * also closes the popup.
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

public class RefuseDelayAction extends Action {

	/**
	 * The config key for this popup's cached reason list, separate from the key the plain refusal
	 * popup uses, so the two lists never overwrite each other.
	 */
	private static final String KEY_REFUSEDELAYREASONLIST = "refuseDelayReasonList";

	public RefuseDelayAction(ActionListener actionListener) {
		super(actionListener);
	}

	public void showRefuseDelay(final String name, final Date endDate, final View anchor,
			final Context context) {
		View view = LayoutInflater.from(anchor.getContext()).inflate(R.layout.erp_todo_popup_refuse_delay, null);

		final TextView nameView = (TextView) view.findViewById(R.id.txtName);
		nameView.setText(name);
		final TextView endView = (TextView) view.findViewById(R.id.endDate);
		endView.setText(sFormat.format(endDate));
		final TextView refuseReason = (TextView) view.findViewById(R.id.txtReason);
		final ListView listView = (ListView) view.findViewById(R.id.reasonList);

		// Cached reasons are shown right away; if reading or parsing them throws, the exception is
		// only printed and the list stays empty until the fetch below succeeds.
		try {
			String reasons = BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser(
					KEY_REFUSEDELAYREASONLIST, "");
			List<EnTaskReason> reasonList = JSONHelper.parseArray(reasons, EnTaskReason.class);
			final ArrayAdapter<EnTaskReason> adapter = new ArrayAdapter<EnTaskReason>(context,
					R.layout.erp_todo_item_reason, reasonList);
			listView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ThreadUtil.runBackground(new Runnable() {
			@Override
			public void run() {
				// 获取拒绝理由
				final List<EnTaskReason> reasons = ApiWrapper.getTaskReason(
						UserWrapper.getCurrentUserId(), "11", 10);
				// Only a non-null fetch updates the stored JSON and the list, so a failed request
				// keeps the cached reasons.
				if (reasons != null) {
					String reasonString = JSONHelper.serialize(reasons);
					BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser(KEY_REFUSEDELAYREASONLIST, reasonString);
					// Runs the adapter replacement through sHandler rather than on the background
					// thread that made the request.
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
				// Copies the tapped item's text from whichever adapter is current, cached or
				// fetched, into the reason field.
				refuseReason.setText(listView.getAdapter().getItem(position).toString());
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
				// Blank or whitespace-only input shows a toast and keeps the popup open; otherwise
				// the untrimmed text is sent.
				if (TextUtils.isEmpty(refuseReason.getText().toString().trim())) {
					GlobalToast.showToast(context, "请输入拒绝理由", Toast.LENGTH_SHORT);
				} else {
					notifyDone(refuseReason.getText().toString());
					popup.dismiss();
				}
			}
		});
	}
}
