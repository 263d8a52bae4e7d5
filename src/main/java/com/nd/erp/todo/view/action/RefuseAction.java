/*
 * Shows a popup for refusing a task, with its name, formatted end date and a pickable list of
 * reasons, and reports the chosen text or a cancel through the inherited listener calls. The list
 * first comes from a per-user cached JSON copy. A background fetch then replaces both the cache
 * and the list whenever it returns non-null.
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

public class RefuseAction extends Action {

	/**
	 * The per-user config key that stores the last fetched refusal reasons as JSON, kept apart
	 * from the keys the other reason popups use.
	 */
	private static final String KEY_REFUSEREASONLIST = "refuseReasonList";

	public RefuseAction(ActionListener actionListener) {
		super(actionListener);
	}

	public void showRefuseTask(final String name, final Date endDate, final View anchor,
			final Context context) {
		View view = LayoutInflater.from(anchor.getContext()).inflate(R.layout.erp_todo_popup_refuse, null);

		final TextView nameView = (TextView) view.findViewById(R.id.txtName);
		nameView.setText(name);
		final TextView endView = (TextView) view.findViewById(R.id.endDate);
		endView.setText(sFormat.format(endDate));
		final TextView refuseReason = (TextView) view.findViewById(R.id.txtReason);
		final ListView listView = (ListView) view.findViewById(R.id.reasonList);

		// Fills the list from the cache so reasons appear before the network answers; any failure
		// reading or parsing it is only printed, and the list then has no adapter until the fetch
		// sets one.
		try {
			String reasons = BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser(
					KEY_REFUSEREASONLIST, "");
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
						UserWrapper.getCurrentUserId(), "12", 10);
				// A null result leaves both the cached JSON and the list on screen as they were.
				if (reasons != null) {
					String reasonString = JSONHelper.serialize(reasons);
					BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser(KEY_REFUSEREASONLIST, reasonString);
					// The adapter swap is handed to sHandler instead of touching the ListView from
					// the background thread.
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
				// Trimming applies only to this check: "   " is rejected with a toast, while "
				// late " passes and reaches notifyDone with its spaces.
				if (TextUtils.isEmpty(refuseReason.getText().toString().trim())) {
					GlobalToast.showToast(context, "请输入拒绝理由", Toast.LENGTH_SHORT);
				} else {
					// The listener is told before the popup closes, the reverse of the cancel
					// order.
					notifyDone(refuseReason.getText().toString());
					popup.dismiss();
				}
			}
		});
	}
}
