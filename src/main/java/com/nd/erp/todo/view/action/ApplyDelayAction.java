/*
 * Builds and shows the delay-request popup. It shows the requester's portrait and how many delays
 * were already requested, lets the user choose a new deadline with quick offsets from the current
 * end date or with day, hour and minute wheels, and offers reasons from a list cached per user and
 * refreshed in the background. Every picker writes the chosen deadline into cacDate. On confirm,
 * cacDate is formatted with sFormat and sent through ApiWrapper.applyDelayTask on an IO thread.
 * The reply arrives on the main thread and becomes either notifyDone or a toast plus notifyFail.
 */
package com.nd.erp.todo.view.action;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.erp.android.utils.HeadImageLoader;
import com.erp.service.util.JSONHelper;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.erp.todo.R;
import com.nd.erp.todo.adapter.ArrayWheelAdapter;
import com.nd.erp.todo.adapter.CalendarWheelAdapter;
import com.nd.erp.todo.adapter.MyNumericWheelAdapter;
import com.nd.erp.todo.entity.EnResponse;
import com.nd.erp.todo.entity.EnTaskReason;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.UserWrapper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nd.erp.android.bz.BzUserKeyPairConfig;
import nd.erp.android.control.wheel.OnWheelChangedListener;
import nd.erp.android.control.wheel.WheelView;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApplyDelayAction extends Action {

	/**
	 * Per-user config key under which the reason list is cached as JSON.
	 */
	private static final String KEY_DELAYREASONLIST = "delayReasonList";

	/**
	 * The quick-pick buttons are kept as fields so that resetDelayDayColor can clear the highlight
	 * from any listener.
	 */
	private TextView delay1;
	private TextView delay2;
	private TextView delay3;
	private TextView delay4;
	private TextView delay5;

	private TextView delay6;

	/**
	 * Context from the latest showRequestDelay call, used by the listeners and the request
	 * callbacks after that method returns.
	 */
	private Context context;
	public ApplyDelayAction(ActionListener listener) {
		super(listener);
	}

	/**
	 * d is the current end date; it seeds both the base for quick picks and the first chosen
	 * deadline. ouPersonCode and code are passed through unchanged to the delay request.
	 */
	public void showRequestDelay(String userCode, String inname,final String ouPersonCode,
			final String code, int delays, Date d,View anchorview, Context context) {
		this.context = context;
		final View _view = LayoutInflater.from(context).inflate(R.layout.erp_todo_popup_delayed, null);

		ImageView head = (ImageView) _view.findViewById(R.id.head);
		HeadImageLoader.displayHead(userCode,
				R.drawable.cloudoffice_default_portrait, head);

		TextView name = ((TextView) _view.findViewById(R.id.name));
		name.setText(inname);
		String names = inname;

		TextView delayTimes = ((TextView) _view.findViewById(R.id.textView5));
		String delayText = String.valueOf(delays);
		String text = "已向" +names+"申请延单"+delayText+"次";
		SpannableStringBuilder build = new SpannableStringBuilder(text);
		// lastIndexOf finds the count at the end of the text, so digits inside the name are not
		// coloured; with delays = 3 only the final "3" turns red.
		int startIndex = text.lastIndexOf(delayText);
		build.setSpan(new ForegroundColorSpan(0xFFFF0000), startIndex, startIndex + delayText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		delayTimes.setText(build);

		final TextView delayUnitl = ((TextView) _view.findViewById(R.id.textView7));
		// endData stays at the original end date as the base for quick picks, while cacDate holds
		// the deadline currently chosen and is the value confirm sends.
		final Calendar endData = Calendar.getInstance();
		final Calendar cacDate = Calendar.getInstance();

		endData.setTime(d);
		cacDate.setTime(d);
		delayUnitl.setText(getHint(cacDate));

		delay1= (TextView)_view.findViewById(R.id.delay1);
		delay2= (TextView)_view.findViewById(R.id.delay2);
		delay3= (TextView)_view.findViewById(R.id.delay3);
		delay4= (TextView)_view.findViewById(R.id.delay4);
		delay5= (TextView)_view.findViewById(R.id.delay5);
		delay6= (TextView)_view.findViewById(R.id.delay6);

		View.OnClickListener delayTimeClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetDelayDayColor();
				((TextView)v).setTextColor(0xFFFF5A5A);
				// Each pick starts from a fresh copy of the original end date, so offsets never
				// add up: pressing delay3 and then delay1 gives end date plus one day, not plus
				// four.
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(endData.getTimeInMillis());
				int id =v.getId();
				if (R.id.delay1 == id) {
					cal.add(Calendar.DAY_OF_MONTH, 1);
				} else if (R.id.delay2 == id) {
					cal.add(Calendar.DAY_OF_MONTH, 2);
				} else if (R.id.delay3 == id) {
					cal.add(Calendar.DAY_OF_MONTH, 3);
				} else if (R.id.delay4 == id) {
					cal.add(Calendar.DAY_OF_MONTH, 7);
				} else if (R.id.delay5 == id) {
					cal.add(Calendar.DAY_OF_MONTH, 14);
				} else if (R.id.delay6 == id) {
					// delay6 adds one calendar month rather than a fixed number of days.
					cal.add(Calendar.MONTH, 1);
				}
				cacDate.setTimeInMillis(cal.getTimeInMillis());
				delayUnitl.setText(getHint(cal));
			}
		};


		delayUnitl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the deadline text reveals the wheel picker.
				_view.findViewById(R.id.datawheel).setVisibility(View.VISIBLE);
			}
		});
		delay1.setOnClickListener(delayTimeClick);
		delay2.setOnClickListener(delayTimeClick);
		delay3.setOnClickListener(delayTimeClick);
		delay4.setOnClickListener(delayTimeClick);
		delay5.setOnClickListener(delayTimeClick);
		delay6.setOnClickListener(delayTimeClick);

		final TextView reason = (TextView) _view.findViewById(R.id.reason);
		final ListView listView = (ListView) _view.findViewById(R.id.reasonList);
		try {
			// The cached list is shown at once. A missing or unparsable cache is only logged and
			// leaves the list empty until the background fetch returns.
			String reasons = BzUserKeyPairConfig
					.getUserKeyPairConfigForCurrentUser(KEY_DELAYREASONLIST, "");
			List<EnTaskReason> reasonList = JSONHelper.parseArray(reasons, EnTaskReason.class);
			ArrayAdapter<EnTaskReason> adapter = new ArrayAdapter<EnTaskReason>(context,
					R.layout.erp_todo_item_reason, reasonList);
			listView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ThreadUtil.runBackground(new Runnable() {


			@Override
			public void run() {
				// A null result keeps the cached list; any other result replaces the cache and,
				// posted through sHandler, replaces the adapter on the main thread.
				final List<EnTaskReason> reasons = ApiWrapper.getTaskReason(
						UserWrapper.getCurrentUserId(), CODE_REQUEST_DELAY, 10);
				if (reasons != null) {
					String reasonString = JSONHelper.serialize(reasons);
					BzUserKeyPairConfig
							.setUserKeyPairConfigForCurrentUser(KEY_DELAYREASONLIST, reasonString);
					sHandler.post(new Runnable() {
						@Override
						public void run() {
							ArrayAdapter<EnTaskReason> adapter = new ArrayAdapter<EnTaskReason>(
									context, R.layout.erp_todo_item_reason, reasons);
							listView.setAdapter(adapter);
						}
					});
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Choosing a list item copies its toString text into the reason field, which
				// confirm requires to be non-blank.
				reason.setText(listView.getAdapter().getItem(position).toString());

			}
		});

		final int[] wheelShadow = {0, 0};
		final int selectColor = 0xFF74C38C;
		final int unselectColor = 0xff888888;
		final WheelView hour = (WheelView) _view.findViewById(R.id.hour);
		final WheelView minute = (WheelView) _view.findViewById(R.id.minute);
		final WheelView day = (WheelView) _view.findViewById(R.id.day);

		int curHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		hour.setCurrentItem(curHour);


		// Shared by all three wheels: it rebuilds the hour range when the day wheel moves, then
		// recomputes cacDate from the three wheel positions.
		OnWheelChangedListener wheelChange = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				resetDelayDayColor();
				int dayIndex = day.getCurrentItem();
				int hourIndex = hour.getCurrentItem();
				int minuteIndex = minute.getCurrentItem();

				Calendar c = Calendar.getInstance();
				// Day index 0 is today here, since dayIndex days are added to now, so the hour
				// wheel offers only hours after the current one; at 14:xx it shows 15 to 23, the
				// old absolute hour is shifted down by 15 to keep the same hour selected, and an
				// earlier hour falls back to the first item.
				if (wheel == day && dayIndex == 0) {
					int index = hour.getCurrentItem();
					int h = c.get(Calendar.HOUR_OF_DAY);
					int beginRange = h + 1;

					MyNumericWheelAdapter hourAdapter = new MyNumericWheelAdapter(context,
							beginRange, 23);
					hourAdapter.setTextSize(18);

					hour.setViewAdapter(hourAdapter);
					hour.setCurrentItem(Math.min(Math.max(0, index - beginRange), 23 - h));
				} else if (wheel == day
						&& hour.getViewAdapter().getItemsCount() != 24) {
					// Moving to a later day restores the full 0 to 23 range and turns the old
					// position back into an absolute hour: with 9 items (15 to 23), position 2
					// becomes 2 + 15 = 17.
					int count = hour.getViewAdapter().getItemsCount();
					int index = hourIndex + (24 - count);

					MyNumericWheelAdapter hourAdapter = new MyNumericWheelAdapter(context,
							0, 23);
					hourAdapter.setTextSize(18);

					hour.setViewAdapter(hourAdapter);
					hour.setCurrentItem(index);
				}

				int hourCount = hour.getViewAdapter().getItemsCount();


				// The absolute hour comes from the item count: a full wheel gives hourIndex
				// itself, while a 9-item wheel gives 24 - 9 + hourIndex, so position 0 means
				// 15:00.
				c.add(Calendar.DAY_OF_YEAR,dayIndex);
				c.set(Calendar.HOUR_OF_DAY,24-hourCount+hourIndex);
				// Minute position 0 means :00, and any other position means :30.
				c.set(Calendar.MINUTE, minuteIndex == 0 ? 0 : 30);

				delayUnitl.setText(ApplyDelayAction.getHint(c));
				cacDate.setTimeInMillis(c.getTimeInMillis());

			}
		};

		day.addChangingListener(wheelChange);
		hour.addChangingListener(wheelChange);
		minute.addChangingListener(wheelChange);


		CalendarWheelAdapter dayAdapter = new CalendarWheelAdapter(context);

		dayAdapter.setTextSize(18);
		day.setViewAdapter(dayAdapter);
		day.setShadowEnabled(false);
		day.setShadowColors(wheelShadow);
		day.setTextColor(selectColor, unselectColor);

		// The hour wheel starts with the restricted range, from the next hour to 23, that the
		// listener builds for day index 0.
		int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		MyNumericWheelAdapter hourAdapter = new MyNumericWheelAdapter(
				context, h + 1, 23);


		hourAdapter.setTextSize(18);
		hour.setViewAdapter(hourAdapter);
		hour.setShadowEnabled(false);
		hour.setShadowColors(wheelShadow);
		hour.setTextColor(selectColor, unselectColor);

		ArrayWheelAdapter minuteAdapter = new ArrayWheelAdapter(context,
				new String[] { "0", "30" });
		minuteAdapter.setTextSize(18);
		minute.setViewAdapter(minuteAdapter);
		minute.setShadowEnabled(false);
		minute.setShadowColors(wheelShadow);
		minute.setTextColor(selectColor, unselectColor);


		// The popup is shown only after all views and listeners are wired, and it uses the base
		// sizing so it covers the anchor.
		final PopupWindow popup = showPopup(_view, anchorview);
		_view.findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popup.dismiss();
						notifyCancel();
					}

				});

		_view.findViewById(R.id.confirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A blank reason shows a toast and keeps the popup open; otherwise the
						// request is sent and the popup closes at once, before the server answers.
						if (reason.getText().toString().trim().equals("")) {
							Toast.makeText(context, "请输入意见内容", Toast.LENGTH_SHORT)
									.show();
						} else {
							requestApplyDelayTask(ouPersonCode, code,
							sFormat.format(cacDate.getTime()),
									reason.getText().toString(), context);
							popup.dismiss();
						}
					}
				});



	}

	/**
	 * 申请延单
	 *
	 * @param ctx
	 */
	private void requestApplyDelayTask(String ouPersonCode, String code,String date, String reason, Context ctx) {
		// Code "Y" means success and calls notifyDone(null). Any other code shows the server's
		// resultStr and calls notifyFail. A null reply or a null code shows a generic failure
		// toast and also fails.
		SubscriberOnNextListener<EnResponse> subscriberOnNextListener = new SubscriberOnNextListener<EnResponse>() {
			@Override
			public void onNext(EnResponse res) {
				if (res != null && res.getcode()!= null) {
					if(res.getcode().equals("Y")){
						notifyDone(null);
					}else{
						Toast.makeText(context, res.getresultStr(), Toast.LENGTH_LONG).show();
						notifyFail();
					}

				} else {
					Toast.makeText(context, "申请延单失败", Toast.LENGTH_LONG).show();
					notifyFail();
				}
			}
		};

		ProgressSubscriber<EnResponse> subscriber = new ProgressSubscriber<EnResponse>(
				true, true, subscriberOnNextListener, null, ctx);
		applyDelayTask(ouPersonCode, code, date, reason, subscriber);

	}

	/**
	 * Builds the deadline label: "今天" when c falls on the current calendar date, otherwise the
	 * weekday name, then a comma and the MM月dd日 HH:mm text, so a Monday at 14:30 ends with "14:30"
	 * after "周一,".
	 */
	private static String getHint(Calendar c) {
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日  HH:mm",Locale.CHINESE);
		String hint = null;
		Calendar today = Calendar.getInstance();
		if (sameDate(c.getTime(), today.getTime())) {
			hint = "今天";
		} else {
			switch (c.get(Calendar.DAY_OF_WEEK)) {
				case Calendar.SUNDAY:
					hint = "周日";
					break;
				case Calendar.MONDAY:
					hint = "周一";
					break;
				case Calendar.TUESDAY:
					hint = "周二";
					break;
				case Calendar.WEDNESDAY:
					hint = "周三";
					break;
				case Calendar.THURSDAY:
					hint = "周四";
					break;
				case Calendar.FRIDAY:
					hint = "周五";
					break;
				case Calendar.SATURDAY:
					hint = "周六";
					break;
			}
		}
		return hint + "," + format.format(c.getTime());
	}

	/**
	 * Restores every quick-pick button to the colour state list from resources, so only the button
	 * just pressed keeps the highlight; wheel changes call it to clear all highlights.
	 */
	private void  resetDelayDayColor(){
		delay1.setTextColor(ContextCompat.getColorStateList(context,R.color.erp_todo_popup_delayed_date_color));
		delay2.setTextColor(ContextCompat.getColorStateList(context,R.color.erp_todo_popup_delayed_date_color));
		delay3.setTextColor(ContextCompat.getColorStateList(context,R.color.erp_todo_popup_delayed_date_color));
		delay4.setTextColor(ContextCompat.getColorStateList(context,R.color.erp_todo_popup_delayed_date_color));
		delay5.setTextColor(ContextCompat.getColorStateList(context,R.color.erp_todo_popup_delayed_date_color));
		delay6.setTextColor(ContextCompat.getColorStateList(context,R.color.erp_todo_popup_delayed_date_color));
	}

	/**
	 * Compares only day of month, month and year, ignoring the time of day; returns false if
	 * either date is null.
	 */
	private static boolean sameDate(Date d1, Date d2) {
		return d1 != null
				&& d2 != null
				&& d1.getDate() == d2.getDate()
				&& d1.getMonth() == d2.getMonth()
				&& d1.getYear() == d2.getYear();
	}

	/**
	 * 申请延单
	 */
	private static  void applyDelayTask(final String ouPersonCode, final String code,final String date, final String reason,Subscriber<EnResponse> subscriber) {

		// The blocking ApiWrapper call runs on an IO thread, and its result reaches the subscriber
		// on the main thread; an exception is logged and passed to onError.
		Observable.create(new Observable.OnSubscribe<EnResponse>() {
			@Override
			public void call(Subscriber<? super EnResponse> subscriber) {
				EnResponse res = null;
				try {
					res = ApiWrapper.applyDelayTask(ouPersonCode, code,
							date, reason);
					subscriber.onNext(res);
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				}
				subscriber.onCompleted();
			}
		})//在io线程请求，在主线程回调
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}
}
