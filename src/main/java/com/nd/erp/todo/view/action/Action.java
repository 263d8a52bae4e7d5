package com.nd.erp.todo.view.action;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Action {
	
	/**
	 * Posts work onto the Android main thread so that views can be updated from background
	 * threads.
	 */
	protected static final Handler sHandler= new Handler(Looper.getMainLooper());
	protected static final SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINESE);

	//待办状态ID
	public final static String CODE_REWORK = "02";
	public final static String CODE_REQUEST_DELAY = "08";
	public final static String CODE_STOP = "07";
	public final static String CODE_REFUSEDELAY = "11";
	public final static String CODE_REFUSE = "12";
	/**
	 * Created lazily on the first showProgressDialog call and reused afterwards, so it keeps the
	 * context from that first call.
	 */
	private ProgressDialog myProgressDialog;
	private ActionListener mActionListener;

	public Action(ActionListener listener) {
		mActionListener = listener;
	}

	/**
	 * Each notify method forwards straight to the listener, so a null listener makes these calls
	 * throw.
	 */
	protected void notifyDone(Object obj) {
		mActionListener.onDone(obj);
	}

	protected void notifyCancel() {
		mActionListener.onCancel();
	}

	protected void notifyFail() {
		mActionListener.onFail();
	}


	/**
	 * message must be non-null, because it is trimmed before it is set on the dialog.
	 */
	protected void showProgressDialog(Context context, String message) {
		if (myProgressDialog == null) {
			myProgressDialog = new ProgressDialog(context);
			myProgressDialog.setCancelable(true);
			myProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
		}
		// 设置ProgressDialog 提示信息
		myProgressDialog.setMessage(message.trim());
		myProgressDialog.show();
	}

	protected void hideProgressDialog() {
		if (null != myProgressDialog) {
			if (myProgressDialog.isShowing()) {
				myProgressDialog.cancel();
			}
		}

	}

	protected PopupWindow showPopup(View view, View anchorview) {
		// Prefers the window content view found under the anchor, and falls back to the anchor
		// itself.
		View anchor = anchorview.findViewById(android.R.id.content);
		if (anchor == null) {
			anchor = anchorview;
		}
		PopupWindow popup = new PopupWindow(view);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setWidth(anchor.getWidth());
		popup.setHeight(anchor.getHeight());

		// A y offset of minus the anchor height puts the popup's top at the anchor's top, so the
		// popup, sized to match, covers the anchor exactly.
		popup.showAsDropDown(anchor, 0, -anchor.getHeight());
		popup.update();
		return popup;
	}
	
}
