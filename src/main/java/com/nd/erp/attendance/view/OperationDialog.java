/*
 * Shows a confirm/cancel dialog built from an inflated layout, centered and sized to three
 * quarters of the display width. Title and content text can be set before or after the dialog is
 * created: the setters store the text and push it into the views only once onCreate has found
 * them. A tap on either button dismisses the dialog first and then reports BUTTON_NEGATIVE or
 * BUTTON_POSITIVE to the registered listener.
 */
package com.nd.erp.attendance.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.erp.attendance.R;
import com.nd.sdp.imapp.fix.Hack;

public class OperationDialog extends AlertDialog implements
		View.OnClickListener {

	private OnClickListener mOnClickListener;
	private String mTitleText;
	private TextView mTitle;
	private TextView mContent;
	private String mContentText;

	private CharSequence getDisplayText() {
		return mContentText;
	}

	public OperationDialog(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		View v = LayoutInflater.from(this.getContext()).inflate(R.layout.erp_attendance_dialog_operation, null);
		mTitle = (TextView) v.findViewById(R.id.title);
		mTitle.setText(mTitleText);
		mContent = (TextView) v.findViewById(R.id.content);
		mContent.setText(getDisplayText());

		Point point = new Point();
		getWindow().getWindowManager().getDefaultDisplay().getSize(point);
		// The width is fixed at 75% of the display width (1080 px gives 810) and the raw height
		// spec 0 means UNSPECIFIED, so the measured height is whatever the layout needs for its
		// text.
		v.measure(View.MeasureSpec.makeMeasureSpec((int) (point.x * 0.75f),
				View.MeasureSpec.EXACTLY), 0);
		// The window takes the measured size of the content, so the text must already be set on
		// the views before the measure above.
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		attr.gravity = Gravity.CENTER;
		attr.width = v.getMeasuredWidth();
		attr.height = v.getMeasuredHeight();
		getWindow().setAttributes(attr);

		super.onCreate(savedInstanceState);
		setContentView(v);
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
	}

	public void setTitleText(String text) {
		mTitleText = text;
		// mTitle stays null until onCreate, so the text set earlier is only stored and applied
		// there.
		if (mTitle != null) {
			mTitle.setText(mTitleText);
		}
	}
	
	public void setContentText(String text) {
		mContentText = text;
		if (mContent != null) {
			mContent.setText(getDisplayText());
		}
	}

	public void setOnClickListener(OnClickListener clickListener) {
		mOnClickListener = clickListener;
	}

	@Override
	public void onClick(View v) {
		// Dismissal happens even with no listener, and a listener runs with the dialog already
		// dismissed.
		dismiss();
		if(mOnClickListener != null) {
			int id = v.getId();
			if (id == R.id.cancel) {
				mOnClickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
			} else if (id == R.id.confirm) {
				mOnClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
			}
		}
	}
}
