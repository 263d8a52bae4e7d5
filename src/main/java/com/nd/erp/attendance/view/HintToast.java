package com.nd.erp.attendance.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.erp.attendance.R;

public class HintToast {
	private static HintToast sInstance;

	private TextView mTitle, mContent;
	private Toast mToast;
	public static HintToast getInstance() {
		if (sInstance == null) {
			sInstance = new HintToast();
		}
		return sInstance;
	}
	public HintToast() { }
	private View mRoot;
	
	public void show(Context context, String title, String content) {
		Toast t = getToast(context, title, content);
		t.show();
	}
	
	Toast getToast(Context context, String title, String content) {
		// The toast and its views are built once, from the application context, and kept by the
		// singleton. Later calls only swap the text on the same toast.
		if (mToast == null) {
			mToast = new Toast(context.getApplicationContext());
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mRoot = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.erp_attendance_toast_hint, null);
			mTitle = (TextView) mRoot.findViewById(R.id.toast_title);
			mContent = (TextView) mRoot.findViewById(R.id.toast_content);
			mToast.setView(mRoot);
		}
		mTitle.setText(title);
		mContent.setText(content);
		return mToast;
		
	}
}
