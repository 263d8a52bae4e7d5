/*
 * Shows a calendar screen that keeps one fragment at a time in the lytViews container. Two pieces
 * of state pick that fragment: mode ("day", "week" or "month") and viewMode ("time" or "list"),
 * and curViewOrList mirrors viewMode as 1 or 0. Title-bar and bottom-bar clicks read that state,
 * cast the current fragment to the matching class and forward next, previous, today and refresh
 * calls to it, or replace it through a set...View method that first runs selectMode. The title
 * text and titleStr are rebuilt from the shown date, and titleStr then seeds the date for the next
 * fragment. Syncs run on NDApp.threadPool and report to the current fragment on the UI thread, and
 * the user can switch to another person's schedule from a fetched list or a picker.
 */
package com.nd.erp.schedule.view.tm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.erp.schedule.ErpUserConfig;
import com.nd.erp.schedule.R;
import com.nd.erp.schedule.UserWrapper;
import com.nd.erp.schedule.bz.BzAffair;
import com.nd.erp.schedule.bz.SyncBiz;
import com.nd.erp.schedule.common.NetStatusChangeReceiver;
import com.nd.erp.schedule.common.SysContext;
import com.nd.erp.schedule.da.DaMobileSync;
import com.nd.erp.schedule.entity.EnTodoEvent;
import com.nd.erp.schedule.view.tm.month.MonthEventListView;
import com.nd.erp.schedule.view.tm.month.MonthEventTimeView;
import com.nd.erp.schedule.view.tm.week.WeekBackgroundView;
import com.nd.erp.schedule.view.tm.week.WeekEventListView;
import com.nd.erp.schedule.view.tm.week.WeekEventTimeView;
import com.nd.erp.skin.activity.ErpSkinFragmentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import nd.erp.android.app.NDApp;
import nd.erp.android.bz.BzLoginUser;
import nd.erp.android.bz.BzUserKeyPairConfig;
import nd.erp.android.common.AsyncRunner;
import nd.erp.android.entity.EnUserKeyPairConfig;
import nd.erp.android.entity.SimplePerson;
import nd.erp.sdk.util.BaseHelper;
import nd.erp.sdk.util.DateHelper;
import nd.erp.sdk.util.ToastHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 行事历
 */

public class TMFrameActivity extends ErpSkinFragmentActivity implements GestureDetector.OnGestureListener {

	/**
	 * These three ints are the cases selectMode switches on, mapping them to the mode strings
	 * "month", "week" and "day".
	 */
	public static final int MONTH_MODE = 2;
	public static final int WEEK_MODE = 1;
	public static final int DAY_MODE = 0;
	/**
	 * 分类模式--->日周月
	 */
	private String mode = "day";

	/**
	 * 监听手势
	 */
	private GestureDetector detector;

	/**
	 * 创建的View
	 */
	private LinearLayout lytViews;

	/**
	 * 添加关注人列表
	 */
	private ListView attUserList;

	/**
	 * Built in initUIControls with lytNetStatus and passed to unregisterReceiver in onDestroy.
	 */
	private NetStatusChangeReceiver netReceiver;

	/**
	 * 当前用户
	 */
	private TextView txtTMUserName;
	/**
	 * 标题栏--->文本
	 */
	private TextView txtTitle;
	/**
	 * 标题栏--->添加
	 */
	private Rect buttonRect;
	/**
	 * Its click handler, btnRight_OnClick, opens AddEvent with a start time it derives from the
	 * clock, the mode and the "beginHour" setting.
	 */
	private ImageView btnRight;
	/**
	 * 标题栏--->左边返回
	 */
	private ImageView btnLeft;
	/**
	 * 标题栏--->下一天
	 */
	private ImageView btnNext;
	/**
	 * 标题栏--->前一天
	 */
	private ImageView btnPrevious;

	/**
	 * 底部条--->回到今天
	 */
	private Button btnToday;
	/**
	 * 底部条--->切换视图、列表
	 */
	private Button btnModel;
	/**
	 * 底部条--->刷新
	 */
	private Button btnFreshen;
	/**
	 * 底部条--->选择模式
	 */
	private Button btnSchedule;
	//行事历界面下，按日周月切换
	public static Date weekDate;
	/**
	 * 底部条--->设置
	 */
	private Button btnSetting;
	/**
	 * 设置--->日
	 */
	private TextView btnDay;
	/**
	 * 设置--->周
	 */
	private TextView btnWeek;
	/**
	 * 设置--->月
	 */
	private TextView btnMonth;
	/**
	 * 从底部弹出日\周\月的View
	 */
	private LinearLayout lyt_Day_Child;

	/**
	 * 网络状态
	 */
	private RelativeLayout lytNetStatus;
	/**
	 * 数据加载状态
	 */
	private LinearLayout lytLoadingData;

	/**
	 * The activity itself, kept so mainHandler can build the attention-list ArrayAdapter.
	 */
	private Context context;

	/**
	 * Code of the person whose schedule is shown. It starts as the logged-in user's code and is
	 * replaced by showAttentionAffair; refreshByDate and refreshOnWifi sync only while it equals
	 * the logged-in code.
	 */
	private String userID;

	/**
	 * Written in onCreate from the display metrics and used to give lyt_Day_Child the full screen
	 * width.
	 */
	public static int screenWidth;
	// 视图
	private static final int ViewMode = 1;
	// 列表
	private static final int ListMode = 0;

	/**
	 * initUIControls overwrites this default with the user's "dayView_default" setting, and
	 * initModeButton, switchSchedule and the mode clicks keep it in step with curViewOrList.
	 */
	private String viewMode = "list";	// 'time' 'list'

	/**
	 * Created at the start of onCreate from this activity.
	 */
	LayoutInflater inflater;
	/**
	 * 日周月视图的标题
	 */
	private String titleStr = "";

	/**
	 * True only while initUIControls builds the first fragment, so selectMode skips
	 * finishPreviousActivity during that setup.
	 */
	private boolean isInit = false;// 初始化

	/**
	 * Guards the refresh button: set before refreshByDate starts and cleared in its worker's
	 * finally block; while it is true, another press only shows the "正在同步" toast.
	 */
	private boolean isFresh = false;// 刷新

	/**
	 * 实时活动--->添加活动
	 */
	private static final int REQ_CODE_CHOICE_ATTENTION = 1000;
	/**
	 * 实时活动--->添加活动
	 */
	private String selectUserName = "";
	/**
	 * 实时活动--->添加活动
	 */
	private String selectUserCode = "";

	/**
	 * No-argument constructor; the system instantiates the activity through it.
	 */
	public TMFrameActivity(){
	}

	/**
	 * Screen width is read before super.onCreate. findUIControls must run before initUIControls,
	 * because initUIControls uses the found views and buttonRect. The gesture detector is created
	 * last, and a server refresh starts here only when WiFi is active.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		inflater = LayoutInflater.from(this);
		// 设置手机屏幕大小
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.erp_tm_activity_frame);
		this.context = this;
		this.userID = ErpUserConfig.getInstance().getUserCode();
		this.findUIControls();
		this.initUIControls();
		this.detector = new GestureDetector(this);
		// 进入界面访问一次服务器
		if (BaseHelper.isWiFiActive(this)) {
			this.refreshOnWifi();
		}
	}

	/**
	 * The receiver is unregistered first. A month time view is the one fragment type that gets
	 * dealloc called before the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(netReceiver);
		Fragment act = this.getSupportFragmentManager().findFragmentById(R.id.lytViews);
		if (mode.equals("month") && viewMode.equals("time")) {
			((MonthEventTimeView) act).dealloc();
		}
		super.onDestroy();
	}

	/**
	 * Returns false when there is no active network or it is not connected, and true otherwise.
	 */
	public static boolean hasInternet(Activity activity) {
		boolean result = true;
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			if (info.isRoaming()) {
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Looks up every view the screen uses. It also captures buttonRect, which selectMode,
	 * initModeButton, switchSchedule and checkViewMode use as bounds for replacement icons, so it
	 * must run before any of them.
	 */
	private void findUIControls() {
		lytViews = (LinearLayout) this.findViewById(R.id.lytViews);
		attUserList = (ListView) this.findViewById(R.id.tmFrame_attUser);
		txtTMUserName = (TextView) this.findViewById(R.id.txtTMUserName);
		txtTitle = (TextView) this.findViewById(R.id.sys_TitleBar_text);
		btnLeft = (ImageView) this.findViewById(R.id.sys_TitleBar_leftBtn);
		btnRight = (ImageView) this.findViewById(R.id.sys_TitleBar_rightBtn);

		btnNext = (ImageView) this.findViewById(R.id.sys_TitleBar_nextBtn);
		btnPrevious = (ImageView) this.findViewById(R.id.sys_TitleBar_preBtn);

		btnToday = (Button) this.findViewById(R.id.tm_btnToday);
		btnModel = (Button) this.findViewById(R.id.tm_btnModel);
		// Keeps the bounds of the last non-null compound drawable on btnModel; if there is none,
		// buttonRect stays null.
		for (Drawable d : btnModel.getCompoundDrawables()) {
			if (d != null) {
				buttonRect = d.getBounds();
			}
		}
		btnFreshen = (Button) this.findViewById(R.id.tm_btnFreshen);
		btnSchedule = (Button) this.findViewById(R.id.tm_btnSchedule);
		btnSetting = (Button) this.findViewById(R.id.tm_btnSetting);

		btnDay = (TextView) this.findViewById(R.id.tmFrame_btnDay);
		btnWeek = (TextView) this.findViewById(R.id.tmFrame_btnWeek);
		btnMonth = (TextView) this.findViewById(R.id.tmFrame_btnMonth);
		lyt_Day_Child = (LinearLayout) this.findViewById(R.id.lyt_Day_Child);
		lytNetStatus = (RelativeLayout) this.findViewById(R.id.lytNetStatus);
		lytLoadingData = (LinearLayout) this.findViewById(R.id.lyt_loading_data);
	}

	private void initUIControls() {
		// Labels the header with the logged-in user's name, since the screen starts on the user's
		// own schedule.
		this.txtTMUserName.setText(ErpUserConfig.getInstance().getUserName() + " - " + this.getString(R.string.erp_tm_title2));
		this.setTitleBarText(new Date());
		userID = ErpUserConfig.getInstance().getUserCode();
		LinearLayout tmpbottom = (LinearLayout) this.findViewById(R.id.lytBottomContainer);
		// Alpha 240 out of 255 leaves the picker panel slightly see-through.
		lyt_Day_Child.getBackground().setAlpha(240);// 透明度
		lyt_Day_Child.getLayoutParams().width = screenWidth;
		// Height is the bottom container's layout height minus 12dp; for a 60px container at
		// density 2 (12dp = 24px), that is 36px.
		lyt_Day_Child.getLayoutParams().height = tmpbottom.getLayoutParams().height - (int) BaseHelper.dip2px(TMFrameActivity.this, 12.0F);

		EnUserKeyPairConfig enUserKeyPairConfig = BzUserKeyPairConfig.getUserKeyPairConfig(ErpUserConfig
				.getInstance().getUserCode(), "dayView_default");
		// The per-user key "dayView_default" picks list or time for the first day view; with no
		// stored entry it falls back to "time".
		String dayViewDefaultString = enUserKeyPairConfig != null ? enUserKeyPairConfig.getValue().trim() : "time";
		viewMode = dayViewDefaultString;				// 初始化日列表或视图
		isInit = true;
		// The first fragment is always a day fragment, and curViewOrList is set here so
		// initModeButton shows the matching button.
		if (viewMode.equals("list")) {
			setEventListView(userID, null);
			curViewOrList = 0;
		} else {
			setEventTimeView(userID, null);
			curViewOrList = 1;
		}
		// Must follow the curViewOrList assignment above, because initModeButton reads it to
		// choose the button icon and to reset viewMode.
		initModeButton();
		isInit = false;
		// Created after the first fragment; it is handed lytNetStatus to show the network state.
		netReceiver = new NetStatusChangeReceiver(this, lytNetStatus);

		RelativeLayout maxLayout = new RelativeLayout(this);
		// A full-size RelativeLayout added over the content with GONE visibility.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		maxLayout.setLayoutParams(params);
		maxLayout.setVisibility(View.GONE);

		RelativeLayout.LayoutParams pl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		addContentView(maxLayout, pl);

		txtTMUserName.setOnClickListener(txtUserName_onClick);
		btnLeft.setOnClickListener(btnLeft_OnClick);
		btnRight.setOnClickListener(btnRight_OnClick);
		btnNext.setOnClickListener(btnNext_OnClick);
		btnPrevious.setOnClickListener(btnPrevious_OnClick);
		btnFreshen.setOnClickListener(bottomBar_OnClick);
		btnToday.setOnClickListener(btnToday_onClick);
		btnModel.setOnClickListener(bottomBar_OnClick);
		btnSchedule.setOnClickListener(bottomBar_OnClick);
		btnSetting.setOnClickListener(btnSetting_OnClick);

		btnDay.setOnClickListener(myBtnClickListener);
		btnWeek.setOnClickListener(myBtnClickListener);
		btnMonth.setOnClickListener(myBtnClickListener);

		attUserList.setOnItemClickListener(attUserList_onItemClick);

		// 日志
		findViewById(R.id.log).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Implicit intent by action name; startActivity throws ActivityNotFoundException
				// if no installed activity handles it.
				Intent intent = new Intent("com.erp.android.log.OneKeyLog");
				startActivity(intent);

			}
		});

	}

	/**
	 * Hides the mode picker and sets btnModel's text and icon from curViewOrList. It rewrites
	 * viewMode to match, so both fields agree afterwards.
	 */
	private void initModeButton() {
		this.lyt_Day_Child.setVisibility(View.GONE);
		Drawable draw = null;
		String str = "";
		if (curViewOrList == 1) {
			draw = this.getResources().getDrawable(R.drawable.erp_tm_frame_tab_mode_view);
			str = "视图";
			viewMode = "time";
		} else if (curViewOrList == 0) {
			draw = this.getResources().getDrawable(R.drawable.erp_tm_frame_tab_mode_list);
			str = "列表";
			viewMode = "list";
		}
		btnModel.setText(str);
		draw.setBounds(buttonRect);
		btnModel.setCompoundDrawables(null, draw, null, null);
	}

	/**
	 * Builds the arguments every fragment gets: the userID field and selectUserName under two
	 * keys. viewDate is added only for a non-null dateStr, so a null date leaves that key absent.
	 */
	Bundle getFragmentArgs(String dateStr){
		Bundle bundle = new Bundle();
		bundle.putString("userID", userID);
		bundle.putString("userName", selectUserName);
		bundle.putString("sameDept", selectUserName);
		if (dateStr!=null) {
			bundle.putString("viewDate", dateStr);
		}
		return bundle;
	}

	/**
	 * selectMode runs before the replace, so mode is already "day" and any previous
	 * DayEventTimeView has had removeCall before the new fragment goes in.
	 */
	public void setEventListView(String userID, String dateStr) {
		this.selectMode(DAY_MODE);

		Bundle args = getFragmentArgs(dateStr);

		DayEventListView fragment = new DayEventListView();
		fragment.setArguments(args);
		// commitAllowingStateLoss lets the replace go through even after the activity has saved
		// its state, instead of throwing.
		this.getSupportFragmentManager().beginTransaction().replace(R.id.lytViews, fragment).commitAllowingStateLoss();
	}

	public void setEventTimeView(String userID, String dateStr) {
		this.selectMode(DAY_MODE);

		Bundle args = getFragmentArgs(dateStr);

		DayEventTimeView fragment = new DayEventTimeView();
		fragment.setArguments(args);
		this.getSupportFragmentManager().beginTransaction().replace(R.id.lytViews, fragment).commitAllowingStateLoss();
	}

	/**
	 * Clears WeekBackgroundView.isHideLines before building the view. The static weekDate, when
	 * set, wins over the passed dateStr.
	 */
	public void setWeekEventTimeView(String userID, String dateStr) {
		WeekBackgroundView.isHideLines = false;
		this.selectMode(WEEK_MODE);

		// With weekDate null, the viewDate is dateStr as given; otherwise it is weekDate in
		// DateHelper.DateFormat text.
		Bundle args = getFragmentArgs(weekDate!=null?DateHelper.DateFormat(weekDate):dateStr);

		WeekEventTimeView fragment = new WeekEventTimeView();
		fragment.setArguments(args);
		this.getSupportFragmentManager().beginTransaction().replace(R.id.lytViews, fragment).commitAllowingStateLoss();
	}

	/**
	 * Takes no date argument: the view date is weekDate when set, else the current titleStr.
	 */
	public void setWeekEventListView(String userID) {
		this.selectMode(WEEK_MODE);
		String dateStr=titleStr;
		if (weekDate!=null) {
			dateStr =DateHelper.DateFormat(weekDate);
		}
		Bundle args = getFragmentArgs(dateStr);

		WeekEventListView fragment = new WeekEventListView();
		fragment.setArguments(args);
		this.getSupportFragmentManager().beginTransaction().replace(R.id.lytViews, fragment).commitAllowingStateLoss();

	}

	/**
	 * Passes dateStr unchanged; unlike the week time view, it does not consult weekDate.
	 */
	public void setMonthEventTimeView(String userID, String dateStr) {
		this.selectMode(MONTH_MODE);

		Bundle args = getFragmentArgs(dateStr);

		MonthEventTimeView fragment = new MonthEventTimeView();
		fragment.setArguments(args);
		this.getSupportFragmentManager().beginTransaction().replace(R.id.lytViews, fragment).commitAllowingStateLoss();

	}

	/**
	 * Like setWeekEventListView: weekDate when set, else titleStr, with MONTH_MODE selected.
	 */
	public void setMonthEventListView(String userID) {
		this.selectMode(MONTH_MODE);
		String dateStr=titleStr;
		if (weekDate!=null) {
			dateStr =DateHelper.DateFormat(weekDate);
		}
		Bundle args = getFragmentArgs(dateStr);

		MonthEventListView fragment = new MonthEventListView();
		fragment.setArguments(args);
		this.getSupportFragmentManager().beginTransaction().replace(R.id.lytViews, fragment).commitAllowingStateLoss();

	}

	/**
	 * Casts whatever sits in lytViews to BaseFragment; the result is null when no fragment is
	 * attached.
	 */
	BaseFragment getCurrentFragment() {
		return (BaseFragment)this.getSupportFragmentManager().findFragmentById(R.id.lytViews);
	}

	/**
	 * Rebuilds the title from the current fragment's view date, in the format for the current
	 * mode. The mode-picker clicks call it right after switching fragments.
	 */
	public void setDateLabel() {
		// 当前日期
		BaseFragment act = (BaseFragment)this.getSupportFragmentManager().findFragmentById(R.id.lytViews);
		Date date = act.getViewDate();

		if (mode.equals("day")) {
			this.setTitleBarText(date);
		} else if (mode.equals("week")) {
			this.setWeekText(date);
		} else if (mode.equals("month")) {
			this.setMonthText(date);
		}

	}

	/**
	 * 设置当前标题日期
	 * 
	 * @param date
	 */
	public void setTitleBarText(Date date) {
		// 设置标题
		if (mode.equals("week")) {
			this.setWeekText(date);
		} else  if(mode.equals("month")) {
			this.setMonthText(date);
		}else{
			// In day mode, titleStr holds only DateHelper.DateFormat text, while the title shows
			// it followed by " (周X)", where X comes from DateHelper.WEEKDATE indexed by dayOfWeek.
			this.titleStr = DateHelper.DateFormat(date);
			String str = titleStr;
			// 获取星期
			str += " (周" + DateHelper.WEEKDATE[DateHelper.dayOfWeek(date)] + ")";
			txtTitle.setText(str);
		}
	}

	/**
	 * Formats year and month as "yyyy-MM", appends "月", and turns "-" into "年", giving
	 * "<year>年<month>月". Then " (第N周)" is added with N from DateHelper.weekOfYear, for example "
	 * (第12周)".
	 */
	public void setWeekText(Date date) {
		Date tmp = (Date) date.clone();
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM");
		String str = (sdf.format(tmp) + "月").replace("-", "年");
		int weeks = DateHelper.weekOfYear(tmp);
		str += " (第" + weeks + "周)";
		txtTitle.setText(str);
		// titleStr keeps the full date and not the week text, so the next fragment switch can
		// start from that day.
		this.titleStr = DateHelper.DateFormat(tmp);
	}
	/**
	 * Builds the same text as setWeekText without touching the UI; btnToday_onClick compares the
	 * title against it to tell whether today's week is already shown.
	 */
	public String getWeekTextByDate(Date date) {
		Date tmp = (Date) date.clone();
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM");
		String str = (sdf.format(tmp) + "月").replace("-", "年");
		int weeks = DateHelper.weekOfYear(tmp);
		str += " (第" + weeks + "周)";
		return str;
	}

	/**
	 * Same year-and-month text as the week title, without the week number, and it also stores the
	 * full date in titleStr.
	 */
	public void setMonthText(Date date) {
		Date tmp = (Date) date.clone();
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM");
		String str = (sdf.format(tmp) + "月").replace("-", "年");
		txtTitle.setText(str);
		this.titleStr = DateHelper.DateFormat(tmp);
	}

	/**
	 * Text-only twin of setMonthText, used by btnToday_onClick for comparison.
	 */
	public String getMonthTextByDate(Date date) {
		Date tmp = (Date) date.clone();
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM");
		return (sdf.format(tmp) + "月").replace("-", "年");
	}

	// 按钮点击事件start

	/**
	 * 添加 onClick
	 */
	private View.OnClickListener btnRight_OnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Any open popup is closed before AddEvent starts.
			hideModeSelect();
			attUserList.setVisibility(View.GONE);

			Date now = new Date();
			String hourStr;
			// Rounds the start to the next half hour: at 09:10 it gives 09:30:00, at 09:45 the
			// hour goes up and it gives 10:00:00. setHours(24) rolls a Date into the next day, so
			// 23:45 gives 00:00:00 on the following date.
			if (now.getMinutes() < 30) {
				hourStr = DateHelper.format("HH:30:00", now);
			} else {
				now.setHours(now.getHours() + 1);
				hourStr = DateHelper.format("HH:00:00", now);
			}
			EnUserKeyPairConfig enUserKeyPairConfig = BzUserKeyPairConfig.getUserKeyPairConfig(ErpUserConfig
					.getInstance().getUserCode(), "beginHour");
			// The "beginHour" setting defaults to "0"; Integer.valueOf throws
			// NumberFormatException if the stored text is not a number.
			String beginHourString = enUserKeyPairConfig != null ? enUserKeyPairConfig.getValue().trim() : "0";
			int beginHour = Integer.valueOf(beginHourString);
			Intent intent = new Intent(TMFrameActivity.this, AddEvent.class);
			if (mode.equals("month")) {
				if(viewMode.equals("time"))
				{
					MonthEventTimeView act = (MonthEventTimeView) getCurrentFragment();
					Date tmpdate = act.getCurViewDate();
					// The day is set to 1 before the year and month change, so a current day such
					// as 31 cannot overflow into a later month when the target month is shorter.
					// checkDay then sets the day tapped in the month view.
					now.setDate(1);
					now.setYear(tmpdate.getYear());
					now.setMonth(tmpdate.getMonth());
					now.setDate(MonthEventTimeView.checkDay);
				}
				// In month list mode none of the above runs, so the date is today's.
				intent.putExtra("beginTime", DateHelper.DateFormat(now) + " " + hourStr);
			} else if (mode.equals("day")) {
				// The hour checked is the rounded one. With beginHour 6, a click at 05:40 rounds
				// to 6, which is not below 6, so the shown day is used; at 04:10 it falls on the
				// day after titleStr.
				if (now.getHours() >= beginHour) {
					intent.putExtra("beginTime", titleStr + " " + hourStr);
				} else {
					Date tmpDate = DateHelper.buildDate(titleStr);
					tmpDate.setDate(tmpDate.getDate() + 1);
					intent.putExtra("beginTime", DateHelper.DateFormat(tmpDate) + " " + hourStr);
				}
			} else if (mode.equals("week")) {
				// Week mode starts from today, not from the displayed week, and moves to tomorrow
				// when the hour is below beginHour.
				if (now.getHours() >= beginHour) {
					intent.putExtra("beginTime", DateHelper.DateFormat(now) + " " + hourStr);
				} else {
					now.setDate(now.getDate() + 1);
					intent.putExtra("beginTime", DateHelper.DateFormat(now) + " " + hourStr);
				}
			}

			// The selected person is passed only when selectUserCode differs from the login code.
			// selectUserCode starts empty and is emptied again on returning to oneself, and in
			// those cases empty strings are passed.
			if (!selectUserCode.equals(ErpUserConfig.getInstance().getUserCode())) {
				intent.putExtra("currentName", selectUserName);
				intent.putExtra("currentCode", selectUserCode);
			}

			// Request code 0 reaches the final branch of onActivityResult, which on RESULT_OK
			// rebuilds the fragment at the returned viewDate.
			startActivityForResult(intent, 0);
		}
	};

	/**
	 * 返回 onClick
	 */
	private View.OnClickListener btnLeft_OnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TMFrameActivity.this.finish();
		}
	};

	/**
	 * Shared by the refresh button's two messages. Once it is assigned, the null checks keep later
	 * presses from creating a new toast.
	 */
	private Toast toast=null;

	/**
	 * Button bottom 单击事件处理
	 */
	private View.OnClickListener bottomBar_OnClick = new View.OnClickListener() {

		public void onClick(View v) {
			// One listener serves refresh, view/list toggle and mode picker, told apart by view
			// id.
			int id = v.getId();

			if (id == R.id.tm_btnFreshen) // 刷新
			{
				lyt_Day_Child.setVisibility(View.GONE);
				if (!BaseHelper.hasInternet(TMFrameActivity.this)) {
					if(toast==null)
						toast=ToastHelper.displayToastShort(TMFrameActivity.this, "当前无网络");
				} else {
					// isFresh turns a second press during a sync into a message instead of a
					// second background sync.
					if (isFresh) {
						if(toast==null)
							toast=ToastHelper.displayToastShort(TMFrameActivity.this, "正在同步");
					} else {
						isFresh = true;

						refreshByDate();
						
					}
				}
			} else if (id == R.id.tm_btnModel) // 切换视图/列表
			{
				// Toggles between list (0) and time (1) and rebuilds the current mode's fragment
				// through switchSchedule.
				if (curViewOrList == 1) {
					switchSchedule(0);
				} else if (curViewOrList == 0) {
					switchSchedule(1);
				}
			} else if (id == R.id.tm_btnSchedule) // 选择模式,日、周、月
			{
				// Hiding here uses INVISIBLE, which keeps the panel's space, while every other
				// path hides it with GONE.
				if (lyt_Day_Child.getVisibility() == View.VISIBLE) {
					setDayChildVisible(false);
				} else {
					setDayChildVisible(true);
				}
			}

		}
	};

	/**
	 * 选择模式
	 */
	private int curViewOrList = 0;
	// 0 列表 1 视图

	private View.OnClickListener myBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clicking the mode already shown returns at once, without rebuilding and without
			// closing the picker panel.
			if (v.getId() == btnDay.getId()) {
				if (mode.equals("day")) {
					return;
				}
				if (curViewOrList == 1) {
					viewMode = "time";
					setEventTimeView(userID, titleStr);
				} else if (curViewOrList == 0) {
					viewMode = "list";
					setEventListView(userID, titleStr);
				}
			} else if (v.getId() == btnWeek.getId()) {
				if (mode.equals("week")) {
					return;
				}

				if (curViewOrList == 1) {
					viewMode = "time";
					// The week list variant below ignores titleStr and uses weekDate or titleStr
					// itself.
					setWeekEventTimeView(userID, titleStr);
				} else if (curViewOrList == 0) {
					viewMode = "list";
					setWeekEventListView(userID);
				}
			} else if (v.getId() == btnMonth.getId()) {
				if (mode.equals("month")) {
					return;
				}

				if (curViewOrList == 1) {
					viewMode = "time";
					setMonthEventTimeView(userID, titleStr);
				} else if (curViewOrList == 0) {
					viewMode = "list";
					setMonthEventListView(userID);
				}
			}
			// Refreshes btnModel's icon and updates the title from the newly set fragment before
			// closing the picker.
			checkViewMode();
			setDateLabel();
			lyt_Day_Child.setVisibility(View.GONE);
		}
	};

	/**
	 * 下一天
	 */
	private View.OnClickListener btnNext_OnClick = new View.OnClickListener() {

		// Forwards to showNextView on the current fragment. The cast must match mode and viewMode,
		// so both fields have to describe the fragment actually in lytViews.
		public void onClick(View v) {
			hideModeSelect();
			attUserList.setVisibility(View.GONE);
			if (mode.equals("day")) {
				if (viewMode.equals("list")) {
					DayEventListView act = (DayEventListView) getCurrentFragment();
					act.showNextView();
				} else {
					DayEventTimeView act = (DayEventTimeView) getCurrentFragment();
					act.showNextView();
				}
			} else if (mode.equals("week")) {
				if (viewMode.equals("time")) {
					WeekEventTimeView act = (WeekEventTimeView) getCurrentFragment();
					act.showNextView();
				} else if (viewMode.equals("list")) {
					WeekEventListView act = (WeekEventListView) getCurrentFragment();
					act.showNextView();
				}
			} else if (mode.equals("month")) {
				if (viewMode.equals("time")) {
					MonthEventTimeView act = (MonthEventTimeView) getCurrentFragment();
					act.showNextView();
				} else if (viewMode.equals("list")) {
					MonthEventListView act = (MonthEventListView) getCurrentFragment();
					act.showNextView();
				}
			}
		}
	};
	/**
	 * 回到今天
	 */
	private View.OnClickListener btnToday_onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Computes the calendar's "today": today's date with the hour set to beginHour, moved
			// back one day when the clock is still before that hour. With beginHour 6 at 03:00,
			// "today" is yesterday.
			lyt_Day_Child.setVisibility(View.GONE);
			EnUserKeyPairConfig enUserKeyPairConfig = BzUserKeyPairConfig.getUserKeyPairConfig(ErpUserConfig
					.getInstance().getUserCode(), "beginHour");
			String beginHourString = enUserKeyPairConfig != null ? enUserKeyPairConfig.getValue().trim() : "0";
			Date tmpDate = DateHelper.getDate(new Date());
			tmpDate.setHours(Integer.valueOf(beginHourString));
			if (new Date().getTime() < tmpDate.getTime()) {
				tmpDate.setDate(tmpDate.getDate() - 1);
			}
			// In day mode, the fragment jumps only when titleStr is not already that date.
			if ((!titleStr.equals(DateHelper.DateFormat(tmpDate))) && mode.equals("day")) {
				if (viewMode.equals("list")) {
					DayEventListView act = (DayEventListView) getCurrentFragment();
					act.showTodayView();
				} else {
					DayEventTimeView act = (DayEventTimeView) getCurrentFragment();
					act.showTodayView();
				}
			} else if ((!txtTitle.getText().toString().equals(getWeekTextByDate(tmpDate))) && mode.equals("week")) {
				if (viewMode.equals("time")) {
					WeekEventTimeView act = (WeekEventTimeView) getCurrentFragment();
					act.showTodayView();
				} else {
					WeekEventListView act = (WeekEventListView) getCurrentFragment();
					act.showTodayView();
				}
			} else if (mode.equals("month")) {
				if (viewMode.equals("time")) {
					MonthEventTimeView act = (MonthEventTimeView) getCurrentFragment();
					// In month time mode, a different month jumps to today; the same month calls
					// tapToToday on the fragment.
					if (!txtTitle.getText().toString().equals(getMonthTextByDate(tmpDate))) {
						act.showTodayView();
					} else {
						act.tapToToday();
					}
				} else if ((!txtTitle.getText().toString().equals(getMonthTextByDate(tmpDate))) && viewMode.equals("list")) {
					MonthEventListView act = (MonthEventListView) getCurrentFragment();
					act.showTodayView();
				}
			}
			// When the title already shows that month's or week's text, the week and month list
			// views also scroll to the current time.
			if (txtTitle.getText().toString().equals(getMonthTextByDate(tmpDate)) || txtTitle.getText().toString().equals(getWeekTextByDate(tmpDate))) {
				if (viewMode.equals("list") && mode.equals("week")) {
					WeekEventListView act = (WeekEventListView) getCurrentFragment();
					act.scrollToNow();
				}else if(viewMode.equals("list") && mode.equals("month")){
					MonthEventListView act = (MonthEventListView) getCurrentFragment();
					act.scrollToNow();
				}
				
			}
			
		}
	};

	/**
	 * 上一天
	 */
	private View.OnClickListener btnPrevious_OnClick = new View.OnClickListener() {

		// Mirrors btnNext_OnClick, but each cast fragment is null-checked before showPreviousView.
		public void onClick(View v) {
			hideModeSelect();
			attUserList.setVisibility(View.GONE);
			if (mode.equals("day")) {
				if (viewMode.equals("list")) {
					DayEventListView act = (DayEventListView) getCurrentFragment();
					if (act != null) {
						act.showPreviousView();
					}
				} else {
					DayEventTimeView act = (DayEventTimeView) getCurrentFragment();
					if (act != null) {
						act.showPreviousView();
					}
				}
			} else if (mode.equals("week")) {
				if (viewMode.equals("time")) {
					WeekEventTimeView act = (WeekEventTimeView) getCurrentFragment();
					if (act != null) {
						act.showPreviousView();
					}
				} else if (viewMode.equals("list")) {
					WeekEventListView act = (WeekEventListView) getCurrentFragment();
					if (act != null) {
						act.showPreviousView();
					}
				}
			} else if (mode.equals("month")) {
				if (viewMode.equals("time")) {
					MonthEventTimeView act = (MonthEventTimeView) getCurrentFragment();
					if (act != null) {
						act.showPreviousView();
					}
				} else if (viewMode.equals("list")) {
					MonthEventListView act = (MonthEventListView) getCurrentFragment();
					if (act != null) {
						act.showPreviousView();
					}
				}
			}

		}
	};

	/**
	 * 设置
	 */
	private View.OnClickListener btnSetting_OnClick = new View.OnClickListener() {

		public void onClick(View v) {
			lyt_Day_Child.setVisibility(View.GONE);
			attUserList.setVisibility(View.GONE);
			// The user picker opens only with a network and returns under
			// REQ_CODE_CHOICE_ATTENTION; without a network only a toast is shown.
			if (BaseHelper.hasInternet(TMFrameActivity.this)) {
				UserWrapper.startActivityForUser(TMFrameActivity.this, null, REQ_CODE_CHOICE_ATTENTION);
			} else {
				ToastHelper.displayToastShort(TMFrameActivity.this, "网络不可用，无法查看他人活动");
			}
		}
	};

	/**
	 * Attention user
	 */
	private AdapterView.OnItemClickListener attUserList_onItemClick = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Items come from mainHandler as "name(code)" for others and the bare name for
			// oneself.
			String value = (String) (((ListView) parent).getAdapter().getItem(position));
			attUserList.setVisibility(View.GONE);

			// The "myself" label, or any text without "(", selects the logged-in user and sets
			// SysContext.sameDept to true.
			if (value.equals(getString(R.string.tm_title_myself)) || value.indexOf("(") < 0) {
				showAttentionAffair(ErpUserConfig.getInstance().getUserCode(), ErpUserConfig.getInstance().getUserName());
				selectUserName = ErpUserConfig.getInstance().getUserName();
				selectUserCode = ErpUserConfig.getInstance().getUserCode();
				SysContext.sameDept=true;
			} else {

				if (value.length() > 0) {
					// Drops the closing ")" and splits at "(": "Name(123)" becomes "Name(123" and
					// then ["Name", "123"].
					value = value.substring(0, value.length() - 1);
				}
				String[] vals = value.split("\\(");
				selectUserName = vals[0];
				selectUserCode = vals[1];
				showAttentionAffair(vals[1], vals[0]);
				// For another person, sameDept is decided by BzAffair.checkSameDept and not set
				// here.
				BzAffair.checkSameDept(selectUserCode);
			}
		}
	};

	/**
	 * Attention user
	 */
	private View.OnClickListener txtUserName_onClick = new View.OnClickListener() {

		public void onClick(View v) {
			if (!BaseHelper.hasInternet(TMFrameActivity.this)) {
				// 网络不可用
				ToastHelper.displayToastWithQuickClose(TMFrameActivity.this, "网络不可用，无法查看他人活动");
				return;
			} else {
				hideModeSelect();
				// The first click fetches the list through mainHandler. Later clicks only toggle
				// it, and a fetch that returns no list leaves the count at 0, so the next click
				// fetches again.
				if (attUserList.getCount() == 0) {
					BzAffair.getAttentionUsers(mainHandler);
				} else {
					if (attUserList.getVisibility() == View.VISIBLE) {
						attUserList.setVisibility(View.GONE);
					} else {
						attUserList.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	};

	/**
	 * Runs on the thread that created the activity and handles message 2008, whose "data" extra
	 * holds a serializable SimplePerson list.
	 */
	private final Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// 关注人列表
				case 2008:

					List<SimplePerson> data = (List<SimplePerson>) msg.getData().getSerializable("data");

					if (data != null) {
						List<String> list = new ArrayList<String>();
						for (int i = 0; i < data.size(); i++) {
							SimplePerson user = data.get(i);
							// The logged-in user's entry is listed by name alone, which the item
							// click then treats as "myself" because it has no "(".
							if(user.getsPersonCode().equals(ErpUserConfig.getInstance().getUserCode()))
							{
								// 自己只显示名字
								list.add(data.get(i).getsPersonName());
							}else
							{
								list.add(data.get(i).getsPersonName() + "(" + data.get(i).getsPersonCode() + ")");
							}
						}
						// Replaces the adapter on each delivery and shows the list.
						attUserList.setAdapter(new ArrayAdapter<String>(context, R.layout.erp_tm_item_attuser_list, list));
						attUserList.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
			}
		}
	};

	// start 按钮点击事件 end***************************************************

	private void switchSchedule(int index) {
		// Updates curViewOrList and viewMode together and rebuilds the fragment for the current
		// mode; any mode other than "day" or "week" is handled as month.
		lyt_Day_Child.setVisibility(View.GONE);
		curViewOrList = index;
		Drawable draw = null;
		String str = "";
		if (index == 1) {
			draw = this.getResources().getDrawable(R.drawable.erp_tm_frame_tab_mode_view);
			str = "视图";
			if (mode.equals("day")) {
				viewMode = "time";
				setEventTimeView(userID, titleStr);
			} else if (mode.equals("week")) {
				viewMode = "time";
				setWeekEventTimeView(userID, titleStr);
			} else {
				viewMode = "time";
				setMonthEventTimeView(userID, titleStr);
			}
		} else if (index == 0) {
			draw = this.getResources().getDrawable(R.drawable.erp_tm_frame_tab_mode_list);
			str = "列表";
			if (mode.equals("day")) {
				viewMode = "list";
				setEventListView(userID, titleStr);
			} else if (mode.equals("week")) {
				viewMode = "list";
				setWeekEventListView(userID);
			} else {
				viewMode = "list";
				setMonthEventListView(userID);
			}
		}
		btnModel.setText(str);
		draw.setBounds(buttonRect);
		btnModel.setCompoundDrawables(null, draw, null, null);
	}

	/**
	 * Updates only btnModel's text and icon from curViewOrList; unlike initModeButton, it leaves
	 * viewMode as it is.
	 */
	private void checkViewMode() {
		Drawable draw;
		String str;
		if (curViewOrList == 1) {
			draw = this.getResources().getDrawable(R.drawable.erp_tm_frame_tab_mode_view);
			str = "视图";
		} else {
			draw = this.getResources().getDrawable(R.drawable.erp_tm_frame_tab_mode_list);
			str = "列表";
		}
		btnModel.setText(str);
		draw.setBounds(buttonRect);
		btnModel.setCompoundDrawables(null, draw, null, null);
	}

	// 设置日、周、月选择框的显示
	private void setDayChildVisible(Boolean visible) {
		// A true value shows the picker; anything else makes it INVISIBLE, not GONE.
		if (true == visible) {
			lyt_Day_Child.setVisibility(View.VISIBLE);
		} else {
			lyt_Day_Child.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The current fragment gets every result first, before this activity rebuilds anything.
		BaseFragment fragment = getCurrentFragment();
		if(fragment != null){
			fragment.dispatchActivityResult(requestCode, resultCode, data);
		}

		// Request codes 1736, 1737 and 1738 rebuild the day, week and month fragment in the
		// current viewMode, whatever the result code.
		if (requestCode == 1736) {
			if (viewMode.equals("list")) {
				setEventListView(userID, titleStr);
			} else {
				setEventTimeView(userID, titleStr);
			}
		} else if (requestCode == 1737) {
			if (viewMode.equals("list")) {
				setWeekEventListView(userID);
			} else {
				setWeekEventTimeView(userID, titleStr);
			}
		} else if (requestCode == 1738) {
			if (viewMode.equals("list")) {
				setMonthEventListView(userID);
			} else {
				setMonthEventTimeView(userID, titleStr);
			}
		} else {
			if (requestCode == REQ_CODE_CHOICE_ATTENTION && resultCode == RESULT_OK) {
				// UserWrapper.onUserChoice runs on an io thread and its result is handled on the
				// main thread; errors are only printed.
				Observable.create(new Observable.OnSubscribe<UserWrapper>() {
					@Override
					public void call(Subscriber<? super UserWrapper> subscriber) {
						subscriber.onNext(UserWrapper.onUserChoice(data));
						subscriber.onCompleted();
					}
				})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Subscriber<UserWrapper>() {
							@Override
							public void onCompleted() {

							}

							@Override
							public void onError(Throwable e) {
								e.printStackTrace();
							}

							@Override
							public void onNext(UserWrapper user) {
								if (user == null) {
									return;
								}
								String personCode = user.code;
								String personName = user.name;
								// Choosing oneself from the picker is mapped to the "myself"
								// label, so the branch below clears the selection.
								if (ErpUserConfig.getInstance().getUserCode().equals(personCode)) {
									personName = getString(R.string.tm_title_myself);
								}

								if (personName.equals(getString(R.string.tm_title_myself))) {
									selectUserCode = "";
									selectUserName = "";
									SysContext.sameDept=true;
									showAttentionAffair(ErpUserConfig.getInstance().getUserCode(), ErpUserConfig.getInstance().getUserName());
								} else {
									selectUserCode = personCode;
									selectUserName = personName;
									SysContext.sameDept = user.sameDept;
									showAttentionAffair(personCode, personName);
								}
							}
						});
			} else if (mode.equals("day")) {
				Date date = DateHelper.buildDate(titleStr);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd (EE)", Locale.getDefault());
				txtTitle.setText(sdf.format(date));
			}
			// Any RESULT_OK in this branch, including the user picker, reads viewDate from the
			// returned intent and rebuilds the current fragment; the week and month list views
			// ignore datestr.
			if (resultCode == RESULT_OK) {
				String datestr = data.getStringExtra("viewDate");
				// AddEvent hands back the saved item's start, its date and time; the views take its date
				if (datestr != null) {
					datestr = DateHelper.DateFormat(DateHelper.buildDate(datestr));
				}

				if (mode.equals("day")) {
					if (viewMode.equals("list")) {
						setEventListView(userID, datestr);
					} else {
						setEventTimeView(userID, datestr);
					}
				} else if (mode.equals("week")) {
					if (viewMode.equals("time")) {
						setWeekEventTimeView(userID, datestr);
					} else {
						setWeekEventListView(userID);
					}
				} else if (mode.equals("month")) {
					if (viewMode.equals("time")) {
						setMonthEventTimeView(userID, datestr);
					} else {
						setMonthEventListView(userID);
					}
				}
			}
		}
	}

	public void hideModeSelect() {
		lyt_Day_Child.setVisibility(View.GONE);
	}

	/************************ start 手势 ************************/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity close both popups. The gesture callbacks below all
		// return false, so the touch is never reported as consumed.
		lyt_Day_Child.setVisibility(View.GONE);
		attUserList.setVisibility(View.GONE);
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false from onDown leaves the gesture unclaimed, so the later callbacks carry
		// no handling.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	private static final int FRESHANIMSTOP = 1115;

	/**
	 * Called on the UI thread at the end of refreshByDate so the shown fragment can update after
	 * the sync.
	 */
	protected void onSyncFinished() {
		BaseFragment act = getCurrentFragment();
		if(act !=null){
			act.onSyncFinished();
		}
	}
	/**
	 * Only the two day fragments are told about a WiFi sync; week and month fragments are skipped.
	 */
	private void onWifiSyncFinished() {
		BaseFragment act = getCurrentFragment();
		if (act!=null) {
			if (mode.equals("day")) {
				if(act instanceof DayEventListView)
					((DayEventListView) act).onWifiSyncFinished();
				if(act instanceof DayEventTimeView)
					((DayEventTimeView)act).onWifiSyncFinished();
			}
		}
	}
	/**
	 * Called from the worker threads in refreshByDate and refreshOnWifi, so fragment onRefresh
	 * runs off the UI thread there. SyncBiz.AsyncSyncToServer runs even when no fragment is
	 * attached.
	 */
	protected void onRefresh() {
		BaseFragment act = getCurrentFragment();
		if(act != null){
			if (mode.equals("day")) {
				if(act instanceof DayEventListView)
					((DayEventListView)act).onRefresh();
				if(act instanceof DayEventTimeView)
					((DayEventTimeView)act).onRefresh();
			}else if(mode.equals("week")) {
				// Week and month fragments are cast by viewMode, so that field must match the
				// fragment in lytViews.
				if (viewMode.equals("time")) {
					((WeekEventTimeView) act).onRefresh();
				} else if (viewMode.equals("list")) {
					((WeekEventListView) act).onRefresh();
				}
			} else if(mode.equals("month")) {
				if (viewMode.equals("time")) {
					((MonthEventTimeView) act).onRefresh();
				} else if (viewMode.equals("list")) {
					((MonthEventListView) act).onRefresh();
				}
			}
		}
		SyncBiz.AsyncSyncToServer();
	}

	public void refreshByDate() {
		// The loading overlay is shown on the UI thread before the background work is submitted.
		TextView txvLoading = (TextView) lytLoadingData.findViewById(R.id.current_action);
		txvLoading.setText("正在为您努力加载数据中···");
		txvLoading.setTextColor(Color.rgb(255, 255, 255));
		lytLoadingData.setVisibility(View.VISIBLE);

		NDApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				String loginUserID = ErpUserConfig.getInstance().getUserCode();
				try {
					if (loginUserID != null) {
						// Sync happens only while the logged-in user's own schedule is shown; for
						// another person only the finally block runs.
						if (userID.equals(loginUserID)) {
							DaMobileSync daMobileSync = new DaMobileSync();
							daMobileSync.clearSyncToServerFailtimes();
							SyncBiz.SyncFromServer();

							Date[] comDates = BzLoginUser.getTimes(loginUserID);
							// A null start time means no synced range exists yet, so two weeks
							// from now are loaded and the range is read again.
							if (comDates[0] == null) {
								BzAffair.addERPTwoWeekAffairs(ErpUserConfig.getInstance().getUserCode(), new Date(), true);
								comDates = BzLoginUser.getTimes(loginUserID);
							}
							// 首先按天分 如果同步的时间有这次选择的时间就刷新
							if (mode.equals("day")) {
								// Parses the title text back into a date and refreshes when it
								// lies before the synced start comDates[0].
								Date comViewDate = DateHelper.buildDate(txtTitle.getText().toString());
								if (comViewDate.compareTo(comDates[0]) < 0) {

									TMFrameActivity.this.onRefresh();
								}
							} else if (mode.equals("week")) {
								int[] currWeek = new int[2];
								currWeek[0] = DateHelper.weekOfYear(comDates[0]);
								currWeek[1] = DateHelper.weekOfYear(comDates[1]);
								String regEx = "[^0-9]";
								Pattern p = Pattern.compile(regEx);
								// The second space-separated piece of the week title, for example
								// "(第12周)", has its non-digits removed, giving 12; onRefresh runs
								// when that differs from the week number of comDates[0].
								int selectDate = Integer.valueOf(p.matcher(txtTitle.getText().toString().split(" ")[1]).replaceAll("").trim()).intValue();
								if (selectDate < currWeek[0] || selectDate > currWeek[0]) {

									TMFrameActivity.this.onRefresh();
								}
							} else if (mode.equals("month")) {
								// "yyyy年MM月" matches the leading piece of the title written by
								// setMonthText and setWeekText; the refresh runs when it equals
								// the month of either synced bound.
								SimpleDateFormat fotmat = new SimpleDateFormat("yyyy年MM月");
								String selectDate = txtTitle.getText().toString().split(" ")[0];
								if (selectDate.equals(fotmat.format(comDates[0])) || selectDate.equals(fotmat.format(comDates[1]))) {

									TMFrameActivity.this.onRefresh();
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The overlay is hidden and onSyncFinished called on the UI thread, even after
					// an exception.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							lytLoadingData.setVisibility(View.INVISIBLE);
							onSyncFinished();
						}
					});
					// Cleared on the worker thread right after posting, so a new refresh can start
					// before the posted runnable has run.
					isFresh = false;
				}
			}
		});
	}

	/**
	 * Unless initUIControls is running, any DayEventTimeView gets removeCall first. It then
	 * highlights one picker entry, sets btnSchedule's label and icon using buttonRect bounds, and
	 * stores the mode string that the rest of the class reads.
	 */
	private void selectMode(int mode) {
		if (!isInit) {
			finishPreviousActivity();
		}
		Drawable tmpD = null;
		switch (mode) {
			case DAY_MODE:
				btnDay.setBackgroundResource(R.color.tm_childlyt_selected);
				btnWeek.setBackgroundResource(0);
				btnMonth.setBackgroundResource(0);
				btnSchedule.setText("日");
				tmpD = this.getResources().getDrawable(R.drawable.erp_tm_model_day);
				this.mode = "day";
				break;
			case WEEK_MODE:
				btnDay.setBackgroundResource(0);
				btnWeek.setBackgroundResource(R.color.tm_childlyt_selected);
				btnMonth.setBackgroundResource(0);
				btnSchedule.setText("周");
				tmpD = this.getResources().getDrawable(R.drawable.erp_tm_frame_tab_mode_week);
				this.mode = "week";
				break;
			case MONTH_MODE:
				btnDay.setBackgroundResource(0);
				btnWeek.setBackgroundResource(0);
				btnMonth.setBackgroundResource(R.color.tm_childlyt_selected);
				btnSchedule.setText("月");
				tmpD = this.getResources().getDrawable(R.drawable.erp_tm_frame_tab_mode_month);
				this.mode = "month";
				break;
			default:
				break;
		}
		tmpD.setBounds(buttonRect);
		btnSchedule.setCompoundDrawables(null, tmpD, null, null);
	}

	/**
	 * Only a DayEventTimeView gets this teardown; other fragment types are replaced without it.
	 */
	private void finishPreviousActivity() {
		BaseFragment act = getCurrentFragment();
		if (act != null && act instanceof DayEventTimeView) {
			((DayEventTimeView) act).removeCall();
		}
	}

	/**
	 * The parameter shadows the field, so the field is set explicitly before the fragment that
	 * reads it through getFragmentArgs is built.
	 */
	private void showAttentionAffair(String userID, String userName) {

		this.userID = userID;
		this.txtTMUserName.setText(userName + " - " + this.getString(R.string.erp_tm_title2));

		// Keeps the current mode and viewMode, derives curViewOrList from viewMode, and rebuilds
		// the fragment for the newly chosen person.
		if (viewMode.equals("list")) {
			curViewOrList = 0;
			if (mode.equals("day")) {
				setEventListView(userID, titleStr);
			} else if (mode.equals("week")) {
				setWeekEventListView(userID);
			} else {
				setMonthEventListView(userID);
			}
		} else {
			curViewOrList = 1;
			if (mode.equals("day")) {
				setEventTimeView(userID, titleStr);
			} else if (mode.equals("week")) {
				setWeekEventTimeView(userID, titleStr);
			} else {
				setMonthEventTimeView(userID, titleStr);
			}
		}
		checkViewMode();
		lyt_Day_Child.setVisibility(View.GONE);
	}

	/**
	 * Waits 5000 ms on a pool thread before syncing, and only for the logged-in user's own
	 * schedule. onRefresh runs on that worker, then onWifiSyncFinished on the UI thread;
	 * interruption is caught with the other exceptions.
	 */
	public void refreshOnWifi() {
		NDApp.threadPool.submit(new AsyncRunner(new HashMap<>()) {
			@Override
			public void run() {
				try {
					Thread.sleep(5000);
					String loginUserID = ErpUserConfig.getInstance().getUserCode();
					if (userID.equals(loginUserID)) {
						DaMobileSync daMobileSync = new DaMobileSync();
						daMobileSync.clearSyncToServerFailtimes();
						SyncBiz.SyncFromServer();

						TMFrameActivity.this.onRefresh();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								onWifiSyncFinished();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Returns the top edge, in window-global pixels, of the bottom bar's visible rectangle.
	 */
	public float getTopOfBottomView(){
		LinearLayout tmpbottom = (LinearLayout) this.findViewById(R.id.lytBottomContainer);
		Rect r = new Rect();
		tmpbottom.getGlobalVisibleRect(r);
		return r.top;
	}
	/**
	 * List adapter over EnTodoEvent items that shows each title coloured by its colour type.
	 */
	public class TodoListAda extends BaseAdapter {
		private TextView todoEventTitle;
		List<EnTodoEvent> todoLists;
		private LayoutInflater inflater;

		public TodoListAda(List<EnTodoEvent> data, LayoutInflater inf) {
			todoLists = data;
			inflater = inf;
		}

		@Override
		public int getCount() {
			return todoLists.size();
		}

		@Override
		public Object getItem(int position) {
			return todoLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused.
			View view = inflater.inflate(R.layout.erp_tm_item_todolist, null);
			todoEventTitle = (TextView) view.findViewById(R.id.erpTitle);

			String colorCode = "";
			// getColorType text is parsed as an int, so non-numeric text throws
			// NumberFormatException. Values without a case, such as 4, leave colorCode empty,
			// which gives the font tag the colour "#".
			switch (Integer.parseInt(todoLists.get(position).getColorType())) {
				case 0:
					colorCode = "E4E3E3";
					break;
				case 1:
					colorCode = "FC7E8F";
					break;
				case 2:
					colorCode = "FEAA78";
					break;
				case 3:
					colorCode = "3CC53C";
					break;
				case 5:
					colorCode = "5D8DF8";
					break;
				case 6:
					colorCode = "A372FD";
					break;
			}

			String titleWithColor = "<font color='#" + colorCode + "'>" + todoLists.get(position).getTitle()
					+ "</font>";
			// Html.fromHtml turns the font tag into a coloured span for the title.
			todoEventTitle.setText(Html.fromHtml(titleWithColor));

			return view;
		}
	}
}
