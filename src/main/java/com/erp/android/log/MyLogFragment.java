/*
 * Shows a calendar period running from the 21st of one month to the 20th of the next, marks each
 * day with its log status fetched from the server, and lists flagged days below. mCalendar is the
 * shared cursor: the pre/next buttons shift it by a month and call setCalendarDate, which updates
 * the title and grid and then refetches. Each fetch cancels the previous subscriber, runs the
 * report call on an io thread and delivers the result on the main thread, where displayLogReport
 * fills both the calendar and the warning list. Tapping a fillable calendar day or a warning row
 * passes that date and its status to the registered OnDateSelectListener, then calls check(0) on
 * the host LogActivity.
 */
package com.erp.android.log;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.android.log.adapter.MyAdapter;
import com.erp.android.log.bz.BzLog;
import com.erp.android.log.bz.LogUtil;
import com.erp.android.log.control.CalendarView;
import com.erp.android.log.entity.EnLogStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nd.erp.sdk.ErpUserConfig;
import nd.erp.sdk.util.ToastHelper;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyLogFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, MyAdapter.MyAdapterViewGetter<EnLogStatus> {

	/**
	 * Date cursor shared by the title, the grid and every fetch. onClick changes it in place.
	 */
	private Calendar mCalendar;
	private CalendarView mLogCalendarView;
	private TextView mCalendarMonthView;
	private ListView mWarnListView;
	private SimpleDateFormat mFormat;
	private OnDateSelectListener mOnDateSelectListener;
	/**
	 * Kept so that the next fetch or onDestroy can cancel a request that is still running.
	 */
	private ProgressSubscriber<List<EnLogStatus>> mLastFetchMonthLogsSubscriber;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Calendar c = Calendar.getInstance();
		mCalendar = c;
		View root = inflater.inflate(R.layout.erp_log_fragment_mylog, null);
		mCalendarMonthView = (TextView) root.findViewById(R.id.month);
		mLogCalendarView = (CalendarView) root.findViewById(R.id.calendar);
		mLogCalendarView.setOnItemClickListener(this);
		// This already starts a fetch during view creation. onStart fetches again and cancels this
		// one first.
		setCalendarDate(c);
		root.findViewById(R.id.next).setOnClickListener(this);
		root.findViewById(R.id.pre).setOnClickListener(this);
		mWarnListView = (ListView) root.findViewById(R.id.warnList);

		// shrink each indicator's left drawable to half its size
		ViewGroup indicatorsLayout = (ViewGroup)root.findViewById(R.id.indicators);
		int count = indicatorsLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			// Every child of the indicators layout must be a TextView with a left drawable.
			TextView indicator = (TextView)indicatorsLayout.getChildAt(i);

			Drawable dl = indicator.getCompoundDrawables()[0];
			// Halves the right and bottom bounds, so a 40x40 drawable is drawn at 20x20.
			dl.setBounds(0, 0, dl.getBounds().right/2, dl.getBounds().bottom/2);
			indicator.setCompoundDrawables(dl, null, null, null);
		}
		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any month fetch still in flight through the subscriber's cancel hook.
		cancelLastFetchMonthLogsIfNeed();
	}

	/**
	 * The shown period ends on the 20th. On the 25th of a month, the title runs from the 21st to
	 * the 20th of the next month, and the grid shows that next month. On the 10th, the title runs
	 * from the 21st of the previous month to the 20th of this one, and the grid shows this month.
	 */
	void setCalendarDate(Calendar c) {
		if (mFormat == null) {
			mFormat = new SimpleDateFormat(getString(R.string.erp_log_mylog_month_fmt), Locale.getDefault());
		}
		String time1, time2;
		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(c.getTimeInMillis());
		int year;
		int month;
		int today = date.get(Calendar.DAY_OF_MONTH);
		if (today > 20) {
			date.set(Calendar.DAY_OF_MONTH, 21);
			time1 = mFormat.format(date.getTime());
			// The day is set to 21 before the month is added, so the period start does not depend
			// on month length. For example, from the 31st of January this gives the 21st of
			// February.
			date.add(Calendar.MONTH, 1);
			year = date.get(Calendar.YEAR);
			month = date.get(Calendar.MONTH);
			date.set(Calendar.DAY_OF_MONTH, 20);
			time2 = mFormat.format(date.getTime());
		} else {
			date.set(Calendar.DAY_OF_MONTH, 20);
			year = date.get(Calendar.YEAR);
			month = date.get(Calendar.MONTH);
			time2 = mFormat.format(date.getTime());
			// Every month has a 20th and a 21st, so stepping back from the 20th never clamps.
			date.add(Calendar.MONTH, -1);
			date.set(Calendar.DAY_OF_MONTH, 21);
			time1 = mFormat.format(date.getTime());
		}
		String calendarTitle = String.format(getString(R.string.erp_log_mylog_title_fmt), time1, time2);
		// month is zero-based, as Calendar.MONTH returns it.
		mLogCalendarView.setCurrentMonth(year, month);
		mCalendarMonthView.setText(calendarTitle);
		fetchData();
	}

	public void setOnDateSelectListener(OnDateSelectListener l) {
		mOnDateSelectListener = l;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Date d = null;
		if (parent == mLogCalendarView) {
			d = mLogCalendarView.getItem(position);
			// Days the calendar reports as not fillable are ignored.
			if (!mLogCalendarView.fillAble(d)) {
				d = null;
			}
		} else if (parent == mWarnListView) {
			// Warning rows carry their parsed date as the view tag, which getView sets.
			d = (Date) view.getTag();
		}

		if (d != null && mOnDateSelectListener != null) {
			EnLogStatus status = mLogCalendarView.getItem(d);
			mOnDateSelectListener.onDateSelect(d, status);
			((LogActivity) getActivity()).check(0);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.next || id == R.id.pre) {
			// next moves forward one month and pre moves back one.
			int i = id == R.id.next ? 1 : -1;
			Calendar c = mCalendar;
			// Calendar.add clamps the day. From the 31st of March, going back gives the 28th or
			// 29th of February, which is still above 20, so the period shifts by exactly one
			// month.
			c.add(Calendar.MONTH, i);
			setCalendarDate(c);
		}
	}


	/**
	 * Refetches for the current cursor, exactly like fetchData.
	 */
	public void fetchMonthLogsIfNeed() {
		fetchMonthLogs(mCalendar);
	}

	void fetchMonthLogs(Calendar date) {
		final SubscriberOnNextListener<List<EnLogStatus>> soul = new SubscriberOnNextListener<List<EnLogStatus>>() {

			@Override
			public void onNext(List<EnLogStatus> o) {
				displayLogReport(o);
			}
		};

		final SubscriberOnErrorListener soel = new SubscriberOnErrorListener() {

			@Override
			public void onError(Throwable e) {
				// On failure the calendar and list are reset to empty first. The toast is skipped
				// when the fragment has no activity.
				displayEmptyLogReport();
				Activity act = getActivity();
				if (act != null) {
					ToastHelper.displayToastWithQuickClose(act, act.getString(R.string.erp_log_hint_fetch_log_failure));
				}
			}
		};

		// The previous subscriber is cancelled before its reference is overwritten. After this
		// line it could no longer be reached.
		cancelLastFetchMonthLogsIfNeed();
		mLastFetchMonthLogsSubscriber = new ProgressSubscriber<List<EnLogStatus>>(false, true, soul, soel, getActivity());
		new FetchMonthLogs().execute(date, mLastFetchMonthLogsSubscriber);
	}

	void cancelLastFetchMonthLogsIfNeed() {
		if (mLastFetchMonthLogsSubscriber != null) {
			mLastFetchMonthLogsSubscriber.onCancelProgress();
		}
	}

	void displayEmptyLogReport() {
		displayLogReport(new ArrayList<EnLogStatus>());
	}

	void displayLogReport(List<EnLogStatus> ret) {

		Activity act = getActivity();
		// Results can arrive after the fragment is detached, and in that case nothing is drawn.
		if (act != null) {
			final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
			Map<String, EnLogStatus> data = new HashMap<String, EnLogStatus>();
			for (EnLogStatus e : ret) {
				// Keys each status by its day as yyyyMMdd, so a later entry for the same day
				// replaces an earlier one. The same format is passed to the calendar so it can
				// build matching keys.
				String key = format.format(LogUtil.parseDate(e.getdDate()));
				data.put(key, e);
			}
			mLogCalendarView.setFillLogs(format, data);

			ArrayList<EnLogStatus> list = new ArrayList<EnLogStatus>();
			for (EnLogStatus e : ret) {
				// Statuses whose bIllegal is 100 or 1 are left out of the warning list. Every
				// other value, including 0, is listed.
				if (e.getbIllegal() != 100 && e.getbIllegal() != 1) {
					list.add(e);
				}
			}
			MyAdapter<EnLogStatus> adapter = new MyAdapter<EnLogStatus>(list, this);
			mWarnListView.setAdapter(adapter);
			mWarnListView.setOnItemClickListener(this);
		}
	}

	@Override
	public View getView(MyAdapter<EnLogStatus> adapter, int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (convertView == null) {
			textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.erp_log_item_mylog_warn, null);
		}
		SpannableStringBuilder span = new SpannableStringBuilder();
		EnLogStatus e = adapter.getItem(position);
		String formatDate = "";
		Date date;
		try {
			date = LogUtil.parseDate(e.getdDate());
			formatDate = formatWarnDate(date);
			textView.setTag(date);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (e.getbIllegal() == 0) {
			span.append(String.format(getString(R.string.erp_log_mylog_warn_not_fill_fmt), formatDate));
			// Colours the last two characters of the formatted text, whatever they are.
			span.setSpan(new ForegroundColorSpan(0xFFFF6F48), span.length() - 2, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		} else {
			String strTime = String.valueOf(e.getlTime());
			String left = String.format(getString(R.string.erp_log_mylog_warn_time_lacking_fmt), formatDate, strTime, e.getlNeedTime());
			span.append(left);
			// indexOf takes the first occurrence of the time text anywhere in the formatted line.
			int index = left.indexOf(strTime);
			span.setSpan(new ForegroundColorSpan(0xFFFF6F48), index, index + strTime.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		textView.setText(span);

		return textView;
	}

	private SimpleDateFormat mWarnFormat;

	String formatWarnDate(Date date) {
		if (mWarnFormat == null) {
			// Built lazily once from a resource pattern, then reused for every row.
			mWarnFormat = new SimpleDateFormat(getString(R.string.erp_log_mylog_warn_date_fmt), Locale.getDefault());
		}
		return mWarnFormat.format(date);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Refetches each time the fragment starts, cancelling any fetch begun in onCreateView.
		fetchData();
	}


	public void fetchData() {
		fetchMonthLogs(mCalendar);
	}


	/**
	 * Wraps the blocking report call in an Observable that is subscribed on the io scheduler and
	 * observed on the main thread. The subscriber's callbacks therefore run on the UI thread.
	 */
	static class FetchMonthLogs {

		public void execute(final Calendar date, Subscriber<List<EnLogStatus>> subscriber) {
			Observable.create(new Observable.OnSubscribe<List<EnLogStatus>>() {

				@Override
				public void call(Subscriber<? super List<EnLogStatus>> subscriber) {
					try {
						// Runs on an io thread, using the signed-in user's code and the Calendar
						// passed in by the caller.
						List<EnLogStatus> ret = BzLog.getLogsMonthReport2(ErpUserConfig.getInstance().getUserCode(), date);
						subscriber.onNext(ret);
					} catch (Exception e) {
						e.printStackTrace();
						subscriber.onError(e);
					}
					subscriber.onCompleted();

				}
			}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

		}
	}
}
