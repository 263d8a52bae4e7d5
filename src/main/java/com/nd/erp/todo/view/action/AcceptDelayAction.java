/*
 * Shows a read-only popup over the anchor view with a delay request's requester name, its end date
 * formatted by the shared sFormat, and its reason, then reports the user's answer to the listener:
 * confirm calls notifyDone(null) and cancel calls notifyCancel.
 */
package com.nd.erp.todo.view.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.cloud.base.util.GlobalToast;
import com.nd.erp.todo.R;

import java.util.Date;

public class AcceptDelayAction extends Action {

	public AcceptDelayAction(ActionListener listener) {
		super(listener);
	}

	public void showAcceptDelay(final String name, final String reason,final Date endDate, View anchorview,final Context context){
		View view = LayoutInflater.from(anchorview.getContext()).inflate(R.layout.erp_todo_popup_accept_delay, null);
		try{
			TextView txtName = ((TextView) view.findViewById(R.id.txtName));
			txtName.setText(name);

			TextView finishDate = ((TextView) view.findViewById(R.id.endDate));
			finishDate.setText(sFormat.format(endDate));

			TextView txtReason = ((TextView) view.findViewById(R.id.txtContent));
			txtReason.setText(reason);

		}catch(Exception e){
			// Any failure while filling the views, such as a null endDate reaching format, shows a
			// toast and returns before the popup is created, so the listener gets no callback at
			// all.
			GlobalToast.showToast(context, "收到非申请延单的反馈内容", 0);
			return;
		}



		final PopupWindow popup = showPopup(view, anchorview);

		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();
				notifyCancel();
			}

		});
		view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				notifyDone(null);
				popup.dismiss();
			}
		});

	}

}
