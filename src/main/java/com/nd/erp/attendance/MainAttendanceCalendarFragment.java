/*
 * Shows an attendance calendar whose period runs from the 21st of one month to the 20th of the
 * next, together with the list of attendance bills for one selected day. onCreateView picks the
 * period that contains today and stores it in mMonth. onStart loads the per-day summaries for that
 * period and selects the date held in mCalcCalendar. Tapping a cell loads that day's bills, and
 * the pre/next buttons move the period by one month. Both loads run on an io thread and deliver on
 * the main thread through a ProgressSubscriber, and each new request cancels the previous one of
 * its kind. Day summaries are keyed by formatKey strings, and the calendar cells are looked up
 * with the same keys.
 */
package com.nd.erp.attendance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.cloud.base.util.GlobalToast;
import com.nd.erp.attendance.adapter.MyAdapter;
import com.nd.erp.attendance.entity.EnAppKqsjPlus;
import com.nd.erp.attendance.entity.EnAppQjBillInfo;
import com.nd.erp.attendance.util.BzAttendance;
import com.nd.erp.attendance.view.CalendarView;
import com.nd.erp.attendance.view.PointsView;
import com.nd.smartcan.appfactory.AppFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The fragment is its own click, item-click and touch listener. It is also the row getter for the
 * bill list's MyAdapter, so the getView method near the end renders the bill rows.
 */
public class MainAttendanceCalendarFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener,
		MyAdapter.MyAdapterViewGetter<EnAppQjBillInfo> {

	private TextView mMonthView;
	private CalendarView mCalendarView;
	/**
	 * Replaced as a whole by each day-list response. It is null until the first response arrives,
	 * which the cell generator checks before lookup.
	 */
	private HashMap<String, EnAppKqsjPlus> mDataSource;
	private ListView mListView;
	private TextView mDateView;
	/**
	 * Captured once when the fragment is constructed and never updated afterwards. It is used only
	 * to pick which cell gets the blue today highlight.
	 */
	private Calendar mToday = BzAttendance.getCalendar();
	/**
	 * The anchor of the shown period, always kept on day 21 by onCreateView. pre/next shift it by
	 * whole months, and day 21 exists in every month, so the day stays 21.
	 */
	private Calendar mMonth;
	/**
	 * Builds each calendar cell. A recycled convertView still carries the previous cell's colours
	 * and dots, so both are reset first. Cells outside the period are greyed. Today is drawn blue,
	 * and otherwise the selected date is drawn red, so today wins when both match. A coloured dot
	 * is added for each bill kind whose count is above zero.
	 */
	private CalendarView.CalendarCellGenerator<EnAppKqsjPlus> mCalendarCellGenerator = new CalendarView.CalendarCellGenerator<EnAppKqsjPlus>() {
		@Override
		public View getView(CalendarView.CalendarAdapter<EnAppKqsjPlus> adapter,
				int position, int validPosition, View convertView,
				boolean valid) {

			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater
						.from(getActivity());
				convertView = inflater.inflate(
						R.layout.erp_attendance_item_myaddendance_calendar,
						null);
			}
			TextView text = (TextView) convertView.findViewById(R.id.date);
			text.setBackgroundColor(Color.TRANSPARENT);
			PointsView points = (PointsView) convertView
					.findViewById(R.id.point);
			points.clearPoints();
			Calendar c = adapter.getItem(position);
			// Cells outside the current period are greyed and get no highlight or dots. They still
			// receive a time tag below.
			if (!adapter.valid(position)) {
				text.setTextColor(0xffcecece);
				text.setText("" + c.get(Calendar.DAY_OF_MONTH));
			} else {
				text.setTextColor(0xff7d7d7d);
				text.setText("" + c.get(Calendar.DAY_OF_MONTH));

				if (mToday.get(Calendar.DAY_OF_MONTH) == c
						.get(Calendar.DAY_OF_MONTH)
						&& mToday.get(Calendar.MONTH) == c
								.get(Calendar.MONTH)
						&& mToday.get(Calendar.YEAR) == c
								.get(Calendar.YEAR)) {
					text.setBackgroundResource(R.drawable.erp_attendance_date_blue);
					text.setTextColor(Color.WHITE);
				} else if (mCalcCalendar != null &&
						mCalcCalendar.get(Calendar.DAY_OF_MONTH) == c
						.get(Calendar.DAY_OF_MONTH)
						&& mCalcCalendar.get(Calendar.MONTH) == c
								.get(Calendar.MONTH)
						&& mCalcCalendar.get(Calendar.YEAR) == c
								.get(Calendar.YEAR)) {
					text.setBackgroundResource(R.drawable.erp_attendance_date_red);
					text.setTextColor(Color.WHITE);
				}
				EnAppKqsjPlus item = null;
				if (mDataSource != null) {
					// Returns null when the period has no summary for this day, in which case no
					// dots are drawn.
					item = mDataSource.get(formatKey(c.getTime()));
				}
				if (item != null) {
					if (item.getTXBills() > 0) {
						points.addPoint(R.drawable.erp_attendance_order_blue);
					}
					if (item.getOverBills() > 0) {
						points.addPoint(R.drawable.erp_attendance_order_yellow);
					}
					if (item.getLeaveBills() > 0) {
						points.addPoint(R.drawable.erp_attendance_order_green);
					}
				}
			}
			// onItemClick reads this millisecond tag to know which day was tapped. It is set on
			// every cell, so a greyed cell can be selected too.
			convertView.setTag(c.getTimeInMillis());
			return convertView;
		}

	};

	void bindView(View root) {
		mMonthView = (TextView) root.findViewById(R.id.month);
		mCalendarView = (CalendarView) root.findViewById(R.id.calendar);
		mDateView = (TextView) root.findViewById(R.id.date);
		mListView = (ListView) root.findViewById(R.id.listView);
	}

	void bindEvent(View root) {
		root.findViewById(R.id.pre).setOnClickListener(this);
		root.findViewById(R.id.next).setOnClickListener(this);
		root.findViewById(R.id.fill).setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.erp_attendance_fragment_main_attendance_calendar,
				null);
		bindView(root);
		bindEvent(root);
		mMonth = BzAttendance.getCalendar();
		// For example, on the 5th mMonth moves back one month and becomes the 21st of the previous
		// month, covering that 21st to the current 20th. On the 25th it stays on this month's
		// 21st.
		if (mMonth.get(Calendar.DAY_OF_MONTH) <= 20) {//如果本月是 1～20号，想要显示本月从上一个月21号到本月20号
			mMonth.add(Calendar.MONTH, -1); 
		}
		mMonth.set(Calendar.DAY_OF_MONTH, 21); //再把当前日期设置为21号
		mCalendarView.setCurrentMonth(mMonth);
		mCalendarView.setOnItemClickListener(this);
		mMonthView.setText(formatMonth(mMonth));
		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelLastGetKQBillListSubscriber();
		cancelLastGetKQDayListSubscriber();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reloads the period's summaries on each start. It then reuses onItemClick by placing the
		// selected date in mDateView's tag, because onItemClick reads only the view's tag and
		// ignores the parent.
		requestGetKQDayList(mMonth);
		mDateView.setTag(mCalcCalendar.getTimeInMillis());
		onItemClick(null, mDateView, 0, 0);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * The selected day. The field is final and is changed in place, so the cell generator and
	 * onStart always see the latest selection.
	 */
	private final Calendar mCalcCalendar = BzAttendance.getCalendar();

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Expects every clicked view to hold a Long tag. Calendar cells get it in the cell
		// generator, and onStart sets it on mDateView.
		long timeInMills = (Long) view.getTag();
		mCalcCalendar.setTimeInMillis(timeInMills);
		mDateView.setText(formatDate(mCalcCalendar));
		// Redraws the cells so the red highlight moves to the new day.
		mCalendarView.notifyDatasetChange();
		requestGetKQBillList(mCalcCalendar);
	}

	/**
	 * On success the list gets a new adapter over the returned bills. On failure the list is
	 * cleared, and a toast is shown only for RemoteException.
	 */
	private void requestGetKQBillList(Calendar data) {
		SubscriberOnNextListener<List<EnAppQjBillInfo>> subscriberOnNextListener = new SubscriberOnNextListener<List<EnAppQjBillInfo>>() {
			@Override
			public void onNext(List<EnAppQjBillInfo> ret) {
				MyAdapter<EnAppQjBillInfo> adapter = new MyAdapter<EnAppQjBillInfo>(
						ret, MainAttendanceCalendarFragment.this);
				mListView.setAdapter(adapter);

			}
		};
		SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
			@Override
			public void onError(Throwable e) {
				mListView.setAdapter(null);
				if (e instanceof RemoteException) {
					GlobalToast.showToast(AppFactory.instance().getApplicationContext(), (e.getMessage()),
							Toast.LENGTH_SHORT);
				}
				e.printStackTrace();
			}
		};
		// The previous request's subscriber is told to cancel before the field is overwritten,
		// because afterwards it is no longer reachable.
		cancelLastGetKQBillListSubscriber();
		mLastGetKQBillListSubscriber = new ProgressSubscriber<List<EnAppQjBillInfo>>(
				false, true, subscriberOnNextListener,
				subscriberOnErrorListener, getActivity());
		// The calendar is cloned so that later taps, which change mCalcCalendar in place, cannot
		// alter the date being queried on the io thread.
		new MGetKQBillList().execute((Calendar) data.clone(), mLastGetKQBillListSubscriber);
	}

	private ProgressSubscriber<List<EnAppQjBillInfo>> mLastGetKQBillListSubscriber;
	private ProgressSubscriber<HashMap<String, EnAppKqsjPlus>> mLastGetKQDayListSubscriber;

	private void cancelLastGetKQBillListSubscriber() {
		if (mLastGetKQBillListSubscriber != null) {
			mLastGetKQBillListSubscriber.onCancelProgress();
		}
	}

	/*
	 * 获取某一天的考勤单据列表
	 */
	static class MGetKQBillList {
		/**
		 * Queries bills from the given instant to the same instant one day later, for the current
		 * user. The result is emitted on the main thread.
		 */
		public void execute(final Calendar date, final Subscriber<List<EnAppQjBillInfo>> subscriber) {

			Observable.create(new Observable.OnSubscribe<List<EnAppQjBillInfo>>() {
				@Override
				public void call(Subscriber<? super List<EnAppQjBillInfo>> subscriber) {
					try{
						Calendar calcDate= Calendar.getInstance();
						calcDate.setTimeInMillis(date.getTimeInMillis());
						Date start = calcDate.getTime();
						calcDate.add(Calendar.DAY_OF_MONTH, 1);
						Date end = calcDate.getTime();
						List<EnAppQjBillInfo> ret = BzAttendance.MGetKQBillList(start, end,
							BzAttendance.getUserId());
						subscriber.onNext(ret);
					}catch (Exception e){
						subscriber.onError(e);
					}finally{
						subscriber.onCompleted();
					}
				}
			}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.pre == id) {
			// The period moves a whole month, its label is reformatted, and its day summaries are
			// requested again. The selected day and its bill list are left unchanged.
			mMonth.add(Calendar.MONTH, -1);
			mCalendarView.setCurrentMonth(mMonth);
			mMonthView.setText(formatMonth(mMonth));
			requestGetKQDayList(mMonth);
		} else if (R.id.next == id) {
			mMonth.add(Calendar.MONTH, 1);
			mCalendarView.setCurrentMonth(mMonth);
			mMonthView.setText(formatMonth(mMonth));
			requestGetKQDayList(mMonth);
		}
	}

	private void requestGetKQDayList(final Calendar date) {

		SubscriberOnNextListener<HashMap<String, EnAppKqsjPlus>> subscriberOnNextListener = new SubscriberOnNextListener<HashMap<String, EnAppKqsjPlus>>() {
			@Override
			public void onNext(HashMap<String, EnAppKqsjPlus> data) {
				// The map is replaced before the generator is installed, so cells drawn with the
				// generator read the new data.
				mDataSource = data;
				mCalendarView.setCalendarCellGenerater(mCalendarCellGenerator);
			}
		};
		SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
			@Override
			public void onError(Throwable e) {
				if (e instanceof RemoteException) {
					GlobalToast.showToast(AppFactory.instance().getApplicationContext(), (e.getMessage()),
							Toast.LENGTH_SHORT);
				}
				e.printStackTrace();
			}
		};
		// Cancels any day-list request still running, so that only the latest one is kept in the
		// field.
		cancelLastGetKQDayListSubscriber();
		mLastGetKQDayListSubscriber = new ProgressSubscriber<HashMap<String, EnAppKqsjPlus>>(
				false, true, subscriberOnNextListener,
				subscriberOnErrorListener, getActivity());

		new GetKQDayList().execute((Calendar) date.clone(), mLastGetKQDayListSubscriber);
	}

	static class GetKQDayList {
		public void execute(final Calendar queryMonth, final Subscriber<HashMap<String, EnAppKqsjPlus>> subscriber) {
			Observable.create(new Observable.OnSubscribe<HashMap<String, EnAppKqsjPlus>>() {
				@Override
				public void call(Subscriber<? super HashMap<String, EnAppKqsjPlus>> subscriber) {
					try {
						Calendar c = Calendar.getInstance();
						c.setTimeInMillis(queryMonth.getTimeInMillis());
						// A period anchored on the 21st of month M is queried as month M+1.
						// Calendar.MONTH is zero-based, hence the +1, so a value of 0 is sent as
						// "01".
						if (c.get(Calendar.DAY_OF_MONTH) > 20) {
							// 21号及以后按下一个月查询
							c.add(Calendar.MONTH, 1);
						}
						List<EnAppKqsjPlus> ret = BzAttendance.MGetKQDayList(
								String.valueOf(c.get(Calendar.YEAR)),
								String.format(Locale.getDefault(), "%02d",
										(c.get(Calendar.MONTH) + 1)),
								BzAttendance.getUserId());
						HashMap<String, EnAppKqsjPlus> data = new HashMap<String, EnAppKqsjPlus>();
						for (EnAppKqsjPlus item : ret) {
							// Keys must be built with the same formatKey used by the cell
							// generator, or no day would find its summary.
							data.put(formatKey(item.getdDate()), item);
						}

						subscriber.onNext(data);
					} catch (Exception e) {
						subscriber.onError(e);
					} finally {
						subscriber.onCompleted();
					}
				}
			}).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(subscriber);
		}
	}

	private void cancelLastGetKQDayListSubscriber() {
		if (mLastGetKQDayListSubscriber != null) {
			mLastGetKQDayListSubscriber.onCancelProgress();
		}
	}

	private SimpleDateFormat mMonthFormat = new SimpleDateFormat("yyyy.MM.dd",
			Locale.getDefault());

	/**
	 * Builds a "yyyy.MM.dd-yyyy.MM.dd" label. For an anchor on or before the 20th, the label runs
	 * from the 21st of the previous month to the 20th of this month. For an anchor on a later day,
	 * it runs from the 21st of this month to the 20th of the next. Days 20 and 21 exist in every
	 * month, so month arithmetic never clamps them.
	 */
	String formatMonth(Calendar calendar) {
		Calendar c = (Calendar) calendar.clone();
		String s;
		if (c.get(Calendar.DAY_OF_MONTH) <= 20) {// 21号到20号
			c.set(Calendar.DAY_OF_MONTH, 20);
			String end = mMonthFormat.format(c.getTime());
			c.add(Calendar.MONTH, -1);
			c.set(Calendar.DAY_OF_MONTH, 21);
			String start = mMonthFormat.format(c.getTime());
			s = start + "-" + end;
		} else {
			c.set(Calendar.DAY_OF_MONTH, 21);
			String start = mMonthFormat.format(c.getTime());
			c.add(Calendar.MONTH, 1);
			c.set(Calendar.DAY_OF_MONTH, 20);
			String end = mMonthFormat.format(c.getTime());
			s = start + "-" + end;
		}
		return s;

	}

	/**
	 * Created lazily because getString needs the fragment to be attached to a context.
	 */
	private SimpleDateFormat mDateFormat;

	String formatDate(Calendar calendar) {
		if (mDateFormat == null) {
			mDateFormat = new SimpleDateFormat(
					getString(R.string.erp_attendance_fmt_MM_dd_ee), Locale.getDefault());
		}
		return mDateFormat.format(calendar.getTime());
	}

	/**
	 * A single static SimpleDateFormat is shared by formatKey. It is called both from the io
	 * thread in GetKQDayList and from the main thread while drawing cells, so formatKey locks it
	 * during use.
	 */
	private static final SimpleDateFormat mKeyFormat = new SimpleDateFormat(
			"yyyyMMdd", Locale.getDefault());

	static String formatKey(Date date) {
		synchronized (mKeyFormat) {
			return mKeyFormat.format(date);
		}
	}

	/**
	 * Renders one bill row. The state text defaults to submitted, and lState values 4, 3 and 2 map
	 * to obsolete, rejected and archived. The text is appended to the bill-type name returned by
	 * getOrderName.
	 */
	@Override
	public View getView(MyAdapter<EnAppQjBillInfo> adapter, int position,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			convertView = inflater.inflate(
					R.layout.erp_attendance_item_attendancecalendar_order, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.textView1);
		Button btn = (Button) convertView.findViewById(R.id.btn);
		EnAppQjBillInfo item = adapter.getItem(position);
		// The button carries its bill so that mClick can open the matching detail screen.
		btn.setTag(item);
		btn.setOnClickListener(mClick);
		String state = getString(R.string.erp_attendance_status_submitted);
		if (item.getlState() == 4) {
			state = getString(R.string.erp_attendance_status_obsolete);
		} else if (item.getlState() == 3) {
			state = getString(R.string.erp_attendance_status_rejected);
		} else if (item.getlState() == 2) {
			state = getString(R.string.erp_attendance_status_archived);
		}

		text.setText(BzAttendance.getOrderName(item.getsKCode()) + state);
		return convertView;
	}

	/**
	 * Opens OrderDetailActivity with the tapped row's bill passed under the extra key
	 * "EnAppQjBillInfo".
	 */
	private View.OnClickListener mClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			EnAppQjBillInfo info = (EnAppQjBillInfo) v.getTag();
			Intent intent = new Intent(getActivity(),
					OrderDetailActivity.class);
			intent.putExtra("EnAppQjBillInfo", info);
			startActivity(intent);
		}
	};

}
