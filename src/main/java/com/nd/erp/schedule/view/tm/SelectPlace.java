/*
 * Lets the user choose a place from a meeting-room list or an often-used list, or type one in, and
 * returns it under the "place" extra. A place passed in the launching intent pre-fills the text
 * field. Both lists are fetched on a pool thread that reaches the activity only through a weak
 * reference, then handed to the main thread by a GET_PLACE handler message that binds the adapters
 * and toggles the empty labels. Two tab labels swap between two panels, and preTextView records
 * the active tab, which the OK button checks. The screen finishes with RESULT_OK and a place,
 * RESET_PLACE, or RESULT_CANCELED.
 */
package com.nd.erp.schedule.view.tm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.erp.android.common.BaseActivity;
import com.nd.erp.schedule.ErpUserConfig;
import com.nd.erp.schedule.R;
import com.nd.erp.schedule.bz.BzAffair;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nd.erp.android.app.NDApp;
import nd.erp.android.common.AsyncRunner;
import nd.erp.android.control.NDButton;

public class SelectPlace extends BaseActivity {
	private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

	private NDButton okbtn;
	private NDButton reset;
	private NDButton cancel;

	private TextView oftenEmpty;
	protected TextView txv_other;
	protected TextView txv_one;
	private RelativeLayout placeother;
	private RelativeLayout placegrid;
	private ListView oftenlist;
	private ListView meetingRoomList;
	private EditText editplace;

	private TextView txtEmpty;
	private List<String> often;
	/**
	 * The currently active tab label; it starts as txv_one and is compared by identity in the OK
	 * handler.
	 */
	public TextView preTextView;

	private ImageView tabFirstBottom;
	private ImageView tabSecondBottom;

	private String placename = "";
	LayoutInflater inflater = null;
	/**
	 * The same key carries the initial place in and the chosen place out.
	 */
	public static final String PLACE = "place";
	/**
	 * A custom result code sent by the clear button, distinct from RESULT_OK (-1) and
	 * RESULT_CANCELED (0), so the caller can tell a reset apart.
	 */
	public static final int RESET_PLACE = 1127;
	ArrayList<HashMap<String, Object>> lstImageItem;
	public static final int GET_PLACE = 1635;

	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		inflater = LayoutInflater.from(this);
		setContentView(R.layout.erp_tm_activity_select_place_main);
		this.placename = this.getIntent().getStringExtra(PLACE);
		findUIControls();
		initUIControls();
	}

	protected void findUIControls() {
		txv_other = (TextView) findViewById(R.id.place_other);
		txv_one = (TextView) findViewById(R.id.place_one);
		// txv_other starts grey because txv_one is the initial active tab; myTextViewOnClick later
		// swaps the colors.
		txv_other.setTextColor(getResources().getColor(
				R.color.color_hint_gray));
		tabFirstBottom = (ImageView) findViewById(R.id.tab_first_bottom);
		tabSecondBottom = (ImageView) findViewById(R.id.tab_second_bottom);
		placeother = (RelativeLayout) findViewById(R.id.placeother);
		placegrid = (RelativeLayout) findViewById(R.id.placegrid);
		meetingRoomList = (ListView) findViewById(R.id.placelistview);
		okbtn = (NDButton) findViewById(R.id.todoAdd_btnOK);
		reset = (NDButton) findViewById(R.id.todoAdd_btnReset);
		cancel = (NDButton) findViewById(R.id.todoAdd_btnCancel);
		editplace = (EditText) findViewById(R.id.selectperson_edit);
		oftenlist = (ListView) findViewById(R.id.selectplace_list);
		oftenEmpty = (TextView) findViewById(R.id.placeempty);
		txtEmpty = (TextView) findViewById(R.id.gridempty);

		cancel.setIconResID(R.drawable.erp_library_cancel);
		cancel.setTextColor(getResources().getColor(
				R.color.text_color_light));
		cancel.setGap(17);
		cancel.setTextSize(15);
		cancel.setText("取消");

		reset.setIconResID(R.drawable.erp_tm_save_label);
		reset.setTextColor(getResources().getColor(R.color.text_color_light));
		reset.setGap(17);
		reset.setTextSize(15);
		reset.setText("清空");

		okbtn.setIconResID(R.drawable.erp_tm_save_label);
		okbtn.setTextColor(getResources().getColor(R.color.text_color_light));
		okbtn.setGap(17);
		okbtn.setTextSize(15);
		okbtn.setText("确认");
	}

	protected void initUIControls() {

		meetingRoomList.setOnItemClickListener(place_itemclick);
		oftenlist.setOnItemClickListener(oftenlist_onItem);
		okbtn.setOnClickListener(ok_onClick);
		reset.setOnClickListener(reset_onClick);
		cancel.setOnClickListener(cancel_onClick);
		editplace.setText(placename);
		txv_one.setOnClickListener(myTextViewOnClick);
		// The tags "0" and "1" are parsed back to ints in myTextViewOnClick to choose which panel
		// to show.
		txv_one.setTag("0");
		txv_other.setOnClickListener(myTextViewOnClick);
		txv_other.setTag("1");
		preTextView = txv_one;

		bindData(this);
	}

	/**
	 * Static, with only a WeakReference to the activity, so the pending job does not keep a
	 * finished activity alive; if the activity is gone, the results are dropped.
	 */
	private static void bindData(SelectPlace selectPlace) {

		final WeakReference<SelectPlace> ref = new WeakReference<SelectPlace>(
				selectPlace);
		NDApp.threadPool.submit(new AsyncRunner(null) {

			@Override
			public void run() {
				// Both queries run off the UI thread before the activity is looked up, so a slow
				// lookup never blocks the screen.
				List<String> often = BzAffair.getOftenPlace(ErpUserConfig
						.getInstance().getUserCode());

				ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
				List<String> list = BzAffair.getMeetingRoom();

				SelectPlace selectPlace = ref.get();
				if (selectPlace != null) {
					// The fields are assigned before the message is sent, so the handler finds
					// them filled when it binds.
					selectPlace.often = often;
					selectPlace.lstImageItem = lstImageItem;

					// Each meeting-room name becomes a map with an image and a text entry; only
					// "ItemText" is bound by the SimpleAdapter below.
					for (String g : list) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("ItemImage", R.drawable.erp_tm_place_nophoto);
						map.put("ItemText", g);
						lstImageItem.add(map);
					}
					selectPlace.mainHandler.sendEmptyMessage(GET_PLACE);

				}

			}

		});
	}

	/**
	 * A Handler built with no Looper argument binds to the thread that constructs the activity, so
	 * handleMessage runs on the UI thread where the adapters can be set.
	 */
	private Handler mainHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_PLACE:
				// MyAdp reports zero rows for a null list, so the empty label below can be shown
				// without a crash.
				oftenlist.setAdapter(new MyAdp(often, inflater));
				if (often != null && often.size() > 0) {
					oftenEmpty.setVisibility(TextView.GONE);
				} else {
					oftenEmpty.setVisibility(TextView.VISIBLE);
				}

				// "ItemText" is mapped onto R.id.ItemText, and place_itemclick reads the chosen
				// name back from that same TextView.
				SimpleAdapter saImageItems = new SimpleAdapter(SelectPlace.this,
						lstImageItem, R.layout.erp_tm_item_place, new String[] {
								"ItemText" }, new int[] { R.id.ItemText });
				meetingRoomList.setAdapter(saImageItems);

				if (lstImageItem != null && lstImageItem.size() > 0) {
					txtEmpty.setVisibility(TextView.GONE);
				} else {
					txtEmpty.setVisibility(TextView.VISIBLE);
				}

				break;

			}
		};
	};

	protected View.OnClickListener myTextViewOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// Clicking the tab that is already active does nothing.
			if (preTextView.getId() == v.getId()) {
				return;
			}
			TextView currentTextView;
			currentTextView = (TextView) v;
			// The new tab takes the previous tab's active color, and the previous tab turns grey,
			// so the two colors swap.
			currentTextView.setTextColor(preTextView.getTextColors());
			preTextView
					.setTextColor(SelectPlace.this.getResources().getColor(
							R.color.color_hint_gray));

			preTextView = currentTextView;
			int index = Integer.valueOf(currentTextView.getTag().toString());
 
			// Tag 1 (txv_other) shows placeother with the second underline; any other tag shows
			// placegrid with the first underline.
			if (index == 1) {
				placeother.setVisibility(TextView.VISIBLE);
				placegrid.setVisibility(TextView.INVISIBLE);
				tabFirstBottom.setVisibility(View.INVISIBLE);
				tabSecondBottom.setVisibility(View.VISIBLE);
			} else {
				placeother.setVisibility(TextView.INVISIBLE);
				placegrid.setVisibility(TextView.VISIBLE);
				tabFirstBottom.setVisibility(View.VISIBLE);
				tabSecondBottom.setVisibility(View.INVISIBLE);
			}

		}
	};

	/**
	 * Lists the often-used places, inflating a new row for each position.
	 */
	public class MyAdp extends BaseAdapter {
		List<String> oftenDate;
		private LayoutInflater inflater;

		public MyAdp(List<String> data, LayoutInflater inf) {
			this.oftenDate = data;
			this.inflater = inf;
		}

		@Override
		public int getCount() {
			return oftenDate == null ? 0 : oftenDate.size();
		}

		@Override
		public Object getItem(int position) {
			return oftenDate.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = inflater.inflate(R.layout.erp_tm_item_oftenplace, null);
			TextView tv = (TextView) view.findViewById(R.id.tv_often_place);
			tv.setText(oftenDate.get(position));
			return view;
		}
	}

	private View.OnClickListener ok_onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Empty text shows a toast. Non-empty text while the first tab is active shows a
			// second toast and returns nothing. Only on the second tab is the typed text returned;
			// for example, "Room A" typed with txv_one active is rejected with "请选择一个地址".
			String tmp = editplace.getText().toString();
			if (TextUtils.isEmpty(tmp)) {
				Toast.makeText(SelectPlace.this, "请选择或输入一个地址",
						Toast.LENGTH_SHORT).show();
			} else {
				if (preTextView == txv_one) {
					Toast.makeText(SelectPlace.this, "请选择一个地址",
							Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent();
				intent.putExtra(PLACE, tmp);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
	};

	private View.OnClickListener reset_onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the result code is sent, with no data intent, so the caller must act on the
			// code alone.
			setResult(RESET_PLACE);
			finish();
		}
	};

	private View.OnClickListener cancel_onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	};

	private AdapterView.OnItemClickListener oftenlist_onItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Reads from the same often list that MyAdp displays, so positions line up with the
			// rows.
			String tmp = often.get(position);
			Intent intent = new Intent();
			intent.putExtra(PLACE, tmp);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};

	private AdapterView.OnItemClickListener place_itemclick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id1) {
			// Takes the displayed name from the row view, trims it, and also keeps it in placename
			// before returning it.
			TextView tv = (TextView) view.findViewById(R.id.ItemText);
			placename = tv.getText().toString().trim();
			Intent intent = new Intent();
			intent.putExtra(PLACE, placename);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};
}
