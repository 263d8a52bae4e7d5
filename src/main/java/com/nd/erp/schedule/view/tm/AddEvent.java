/*
 * Screen for creating a calendar affair or editing one passed in as JSON under the "EnAffair"
 * extra. onBaseCreate looks up the views, fills them from the stored affair or from intent extras
 * and user defaults, then binds listeners. Picker screens report back through onActivityResult
 * into shared fields (place, participant names and codes, project code, calendar code and repeat
 * settings), which the save handler reads together with the form views to build an
 * EnComplexAffair. Saving validates with checkForm, adds alarms, stores through BzAffair and then
 * starts SyncBiz.AsyncSyncToServer. New affairs are stored on a background thread, plain edits on
 * the UI thread, and edits of a repeating parent only after a scope dialog is answered; each path
 * hands viewDate back to the caller.
 */
package com.nd.erp.schedule.view.tm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.erp.android.common.BaseActivity;
import com.erp.android.view.SelectDate;
import com.erp.android.view.SelectProject;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.erp.schedule.ErpUserConfig;
import com.nd.erp.schedule.R;
import com.nd.erp.schedule.UserWrapper;
import com.nd.erp.schedule.bz.BzAffair;
import com.nd.erp.schedule.bz.BzAffairRepeat;
import com.nd.erp.schedule.bz.BzCalendar;
import com.nd.erp.schedule.bz.SyncBiz;
import com.nd.erp.schedule.common.EmojiFilterTextWatch;
import com.nd.erp.schedule.common.SysContext;
import com.nd.erp.schedule.entity.EnAffair;
import com.nd.erp.schedule.entity.EnAffairMeetingDecision;
import com.nd.erp.schedule.entity.EnAffairRepeat;
import com.nd.erp.schedule.entity.EnAlarmClock;
import com.nd.erp.schedule.entity.EnCalendar;
import com.nd.erp.schedule.entity.EnComplexAffair;
import com.nd.erp.schedule.entity.EnMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nd.erp.android.app.NDApp;
import nd.erp.android.app.NDLog;
import nd.erp.android.bz.BzSysFrame;
import nd.erp.android.bz.BzUserKeyPairConfig;
import nd.erp.android.common.AsyncRunner;
import nd.erp.android.control.NDButton;
import nd.erp.android.control.NDHScrollList;
import nd.erp.android.control.NDScollView;
import nd.erp.android.control.OnSizeChangedListener;
import nd.erp.android.dialog.LoadingDialog;
import nd.erp.android.entity.EnUserConfig;
import nd.erp.android.entity.EnUserKeyPairConfig;
import nd.erp.sdk.util.DateHelper;
import nd.erp.sdk.util.JSONHelper;
import nd.erp.sdk.util.ToastHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AddEvent extends BaseActivity{

	/**
	 * Request codes for the calendar, place, participant and repeat pickers. The start date, end
	 * date and project pickers use the literal codes 0, 1 and 2, so these values must stay
	 * distinct from those.
	 */
	private static final int SELECT_CALENDAR = 1005;
	private static final int SELECT_PLACE = 1006;
	private static final int SELECT_PEOPLE = 1007;
	private static final int SELECT_REPEAT = 1008;
	/**
	 * Extra key under which the place picker returns the chosen name; onActivityResult reads it
	 * into placename.
	 */
	public static final String PLACE = "place";
	/**
	 * Result code a picker returns to clear the place; onActivityResult then empties placename and
	 * refreshes the place prompt.
	 */
	public static final int RESET_PLACE = 1127;
	private static final String NAME = "NAME";
	private static final String CODE = "CODE";
	/**
	 * Weekday labels indexed 0 for Sunday through 6 for Saturday, the same numbering as
	 * Date.getDay(); getRepeatInfoString indexes it with stored weekday numbers.
	 */
	private static String[] WEEKSTR = {"周日","周一","周二","周三","周四","周五","周六"};
	public static String TAG = "ERPMobile_AddEvent";
	private LinearLayout confOption;// 会议预约选项区域
	private CheckBox chkConf;// 会议开关按钮

	private LinearLayout confDetail;// 会议详细部分
	private EditText firstDecision;// 第一条议程
	private LinearLayout addDesicion;// 新增议程
	private LinearLayout moreDesicion;
	private EditText meetingPurpose;// 会议目的
	private CheckBox needCheck;// 是否需要审核
	private CheckBox needDecide;// 是否需要表决
	private LinearLayout addPlace;// 地点
	private TextView place;// 地点
	private LinearLayout addPeople;// 参与人
	private LinearLayout peopleAdded;// 已添加的参与人
	private TextView people;// 参与人
	private NDHScrollList oftenPeo;// 常用人
	private LinearLayout repeatFrequency;// 重复频率
	private TextView txtRepeat;// 重复频率名称
	private LinearLayout endTimeLyt;
	private TextView endLeft;
	private TextView endRight;
	private LinearLayout addNotice;// 提醒
	private LinearLayout moreNotice;

	private LayoutInflater layoutInflater;
	private TextView calendarName;
	private LinearLayout lytSelectCalendar;
	private TextView calendarTitle;
	private EditText txtTitle;// 标题
	private TextView txtSDate;// 开始时间控件
	private LinearLayout itemSDate;// 开始时间Item
	private TextView txtFDate;// 结束时间控件
	/**
	 * Default text colors of the end-date view, captured in findControls before anything recolors
	 * it, so the view can be restored after it is painted red for an invalid range.
	 */
	ColorStateList txtfdatecolors;
	private LinearLayout itemFDate;// 结束时间Item
	private TextView txtXM;// 项目控件
	private LinearLayout itemXM;// 项目Item
	private EditText txtMemo;// 备注

	private CheckBox chkNotice;// 提醒开关
	private RelativeLayout itemNotice;// 提醒时间Item
	private TextView txtNotice;// 提醒时间

	private NDButton btnSave;// 保存按钮
	private NDButton btnCancel;// 取消按钮
	private NDScollView scroller;
	private ProgressDialog loadingDialog;

	private NDHScrollList oftenFin;// 预计结束时间
	private TextView txtType;
	private LinearLayout lyShareType;// 公开性控件Item
	private TextView txtShareType;// 公开性控件
	/** 编辑重复事件上下文临时变量 */
	EnAffair oldAffair;
	/**
	 * Holds the built affair while the repeat-scope dialog is open; RepeatEditConfirm_onclick
	 * reads it once the user confirms.
	 */
	private EnComplexAffair affairInfoTemp;
	/**
	 * Double-tap guard for save: set as soon as a save starts and cleared by a Handler one second
	 * later.
	 */
	private boolean isAddingAffair;

	/**
	 * Loaded on a pool thread in initControls and read only in the UI runnable that thread posts
	 * afterwards.
	 */
	private EnUserConfig userConfig;// 用户设置项目

	/** 传递进来的事件实体 */
	private EnAffair enAffair = null;
	/** 打开的日期 */
	private String viewDate = "";
	/** 提醒时间 */
	private int noticeValue = 10;

	/** 公布性，默认为1 */
	private int shareType = 1;

	/**项目Code */
	private String XmCode = "";
	
	/**是否选择了项目，如果已经选择则不会进行默认项目设置*/
	private boolean isXMSelected = false;
	/**对应定时事件中的模板*/
	private int isModel=0;
	/**
	 * Starts as "not cloud"; fillControls recomputes it from BzSysFrame for edits.
	 */
	private boolean isNeedXm = !SysContext.isCloud;
	/**
	 * Stays 0 until the calendar picker returns a code; save writes it into the affair as is.
	 */
	private int calendarCode = 0;
	/**
	 * Empty means no place chosen. checkForm and placeCanBeNull test it with equals, so it has to
	 * stay non-null.
	 */
	private String placename = "";
	private Date viewDateIntent;
	/**
	 * Comma-separated participant codes, parallel to names. setTitle splits both and pairs them by
	 * index, so the two lists must have the same number of entries.
	 */
	private String codes = "";
	private String names = "";
	/**
	 * Option picked in the repeat-scope dialog: 0, 1 and 2 select the three cases of
	 * RepeatEditConfirm_onclick.
	 */
	private int repeateEditswitchIndex;
	/**
	 * 0 means no repeat. fillRepeat maps 1 and 2 to mode 1, 3 to mode 2, and 4 and 5 to mode 3.
	 */
	private int repeatType = 0;
    /**
     * Repeat value string: a comma list of weekday numbers for weekly repeats, or a single day of
     * the month for repeat type 4.
     */
    private String weekinfo = "";
    /**
     * Repeat end as "yyyy-MM-dd", or empty for a repeat that never ends.
     */
    private String endTimeStr = "";
    /**
     * Project chosen in the picker. initControls lets it override the default project that is
     * loaded asynchronously.
     */
    private String specialXMCode = "";
    private String specialXMName = "";
    /**
     * Stored repeat record of the edited affair, attached to the save request as the old repeat.
     */
    private EnAffairRepeat repeat;
	private double hourDiff = 1;

	@Override protected void onBeforeCreate(Bundle savedInstanceState)
    {
		// Sets the window background in the hook that runs before the content view exists.
		Drawable bgColor = getResources().getDrawable(R.drawable.bgColor);
		getWindow().setBackgroundDrawable(bgColor);
	}

	@Override protected void onBaseCreate(Bundle savedInstanceState)
	{
		// 绑定Layout
		setContentView(R.layout.erp_tm_activity_addevent);
		// Used to inflate the extra agenda rows and extra reminder rows.
		layoutInflater = LayoutInflater.from(this);

		// 查找控件
		findControls();

		Intent intent = getIntent();
		String affairStr = intent.getStringExtra("EnAffair");
		// The presence of the "EnAffair" extra chooses edit mode; without it the screen creates a
		// new affair from the other extras.
		if (affairStr != null)
		{
			enAffair = JSONHelper.deserialize(EnAffair.class, affairStr);
			// Copied before fillControls and save can change enAffair.
			oldAffair = enAffair.copy();
			viewDate = intent.getStringExtra("viewDate");
			// Day the user was looking at. It is the anchor for the repeat-scope dialog title and
			// for RepeatEditConfirm_onclick.
			viewDateIntent = DateHelper.buildDate(viewDate);
			// Repeat flag of the stored affair; fillControls uses it to choose between showing the
			// stored dates and projecting the times onto viewDate.
			isModel = enAffair.getIsRepeat();
			fillControls();
			// The repeat row is hidden in edit mode, so the stored repeat settings loaded by
			// fillControls cannot be changed from this screen.
			repeatFrequency.setVisibility(View.GONE);
		}
		else
		{
			initControls();
		}
		
		// Runs after the fill step, so the setChecked calls made while filling do not depend on
		// these click handlers. The checkbox change listeners were already set in findControls and
		// do fire while filling.
		addControls();

		initListener();

	}

	@Override protected void onResume()
	{
		super.onResume();
		// Drops focus from the title field each time the screen comes back to the foreground.
		txtTitle.clearFocus();
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	private void findControls()
	{
		// Header text view; setTitle later writes the create or edit label into it.
		txtType = (TextView) findViewById(R.id.txtUserName);
		lytSelectCalendar = (LinearLayout) findViewById(R.id.addEvent_tpl_calendar);
		calendarName = (TextView) findViewById(R.id.addEvent_txtCalendar);
		calendarTitle = (TextView) findViewById(R.id.addEvent_calendarRect);
		txtTitle = (EditText) findViewById(R.id.addEvent_txtTitle);
		txtSDate = (TextView) findViewById(R.id.addEvent_txtSdate);
		itemSDate = (LinearLayout) findViewById(R.id.addEvent_tpl_startDate);
		txtFDate = (TextView) findViewById(R.id.addEvent_txtFdate);
		// Must be read here, before any result handler can set the end date to red.
		txtfdatecolors = txtFDate.getTextColors();
		itemFDate = (LinearLayout) findViewById(R.id.addEvent_tpl_endDate);
		txtXM = (TextView) findViewById(R.id.addEvent_txtXm);
		itemXM = (LinearLayout) findViewById(R.id.addEvent_tpl_xm);
		txtMemo = (EditText) findViewById(R.id.addEvent_txtMemo);

		txtNotice = (TextView) findViewById(R.id.addEvent_txtNotice);
		chkNotice = (CheckBox) findViewById(R.id.addEvent_chkNotice);
		// Set before the fill step, so fillControls' setChecked calls also show or hide the extra
		// reminder rows.
		chkNotice.setOnCheckedChangeListener(remind_onCheck);
		itemNotice = (RelativeLayout) findViewById(R.id.addEvent_tpl_notice);

		btnSave = (NDButton) findViewById(R.id.addEvent_btnSave);
		btnCancel = (NDButton) findViewById(R.id.addEvent_btnCancel);
		scroller = (NDScollView) findViewById(R.id.addEvent_scroll);
		oftenFin = (NDHScrollList) findViewById(R.id.addEvent_oftenFin);
		
		place = (TextView) findViewById(R.id.addEvent_txtPlace);
		peopleAdded = (LinearLayout) findViewById(R.id.addEvent_tpl_peopleadded);
		// The participant list stays hidden until fillAddedPeople has at least one person to show.
		peopleAdded.setVisibility(View.GONE);
		oftenPeo = (NDHScrollList) findViewById(R.id.todo_oftenPeo);
		// Participant chips, later filled by fillAddedPeople with [code, name] pairs.
		oftenPeo.initList(R.drawable.erp_library_default_photo,R.style.erp_todo_oftenPeoItem, null);

		confOption = (LinearLayout) findViewById(R.id.addEvent_conf_option);
		chkConf = (CheckBox) findViewById(R.id.addEvent_chkConf);
		// Set here, before the fill step, so checking the meeting switch for a stored meeting also
		// shows its details and marks place and people as required.
		chkConf.setOnCheckedChangeListener(confOption_onCheck);
		confDetail = (LinearLayout) findViewById(R.id.addEvent_confDetail);
		// Meeting details start hidden; confOption_onCheck shows them when the switch is on.
		confDetail.setVisibility(View.GONE);
		firstDecision = (EditText) findViewById(R.id.addEvent_txtDesicion);
		addDesicion = (LinearLayout) findViewById(R.id.addEvent_addDesicion);
		moreDesicion = (LinearLayout) findViewById(R.id.addEvent_addMoreDesicion);
		meetingPurpose = (EditText) findViewById(R.id.addEvent_txtTarget);
		needCheck = (CheckBox) findViewById(R.id.addEvent_needCheck);
		needDecide = (CheckBox) findViewById(R.id.addEvent_needDecide);
		
		// 过滤 EmoJi 表情
		meetingPurpose.addTextChangedListener(new EmojiFilterTextWatch(meetingPurpose));
		
		TextView txtneedcheck = (TextView) findViewById(R.id.addEvent_txtneedCheck);
		TextView txtneeddecide = (TextView) findViewById(R.id.addEvent_txtneedDecide);
		// Tapping the label flips the check box, so the whole label acts as part of the switch.
		txtneedcheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				if (needCheck.isChecked())
				{
					needCheck.setChecked(false);
				}
				else
				{
					needCheck.setChecked(true);
				}

			}
		});
		txtneeddecide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				if (needDecide.isChecked())
				{
					needDecide.setChecked(false);
				}
				else
				{
					needDecide.setChecked(true);
				}

			}
		});

		addPlace = (LinearLayout) findViewById(R.id.addEvent_tpl_place);
		addPeople = (LinearLayout) findViewById(R.id.addEvent_tpl_people);
		// Starts with the bottom-edge background; fillAddedPeople switches it to the middle one
		// once participants exist.
		addPeople.setBackgroundResource(R.drawable.erp_tm_tpl_field_bottom);
		people = (TextView) findViewById(R.id.addEvent_txtPeople);

		repeatFrequency = (LinearLayout) findViewById(R.id.addEvent_tpl_repeatFrequency);
		txtRepeat = (TextView) findViewById(R.id.addEvent_txtRepeatFrequency);
		endTimeLyt = (LinearLayout) findViewById(R.id.addEvent_tpl_endTimeLyt);
		endLeft = (TextView) findViewById(R.id.addEvent_endTimeLeft);
		endRight = (TextView) findViewById(R.id.addEvent_endTimeRight);
		addNotice = (LinearLayout) findViewById(R.id.addEvent_addNotice);
		moreNotice = (LinearLayout) findViewById(R.id.addEvent_addMoreNotice);

		lyShareType = (LinearLayout) findViewById(R.id.addEvent_tpl_shareType);
		txtShareType = (TextView) findViewById(R.id.addEvent_txtShareType);

		// Save and cancel use the same styling and differ only in icon and text.
		btnSave.setIconResID(R.drawable.erp_tm_save_label);
		btnSave.setTextColor(getResources().getColor(R.color.text_color_light));
		btnSave.setGap((float) 17);
		btnSave.setTextSize(15f);
		btnSave.setText("保存");

		btnCancel.setIconResID(R.drawable.erp_library_cancel);
		btnCancel.setTextColor(getResources().getColor(R.color.text_color_light));
		btnCancel.setGap((float) 17);
		btnCancel.setTextSize(15f);
		btnCancel.setText("取消");
	}

	private void initControls()
	{
		Date now = new Date();
		Intent intent = getIntent();
		// beginTime also becomes viewDate, which save hands back to the caller.
		String beginTime = intent.getStringExtra("beginTime");
		String endTime = intent.getStringExtra("endTime");
		viewDate = beginTime;
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");
		if (title != null)
		{
			txtTitle.setText(title);
		}
		if (content != null)
		{
			txtMemo.setText(content);
		}

		// With no beginTime the start is one hour from now, e.g. opened at 14:20 the start shows
		// 15:20. Date.setHours normalizes, so 23:20 rolls over to 00:20 the next day.
		if (beginTime != null)
		{
			now = DateHelper.buildDate(beginTime);
		}
		else
		{
			now.setHours(now.getHours() + 1);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		txtSDate.setText(sdf.format(now));

		// A supplied endTime is shown as given. Otherwise the end is the start plus one hour,
		// since now still holds the start at this point: beginTime 09:00 with no endTime gives
		// 10:00.
		if (endTime != null)
		{
			now = new Date();
			Date endDate = DateHelper.buildDate(endTime);
			txtFDate.setText(sdf.format(endDate));
		}
		else
		{
			now.setHours(now.getHours() + 1);
			txtFDate.setText(sdf.format(now));
		}

		if (beginTime != null && endTime != null)
		{
			// Hours between the supplied begin and end, computed only when both extras are
			// present.
			hourDiff = DateHelper.hourDiff(DateHelper.buildDate(beginTime),DateHelper.buildDate(endTime));
		}
		// shareType is still its default 1 here, so the label at index 1 is shown.
		txtShareType.setText(getResources().getStringArray(R.array.tm_shareType_name)[shareType]);

		if (!isNeedXm)
		{
			itemXM.setVisibility(View.GONE);
		}
		else
		{
			txtXM.setText("请选择项目");
		}
		if(SysContext.isCloud)
		{
			addPlace.setVisibility(View.GONE);
		}
		
		// The caller can preselect one participant through currentCode and currentName.
		if (intent.getStringExtra("currentCode") != null)
		{
			names = intent.getStringExtra("currentName");
			codes = intent.getStringExtra("currentCode");
			this.fillAddedPeople();
		}
		// Default reminder minutes come from the user's "defaultRemindTime" setting, or "10" when
		// it is absent. The value must parse as an integer.
		EnUserKeyPairConfig enUserKeyPairConfig = BzUserKeyPairConfig.getUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(), "defaultRemindTime");
		String value = enUserKeyPairConfig != null ? enUserKeyPairConfig.getValue().trim() : "10";
		noticeValue = Integer.parseInt(value);
		// The label is looked up by value in the parallel notice name and value arrays.
		txtNotice.setText(NDApp.getXMLArrayTextByValue(value, R.array.tm_addEvent_notice, R.array.tm_addEvent_notice_value));
		// The setting value "-1" means reminders start switched off.
		if (value.equals("-1"))
		{
			chkNotice.setChecked(false);
		}
		// The user config is read off the UI thread; the default project is then applied on the UI
		// thread.
		NDApp.threadPool.execute(new Runnable()
		{
			
			@Override
			public void run()
			{

				userConfig = BzCalendar.getUserConfig();
				// A missing config is created and then read again, so the default project is
				// available the first time.
				if (userConfig == null)
				{
					BzCalendar.setUserConfig();
					userConfig = BzCalendar.getUserConfig();
				}
				AddEvent.this.runOnUiThread(new Runnable()
				{
					
					@Override
					public void run()
					{

						try
						{
							// Skipped once the user has tapped the project row, so a late default
							// cannot overwrite a choice.
							if (isXMSelected == false)
							{
								if (userConfig != null)
								{
									String xmString = userConfig.getDefaultXm();
									if (!TextUtils.isEmpty(xmString))
									{
										// The default project is stored as "name_parent_child".
										// Example: "Proj A_10_20" gives XmCode "10-20" and the
										// label "ProjA", because spaces are removed from the name.
										String[] xmStrings = xmString.split("_");
										if (xmStrings.length >= 3)
										{
											XmCode = xmStrings[1] + "-" + xmStrings[2];
											if (isNeedXm)
											{
												txtXM.setText(xmStrings[0].replace(" ", ""));
											}
											// A project already returned by the picker wins over
											// the default.
											if(!specialXMCode.equals(""))
											{
												XmCode = specialXMCode;
												if (isNeedXm)
												{
													txtXM.setText(specialXMName);
												}
											}
										}
									}
								}
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					
					}
				});

			}
		});
		// New affairs start with calendar code 0 and color code 6.
		changeColorByColorCode(0, 6);
	
	}

	private void fillControls()
	{
		if (enAffair != null)
		{
			txtTitle.setText(enAffair.getTitle());
			Date affairSTime = enAffair.getBeginTime();
			Date affairETime = enAffair.getEndTime();

			String isNeedXmString = BzSysFrame.getIsNeedXm();
			// The project row is shown only when BzSysFrame reports "1" and the app is not in
			// cloud mode.
			if (isNeedXmString.equals("1") && (!SysContext.isCloud))
			{
				isNeedXm = true;
			}
			else
			{
				isNeedXm = false;
			}
			if (!isNeedXm)
				itemXM.setVisibility(View.GONE);
			// For a type code containing "14", the meeting switch, place and participant rows are
			// hidden, and the project row takes the full-field background.
			if(enAffair.getTypeCode().contains("14"))
			{
				confOption.setVisibility(View.GONE);
				addPlace.setVisibility(View.GONE);
				addPeople.setVisibility(View.GONE);
				itemXM.setBackgroundResource(R.drawable.erp_tm_tpl_field_full);
			}
			if(SysContext.isCloud)
			{
				addPlace.setVisibility(View.GONE);
			}
			if (affairETime != null && affairSTime != null)
			{
				// Hours between the stored begin and end, computed only when both exist.
				hourDiff = DateHelper.hourDiff(affairSTime, affairETime);
			}
			// Stored dates are shown as they are only when the affair is not a repeat; a repeat
			// shows its times on viewDate instead.
			if (isModel == 0)
			{
				txtSDate.setText(DateHelper.format("yyyy-MM-dd HH:mm", affairSTime));
				txtFDate.setText(DateHelper.format("yyyy-MM-dd HH:mm", affairETime));
			}
			else
			{
				String beginTimeString;
				// The start keeps the stored time of day but is placed on viewDate.
				beginTimeString= viewDate+" "+DateHelper.format("HH:mm", affairSTime);
				txtSDate.setText(beginTimeString);
				String tempdate = DateHelper.DateFormat(affairSTime);
				String tempdate1 = DateHelper.DateFormat(affairETime);
				// If the stored begin and end fall on the same day, the end goes on viewDate too;
				// otherwise the stored day span is added to viewDate.
				if (tempdate.equals(tempdate1))
				{
					txtFDate.setText(viewDate+" "+DateHelper.format("HH:mm", affairETime));
				}
				else
				{
					try
					{
						// 都是在附近的天，根据viewDate来推算
						 Date tmpTime = DateHelper.buildDate(viewDate);
						 // Adds the day count DateHelper.dateDiff returns between the stored begin
						 // and end; Date.setDate rolls over month ends.
						 tmpTime.setDate(tmpTime.getDate()+DateHelper.dateDiff(affairSTime, affairETime));
						 txtFDate.setText(DateHelper.DateFormat(tmpTime)+" "+DateHelper.format("HH:mm", affairETime));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

				}

			}

			// Stored share type, used directly as the label index.
			shareType = enAffair.getShareType();
			txtShareType.setText(getResources().getStringArray(R.array.tm_shareType_name)[shareType]);
			String typecode = enAffair.getTypeCode();
			// A type code containing "12" or "13" turns the meeting switch on, which through
			// confOption_onCheck shows the meeting fields.
			if (typecode.contains("12") || typecode.contains("13"))
			{
				chkConf.setChecked(true);
				meetingPurpose.setText(enAffair.getMeetingPurpose());
				List<EnAffairMeetingDecision> decision = BzAffair.getMeetingDecision(enAffair.getAffairCode());
				// The first decision with text goes into the fixed agenda row, because that row is
				// still empty; every later one becomes an extra row built by addMoreDecision.
				for (EnAffairMeetingDecision en : decision)
				{
					String decide = en.getTitle();
					boolean needHigher = en.getNeedHigherResolution() == 1 ? true : false;
					boolean needDiscus = en.getNeedDiscuss() == 1 ? true : false;
					String fDecision = firstDecision.getText().toString();
					if (fDecision == null || fDecision.equals(""))
					{
						firstDecision.setText(decide);
						needCheck.setChecked(needHigher);
						needDecide.setChecked(needDiscus);
					}
					else
					{
						addMoreDecision(decide, needHigher, needDiscus);
					}
				}
			}
			if (enAffair.getAddress() != null && !enAffair.getAddress().equals(""))
			{
				placename = enAffair.getAddress();
				place.setText(placename);
			}

			if (isNeedXm)
			{
				// The project code is rebuilt as "parent-child" from the stored codes. A null
				// first name from the lookup resets it to the "select a project" prompt.
				XmCode = enAffair.getXMFCode() + "-" + enAffair.getXMCode();
				String[] XMNames = BzAffair.getXMName(new String[] { enAffair.getXMFCode(), enAffair.getXMCode() });
				if(XMNames[0]!=null){
					txtXM.setText(XMNames[0] + "-" + XMNames[1]);
				}else{
					XmCode = "";
					txtXM.setText("请选择项目");
				}
			}
			txtMemo.setText(enAffair.getMemo());
			
			// Affairs with IsAffairType 1 load their participants asynchronously through
			// getAddPeople; any other affair sets the header right away with an empty list.
			if(enAffair.getIsAffairType()==1)
			{
				this.getAddPeople(enAffair.getAffairCode());
			}
			else
			{
				setTitle(new ArrayList<String[]>());
			}

			
			
			// The switch follows the stored remind flag, but the else branch below turns it off
			// whenever no alarms are stored.
			chkNotice.setChecked(enAffair.getIsRemind() == 1);
			int alarmnum = 0;
			List<EnAlarmClock> alarmList = BzAffair.getList(enAffair);
			// Minutes are measured from the affair's original begin, not from the start shown on
			// screen.
			String begin = BzAffair.getOriginalBeginDate(enAffair);
			Date begindate = DateHelper.buildDate(begin);
			if (alarmList != null)
				alarmnum = alarmList.size();
			if (alarmList != null && alarmnum > 0)
			{
				// Minutes before the begin. Example: begin 09:00 and first alarm 08:45 give (9:00
				// − 8:45) in ms / 60000 = 15.
				long minutes = ((begindate.getTime() - alarmList.get(0).getClockTime().getTime()) / (60 * 1000));
				noticeValue = (int) minutes;
				String tmp = NDApp.getXMLArrayTextByValue(String.valueOf(minutes), R.array.tm_addEvent_notice, R.array.tm_addEvent_notice_value);
				// With no preset matching, the label reads "提前N分钟"; save parses N back out of the
				// text between "前" and "分".
				if(TextUtils.isEmpty(tmp))
				{
					txtNotice.setText("提前"+minutes+"分钟");
				}
				else
				{
					txtNotice.setText(tmp);
				}
				// Every alarm after the first becomes an extra reminder row showing its own minute
				// offset.
				for (int i = 1; i < alarmnum; i++)
				{
					AddRemind(String.valueOf((begindate.getTime() - alarmList.get(i).getClockTime().getTime()) / (60 * 1000)));
				}
			}
			else
			{
				// With no stored alarms, reminders are off and the value falls back to the user's
				// default, or 10.
				chkNotice.setChecked(false);
				EnUserKeyPairConfig enUserKeyPairConfig = BzUserKeyPairConfig.getUserKeyPairConfig(ErpUserConfig.getInstance()
						.getUserCode(), "defaultRemindTime");
				String noticestr = enUserKeyPairConfig != null ? enUserKeyPairConfig.getValue().trim() : "10";
				noticeValue = Integer.parseInt(noticestr);
				String noticeText = NDApp.getXMLArrayTextByValue(noticestr, R.array.tm_addEvent_notice, R.array.tm_addEvent_notice_value);
				txtNotice.setText(TextUtils.isEmpty(noticeText) ? "提前" + noticestr + "分钟" : noticeText);
			}


			if(enAffair.getIsRepeat() == 1)
			{
				// The stored repeat record is turned into a repeat type and label by
				// getRepeatInfoString.
				repeat = BzAffairRepeat.getRepeatInfo(ErpUserConfig.getInstance().getUserCode(), enAffair.getAffairCode());
				if(repeat!=null){
					String[] repeatstr = getRepeatInfoString(repeat);
					repeatType =  Integer.parseInt(repeatstr[0]);
					weekinfo = repeat.getRepeatValue();
					txtRepeat.setText(repeatstr[1]);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					endTimeStr = sdf.format(repeat.getEndDate());
					// An end date in year 9999 means the repeat never ends, so endTimeStr is
					// cleared and the end row keeps its layout text.
					if(endTimeStr.contains("9999"))
					{
						endTimeStr = "";
						repeatFrequency.setBackgroundResource(R.drawable.erp_tm_tpl_field_top);
						endTimeLyt.setVisibility(View.VISIBLE);
					}
					else
					{
						repeatFrequency.setBackgroundResource(R.drawable.erp_tm_tpl_field_top);
						endTimeLyt.setVisibility(View.VISIBLE);
						endLeft.setText("在此之前结束：");
						endRight.setText(endTimeStr);
					}
					
				}
			}
			
			changeColorByColorCode(enAffair.getCalendarCode(), enAffair.getColorType());
		}

	}
	private void changeColorByColorCode(final int calendarCode,final int colorCode)
	{
		// Loads the calendar on the pool thread. The posted UI update runs after the synchronous
		// painting below has finished, so it sets the name and recolors the drawable installed
		// below with the stored calendar's own color type.
		NDApp.threadPool.submit(new AsyncRunner(null)
		{
			
			@Override
			public void run()
			{
				final EnCalendar calendar = BzCalendar.GetModelByCode(calendarCode, ErpUserConfig.getInstance().getUserCode());
				AddEvent.this.runOnUiThread(new Runnable()
				{
					
					@Override
					public void run()
					{

						calendarName.setText(calendar.getCalendarName());
						// Reuses whatever background the title view has by then, which is the
						// GradientDrawable set at the end of this method.
						GradientDrawable drawableTemp  = (GradientDrawable) calendarTitle.getBackground();
						int colorId = SelectCalendar.choseColorByColorCode(AddEvent.this, calendar.getColorType());
						drawableTemp.setColor(colorId);
						calendarTitle.setBackgroundDrawable(drawableTemp);
					
					
					}
				});
			}
		});
		// Immediate painting from the colorCode argument, so the swatch has a color before the
		// calendar lookup finishes.
		GradientDrawable drawable = new GradientDrawable();
		// Eight radii, an x and y value for each of the four corners.
		drawable.setCornerRadii(new float[] { 5, 5, 5, 5, 5, 5, 5, 5 });
		drawable.setStroke(2, getResources().getColor(R.color.timescale_dash));
		int colorId = SelectCalendar.choseColorByColorCode(this, colorCode);
		drawable.setColor(colorId);
		calendarTitle.setBackgroundDrawable(drawable);
	}
	/**
	 * 控件绑定事件
	 */
	private void addControls()
	{
		// Handlers for the meeting, agenda, calendar, place, participant, repeat and
		// extra-reminder rows.
		confOption.setOnClickListener(confOption_onClick);
		addDesicion.setOnClickListener(addDesicion_onClick);
		lytSelectCalendar.setOnClickListener(selectCalendar);
		addPlace.setOnClickListener(addPlace_onClick);
		addPeople.setOnClickListener(addPeople_onClick);
		repeatFrequency.setOnClickListener(repeatFequency_onClick);
		addNotice.setOnClickListener(addNotice_onClick);
	}

	/**
	 * 窗口时间绑定
	 */
	private void initListener()
	{
		// Handlers for the dates, project, reminder time, share type, buttons and resizing.
		itemSDate.setOnClickListener(itemSDate_onClick);
		itemFDate.setOnClickListener(itemFDate_onClick);
		itemXM.setOnClickListener(itemXM_onClick);
		itemNotice.setOnClickListener(itemNotice_onClick);
		lyShareType.setOnClickListener(itemShare_onClick);
		btnSave.setOnClickListener(btnSave_onClick);
		btnCancel.setOnClickListener(btnCancel_onClick);
		scroller.setOnSizeChangedListener(scroller_onSizeChanged);
		// Duration chips; each data entry is [value in hours, label], built from two parallel
		// arrays.
		oftenFin.initList(0, R.style.todo_oftenFinItem, oftenFin_onclick);
		List<String[]> oftenFinData = new ArrayList<String[]>();
		String[] finDateArr = getResources().getStringArray(R.array.tm_addEvent_finDate);
		for (int i = 0, len = finDateArr.length; i < len; i++)
		{
			oftenFinData.add(new String[] { getResources().getStringArray(R.array.tm_addEvent_finDate_value)[i], finDateArr[i] });
		}
		oftenFin.setDataSource(oftenFinData);
		oftenFin.setHorizontalGap(6);
		// The chips sit inside the list's first child layout. The third chip is highlighted and
		// stored as current, which case 0 of onActivityResult reads when the start moves past the
		// end.
		LinearLayout layout = (LinearLayout) oftenFin.getChildAt(0);
		
		TextView v = (TextView) layout.getChildAt(2);

		v.setBackgroundResource(R.drawable.erp_tm_time_often_selected);

		oftenFin.current = v;

	}
	/*
	 * 会议预约选项点击事件
	 */
	private LinearLayout.OnClickListener confOption_onClick = new LinearLayout.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			// Flipping chkConf also fires confOption_onCheck, which repeats the visibility change
			// and updates the place and people prompts.
			if (chkConf.isChecked())
			{
				chkConf.setChecked(false);
				confDetail.setVisibility(View.GONE);
				confOption.setBackgroundResource(R.drawable.erp_tm_tpl_field_full);
			}
			else
			{
				chkConf.setChecked(true);
				confDetail.setVisibility(View.VISIBLE);
				confOption.setBackgroundResource(R.drawable.erp_tm_tpl_field_top);
			}

		}
	};

	private CheckBox.OnCheckedChangeListener confOption_onCheck = new CheckBox.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			// With the meeting switch on, both place and people are shown as required; off, they
			// are shown as optional unless other state requires them.
			if (isChecked)
			{
				confDetail.setVisibility(View.VISIBLE);
				confOption.setBackgroundResource(R.drawable.erp_tm_tpl_field_top);
                placeCanBeNull(false);
                peopleCanBeNull(false);
			}
			else
			{
				confDetail.setVisibility(View.GONE);
				confOption.setBackgroundResource(R.drawable.erp_tm_tpl_field_full);
                placeCanBeNull(true);
                peopleCanBeNull(true);
			}
		}
	};
	/*
	 * 开启或关闭提醒
	 */
	private CheckBox.OnCheckedChangeListener remind_onCheck = new CheckBox.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			// The extra reminder rows stay in the layout when hidden; save reads them only while
			// this switch is on.
			if (isChecked)
			{
				moreNotice.setVisibility(View.VISIBLE);
			}
			else
			{
				moreNotice.setVisibility(View.GONE);
			}
		}
	};
	/**
	 * 添加更多议程
	 */
	private LinearLayout.OnClickListener addDesicion_onClick = new LinearLayout.OnClickListener() {

		@Override
		public void onClick(View v)
		{
			// Adds an empty agenda row with both flags unchecked.
			addMoreDecision("", false, false);
		}
	};
	/**
	 * 选择日历事件
	 */
	private View.OnClickListener selectCalendar = new View.OnClickListener() {

		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent(AddEvent.this, SelectCalendar.class);
			// Passes the current place name to the calendar picker.
			intent.putExtra("place", placename);
			
			startActivityForResult(intent, SELECT_CALENDAR);
		}
	};
	
	/**
	 * 选择地点事件
	 */
	private LinearLayout.OnClickListener addPlace_onClick = new LinearLayout.OnClickListener() {

		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent(AddEvent.this, SelectPlace.class);
			// Passes the current place so the picker can show it.
			intent.putExtra("place",placename);
			startActivityForResult(intent, SELECT_PLACE);
		}
	};

	/**
	 * 添加参与人事件
	 */
	private LinearLayout.OnClickListener addPeople_onClick = new LinearLayout.OnClickListener() {

		@Override
		public void onClick(View v)
		{
			// The chosen users come back in onActivityResult under SELECT_PEOPLE and are parsed by
			// UserWrapper.onUsersChoice.
			UserWrapper.startActivityForUsers(AddEvent.this, null, null, SELECT_PEOPLE);
		}
	};
	/**
	 * 选择频率
	 */
	private LinearLayout.OnClickListener repeatFequency_onClick = new LinearLayout.OnClickListener() {

		@Override
		public void onClick(View v)
		{
			final Intent intentMenu = new Intent(AddEvent.this, RepeatFrequency.class);
			// The current repeat type, label and end are passed so the picker opens with them.
			intentMenu.putExtra("repeattype", repeatType);
			intentMenu.putExtra("txtrepeat", txtRepeat.getText().toString());
			intentMenu.putExtra("endtime", endTimeStr);
			startActivityForResult(intentMenu, SELECT_REPEAT);
		}
	};
	private LinearLayout.OnClickListener addNotice_onClick = new LinearLayout.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			// Rows are added only while reminders are on; each new row starts at the user's
			// default minutes, or 10.
			if (chkNotice.isChecked())
			{
				EnUserKeyPairConfig enUserKeyPairConfig = BzUserKeyPairConfig.getUserKeyPairConfig(ErpUserConfig.getInstance()
						.getUserCode(), "defaultRemindTime");
				String value = enUserKeyPairConfig != null ? enUserKeyPairConfig.getValue().trim() : "10";
				AddRemind(value);
			}
		}
	};
	/**
	 * 开始时间点击事件
	 */
	private LinearLayout.OnClickListener itemSDate_onClick = new LinearLayout.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent(AddEvent.this, SelectDate.class);
			// Request code 0 routes the picked time to the start-date case of onActivityResult.
			intent.putExtra("time", txtSDate.getText().toString());
			startActivityForResult(intent, 0);
		}
	};
	/**
	 * 结束时间点击事件
	 */
	private LinearLayout.OnClickListener itemFDate_onClick = new LinearLayout.OnClickListener() {

		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent(AddEvent.this, SelectDate.class);
			// Request code 1 routes the picked time to the end-date case.
			intent.putExtra("time", txtFDate.getText().toString());
			startActivityForResult(intent, 1);
		}
	};
	/**
	 * 项目选择点击事件
	 */
	private LinearLayout.OnClickListener itemXM_onClick = new LinearLayout.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			// Set before the picker opens, even if it is cancelled, which stops the asynchronous
			// default project from being applied afterwards.
			isXMSelected = true;
			Intent intent = new Intent(AddEvent.this, SelectProject.class);
			startActivityForResult(intent, 2);
		}
	};
	/**
	 * 提醒时间点击事件
	 */
	private LinearLayout.OnClickListener itemNotice_onClick = new LinearLayout.OnClickListener() {

		@Override
		public void onClick(View v)
		{
			// The dialog index maps into the parallel tm_addEvent_notice_value array in
			// noticeDialog_onClick.
			new AlertDialog.Builder(AddEvent.this).setTitle("提醒时间").setItems(R.array.tm_addEvent_notice, noticeDialog_onClick).show();
		}
	};
	/**
	 * 公开性点击事件
	 */
	private LinearLayout.OnClickListener itemShare_onClick = new LinearLayout.OnClickListener() {

		@Override
		public void onClick(View v)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(AddEvent.this,
					R.style.tm_alertDialogCustom)).setTitle("公开性").setItems(R.array.tm_shareType_name,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// The name and value arrays are read at the same index, so they must
							// stay parallel.
							txtShareType.setText(getResources().getStringArray(R.array.tm_shareType_name)[which]);
							shareType = Integer.parseInt(getResources().getStringArray(R.array.tm_shareType_value)[which]);
						}
					});

			builder.show();
		}
	};

	/**
	 * 取消按钮点击事件
	 */
	private NDButton.OnClickListener btnCancel_onClick = new NDButton.OnClickListener() {

		@Override
		public void onClick(View v)
		{
			// Closes without setting a result.
			finish();
		}
	};
	/**
	 * 保存按钮点击事件
	 */
	private NDButton.OnClickListener btnSave_onClick = new NDButton.OnClickListener() {

		@SuppressLint("SimpleDateFormat") 
		@Override public void onClick(View v)
		{
			// A second tap within a second of the previous one is ignored.
			if (isAddingAffair)
			{
				return;
			}
			isAddingAffair = true;
			NDLog.v(TAG, "set the save button disable!");
			// When validation fails, nothing is saved, and the guard is still released by the
			// delayed runnable at the end.
			if (checkForm())
			{
				final EnComplexAffair affairInfo = new EnComplexAffair();
				
                EnMessage message = new EnMessage();

				EnAffair affair;
				
				// A new affair gets a fresh entity. An edit reuses enAffair and attaches the
				// untouched snapshot and the stored repeat.
				if (enAffair == null)
				{
					affair = new EnAffair();
				}
				else
				{
					affair = enAffair;
					affairInfo.setOldAffair(oldAffair);
					affairInfo.setOldRepeat(repeat);
				}
				
				affair.setTitle(txtTitle.getText().toString().trim());
				affair.setMemo(txtMemo.getText().toString().trim());
				affair.setUserID(ErpUserConfig.getInstance().getUserCode());
				affair.setBeginTime(DateHelper.buildDate(txtSDate.getText().toString()));
				affair.setEndTime(DateHelper.buildDate(txtFDate.getText().toString()));
				// The project code is split on '-'. Without a second part the project fields are
				// left unchanged.
				if (isNeedXm)
				{
					String[] xm = XmCode.split("-");
                    if (xm != null && xm.length > 1){
                        affair.setXMFCode(xm[0]);
                        affair.setXMCode(xm[1]);
                    }
				}
				affair.setMemoUserID(ErpUserConfig.getInstance().getUserCode());
				affair.setIsCanEdit(1);
				affair.setIsAvailability(1);
				affair.setIsMemoAvailability(1);
				affair.setEventCodeSign(1);
				affair.setEventCodeEditSign(1);
				affair.setAddress(placename);
				affair.setCalendarCode(calendarCode);
				affair.setShareType(shareType);
				// Without participants, IsAffairType is set only for edits: 1 when the type code
				// contains "14", otherwise 0.
				if(names.equals("")||codes.equals(""))
				{
					if(enAffair!=null)
					{
						String typecodeString2 = enAffair.getTypeCode();
						if(typecodeString2.contains("14"))
						{
							affair.setIsAffairType(1);
						}
						else
						{
							affair.setIsAffairType(0);
						}
					}
				}
				else
				{
					// With participants the affair gets IsAffairType 1 and type code "5,6", or
					// "12,13" when the meeting switch is on.
					affair.setIsAffairType(1);
					String[] codearr = codes.split(",");
					affairInfo.setPeopleCodes(codearr);
					affair.setTypeCode("5,6");
					if (chkConf.isChecked())
					{
						affairInfo.setMeeting(true);
						affair.setTypeCode("12,13");
						affair.setMeetingPurpose(meetingPurpose.getText().toString());
						affair.setIsUsingMeetingDecision(1);
						EnAffairMeetingDecision decision = new EnAffairMeetingDecision();
						decision.setTitle(firstDecision.getText().toString());
						decision.setNeedHigherResolution(needCheck.isChecked() ? 1 : 0);
						decision.setNeedDiscuss(needDecide.isChecked() ? 1 : 0);
						decision.setAddUserID(ErpUserConfig.getInstance().getUserCode());
						affairInfo.addDecision(decision);
						// Extra agenda rows are read in view order, after the fixed first row,
						// using the ids that addMoreDecision's layout provides.
						int size = moreDesicion.getChildCount();
						for (int i = 0; i < size; i++)
						{
							LinearLayout ll = (LinearLayout) moreDesicion.getChildAt(i);
							EditText tmp = (EditText) ll.findViewById(R.id.addEvent_txtOrder);
							String title = tmp.getText().toString().trim();
							CheckBox cbneedCheck = (CheckBox) ll.findViewById(R.id.addEvent_needCheck);
							CheckBox cbneedDecide = (CheckBox) ll.findViewById(R.id.addEvent_needDecide);

							EnAffairMeetingDecision decision1 = new EnAffairMeetingDecision();
							decision1.setTitle(title);
							decision1.setNeedHigherResolution(cbneedCheck.isChecked() ? 1 : 0);
							decision1.setNeedDiscuss(cbneedDecide.isChecked() ? 1 : 0);
							decision1.setAddUserID(ErpUserConfig.getInstance().getUserCode());
							affairInfo.addDecision(decision1);
						}
					}
					else
					{
						affairInfo.setMeeting(false);
					}
				}

				// fillRepeat may move the affair's begin and end for weekly and monthly-by-day
				// repeats, so it runs before the alarm times are derived.
				if (repeatType != 0)
				{
					affair.setIsRepeat(1);
					affairInfo.setRepeat(fillRepeat(affair, endTimeStr));
				}
				else
				{
					affair.setIsRepeat(0);
				}
				affairInfo.setAffair(affair);
				if (chkNotice.isChecked())
				{
					EnAlarmClock alarm = new EnAlarmClock();
					alarm.setTitle(affair.getTitle());
					alarm.setUserID(affair.getUserID());
					// The reminder time is begin minus noticeValue minutes. Date normalizes
					// negative minutes, so 09:05 minus 10 gives 08:55.
					// A new affair's reminders follow the start fillRepeat may have moved it to; an
					// edit's are taken from the start shown in the editor.
					Date alarmBegin = enAffair == null ? affair.getBeginTime() : DateHelper.buildDate(txtSDate.getText().toString());
					Date tmp = (Date) alarmBegin.clone();
					tmp.setMinutes(tmp.getMinutes() - noticeValue);

					alarm.setClockTime(tmp);
					affairInfo.addAlarm(alarm);
					affair.setIsRemind(1);

                    message.setsUserID(affair.getUserID());
                    message.setlType(0);
                    message.setsTitle(affair.getTitle());
                    message.setdTime(tmp);
                    message.setlSourceCode(affair.getAffairAssistantCode());
                    message.setIsRead(0);
                    message.setIsAlarm(0);

                    // Each extra row's minutes come from its label, and every row adds its own
                    // alarm.
                    int morenoticenum = moreNotice.getChildCount();
					if (morenoticenum > 0)
					{
						affair.setIsRemind(1);
						String[] strarr = getResources().getStringArray(R.array.tm_addEvent_notice);
						String[] values = getResources().getStringArray(R.array.tm_addEvent_notice_value);
						for (int i = 0; i < morenoticenum; i++)
						{
							RelativeLayout rl = (RelativeLayout) moreNotice.getChildAt(i);
							TextView txtmore = (TextView) rl.findViewById(R.id.addEvent_txtMoreNotice);
							String txttmp = txtmore.getText().toString();
							int notvalue = 0;
							try
							{
								// A label is first matched against the preset names and mapped to
								// the value at the same index.
								for (int j = 0; j < strarr.length; j++)
								{
									if (strarr[j].equals(txttmp))
									{
										notvalue = Integer.parseInt(values[j]);
										break;
									}
								}
								// Without a preset match, the number is taken from the text
								// between "前" and "分", e.g. "提前25分钟" gives 25. If both steps fail,
								// notvalue stays 0 and the alarm is set at the begin time.
								if (notvalue == 0)
								{
									int one = txttmp.indexOf("前");
									int two = txttmp.indexOf("分");
									String tmpvalue = "";
									
									try
									{
										tmpvalue = txttmp.substring(one + 1, two);
										notvalue = Integer.parseInt(tmpvalue);
									}
									catch (StringIndexOutOfBoundsException e)
									{
										Log.e(TAG, "tmpvalue index out of bounds");
										e.printStackTrace();
									}
								}
							}
							catch (NumberFormatException e)
							{
								Log.e(TAG, "save button parse int error");
								e.printStackTrace();
				
							}
							EnAlarmClock alarm1 = new EnAlarmClock();
							alarm1.setTitle(affair.getTitle());
							alarm1.setUserID(affair.getUserID());
							Date tmp1 = (Date) alarmBegin.clone();
							tmp1.setMinutes(tmp1.getMinutes() - notvalue);
							alarm1.setClockTime(tmp1);
							affairInfo.addAlarm(alarm1);
                            EnMessage message1 = new EnMessage();
                            message1.setsUserID(affair.getUserID());
                            message1.setlType(0);
                            message1.setsTitle(affair.getTitle());
                            message1.setdTime(tmp1);
                            message1.setlSourceCode(affair.getAffairAssistantCode());
                            message1.setIsRead(0);
                            message1.setIsAlarm(0);
						}
					}
				}
				else
				{
					affair.setIsRemind(0);
				}
				// Progress dialog shown while the affair is stored.
				loadingDialog = new LoadingDialog(AddEvent.this, "提交事件", "提交中...");
				loadingDialog.show();

				if (enAffair == null)
				{
					// New affairs are stored on a background thread; the result is handled on the
					// UI thread, which closes the screen with RESULT_OK on success.
					ThreadUtil.runBackground(new Runnable()
					{
						

						@Override public void run()
						{
							final boolean result = BzAffair.AddAffair(affairInfo);
							AddEvent.this.runOnUiThread(new Runnable()
							{
								
								@Override public void run()
                                {
									if (!result)
									{
										ToastHelper.displayToastLong(AddEvent.this, "活动创建失败");
									}
									else
									{
										// The upload starts once the affair is stored; started beside the store it could
										// read the pending changes first and send nothing.
										SyncBiz.AsyncSyncToServer();
										Intent intent = new Intent();
										// viewDate goes back to the caller, presumably so it can
										// show the same day.
										intent.putExtra("viewDate", viewDate);
										AddEvent.this.setResult(Activity.RESULT_OK, intent);
										AddEvent.this.finish();
									}
								
								}
							});
						
						}
					});
				}
				else
				{
					// Editing the parent of a repeating affair (ParentCode 0) asks for the scope
					// first; storing is left to RepeatEditConfirm_onclick.
					if (oldAffair.getIsRepeat() == 1&& enAffair.getParentCode() == 0)// 重复活动
					{
						affairInfoTemp = affairInfo;
						AlertDialog.Builder builder = new AlertDialog.Builder(
								AddEvent.this);
						builder.setTitle("编辑重复事件("+
								DateHelper.DateFormat(viewDateIntent)+")");
						builder.setPositiveButton("确定", RepeatEditConfirm_onclick);
						builder.setNegativeButton("取消", null);
						// Reset to 0 to match the dialog's preselected first item, so confirming
						// without choosing selects case 0.
						repeateEditswitchIndex = 0;
						builder.setSingleChoiceItems(
								getResources().getStringArray(
										R.array.delete_repeat_affair_list), 0,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										repeateEditswitchIndex = which;
									}
								});
						builder.create().show();
					}
					else {// 普通活动
						// Plain edits are stored on the UI thread, and the updated affair goes
						// back to the caller as JSON.
						boolean result = BzAffair.updateAffair(affairInfo);
						if (!result)
						{
							
							ToastHelper.displayToastLong(AddEvent.this, "活动修改失败");
						}
						else
						{
							Intent intent = new Intent();
					
							intent.putExtra("EnAffair", JSONHelper.serialize(affairInfo.getAffair()));
							intent.putExtra("viewDate", viewDate);
							AddEvent.this.setResult(Activity.RESULT_OK, intent);
							AddEvent.this.finish();
						}

					}
					// Runs right after either branch. In the repeat branch the dialog has not been
					// answered yet; each confirmed case starts its own sync on success.
					SyncBiz.AsyncSyncToServer();
				}
				loadingDialog.dismiss();
			}

			final Handler handler = new Handler();
			final Runnable runnable = new Runnable()
			{
				@Override public void run()
				{
					isAddingAffair = false;
				}
			};

			// The guard is released after one second, whether or not the form passed validation.
			handler.postDelayed(runnable, 1000);
			NDLog.v(TAG, "set button enable!");

		}

	};
	private DialogInterface.OnClickListener RepeatEditConfirm_onclick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog,
				int which) {
			EnUserKeyPairConfig enUserKeyPairConfig = BzUserKeyPairConfig
					.getUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(),
							"beginHour");
			// Hour at which the user's day begins, from "beginHour", defaulting to 0.
			String beginHourString = enUserKeyPairConfig != null ? enUserKeyPairConfig
					.getValue().trim() : "0";
			Date viewDateTemp0 = (Date) viewDateIntent.clone();
			// If the original affair starts before that hour, the anchor day moves one day on.
			// Example: beginHour 6 and an original start at 02:00 with day 15 viewed give an
			// anchor on day 16.
			if (oldAffair.getBeginTime().getHours() < Integer.parseInt(beginHourString)) {
				viewDateTemp0.setDate(viewDateTemp0.getDate()+1);
			}
			switch (repeateEditswitchIndex) {
			// Case 0 stores only the chosen occurrence, as a new affair on the anchor day.
			case 0:
				Date beginTime = affairInfoTemp.getAffair().getBeginTime();
				Date endTime = affairInfoTemp.getAffair().getEndTime();
				int diffDate = DateHelper.dateDiff(beginTime, endTime);
				// Begin and end are moved onto the anchor day, year included, and the span in
				// days is kept. Example: begin Mon 09:00 and end Tue 10:00
				// give diffDate 1, so an anchor on day 15 gives begin on day 15 and end on day 16.
				moveToDay(beginTime, viewDateTemp0);
				moveToDay(endTime, viewDateTemp0);
				endTime.setDate(endTime.getDate()+diffDate);
				affairInfoTemp.getAffair().setBeginTime(beginTime);
				affairInfoTemp.getAffair().setEndTime(endTime);
				
				if (BzAffair.addModelAndAddNewAffairSync(affairInfoTemp,viewDateTemp0)) {
					SyncBiz.AsyncSyncToServer();
					Intent intent = new Intent();
					intent.putExtra("EnAffair", JSONHelper.serialize(affairInfoTemp.getAffair()));
					intent.putExtra("viewDate", viewDate);
					AddEvent.this.setResult(Activity.RESULT_OK, intent);
					AddEvent.this.finish();
				}else {
					ToastHelper.displayToastLong(AddEvent.this, "活动修改失败");
				}
				break;
			// Case 1 passes the old affair and the new one with the anchor day to
			// repeatAffairModifyLater.
			case 1:// 修改此事件及后续事件
				EnComplexAffair oldAffairInfo = new EnComplexAffair();
				oldAffairInfo.setAffair(oldAffair);
				if (BzAffair.repeatAffairModifyLater(affairInfoTemp,oldAffairInfo, viewDateTemp0)) {
					SyncBiz.AsyncSyncToServer();
					Intent intent = new Intent();
					intent.putExtra("EnAffair", JSONHelper.serialize(affairInfoTemp.getAffair()));
					intent.putExtra("viewDate", viewDate);
					AddEvent.this.setResult(Activity.RESULT_OK, intent);
					AddEvent.this.finish();
				}else {
					ToastHelper.displayToastLong(AddEvent.this, "活动修改失败");
				}
				break;
			// Case 2 updates the affair as a whole, like a plain edit.
			case 2:
				boolean result = BzAffair.updateAffair(affairInfoTemp);
				if (!result)
				{
					ToastHelper.displayToastLong(AddEvent.this, "活动修改失败");
				} else {
					SyncBiz.AsyncSyncToServer();
					Intent intent = new Intent();
					intent.putExtra("EnAffair", JSONHelper.serialize(affairInfoTemp.getAffair()));
					intent.putExtra("viewDate", viewDate);
					AddEvent.this.setResult(Activity.RESULT_OK, intent);
					AddEvent.this.finish();
				}
				break;
			default:
				break;
			}
			// The dialog closes after any choice; on failure only a toast is shown and the screen
			// stays open.
			dialog.dismiss();
			
			
		}
	};
	private OnSizeChangedListener scroller_onSizeChanged = new OnSizeChangedListener() {
		@Override public void OnSizeChanged(int w, int h, int oldw, int oldh)
		{
			// Whenever the scroll view is resized while the memo has focus, it scrolls to the
			// bottom so the memo stays in view.
			if (txtMemo.hasFocus())
			{
				scroller.fullScroll(ScrollView.FOCUS_DOWN);
			}
		}
	};

	private View.OnClickListener oftenFin_onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v)
		{
			// Restores the normal end color, since a picked duration always gives an end after the
			// start.
			txtFDate.setTextColor(txtfdatecolors);
			double value = 0;
			String text = ((TextView) v).getText().toString();
			// The chip label is matched to its hour value through the parallel name and value
			// arrays; an unmatched label leaves 0.
			String[] dates = getResources().getStringArray(R.array.tm_addEvent_finDate);
			for (int i = 0; i < dates.length; i++)
			{
				if (dates[i].equals(text))
				{
					value = Double.parseDouble(getResources().getStringArray(R.array.tm_addEvent_finDate_value)[i]);
					break;
				}
			}
			// Replacing '-' with '/' gives a form that the Date(String) constructor parses.
			Date today = new Date(txtSDate.getText().toString().replace('-', '/'));
			
			SimpleDateFormat sdf;
			// 24小时按整一天处理
			if(value == 24){
				// 24 hours means a whole day: the start moves to 00:00 of its day and the end to
				// 00:00 of the next day. Example: 09:30 on day 15 gives 00:00 on day 15 to 00:00
				// on day 16.
				Date from = (Date) today.clone();
				sdf = new SimpleDateFormat("yyyy-MM-dd 00:00");
				today.setDate(today.getDate()+1);
				txtSDate.setText(sdf.format(from));
				
			}else{
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				// Other values add value × 60 minutes: 1.5 hours adds 90, so 09:30 ends at 11:00.
				today.setMinutes(today.getMinutes() + (int) (value * 60));
				
			}
			txtFDate.setText(sdf.format(today));
			// The tapped chip is highlighted and the previous one cleared, so exactly one chip is
			// marked as current.
			v.setBackgroundResource(R.drawable.erp_tm_time_often_selected);
			if (oftenFin.current != null && oftenFin.current != v)
			{
				oftenFin.current.setBackgroundColor(Color.WHITE);
			}
			oftenFin.current = v;
		}
	};

	private DialogInterface.OnClickListener noticeDialog_onClick = new DialogInterface.OnClickListener() {
		@Override public void onClick(DialogInterface dialog, int which)
		{
			String value = getResources().getStringArray(R.array.tm_addEvent_notice_value)[which];
			// -1 turns the reminder switch off; any other value turns it on.
			noticeValue = Integer.parseInt(value);
			if (noticeValue == -1)
			{
				chkNotice.setChecked(false);
			}
			else
			{
				chkNotice.setChecked(true);
			}
			txtNotice.setText(getResources().getStringArray(R.array.tm_addEvent_notice)[which]);
		}
	};

	private void addMoreDecision(String titlestr, boolean needHigh, boolean needDiscuss)
	{
		// Inflates one agenda row from its own layout; save and checkForm find its fields by the
		// same ids.
		final LinearLayout ll = (LinearLayout) layoutInflater.inflate(R.layout.erp_tm_include_addevent_moreorder, null);
		final CheckBox cbneedCheck = (CheckBox) ll.findViewById(R.id.addEvent_needCheck);
		final CheckBox cbneedDecide = (CheckBox) ll.findViewById(R.id.addEvent_needDecide);
		// Title and flags are filled only for non-empty titles, so a blank row starts unchecked.
		if (titlestr != null && !titlestr.equals(""))
		{
			EditText title = (EditText) ll.findViewById(R.id.addEvent_txtOrder);
			title.setText(titlestr);
			cbneedCheck.setChecked(needHigh);
			cbneedDecide.setChecked(needDiscuss);
		}
		TextView txtneedcheck = (TextView) ll.findViewById(R.id.addEvent_txtneedCheck);
		TextView txtneeddecide = (TextView) ll.findViewById(R.id.addEvent_txtneedDecide);
		txtneedcheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				if (cbneedCheck.isChecked())
				{
					cbneedCheck.setChecked(false);
				}
				else
				{
					cbneedCheck.setChecked(true);
				}

			}
		});
		txtneeddecide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				if (cbneedDecide.isChecked())
				{
					cbneedDecide.setChecked(false);
				}
				else
				{
					cbneedDecide.setChecked(true);
				}

			}
		});
		ImageView delete = (ImageView) ll.findViewById(R.id.deleteorder);
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// Removing the view is enough, because save reads the rows from moreDesicion
				// itself.
				moreDesicion.removeView(ll);

			}
		});
		moreDesicion.addView(ll);
	}

	/**
	 * 添加多个提醒
	 */
	private void AddRemind(String value)
	{
		// Inflates one reminder row; save reads its label back through addEvent_txtMoreNotice.
		final RelativeLayout ll = (RelativeLayout) layoutInflater.inflate(R.layout.erp_tm_include_addevent_morenotice, null);
		LinearLayout deletelyt = (LinearLayout) ll.findViewById(R.id.deletelyt);
		deletelyt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				moreNotice.removeView(ll);
			}
		});
		final TextView txtmore = (TextView) ll.findViewById(R.id.addEvent_txtMoreNotice);

		// Preset label when the minutes match one, otherwise "提前N分钟", which save can parse back.
		String tmp = NDApp.getXMLArrayTextByValue(String.valueOf(value), R.array.tm_addEvent_notice, R.array.tm_addEvent_notice_value);
		if(TextUtils.isEmpty(tmp))
		{
			txtmore.setText("提前"+value+"分钟");
		}
		else
		{
			txtmore.setText(tmp);
		}
		ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				new AlertDialog.Builder(AddEvent.this).setTitle("提醒时间").setItems(R.array.tm_addEvent_notice, new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog, int which)
					{
						// Only the label changes; save turns it back into minutes.
						txtmore.setText(getResources().getStringArray(R.array.tm_addEvent_notice)[which]);
					}
				}).show();
			}
		});
		moreNotice.addView(ll);
	}

	private boolean checkForm()
	{
		// The title must not be blank after trimming.
		if (txtTitle.getText().toString().trim().equals(""))
		{
			ToastHelper.displayToastLong(AddEvent.this, "主题不能为空");
			return false;
		}
		// Both times get ":00" and '/' separators, and the start must be strictly before the end,
		// so equal times fail.
		Date sdate = new Date(txtSDate.getText().toString().replace('-', '/') + ":00");
		Date fdate = new Date(txtFDate.getText().toString().replace('-', '/') + ":00");
		if (!sdate.before(fdate))
		{
			ToastHelper.displayToastLong(AddEvent.this, "开始时间不能等于或迟于结束时间");
			return false;
		}
		// A meeting needs a purpose, a first agenda item, text in every extra agenda row,
		// participants, and a place unless in cloud mode.
		if (chkConf.isChecked())
		{
			if (meetingPurpose.getText().toString().trim().equals(""))
			{
				ToastHelper.displayToastLong(AddEvent.this, "会议目的不能为空");
				return false;
			}
			if (firstDecision.getText().toString().trim().equals(""))
			{
				ToastHelper.displayToastLong(AddEvent.this, "会议议程不能为空");
				return false;
			}
			int childcount = moreDesicion.getChildCount();
			if (childcount > 0)
			{
				for (int i = 0; i < childcount; i++)
				{
					LinearLayout ll = (LinearLayout) moreDesicion.getChildAt(i);
					EditText tmp = (EditText) ll.findViewById(R.id.addEvent_txtOrder);
					if (tmp.getText().toString().trim().equals(""))
					{
						ToastHelper.displayToastLong(AddEvent.this, "新增会议议程不能为空");
						return false;
					}
				}
			}

			if((placename == null || placename.equals("")) && !SysContext.isCloud)
			{
				ToastHelper.displayToastLong(AddEvent.this, "会议预约时地点不能为空");

				return false;
			}
			if(names == null || names.equals(""))
			{
					ToastHelper.displayToastLong(AddEvent.this,
							"会议预约时对象不能为空");
					return false;
			}
		}
		
		// Even without a meeting, participants require a place unless in cloud mode.
		if(!names.equals("")&&( placename == null || placename.equals(""))&&(!SysContext.isCloud))
		{
			ToastHelper.displayToastLong(AddEvent.this, "预约时地点不能为空");
			return false;
		}

		return true;

	}

	/**
	 * Builds the repeat record from repeatType, weekinfo and the end string. The begin date is
	 * midnight of the affair's begin, and an empty end becomes 9999-01-01.
	 */
	private EnAffairRepeat fillRepeat(EnAffair affair, String end)
	{
		EnAffairRepeat repeat = new EnAffairRepeat();
		repeat.setUserID(ErpUserConfig.getInstance().getUserCode());
		int type = 0;
		if (repeatType == 1 || repeatType == 2)
		{// 每天，每个工作日
			type = 1;
		}
		else if (repeatType == 3)
		{// 每周
			type = 2;
		}
		else if (repeatType == 4 || repeatType == 5)
		{// 每月
			type = 3;
		}
		repeat.setRepeatMode(type);
		repeat.setRepeatValue(weekinfo);
		repeat.setRepeatSpace(0);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
		// Clones the begin and formats it at 00:00:00, so the repeat starts at midnight of that
		// day.
		Date now = (Date) affair.getBeginTime().clone(); // 开始时间
		String tmpdate = sdf.format(now);
		now = DateHelper.buildDate(tmpdate);
		repeat.setBeginDate(now);
		if (TextUtils.isEmpty(end))
		{// 从不结束
			repeat.setEndDate(DateHelper.buildDate("9999-01-01 00:00:00"));
		}
		else
		{
			repeat.setEndDate(DateHelper.buildDate(end + " 00:00:00"));
		}
		// Weekly repeats and monthly repeats on a fixed day move the start; repeat type 5 keeps
		// the affair's own day.
		if (type == 2)
		{
			weekRepeat(repeat, affair);
		}
		else if (type == 3 && repeatType == 4)
		{// 针对每月的第几天来进行设置
			dayOfWeek(repeat, affair);
		}
		return repeat;
	}

	/***
	 * 周重复的开始时间计算
	 * 
	 * @param repeat
	 * @param affair
	 */
	private void weekRepeat(EnAffairRepeat repeat, EnAffair affair)
	{
		// Works from today's date, not from the affair's date. Entries of weekinfo are checked in
		// list order: the first weekday that is today or later wins. If every weekday is earlier,
		// the first earlier one is used, moved a week ahead. Example: today is Wednesday (3). With
		// "1,5", Monday gives -2 and Friday gives +2, so both dates move 2 days ahead. With "1,2"
		// the move is -2 + 7 = 5 days, to next Monday. The affair's begin and end are moved onto
		// that date, keeping their times of day.
		Date now = new Date();
		boolean onlyLittle = true;
		int little = 0;// 小于当前日期的标志
		String[] tmpstrarr = weekinfo.split(",");
		for (String tmp : tmpstrarr)
		{
			int index = Integer.parseInt(tmp);
			int diff = index - now.getDay();// 与当前时间的差额
			if (diff > 0)
			{
				now.setDate(now.getDate() + diff);
				// When a later weekday is found, the repeat begin takes this Date, which carries
				// today's time of day rather than midnight.
				repeat.setBeginDate(now);
				Date begin = affair.getBeginTime();
				moveToDay(begin, now);
				affair.setBeginTime(begin);
				Date end = affair.getEndTime();
				moveToDay(end, now);
				affair.setEndTime(end);
				onlyLittle = false;
				break;
			}
			else if (diff == 0)
			{
				// A match on today moves the times onto today and leaves the repeat begin at the
				// midnight set by fillRepeat.
				Date begin = affair.getBeginTime();
				moveToDay(begin, now);
				affair.setBeginTime(begin);
				Date end = affair.getEndTime();
				moveToDay(end, now);
				affair.setEndTime(end);
				onlyLittle = false;
				break;
			}
			else if (diff < 0 && little == 0)
			{
				little = diff;
			}
		}
		if (onlyLittle && little != 0)
		{
			int nowdate = now.getDate();
			now.setDate(nowdate + little + 7);
			repeat.setBeginDate(now);
			Date begin = affair.getBeginTime();
			moveToDay(begin, now);
			affair.setBeginTime(begin);
			Date end = affair.getEndTime();
			moveToDay(end, now);
			affair.setEndTime(end);
		}
	}

	/***
	 * 按每月第几天重复时开始时间的计算
	 * 
	 * @param repeat
	 * @param affair
	 */
	
	private void dayOfWeek(EnAffairRepeat repeat, EnAffair affair)
	{
		// weekinfo is a single day of the month here. A later day this month is used as is, today
		// stays today, and an earlier day goes to next month. Example: on the 20th, "5" gives the
		// 5th of next month.
		Date now = new Date();
		int index = Integer.parseInt(weekinfo);
		int diff = index - now.getDate();
		if (diff > 0)
		{
			now.setDate(index);
			repeat.setBeginDate(now);
			Date begin = affair.getBeginTime();
			moveToDay(begin, now);
			affair.setBeginTime(begin);
			Date end = affair.getEndTime();
			moveToDay(end, now);
			affair.setEndTime(end);
		}
		else if (diff == 0)
		{
			Date begin = affair.getBeginTime();
			moveToDay(begin, now);
			affair.setBeginTime(begin);
			Date end = affair.getEndTime();
			moveToDay(end, now);
			affair.setEndTime(end);
		}
		else
		{
			now.setDate(index);
			now.setMonth(now.getMonth() + 1);
			repeat.setBeginDate(now);
			Date begin = affair.getBeginTime();
			moveToDay(begin, now);
			affair.setBeginTime(begin);
			Date end = affair.getEndTime();
			moveToDay(end, now);
			affair.setEndTime(end);
		}
	}

	/**
	 * Moves target onto the year, month and day of day, keeping its time of day.
	 */
	private static void moveToDay(Date target, Date day)
	{
		// The day is set to 1 first so that changing the month cannot overflow. Example: a target
		// on the 31st moved to a February day would otherwise roll into March before the day is
		// set.
		target.setDate(1);
		target.setYear(day.getYear());
		target.setMonth(day.getMonth());
		target.setDate(day.getDate());
	}

	@SuppressLint("SimpleDateFormat")
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case 0:
				if (resultCode == Activity.RESULT_OK)
				{
					// The new start is compared with the current end.
					txtSDate.setText(data.getStringExtra("time"));
					Date sdate = new Date(txtSDate.getText().toString().replace('-', '/') + ":00");
					Date fdate = new Date(txtFDate.getText().toString().replace('-', '/') + ":00");
					TextView v = (TextView) oftenFin.current;
					// If the start reaches or passes the end and the current chip is an hours
					// label, the end becomes start plus those hours, with any fraction turned into
					// minutes. "1.5小时" adds 1 hour and 30 minutes.
					if (!sdate.before(fdate) && v.getText().toString().indexOf("小时") > 0)
					{
						Double hour = Double.parseDouble(v.getText().toString().replaceAll("小时", ""));
						// 小时带小数时，小数部分按60分钟为1小时换算成分钟
						int int_hour = hour.intValue();
						double double_hour = hour - int_hour;

						fdate = DateHelper.Add(sdate, Calendar.HOUR, int_hour);
						if (double_hour != 0){
							// 将剩余的小数部分转换成分钟数加上
							fdate = DateHelper.Add(fdate, Calendar.MINUTE, (int)(double_hour * 60));
						}

						txtFDate.setText(DateHelper.format("yyyy-MM-dd HH:mm", fdate));
					}
					else
					{
						// Otherwise the hour difference is computed, and for 8 hours or less the
						// chip whose label without "小时" equals String.valueOf of that float, e.g.
						// "1.5", is highlighted.
						float hour = (float) ((fdate.getTime() - sdate.getTime()) / 3.6E6);
						if(hour <= 8)
							{
							LinearLayout layout = (LinearLayout) oftenFin.getChildAt(0);
							for (int i = 0; i < layout.getChildCount(); i++)
							{
								TextView v1 = (TextView) layout.getChildAt(i);
								if (v1.getText().toString().replaceAll("小时", "").equals(String.valueOf(hour)))
								{
	
									v1.setBackgroundResource(R.drawable.erp_tm_time_often_selected);
	
									if (oftenFin.current != null && oftenFin.current != v1)
									{
										oftenFin.current.setBackgroundColor(Color.WHITE);
									}
	
									oftenFin.current = v1;
	
									break;
								}
							}
							}
					}
					// An end not after the start is painted red with a toast; a valid end gets the
					// default colors back.
					if (!sdate.before(fdate))
					{
						txtFDate.setTextColor(Color.RED);
						ToastHelper.displayToastLong(this, "开始时间不能等于或迟于结束时间");
					}
					else
					{
						txtFDate.setTextColor(txtfdatecolors);
					}
				}
				break;
				
				
			case 1:
				if (resultCode == Activity.RESULT_OK)
				{
					// A new end is only checked against the start; the start is never moved.
					txtFDate.setText(data.getStringExtra("time"));
					Date sdate = new Date(txtSDate.getText().toString().replace('-', '/') + ":00");
					Date fdate = new Date(txtFDate.getText().toString().replace('-', '/') + ":00");
					if (!sdate.before(fdate))
					{
						txtFDate.setTextColor(Color.RED);
						ToastHelper.displayToastLong(this, "开始时间不能等于或迟于结束时间");
					}
					else
					{
						txtFDate.setTextColor(txtfdatecolors);
					}
				}
				break;
				
				
			case 2:
				if (resultCode == Activity.RESULT_OK)
				{
					// The picked project is kept as the special project, so the asynchronous
					// default in initControls cannot replace it.
					if (isNeedXm)
					{
						XmCode = data.getStringExtra("XmCode");
						txtXM.setText(data.getStringExtra("XmName"));
						specialXMCode = XmCode;
						specialXMName = txtXM.getText().toString();
					}
				}
				break;
			case SELECT_CALENDAR:
				if (resultCode == Activity.RESULT_OK)
				{
					String name = data.getStringExtra("calendarName");
					int code = data.getIntExtra("calendarCode", 0);
					calendarName.setText(name);
					calendarCode = code;
					// Color type 6 is the fallback when the picker returns none.
					changeColorByColorCode(code, data.getIntExtra("colorType", 6));
				}
				break;
			case SELECT_PLACE:
				if (resultCode == Activity.RESULT_OK)
				{
					placename = data.getStringExtra(PLACE);
					place.setText(placename);
					
				}
                else if (resultCode == RESET_PLACE)
                {
                    placename = "";
                    placeCanBeNull(true);
                }
				break;
			case SELECT_PEOPLE:
				if (resultCode == Activity.RESULT_OK)
				{
					
					// The picker result is parsed on an io thread and applied on the main thread.
					Observable.create(new Observable.OnSubscribe<List<UserWrapper>>() {
						@Override
						public void call(Subscriber<? super List<UserWrapper>> subscriber) {
							subscriber.onNext(UserWrapper.onUsersChoice(data));
							subscriber.onCompleted();
						}
					}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<List<UserWrapper>>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {
							e.printStackTrace();
						}

						@Override
						public void onNext(List<UserWrapper> userWrappers) {
							StringBuilder codeBuilder = new StringBuilder();
							StringBuilder nameBuilder = new StringBuilder();
							// Codes and names are joined with commas in the same order, which
							// keeps the two lists parallel for setTitle.
							for(UserWrapper p : userWrappers){
								if (codeBuilder.length() > 0) {
									codeBuilder.append(",");
									nameBuilder.append(",");
								}
								codeBuilder.append(p.code);
								nameBuilder.append(p.name);
							}
							names = nameBuilder.toString();
							codes = codeBuilder.toString();
							fillAddedPeople();
						}
					});
				}
				break;
			case SELECT_REPEAT:
				if (resultCode == Activity.RESULT_OK)
				{
					String tmpstr = data.getStringExtra("txtrepeat");
					txtRepeat.setText(tmpstr);
					// Type, weekday or day value and end are all replaced by the picker's result.
					repeatType = data.getIntExtra("repeattype", 0);
					weekinfo = data.getStringExtra("weekinfo");
					endTimeStr = data.getStringExtra("endtime");
					// An empty end means never ends. The end row is hidden only when repeat is
					// off, otherwise it shows "从不结束".
					if(TextUtils.isEmpty(endTimeStr))
					{
						if (repeatType == 0)
						{
							repeatFrequency.setBackgroundResource(R.drawable.erp_tm_tpl_field_full);
							endTimeLyt.setVisibility(View.GONE);
						}else {
							repeatFrequency.setBackgroundResource(R.drawable.erp_tm_tpl_field_top);
							endTimeLyt.setVisibility(View.VISIBLE);
						}
						endLeft.setText("结束：");
						endRight.setText("从不结束");
					}
					else
					{
						repeatFrequency.setBackgroundResource(R.drawable.erp_tm_tpl_field_top);
						endTimeLyt.setVisibility(View.VISIBLE);
						endLeft.setText("在此之前结束：");
						endRight.setText(endTimeStr);
					}
					
					
						
				}
				break;
		}

	}
	/**
	 * 设置"创建活动"或"创建预约"文字，并填充已选人员
	 * @param persons
	 */
	void setTitle(final List<String[]> persons){
		// The header shows create or edit, as an activity ("活动") without participants or an
		// appointment ("预约") with them. Participant pairs are added to persons as [code, name] by
		// index.
		if (names == null || names.equals("")){
			txtType.setText(enAffair == null ? "创建活动" : "修改活动");
		}else{
			txtType.setText(enAffair == null ? "创建预约" : "修改预约");
			String[] tmpnames = names.split(",");
			String[] tmpcodes = codes.split(",");
			for (int i = 0, len = tmpnames.length; i < len; i++){
				persons.add(new String[]{tmpcodes[i],tmpnames[i]});
			}
		}
	}
	/**
	 * 填充已选人员列表
	 */
	private void fillAddedPeople()
	{
		// Rebuilds the participant chips from names and codes, and updates backgrounds and the
		// place prompt to match.
		final List<String[]> persons = new ArrayList<>();
		setTitle(persons);
		oftenPeo.setDataSource(persons);
		if (persons.size() == 0)
		{
			addPeople.setBackgroundResource(R.drawable.erp_tm_tpl_field_bottom);
			peopleAdded.setVisibility(View.GONE);
            // 更新地点是否必选的提示
            placeCanBeNull(true);
		}
		else
		{
			addPeople.setBackgroundResource(R.drawable.erp_tm_tpl_field_mid);
			peopleAdded.setVisibility(View.VISIBLE);
            placeCanBeNull(false);
		}
	}

    private void placeCanBeNull(boolean canBeNull){
        // 未选对象且未勾选会议时，才按 canBeNull 决定地点是否必选
        if (placename.equals("")){
            if (names.equals("")&&!chkConf.isChecked()){
                if (canBeNull){
                    place.setText("请选择地点");
                }else{
                    place.setText("请选择地点(必选)");
                }
            }else{
                place.setText("请选择地点(必选)");
            }
        }
    }

    private void peopleCanBeNull(boolean canBeNull){
        // 会议时对象必选
        if(chkConf.isChecked()){
            people.setText("请选择对象(必选)");
        }else{
            if (canBeNull){
                people.setText("请选择对象");
            }else{
                people.setText("请选择对象(必选)");
            }
        }
    }

    private void getAddPeople(int affairCode)
	{
			// onNext receives [names, codes] as comma lists and refreshes the participant display.
			Subscriber<String[]> subscriber = new Subscriber<String[]>() {
						@Override public void onCompleted() {

						}

						@Override public void onError(Throwable e) {
							e.printStackTrace();
						}

						@Override public void onNext(String[] str) {
							names = str[0];
							codes = str[1];
							fillAddedPeople();
						}
					};
			// Registered so that onDestroy unsubscribes it.
			mCompositeSubscription.add(subscriber);
			BzAffair.getPeopleAdded(affairCode, subscriber);
	}
	private String[] getRepeatInfoString(EnAffairRepeat en)
	{
		// Starts from the raw mode and value; combinations not handled below are returned
		// unchanged.
		String[] result =  { en.getRepeatMode()+"", en.getRepeatValue() };
		int mode = Integer.parseInt(result[0]);
		String info = result[1];
		String tmpstr = "每周(";
		switch (mode)
		{
			case 1:
				// Mode 1 with "0" is daily (type 1), and with "1" is workdays (type 2).
				if (info.equals("0"))
				{
					result[0] = "1";
					result[1] = "每天";
				}
				else if (info.equals("1"))
				{
					result[0] = "2";
					result[1] = "每个工作日(周一到周五)";
				}
				break;
			case 2:
				// Mode 2 lists weekdays: "1,3" gives "每周(周一,周三)" and type 3. The trailing comma is
				// replaced by ")".
				String[] weektag = info.split(",");
				for (int len = weektag.length, i = 0; i < len; i++)
				{
					int index = Integer.parseInt(weektag[i]);
					tmpstr += WEEKSTR[index]+",";
				}
				if (tmpstr.length() > 0)
				{
					tmpstr = tmpstr.substring(0, tmpstr.length() - 1);
					tmpstr += ")";
				}
				result[1] = tmpstr;
				result[0] = "3";
				break;
			case 3:
				// Mode 3 with one number is a day of the month: "15" gives "每月(15日)" and type 4.
				// "2,1" gives the 2nd Monday and type 5.
				if (!info.contains(","))
				{
					result[0] = "4";
					result[1] = "每月("+info+"日)";
				}
				else
				{
					String[] tmparr = info.split(",");
					int index = Integer.parseInt(tmparr[1]);
					result[0] = "5";
					result[1] = "每月(每月的第"+tmparr[0]+"个"+WEEKSTR[index]+")";
				}
				break;
		}
		return result;
	}
    /**
     * Holds the participant loader's subscriber.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unsubscribes the registered subscribers when the screen is destroyed.
		if(mCompositeSubscription.hasSubscriptions())
			mCompositeSubscription.unsubscribe();
	}
}
