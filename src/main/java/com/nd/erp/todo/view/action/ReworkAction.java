/*
 * Shows a popup asking why a task must be reworked, with its name and formatted end date, and a
 * list of reasons that fill the reason field when tapped. The list is loaded first from a per-user
 * cached JSON copy, and a background fetch then overwrites the cache and the list whenever it
 * returns non-null. Confirm reports the reason through notifyDone only when it is not blank;
 * cancel reports through notifyCancel.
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

public class ReworkAction extends Action {

	/**
	 * The per-user config key holding the last fetched rework reasons as JSON.
	 */
	private static final String KEY_REWORKREASONLIST = "reworkReasonList";

	public ReworkAction(ActionListener actionListener) {
		super(actionListener);
	}

	/**
	 * The anchor view gives both the inflater's context and the popup's position; context backs
	 * the adapters and the toast.
	 */
	public void showRework(final String name, final Date endDate, final View anchor,
			final Context context) {
		View view = LayoutInflater.from(anchor.getContext()).inflate(R.layout.erp_todo_popup_rework, null);

		final TextView nameView = (TextView) view.findViewById(R.id.txtName);
		nameView.setText(name);
		final TextView endView = (TextView) view.findViewById(R.id.endDate);
		endView.setText(sFormat.format(endDate));
		final TextView reworkReason = (TextView) view.findViewById(R.id.txtReason);
		final ListView listView = (ListView) view.findViewById(R.id.reasonList);

		// An exception while reading or parsing the cache is printed and ignored, so the popup
		// still opens, with an empty list until the fetch fills it.
		try {
			String reasons = BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser(
					KEY_REWORKREASONLIST, "");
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
				// 获取返工理由
				final List<EnTaskReason> reasons = ApiWrapper.getTaskReason(
						UserWrapper.getCurrentUserId(), "02", 10);
				// With a null result nothing is stored or redrawn, so the cached reasons stay on
				// screen.
				if (reasons != null) {
					String reasonString = JSONHelper.serialize(reasons);
					BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser(KEY_REWORKREASONLIST, reasonString);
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
				reworkReason.setText(listView.getAdapter().getItem(position).toString());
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
				// The trim is only for this test: "  " triggers a toast, while " redo " is
				// accepted and passed on untrimmed.
				if (TextUtils.isEmpty(reworkReason.getText().toString().trim())) {
					GlobalToast.showToast(context, "请输入返工理由", Toast.LENGTH_SHORT);
				} else {
					// The listener hears the result before the popup is dismissed.
					notifyDone(reworkReason.getText().toString());
					popup.dismiss();
				}
			}
		});
	}
}
