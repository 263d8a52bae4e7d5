/*
 * Hosts the attendance order forms: on creation it reads an order type and a date from the
 * launching intent, then either opens the form for that type at once or shows a bottom list of
 * order kinds to pick from. Every choice, whether from the intent, the list or a reset, goes
 * through onClick(DialogInterface, int), which builds the matching AbstractFillOrderFragment
 * subclass, gives it the date, the type and this activity as listener, and swaps it into the
 * container. The fragment reports back through successCommited, cancel and reset; the first two
 * close the activity and reset rebuilds the last chosen form. mLastOperationIndex is the shared
 * state telling whether any form has been chosen yet.
 */
package com.nd.erp.attendance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.erp.skin.activity.ErpSkinFragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nd.erp.sdk.util.BaseHelper;

public class FillOrderActivity extends ErpSkinFragmentActivity implements View.OnClickListener, DialogInterface.OnClickListener, AbstractFillOrderFragment.OrderOperationListener{
	public static final String ACTION_FILL_ATTENDANCE = "com.nd.erp.FILL_ATTENDANCE";
	public static final String KEY_ORDER_TYPE = "OrderType";
	public static final String KEY_ORDER_DATE = "date";
	public static final String KEY_ORDER_DATE_STR = "dateStr";
	
	/**
	 * Order type codes double as positions in MENU_NAMES and in the picker list, so their values
	 * must follow the order of strings in initMenuNames.
	 */
	public static final int ORDER_ABNORMAL = 0;
	public static final int ORDER_LEAVE_TAKEOFF = 1;
	public static final int ORDER_LEAVE_COMMON = 2;
	public static final int ORDER_OVERTIME = 3;
	public static final int ORDER_OFFICALOUT = 4;
	public static final int ORDER_LEAVE_ANNUAL = 5;
	public static final int ORDER_BREASTFEEDING = 6;
	public static final int ORDER_BREASTFEEDING_MODIFY = 7;
	public static final int ORDER_CANCEL = 8;
	
	/**
	 * One slot per order type code; initMenuNames fills it in onCreate before the picker or the
	 * title reads it.
	 */
	private final String[] MENU_NAMES = new String[9];
	/**
	 * Parses the optional dateStr extra, written as a four-digit year, two-digit month and
	 * two-digit day joined by hyphens.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	void initMenuNames(){
		String[] strings = new String[]{
				getString(R.string.erp_attendance_receipt_abnormal),
				getString(R.string.erp_attendance_receipt_lieu),
				getString(R.string.erp_attendance_receipt_leave),
				getString(R.string.erp_attendance_receipt_overtime),
				getString(R.string.erp_attendance_receipt_officeout),
				getString(R.string.erp_attendance_receipt_annual),
				getString(R.string.erp_attendance_receipt_feedleave_apply),
				getString(R.string.erp_attendance_receipt_feedleave_modify),
				getString(R.string.erp_attendance_receipt_cancel_leave),
				};
		// Bounded by the shorter length, so a different count of strings can neither overflow the
		// fixed array nor throw.
		System.arraycopy(strings, 0, MENU_NAMES, 0, Math.min(MENU_NAMES.length, strings.length));
	}
	private Date mDate;
	private TextView mOrderType;
	/**
	 * -1 means no order kind has been chosen yet; the picker's dismiss listener relies on it to
	 * close the screen.
	 */
	private int mLastOperationIndex = -1;
	
	public FillOrderActivity() {
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		initMenuNames();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.erp_attendance_activity_fill_order);
		int orderType = getIntent().getIntExtra(KEY_ORDER_TYPE, -1);
		// A Date extra takes priority and the string form is parsed only when it is absent; if
		// parsing fails mDate stays null and is passed to the fragment as null.
		mDate = (Date) getIntent().getSerializableExtra(KEY_ORDER_DATE);
		if (mDate == null && getIntent().hasExtra(KEY_ORDER_DATE_STR)) {
			String stringExtra = getIntent().getStringExtra(KEY_ORDER_DATE_STR);
			try {
				mDate = DATE_FORMAT.parse(stringExtra);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mOrderType = (TextView)findViewById(R.id.type);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.type).setOnClickListener(this);
		// For example, an intent with OrderType 3 opens the overtime form directly, while an
		// intent without OrderType shows the picker first.
		if (-1 != orderType) {
			onClick(null, orderType);
		} else {
			showOrdersDialog();
		}
	}
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (R.id.back == id) {
			onBackPressed();
		} else if (R.id.type == id) {
			showOrdersDialog();
		}
	}
	
	/**
	 * Builds a new dialog on each call; clicking the type title reopens it so the user can switch
	 * forms.
	 */
	void showOrdersDialog(){
		OperationDlg dlg = new OperationDlg(this);
		dlg.show();
	}
	
	class OperationDlg extends AlertDialog{

		public OperationDlg(Context context) {
			super(context);
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			ListView view = new ListView(FillOrderActivity.this);
			view.setBackgroundColor(Color.WHITE);
			// Each row is the item layout cast to a TextView, centred, at text size 16, with 10dp
			// padding above and below.
			view.setAdapter(new ArrayAdapter<String>(FillOrderActivity.this,R.layout.erp_attendance_item_reason,MENU_NAMES){
				public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
					View inflate = super.getView(position, convertView, parent);
					((TextView)inflate).setGravity(Gravity.CENTER);
					((TextView)inflate).setTextSize(16);
					inflate.setPadding(0, (int) BaseHelper.dip2px(getContext(), 10f), 0, (int) BaseHelper.dip2px(getContext(), 10f));
					return inflate;
				};
			});
			view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The row position equals the order type code because rows come from
					// MENU_NAMES in code order; this call sets mLastOperationIndex before
					// dismiss(), so the dismiss listener does not finish the activity.
					FillOrderActivity.this.onClick(null, position);
					dismiss();
				}
			});
			// Makes the picker full screen width, as tall as its content and anchored to the
			// bottom edge.
			WindowManager.LayoutParams attributes = getWindow().getAttributes();
			attributes.gravity = Gravity.BOTTOM;
			attributes.width = getResources().getDisplayMetrics().widthPixels;
			attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
			getWindow().setAttributes(attributes);
			setContentView(view);
			setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// closing the picker without choosing any order leaves the screen
					if (-1 == mLastOperationIndex) {
						FillOrderActivity.this.finish();
					}
				}
			});
		}
		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Recorded first so reset() can rebuild the same form and the picker's dismiss check sees
		// that a choice was made; a value outside 0 to 8 throws at the MENU_NAMES index before
		// reaching the default branch.
		mLastOperationIndex = which;
		mOrderType.setText(MENU_NAMES[which]);
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		AbstractFillOrderFragment fragment;
		switch (which) {
		case ORDER_ABNORMAL:
			fragment = new FillAbnormalOrderFragment();
			break;
		case ORDER_OVERTIME:
			fragment = new FillOvertimeOrderFragment();
			break;
		case ORDER_OFFICALOUT:
			fragment = new FillOfficalOutOrderFragment();
			break;
		// Three leave kinds share one fragment class; setOrderType(which) tells it which of them
		// it is.
		case ORDER_LEAVE_ANNUAL:
		case ORDER_LEAVE_COMMON:
		case ORDER_LEAVE_TAKEOFF:
			fragment = new FillLeaveOrderFragment();
			break;
		case ORDER_BREASTFEEDING:
			fragment = new FillBreastfeedingLeaveOrderFragment();
			break;
		case ORDER_BREASTFEEDING_MODIFY:
			fragment = new FillBreastfeedingLeaveModifyOrderFragment();
			break;
		case ORDER_CANCEL:
			fragment = new FillCancelOrderFragment();
			break;
		default:
			throw new RuntimeException("xxxxx");
		}
		fragment.setDate(mDate);
		fragment.setOrderType(which);
		fragment.setOrderOperationListener(this);
		
		// replace removes any form already in the container, so switching kinds or resetting shows
		// one new form with fresh inputs.
		trans.replace(R.id.container, fragment);
		trans.commit();
	}
	@Override
	public void successCommited() {
		finish();
	}
	@Override
	public void cancel() {
		finish();
	}
	@Override
	public void reset() {
		// Replays the last selection, which creates a new fragment instance.
		onClick(null, mLastOperationIndex);
	}
}
