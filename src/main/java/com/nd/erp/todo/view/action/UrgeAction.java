/*
 * Shows a popup for urging a task, with its name and formatted end date, where the urge message is
 * typed or picked from a list of plain strings. Unlike the other reason popups, the list holds
 * strings fetched by getUrgeQuickMemo rather than reason entities. A per-user JSON cache fills the
 * list first. A non-null background result then overwrites both the cache and the list.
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
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.UserWrapper;

import java.util.Date;
import java.util.List;

import nd.erp.android.bz.BzUserKeyPairConfig;

public class UrgeAction extends Action {

	/**
	 * The per-user config key holding the last fetched urge texts as a JSON string array.
	 */
	private static final String KEY_URGEREASONLIST = "urgeReasonList";

	public UrgeAction(ActionListener actionListener) {
		super(actionListener);
	}

	public void showUrge(final String name, final Date endDate, final View anchor,
			final Context context) {
		View view = LayoutInflater.from(anchor.getContext()).inflate(R.layout.erp_todo_popup_urge, null);

		final TextView nameView = (TextView) view.findViewById(R.id.txtName);
		nameView.setText(name);
		final TextView endView = (TextView) view.findViewById(R.id.endDate);
		endView.setText(sFormat.format(endDate));
		final TextView urgeReason = (TextView) view.findViewById(R.id.txtReason);
		final ListView listView = (ListView) view.findViewById(R.id.reasonList);

		try {
			String reasons =
					BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser(KEY_URGEREASONLIST, "");
			// The cache is parsed as strings to match the type the fetch stores; a failure is
			// printed and the list stays empty until the fetch returns.
			List<String> reasonList = JSONHelper.parseArray(reasons, String.class);
			final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
					R.layout.erp_todo_item_reason, reasonList);
			listView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ThreadUtil.runBackground(new Runnable() {
			@Override
			public void run() {
				// 获取催单理由
				final List<String> reasons = ApiWrapper.getUrgeQuickMemo(UserWrapper
						.getCurrentUserId());
				// A null reply keeps the cached texts on screen and leaves the stored JSON
				// unchanged.
				if (reasons != null) {
					String reasonString = JSONHelper.serialize(reasons);
					BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser(KEY_URGEREASONLIST, reasonString);
					// The adapter replacement goes through sHandler instead of running on the
					// background thread.
					sHandler.post(new Runnable() {
						@Override
						public void run() {
							final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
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
				// Each item is already a String, so toString copies the list text exactly into the
				// field.
				urgeReason.setText(listView.getAdapter().getItem(position).toString());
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
				// Only blank or whitespace-only input is refused with a toast; accepted text
				// reaches notifyDone untrimmed, and then the popup closes.
				if (TextUtils.isEmpty(urgeReason.getText().toString().trim())) {
					GlobalToast.showToast(context, "请输入催单理由", Toast.LENGTH_SHORT);
				} else {
					notifyDone(urgeReason.getText().toString());
					popup.dismiss();
				}
			}
		});
	}
}
