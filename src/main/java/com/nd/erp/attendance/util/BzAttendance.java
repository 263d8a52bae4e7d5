/*
 * Wraps the attendance web services: it reads the current state, punch records, daily and monthly
 * figures and monthly reports, and it submits, cancels and attaches files to bills. Every call
 * goes through one lazily built JsonHttpClient, whose interceptor adds organization, user and
 * extra headers as each request is built. getUrl targets the WorkAttendance service with the
 * method name appended, while getFillUrl targets a page that takes the method as an action query
 * parameter. Methods that decode data unwrap an EnAppMsgNotice envelope and throw RemoteException
 * unless its code is 1, while most submit methods hand the envelope back to the caller.
 * Attachments are sent in order: upload each file, then pass the File-to-UploadResult map to
 * MAddYCBill, MAddFeedBill or MSaveFormUpFiles, which describe the files in the posted body.
 */
package com.nd.erp.attendance.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloud.base.http.HttpInterceptor;
import com.nd.cloud.base.http.JsonHttpClient;
import com.nd.cloud.base.http.RequestBuilderWrapper;
import com.nd.cloud.base.http.RequestWrapper;
import com.nd.cloud.base.http.ResponseWrapper;
import com.nd.erp.attendance.R;
import com.nd.erp.attendance.entity.EnAppCheckReportId;
import com.nd.erp.attendance.entity.EnAppFeedbackItem;
import com.nd.erp.attendance.entity.EnAppKqsjPlus;
import com.nd.erp.attendance.entity.EnAppMonthSurvey;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.entity.EnAppNowState;
import com.nd.erp.attendance.entity.EnAppQjBillInfo;
import com.nd.erp.attendance.entity.EnAppReport;
import com.nd.erp.attendance.entity.EnAppSksj;
import com.nd.erp.attendance.entity.EnAppUploadServerInfo;
import com.nd.erp.attendance.entity.EnAppXJItem;
import com.nd.erp.attendance.entity.EnQjTime;
import com.nd.erp.attendance.view.ProgressTextView;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import nd.erp.android.util.net.UploadProgressListener;
import nd.erp.sdk.ErpUserConfig;
import nd.erp.sdk.http.raw.FileTransport;
import nd.erp.sdk.util.JSONHelper;

/**
 * Silences the unchecked warnings raised where getList results are cast to typed lists such as
 * List<String> and List<EnAppCheckReportId>.
 */
@SuppressWarnings({ "unchecked"})
public class BzAttendance {

	private static final String MENU_CODE = "181371"; // 考勤模块菜单代码

	// Sent as ServerCode by MAddYCBill, MAddFeedBill and MSaveFormUpFiles, and passed to
	// GetUploadServerInfo by upload, so the attachment calls and the upload share one value.
	private static final String SERVER_CODE = "3";

	// Each fetch attempt in upload overwrites this, so it holds the most recent server info, which
	// may be null or lack a post URL when every attempt failed.
	private static EnAppUploadServerInfo mUploadServerInfo;

	// Bound to the main looper so that upload progress callbacks, which may arrive on the thread
	// running the upload, update the ProgressTextView on the UI thread.
	private static Handler sHandler = new Handler( Looper.getMainLooper() );

	// These formatters are shared statics and SimpleDateFormat keeps internal state, so they must
	// only be used through formatWith, which locks them; each pattern is numeric, for example
	// DATE_FORMAT gives yyyy-MM-dd and TIME_FORMAT adds HH:mm.
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
	private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);
	private static final SimpleDateFormat SINGLE_YEAR_FORMAT = new SimpleDateFormat("yyyy", Locale.CHINESE);
	private static final SimpleDateFormat SINGLE_MONTH_FORMAT = new SimpleDateFormat("MM", Locale.CHINESE);

	// Held weakly, so the client can be garbage collected when no call is using it; getJsonClient
	// then builds and configures a fresh one.
	private static WeakReference<JsonHttpClient> sJsonHttpClient = new WeakReference<JsonHttpClient>(null);

	// Synchronized so that two threads finding the reference cleared do not both build a client
	// and register interceptors at once.
	private static synchronized JsonHttpClient getJsonClient() {
		JsonHttpClient client = sJsonHttpClient.get();
		if (client == null) {
			client = JsonHttpClient.getInstance("attendance");
			// The interceptor runs on every request made through this client, so any header added
			// here reaches every service method in this class.
			client.registerInterceptor(new HttpInterceptor() {

				@Override
				public void beforeRequest(RequestBuilderWrapper build) {
					// Organization id, organization name and user code are read from ErpUserConfig
					// when each request is built, not when the client is created, so a change of
					// login shows up on the next call.
					build.header("Nd-CompanyOrgId",
							String.valueOf(ErpUserConfig.getInstance()
									.getUcOrganizationId()));
					build.header("Nd-CompanyName", ErpUserConfig.getInstance().getUcOrganizationName());
					build.header("userId", ErpUserConfig.getInstance().getUserCode());
					// Extra headers are copied over one by one; a null map adds nothing, and
					// entries with a null or empty value are skipped instead of being sent blank.
					Map<String, String> headers = CloudPersonInfoBz.getNdOfficeHeader();
					if (headers != null) {
						for (String key : headers.keySet()) {
							if (!TextUtils.isEmpty(headers.get(key))) {
								build.header(key, headers.get(key));
							}
						}
					}
				}

				@Override
				public void afterResponse(ResponseWrapper resp) {

				}

				@Override
				public void onFailure(RequestWrapper request, IOException e) {

				}
			});
			// The new client is cached only weakly; the strong local reference returned below
			// keeps it alive for the caller's request.
			sJsonHttpClient = new WeakReference<>(client);
		}
		return client;
	}

	private static String getSession() {
		return "";
	}

	private static String getUserName() {
		return ErpUserConfig.getInstance().getUserName();
	}

	public static String getUserId() {
		return ErpUserConfig.getInstance().getUserCode();
	}

	private static String getDeptId() {
		return String.valueOf(ErpUserConfig.getInstance().getUcDepartmentId());
	}

	// Plain concatenation with no separator added, so getUrl("MGetRecordList") is the
	// WorkAttendance base URL immediately followed by MGetRecordList.
	private static String getUrl(String method) {
		return ContextConfig.INSTANCE.getServerURL("WorkAttendance") + method;
	}

	private static String getFillUrl(String method) {
		// Builds the base page URL followed by ?ssid=, the getSession value and &action=, and then
		// the method name; the name is not URL-encoded, which matters for MAbortBill because there
		// it comes from the caller.
		return 	ContextConfig.INSTANCE.getOldServerURL("A0_frmAjaxKQApp.aspx") + "?ssid=" + getSession() + "&action=" + method;
	}

	private static String formatDate(Date date) {
		// A null date becomes an empty string, so the parameter is still sent but blank;
		// formatTime, formatYear and formatMonth follow the same rule.
		return date == null ? "" : formatWith(DATE_FORMAT, date);
	}

	private static String formatTime(Date date) {
		return date == null ? "" : formatWith(TIME_FORMAT, date);
	}

	private static String formatYear(Date date) {
		return date == null ? "" : formatWith(SINGLE_YEAR_FORMAT, date);
	}

	private static String formatMonth(Date date) {
		// Yields a two-digit, zero-padded month, for example the third month gives 03.
		return date == null ? "" : formatWith(SINGLE_MONTH_FORMAT, date);
	}

	// The shared formatters are not thread-safe, so each use holds the formatter's lock.
	private static String formatWith(SimpleDateFormat format, Date date) {
		synchronized (format) {
			return format.format(date);
		}
	}

	/**
	 * 获取当前的时间状态
	 */
	public static EnAppNowState MGetCurrentInfo(String userId, Date date) throws Exception {
		// Unlike most query methods, this one sends the userId argument as sPersonCode instead of
		// reading getUserId().
		String url = getUrl("MGetCurrentInfo");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sPersonCode", userId);
		params.put("sDate", formatDate(date));
		// The server answers with an EnAppMsgNotice envelope; the payload is a JSON string in
		// getData, decoded only after the code check below.
		EnAppMsgNotice ret = (EnAppMsgNotice) getJsonClient().get(url, params, EnAppMsgNotice.class, false);
		// Any code other than 1 is turned into a RemoteException that carries the server message,
		// so callers never receive a half-filled EnAppNowState.
		if(1 != ret.getCode()) {
			throw new RemoteException(ret.getMessage());
		}

		// The envelope's data string is decoded by JSONHelper into the typed result; a malformed
		// payload surfaces as an exception from the deserializer.
		EnAppNowState _return = JSONHelper.deserialize(
				EnAppNowState.class, ret.getData());

		return _return;
	}

	/**
	 * 获取打卡的时间和地点
	 */
	public static EnAppSksj MGetRecordList(String userId, Date date) throws Exception {
		String url = getUrl("MGetRecordList");
		HashMap<String, String> params = new HashMap<String, String>();
		// The person code sent is always the signed-in user's code from getUserId(), whatever the
		// userId argument holds.
		params.put("sPersonCode", getUserId());
		params.put("sDate", formatDate(date));
		EnAppMsgNotice ret = (EnAppMsgNotice) getJsonClient().get(url, params, EnAppMsgNotice.class, false);
		if(1 != ret.getCode()) {
			throw new RemoteException(ret.getMessage());
		}

		EnAppSksj _return = JSONHelper.deserialize(
				EnAppSksj.class, ret.getData());

		return _return;
	}


	/**
	 * 保存打卡记录
	 */
	public static EnAppSksj MSaveKQRecord(String sPersonCode, String sForm, String sType, String sFilePath)
			throws Exception {
		String url = getUrl("MSaveKQRecord");
		HashMap<String, String> params = new HashMap<String, String>();
		// As in the other query methods, sPersonCode is filled from getUserId(), and sFilePath is
		// passed through unchanged.
		params.put("sPersonCode", getUserId());
		params.put("sForm", sForm);
		params.put("sType", sType);
		params.put("sFilePath", sFilePath);
		EnAppMsgNotice ret = (EnAppMsgNotice) getJsonClient().get(url, params, EnAppMsgNotice.class, false);
		if(1 != ret.getCode()) {
			throw new RemoteException(ret.getMessage());
		}

		EnAppSksj _return = JSONHelper.deserialize(
				EnAppSksj.class, ret.getData());

		return _return;
	}

	/**
	 * 获取考勤的详情
	 */
	public static List<EnAppKqsjPlus> MGetKQDayList(String sYear, String sMonth, String sPersonCode)
			throws Exception {
		String url = getUrl("MGetKQDayList");
		HashMap<String, String> params = new HashMap<String, String>();
		// sYear and sMonth go out exactly as given; formatYear and formatMonth produce the
		// four-digit year and two-digit month forms used elsewhere in this class.
		params.put("sPersonCode", getUserId());
		params.put("sYear", sYear);
		params.put("sMonth", sMonth);
		EnAppMsgNotice ret = (EnAppMsgNotice) getJsonClient().get(url, params, EnAppMsgNotice.class, false);
		if(1 != ret.getCode()) {
			throw new RemoteException(ret.getMessage());
		}



		// The data string holds a JSON array, decoded into one EnAppKqsjPlus per element.
		return JSONHelper.deserializeArray(EnAppKqsjPlus.class, ret.getData());
	}
	public static EnAppMonthSurvey MGetKQMonthInfo(String sYear, String sMonth,
			String sPersonCode) throws Exception{
		String url = getUrl("MGetKQMonthInfo");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sPersonCode", getUserId());
		params.put("sYear", sYear);
		params.put("sMonth", sMonth);
		EnAppMsgNotice ret = (EnAppMsgNotice) getJsonClient().get(url, params, EnAppMsgNotice.class, false);
		if(1 != ret.getCode()) {
			throw new RemoteException(ret.getMessage());
		}

		EnAppMonthSurvey _return = JSONHelper.deserialize(
				EnAppMonthSurvey.class, ret.getData());

		return _return;
	}

	/**
	 * 获取请假的单据
	 */
	public static List<EnAppQjBillInfo> MGetKQBillList(Date dSDate, Date dEDate,
			String sPersonCode) throws Exception {
		String url = getUrl("MGetKQBillList");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sPersonCode", getUserId());
		// These calls go straight to formatWith instead of formatDate, so a null date is not
		// mapped to an empty string and reaches the formatter itself.
		params.put("dSDate", formatWith(DATE_FORMAT, dSDate));
		params.put("dEDate", formatWith(DATE_FORMAT, dEDate));
		EnAppMsgNotice ret = (EnAppMsgNotice) getJsonClient().get(url, params, EnAppMsgNotice.class, false);
		if(1 != ret.getCode()) {
			throw new RemoteException(ret.getMessage());
		}

		return JSONHelper.deserializeArray(EnAppQjBillInfo.class, ret.getData());
	}
	public static EnAppMsgNotice MCheckOverTime(String sPersonCode,
			String dSDate, String dEDate, String sKCode) throws Exception {
		String url = getUrl("MCheckOverTime");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sPersonCode", getUserId());
		params.put("dSDate", dSDate);
		params.put("dEDate", dEDate);
		params.put("sKCode", sKCode);
		// Returns the envelope without checking its code, so the caller must read getCode and
		// getMessage to learn the check's outcome.
		return getJsonClient().get(url, params, EnAppMsgNotice.class, false);
	}

	// Unlike the other bill methods, this one takes its date and duty times as preformatted
	// strings, and it posts a file list in the body instead of sending everything as query
	// parameters.
	public static EnAppMsgNotice MAddYCBill(String BillCode, String dDate,
			String sReason, String sOnDuty, String sBeginRest, String sEndRest,
			String sOffDuty, String sOnOverTime, String sOffOverTime, HashMap<File,FileTransport.UploadResult> upload) throws Exception {
		String url = getFillUrl("MAddYCBill");
		HashMap<String, String> params = new HashMap<String, String>();
		// BillCode is added only when the caller supplies one; every other field is put even when
		// its value is null.
		if (BillCode != null) {
			params.put("BillCode", BillCode);
		}
		params.put("DepCode", getDeptId());
		params.put("UserId", getUserId());
		params.put("UserName", getUserName());
		params.put("dDate", dDate);
		params.put("Reason", sReason);
		params.put("OnDuty", sOnDuty);
		params.put("BeginRest",sBeginRest);
		params.put("EndRest", sEndRest);
		params.put("OffDuty", sOffDuty);
		params.put("OnOverTime", sOnOverTime);
		params.put("OffOverTime", sOffOverTime);
		params.put("ServerCode", SERVER_CODE);

		// One map per uploaded file forms the JSON body that tells the server which stored file
		// belongs to which local file.
		ArrayList<HashMap<String, String>> loadInfo = new ArrayList<HashMap<String, String>>();

		// Iterates a HashMap key set, so the order of the file entries in the body is not defined.
		Set<File> fs = upload.keySet();
		for (File f : fs){
			HashMap<String, String> m = new HashMap<String, String>();
			m.put("OldAddress", f.getName());
			m.put("OldFileName", f.getName());
			// OldAddress and OldFileName both hold just the local file name, FileSize is the local
			// length in bytes, and NewFileName is the name reported by the upload result for that
			// file.
			m.put("FileSize",String.valueOf(f.length()));
			m.put("NewFileName", upload.get(f).file_name);
			loadInfo.add(m);
		}
		// Posts the query parameters together with the file list, and returns the envelope for the
		// caller to check.
		return (EnAppMsgNotice) getJsonClient().post(url, params, loadInfo,EnAppMsgNotice.class, false);

	}

	public static EnAppMsgNotice MAddOverBill(String BillCode, Date dDate,
			String reason, Date sDate, Date eDate, String kCode, String mCode,
			String workHour, String days, String hours, String minutes,
			String time, String projectName, String projectCode) throws Exception {
		String url = getFillUrl("MAddOverBill");
		HashMap<String, String> params = new HashMap<String, String>();
		if (BillCode != null) {
			params.put("BillCode", BillCode);
		}
		params.put("UserId", getUserId());
		params.put("UserName", getUserName());
		params.put("DepCode", getDeptId());
		// dDate fills three fields: dDate in yyyy-MM-dd, and Year and Month derived below, while
		// SDate and EDate carry minute precision in yyyy-MM-dd HH:mm.
		params.put("dDate", formatDate(dDate));
		params.put("Reason", reason);
		params.put("SDate", formatTime(sDate));
		params.put("EDate", formatTime(eDate));
		params.put("KCode", kCode);
		params.put("MCode", mCode);
		params.put("WorkHour", workHour);
		params.put("Days", days);
		params.put("Hours", hours);
		params.put("Minutes", minutes);
		params.put("Time", time);
		params.put("ProjectName", projectName);
		params.put("ProjectCode", projectCode);
		// Year and Month come from dDate, not from the start or end date, so a bill whose start
		// falls in another month is still filed under dDate's month; a null dDate sends both
		// blank.
		params.put("Year", formatYear(dDate));
		params.put("Month", formatMonth(dDate));

		EnAppMsgNotice _return =  (EnAppMsgNotice) getJsonClient().get(url, params, EnAppMsgNotice.class, false);

		return _return;
	}

	public static EnAppMsgNotice MAddTXBill(String BillCode, Date dDate,
			String reason, Date sDate, Date eDate, String kCode,
			String workHour, String days, String hours, String minutes,
			String time, String InMemo, String InPersonCode,
			String InPersonName, String Phone, String projectName, String projectCode) throws Exception {
		String url = getFillUrl("MAddTXBill");
		HashMap<String, String> params = new HashMap<String, String>();
		if (BillCode != null) {
			params.put("BillCode", BillCode);
		}
		params.put("UserId", getUserId());
		params.put("UserName", getUserName());
		params.put("DepCode", getDeptId());
		params.put("dDate", formatDate(dDate));
		params.put("Reason", reason);
		params.put("SDate", formatTime(sDate));
		params.put("EDate", formatTime(eDate));
		params.put("KCode", kCode);
		params.put("WorkHour", workHour);
		params.put("Days", days);
		params.put("Hours", hours);
		params.put("Minutes", minutes);
		params.put("Time", time);
		params.put("InMemo", InMemo);
		params.put("InPersonCode", InPersonCode);
		params.put("InPersonName", InPersonName);
		params.put("Phone", Phone);
		params.put("Year", formatYear(dDate));
		params.put("Month", formatMonth(dDate));

		// The envelope is returned unchecked, like the other bill submissions.
		EnAppMsgNotice _return =  (EnAppMsgNotice) getJsonClient().get(url, params, EnAppMsgNotice.class, false);

		return _return;
	}

	public static EnAppMsgNotice MAddNXLeaveBill(String BillCode, Date dDate,
			String reason, Date sDate, Date eDate, String kCode,
			String workHour, String days, String hours, String minutes,
			String time, String InMemo, String InPersonCode,
			String InPersonName, String Phone, String projectName, String projectCode) throws Exception {
		String url = getFillUrl("MAddNXLeaveBill");
		HashMap<String, String> params = new HashMap<String, String>();
		if (BillCode != null) {
			params.put("BillCode", BillCode);
		}
		params.put("UserId", getUserId());
		params.put("UserName", getUserName());
		params.put("DepCode", getDeptId());
		params.put("dDate", formatDate(dDate));
		params.put("Reason", reason);
		params.put("SDate", formatTime(sDate));
		params.put("EDate", formatTime(eDate));
		params.put("KCode", kCode);
		params.put("WorkHour", workHour);
		params.put("Days", days);
		params.put("Hours", hours);
		params.put("Minutes", minutes);
		params.put("Time", time);
		params.put("InMemo", InMemo);
		params.put("InPersonCode", InPersonCode);
		params.put("InPersonName", InPersonName);
		params.put("Phone", Phone);
		params.put("Year", formatYear(dDate));
		params.put("Month", formatMonth(dDate));

		EnAppMsgNotice ret =  (EnAppMsgNotice) getJsonClient().get(url, params, EnAppMsgNotice.class, false);

		return ret;
	}

	public static EnAppMsgNotice MAddEventBill(String BillCode, Date dDate,
			String reason, Date sDate, Date eDate, String kCode,
			String workHour, String days, String hours, String minutes,
			String time, String InMemo, String InPersonCode,
			String InPersonName, String Phone, String ZlCode, String MarrayDate)
			throws Exception {
		String url = getFillUrl("MAddEventBill");
		HashMap<String, String> params = new HashMap<String, String>();
		if (BillCode != null) {
			params.put("BillCode", BillCode);
		}
		params.put("UserId", getUserId());
		params.put("UserName", getUserName());
		params.put("DepCode", getDeptId());
		params.put("dDate", formatDate(dDate));
		params.put("Reason", reason);
		params.put("SDate", formatTime(sDate));
		params.put("EDate", formatTime(eDate));
		params.put("KCode", kCode);
		params.put("WorkHour", workHour);
		params.put("Days", days);
		params.put("Hours", hours);
		params.put("Minutes", minutes);
		params.put("Time", time);
		params.put("InMemo", InMemo);
		params.put("InPersonCode", InPersonCode);
		params.put("InPersonName", InPersonName);
		params.put("Phone", Phone);
		params.put("Year", formatYear(dDate));
		params.put("Month", formatMonth(dDate));
		// ZlCode and MarrayDate are optional and are omitted from the request entirely when null,
		// unlike the other fields.
		if (ZlCode != null) {
			params.put("ZlCode", ZlCode);
		}
		if (MarrayDate != null) {
			params.put("MarrayDate", MarrayDate);
		}

		EnAppMsgNotice ret =  (EnAppMsgNotice) getJsonClient().get(url, params, EnAppMsgNotice.class, false);

		return ret;
	}

	public static EnAppMsgNotice MAddGoOffBill(String BillCode, Date dDate,
			String reason, Date sDate, Date eDate, String kCode,
			String workHour, String days, String hours, String minutes,
			String time, String KSubSCode, String address, String otherPeos)
			throws Exception {
		String url = getFillUrl("MAddGoOffBill");
		HashMap<String, String> params = new HashMap<String, String>();
		if (BillCode != null) {
			params.put("BillCode", BillCode);
		}
		params.put("UserId", getUserId());
		params.put("UserName", getUserName());
		params.put("DepCode", getDeptId());
		params.put("dDate", formatDate(dDate));
		params.put("Reason", reason);
		params.put("SDate", formatTime(sDate));
		params.put("EDate", formatTime(eDate));
		params.put("KCode", kCode);
		params.put("WorkHour", workHour);
		params.put("Days", days);
		params.put("Hours", hours);
		params.put("Minutes", minutes);
		params.put("Time", time);
		params.put("Year", formatYear(dDate));
		params.put("Month", formatMonth(dDate));
		// The KSubSCode argument is sent under the key KSubCode.
		params.put("KSubCode", KSubSCode);
		params.put("Address", address);
		params.put("OtherPeos", otherPeos);

		EnAppMsgNotice ret =  (EnAppMsgNotice) getJsonClient().get(url, params, EnAppMsgNotice.class, false);

		return ret;
	}

	public static EnAppMsgNotice MAddFeedBill(String BillCode, Date dDate,
			String reason, Date sDate, Date eDate, String InPersonCode,
			String InPersonName, String Phone, String Type, String FileInfo, HashMap<File,FileTransport.UploadResult> upload)
			throws Exception {
		String url = getFillUrl("MAddFeedBill");
		HashMap<String, String> params = new HashMap<String, String>();
		if (BillCode != null) {
			params.put("BillCode", BillCode);
		}
		params.put("UserId", getUserId());
		params.put("UserName", getUserName());
		params.put("DepCode", getDeptId());
		params.put("dDate", formatDate(dDate));
		params.put("Reason", reason);
		params.put("SDate", formatTime(sDate));
		params.put("EDate", formatTime(eDate));
		params.put("InPersonCode", InPersonCode);
		params.put("InPersonName", InPersonName);
		params.put("Phone", Phone);
		params.put("Type", Type);
		params.put("ServerCode", SERVER_CODE);

		ArrayList<HashMap<String, String>> loadInfo = new ArrayList<HashMap<String, String>>();

		Set<File> fs = upload.keySet();
		for (File f : fs){
			HashMap<String, String> m = new HashMap<String, String>();
			m.put("OldAddress", f.getName());
			m.put("OldFileName", f.getName());
			m.put("FileSize",String.valueOf(f.length()));
			m.put("NewFileName", upload.get(f).file_name);
			loadInfo.add(m);
		}

		// Same attachment handling as MAddYCBill: a File-to-UploadResult map from earlier upload
		// calls becomes the posted file list.
		EnAppMsgNotice ret =  (EnAppMsgNotice) getJsonClient().post(url, params, loadInfo, EnAppMsgNotice.class, false);

		return ret;
	}

	public static EnAppMsgNotice MAddTdFeedBill(String BillCode, Date dDate,
			String reason, Date sDate, String Type, String Code)
			throws Exception {
		String url = getFillUrl("MAddTdFeedBill");
		HashMap<String, String> params = new HashMap<String, String>();
		if (BillCode != null) {
			params.put("BillCode", BillCode);
		}
		params.put("UserId", getUserId());
		params.put("UserName", getUserName());
		params.put("DepCode", getDeptId());
		params.put("dDate", formatDate(dDate));
		params.put("Reason", reason);
		// Only a start time is sent; this bill has no EDate or duration fields.
		params.put("SDate", formatTime(sDate));
		params.put("Type", Type);
		params.put("Code", Code);

		EnAppMsgNotice ret =  (EnAppMsgNotice) getJsonClient().get(url, params, EnAppMsgNotice.class, false);

		return ret;
	}

	public static String MGetFeedBillCode() throws Exception {
		String url = getFillUrl("MGetFeedBillCode");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UserId", getUserId());

		// The response is decoded straight into a String, not an EnAppMsgNotice envelope, so there
		// is no code to check.
		return (String) getJsonClient().get(url, params, String.class, false);
	}

	public static EnAppMsgNotice MAddXJBill(String BillCode, Date dDate,
			String reason, Date sDate, Date eDate,
			String kCode, String WorkHour, String Days, String Hours, String Minutes,
			String Time, String lCode) throws Exception {
		String url = getFillUrl("MAddXJBill");
		HashMap<String, String> params = new HashMap<String, String>();
		if (BillCode != null) {
			params.put("BillCode", BillCode);
		}
		params.put("UserId", getUserId());
		params.put("UserName", getUserName());
		params.put("DepCode", getDeptId());
		params.put("dDate", formatDate(dDate));
		params.put("Reason", reason);
		params.put("SDate", formatTime(sDate));
		params.put("EDate", formatTime(eDate));
		params.put("KCode", kCode);
		params.put("WorkHour", WorkHour);
		params.put("Days", Days);
		params.put("Hours", Hours);
		params.put("Minutes", Minutes);
		params.put("Time", Time);
		params.put("Year", formatYear(dDate));
		params.put("Month", formatMonth(dDate));
		params.put("lCode", lCode);

		EnAppMsgNotice ret =  (EnAppMsgNotice) getJsonClient().get(url, params, EnAppMsgNotice.class, false);

		return ret;
	}

	public static EnAppMsgNotice MAbortBill(String BillCode, String codeType)
			throws Exception {
		// The action name comes from codeType, so the caller chooses which cancel endpoint
		// receives BillCode and the user fields.
		String url = getFillUrl(codeType);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("BillCode", BillCode);
		params.put("UserId", getUserId());
		params.put("UserName", getUserName());
		params.put("DepCode", getDeptId());

		EnAppMsgNotice ret =  (EnAppMsgNotice) getJsonClient().get(url, params, EnAppMsgNotice.class, false);

		return ret;
	}

	/**
	 * 取得请假单据
	 */
	public static List<EnAppXJItem> MGetLeaveBillList() throws Exception {
		String url = getFillUrl("MGetLeaveBillList");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UserId", getUserId());
		params.put("UserName", getUserName());
		params.put("DepCode", getDeptId());

		EnAppMsgNotice ret = (EnAppMsgNotice) getJsonClient().get(url, params, EnAppMsgNotice.class, false);
		// A code other than 1 throws RemoteException; otherwise the data array becomes a list of
		// EnAppXJItem.
		if(1 != ret.getCode()) {
			throw new RemoteException(ret.getMessage());
		}

		return JSONHelper.deserializeArray(EnAppXJItem.class, ret.getData());
	}

	/**
	 * 请假时间建议
	 *
	 * @param skCode	假期编号
	 */
	public static EnQjTime GetSuggestQjTime(String userId, Date date, String skCode) throws Exception {
		String url = getUrl("GetSuggestQjTime");
		HashMap<String, String> params = new HashMap<String, String>();
		// This endpoint uses the key userID and the userId argument as given, unlike the fill-page
		// calls that send UserId from getUserId().
		params.put("userID", userId);
		params.put("sDate", formatDate(date));
		params.put("sKCode", skCode);
		return (EnQjTime) getJsonClient().get(url, params, EnQjTime.class, false);
	}
	/**
	 * 获取请假时间
	 *
	 * @param skCode	假期编号
	 */
	public static List<String> MGetQjTime(Date start, Date end, String skCode) throws Exception {
		String url = getFillUrl("MGetQjTime");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UserId", getUserId());
		// Start and end go out at minute precision; the server answers with a bare list of strings
		// that is returned unparsed.
		params.put("SDate", formatTime(start));
		params.put("EDate", formatTime(end));
		params.put("KCode", skCode);
		return (List<String>) getJsonClient().getList(url, params, String.class, false);
	}

	/**
	 * 取得调休时间
	 */
	public static float MGetTXTime() throws Exception {
		String txTimeUrl = getUrl("GetTxTime");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userID", getUserId());
		// Stays 0 when the request fails, so callers cannot tell a failed request from a real zero
		// balance.
		float result = 0;
		try {
			// A null response unboxes to a NullPointerException inside the try, so it also ends in
			// the 0 result.
			result = (Float) getJsonClient().get(txTimeUrl, params, Float.class, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 取得年休信息
	 */
	public static float MGetNxDaysInfo() throws Exception {
		String url = getFillUrl("MGetNxDaysInfo");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UserId", getUserId());
		// The answer is a list of strings; only the element at index 16 is used.
		List<String> ret = (List<String>) getJsonClient().getList(url, params, String.class, false);
		// A list with 16 or fewer entries throws IndexOutOfBoundsException, and a non-numeric
		// entry throws NumberFormatException; neither is caught here.
		return Float.parseFloat(ret.get(16));
	}

	public static String MGetMobile() throws Exception {
		String result = "";
		String serverURL = getUrl("GetUserMobile");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userID", getUserId());
		// Failures are printed and swallowed, leaving result as the empty string set above, so a
		// failed lookup returns "".
		try {
			result = (String) getJsonClient().get(serverURL, params,
					String.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Leading and trailing whitespace from the service is removed before returning.
		return result.trim();
	}

    public static Calendar getCalendar() {

        // Returns a fresh Calendar set to the current moment in the default time zone and locale.
        Calendar c = Calendar.getInstance();

        return c;
    }

	// Maps bill and status codes to string resource ids; it is filled once in the static block
	// below and only read afterwards, by getOrderName.
	private static HashMap<String,Integer> ORDER_NAME = new HashMap<String,Integer>();

	static {
		ORDER_NAME.put("01", R.string.erp_attendance_receipt_Normal);
		ORDER_NAME.put("02", R.string.erp_attendance_receipt_Absence);
		ORDER_NAME.put("03", R.string.erp_attendance_receipt_Weekly_rest);
		ORDER_NAME.put("04", R.string.erp_attendance_receipt_holiday);
		ORDER_NAME.put("05", R.string.erp_attendance_receipt_Factory_rest);

		ORDER_NAME.put("06", R.string.erp_attendance_receipt_late);
		ORDER_NAME.put("07", R.string.erp_attendance_receipt_Leave_early);
		ORDER_NAME.put("08", R.string.erp_attendance_receipt_Absenteeism);
		ORDER_NAME.put("09", R.string.erp_attendance_receipt_business_trip);

		ORDER_NAME.put("10", R.string.erp_attendance_receipt_overtime_normal);
		ORDER_NAME.put("11", R.string.erp_attendance_receipt_overtime_week);
		ORDER_NAME.put("12", R.string.erp_attendance_receipt_overtime_holiday);

		ORDER_NAME.put("13", R.string.erp_attendance_receipt_leave_sick);
		ORDER_NAME.put("14", R.string.erp_attendance_receipt_leave_thing);
		ORDER_NAME.put("15", R.string.erp_attendance_receipt_leave_marriage);
		ORDER_NAME.put("16", R.string.erp_attendance_receipt_leave_bereavement);
		ORDER_NAME.put("17", R.string.erp_attendance_receipt_leave_born);
		ORDER_NAME.put("18", R.string.erp_attendance_receipt_leave_lieu);
		ORDER_NAME.put("19", R.string.erp_attendance_receipt_leave_work);
		ORDER_NAME.put("20", R.string.erp_attendance_receipt_leave_long);
		ORDER_NAME.put("21", R.string.erp_attendance_receipt_leave_annual);
		ORDER_NAME.put("22", R.string.erp_attendance_receipt_leave_take);
		ORDER_NAME.put("23", R.string.erp_attendance_receipt_leave_withborn);
		ORDER_NAME.put("24", R.string.erp_attendance_receipt_leave_feed);


		ORDER_NAME.put("1000", R.string.erp_attendance_receipt_worktime_modify);
		ORDER_NAME.put("2000", R.string.erp_attendance_receipt_abnormal);
		ORDER_NAME.put("3000", R.string.erp_attendance_receipt_worktime_takeoff);

		ORDER_NAME.put("4000", R.string.erp_attendance_receipt_cancel_leave);
		ORDER_NAME.put("5000", R.string.erp_attendance_receipt_feedleave_apply);
		ORDER_NAME.put("6000", R.string.erp_attendance_receipt_feedleave_modify);
		ORDER_NAME.put("7000", R.string.erp_attendance_receipt_worktime_modify1);
	}

	public static String getOrderName(String code) {

		Context ctx = AppFactory.instance().getApplicationContext();
		// Resolves the label through the application context, so it works without an Activity; any
		// code not in ORDER_NAME, including null, gets the unknown label.
		return ORDER_NAME.containsKey(code) ?
				ctx.getResources().getString(ORDER_NAME.get(code)) :
				ctx.getResources().getString(R.string.erp_attendance_receipt_unknown);

	}


	/*
	 * code列表
	 */
	public static String getCodeByIndex(int index, int subCode) {
		// Turns a position and a sub-position into a code from ORDER_NAME; for example
		// getCodeByIndex(2, 3) selects the outer case 2, then the inner case 3, and returns 16.
		String ret = null;
		switch (index) {
			case 0:
				ret = "2000";
				break;
			case 1:
				ret = "18";
				break;
			case 2:
				// For index 2, any subCode outside 0 to 5 falls back to 14, the same code as
				// subCode 0.
				switch (subCode) {
					case 0:
						ret = "14";
						break;
					case 1:
						ret = "13";
						break;
					case 2:
						ret = "15";
						break;
					case 3:
						ret = "16";
						break;
					case 4:
						ret = "17";
						break;
					case 5:
						ret = "23";
						break;
					default:
						ret = "14";
						break;
				}
				break;
			case 3:
				// For index 3 there is no default branch, so a subCode outside 0 to 2 leaves ret
				// null.
				switch (subCode) {
					case 0:
						ret = "10";
						break;
					case 1:
						ret = "11";
						break;
					case 2:
						ret = "12";
						break;
				}
				break;
			case 4:
				ret = "19";
				break;
			case 5:
				ret = "21";
				break;
			case 6:
				ret = "5000";
				break;
			case 7:
				ret = "6000";
				break;
			case 8:
				ret = "4000";
				break;
		}

		// Any index outside 0 to 8 also returns null, so callers must handle a null code.
		return ret;
	}

	public static FileTransport.UploadResult upload(File file, final WeakReference<ProgressTextView> progressText) {

		// The post-decrement test gives exactly three passes: 3, 2 and 1 enter the loop, and 0
		// stops it.
		int tryTimes = 3;
		EnAppUploadServerInfo info = null;
		while(tryTimes-- > 0) {
			try {
				// Each attempt fetches fresh server info; an exception, including one from a null
				// info, is printed and the next attempt runs.
				info = GetUploadServerInfo(getUserId(), MENU_CODE, SERVER_CODE);
				mUploadServerInfo = info;

				// Stops retrying at the first answer that carries a non-empty post URL; an empty
				// URL counts as a failed attempt.
				if(!TextUtils.isEmpty(info.getPostUrl())) {
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		// If no attempt returned a non-empty post URL, nothing is uploaded and null is returned.
		if (info == null || TextUtils.isEmpty(info.getPostUrl())) {
			return null;
		}
		// The file goes to the post URL from the server info, together with that info's company
		// code and file path and this module's MENU_CODE; the result is what the bill methods
		// later read file_name from.
		FileTransport.UploadResult result = FileTransport.upload(
				info.getPostUrl()
				, file, false
				, 1
				, new UploadProgressListener() {
					@Override
					public void transferred(final long current, final File file) {
						// Progress callbacks are posted to the main thread, because the view may
						// only be touched there.
						sHandler.post(new Runnable() {
							@Override
							public void run() {
								// The view is held weakly, so a screen that has been closed is not
								// kept alive by the upload, and progress updates are simply
								// dropped once it is gone.
								final ProgressTextView progress = progressText.get();
								if(progress != null) {
									// The divisor is at least 1 and at least current, so an empty
									// file cannot divide by zero and the percentage never exceeds
									// 100; for example 512 of 2048 bytes gives 512*100/2048 = 25%.
									long length = Math.max(1, Math.max(file.length(), current));
									progress.setMax(length);
									progress.setProgress(current);
									// The multiplication is done on long values before dividing,
									// so large files do not lose precision in the integer
									// percentage.
									progress.setText(file.getName() + " " + current*100/length + "%");
								}
							}
						});
					}
				}
				, true
				, info.getCompanyCode()
				, MENU_CODE
				, info.getFilePath());
		return result;
	}

	public static List<EnAppCheckReportId> MGetEnsureId() throws Exception {
		String url = getFillUrl("MGetEnsureId");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UserId", getUserId());

		// The answer is decoded directly as a list of EnAppCheckReportId, without an envelope
		// check.
		return (List<EnAppCheckReportId>) getJsonClient().getList(url, params, EnAppCheckReportId.class, false);
	}

	public static EnAppReport MGetEnsureMonthReport(String ensureId) throws Exception {
		String url = getFillUrl("MGetEnsureMonthReport");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("EnsureId", ensureId);
		// Decodes the response straight into EnAppReport, while MGetKQMonthReport goes through the
		// envelope and its code check.
		return (EnAppReport) getJsonClient().get(url, params, EnAppReport.class, false);
	}

	public static EnAppReport MGetKQMonthReport(String year, String month) throws Exception {
		String url = getUrl("MGetKQMonthReport");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sYear", year);
		params.put("sMonth", month);
		params.put("sPersonCode", getUserId());

		EnAppMsgNotice ret = (EnAppMsgNotice) getJsonClient().get(url, params, EnAppMsgNotice.class, false);
		// A code other than 1 throws RemoteException with the server message; otherwise the data
		// string is decoded into the report.
		if(1 != ret.getCode()) {
			throw new RemoteException(ret.getMessage());
		}

		EnAppReport _return = JSONHelper.deserialize(EnAppReport.class, ret.getData());

		return _return;
	}

	public static EnAppMsgNotice MReportMonthYC(String ensureId, String memo,
			String ycItems) throws Exception {
		// Memo and YcItems are passed as given; the caller must build ycItems in the form the
		// server expects, since nothing here encodes it.
		String url = getFillUrl("MReportMonthYC");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("EnsureId", ensureId);
		params.put("Memo", memo);
		params.put("YcItems", ycItems);
		params.put("DepCode", getDeptId());
		params.put("UserId", getUserId());
		params.put("UserName", getUserName());

		EnAppMsgNotice ret = (EnAppMsgNotice) getJsonClient().get(url, params, EnAppMsgNotice.class, false);

		return ret;
	}

	public static EnAppMsgNotice MEnsureMonthReport(String ensureId)
			throws Exception {
		// Only EnsureId is sent; the envelope is returned for the caller to check.
		String url = getFillUrl("MEnsureMonthReport");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("EnsureId", ensureId);

		EnAppMsgNotice ret = (EnAppMsgNotice) getJsonClient().get(url, params, EnAppMsgNotice.class, false);

		return ret;
	}

	public static EnAppMsgNotice MAbortEnsure(String ensureId) throws Exception {
		String url = getFillUrl("MAbortEnsure");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("EnsureId", ensureId);
		EnAppMsgNotice ret = (EnAppMsgNotice) getJsonClient().get(url, params, EnAppMsgNotice.class, false);

		return ret;
	}

	public static EnAppMsgNotice MAbortEnsreFlow(String ycCode)
			throws Exception {
		// The ycCode argument is sent under the key BillCode, along with the department and user
		// fields.
		String url = getFillUrl("MAbortEnsreFlow");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("BillCode", ycCode);
		params.put("DepCode", getDeptId());
		params.put("UserId", getUserId());
		params.put("UserName", getUserName());

		return (EnAppMsgNotice) getJsonClient().get(url, params, EnAppMsgNotice.class, false);
	}
	/**
	 * 获取月报确认的意见反馈
	 */
	public static List<EnAppFeedbackItem> MGetMonthYCDetails(String ycCode)
			throws Exception {
		String url = getFillUrl("MGetMonthYCDetails");
		HashMap<String, String> params = new HashMap<String, String>();
		// This endpoint takes the lower-case key yccode; the data array is decoded into feedback
		// items only after the code check.
		params.put("yccode", ycCode);
		params.put("DepCode", getDeptId());
		params.put("UserId", getUserId());
		params.put("UserName", getUserName());

		EnAppMsgNotice ret = (EnAppMsgNotice) getJsonClient().get(url, params, EnAppMsgNotice.class, false);
		if(1 != ret.getCode()) {
			throw new RemoteException(ret.getMessage());
		}

		return JSONHelper.deserializeArray(EnAppFeedbackItem.class, ret.getData());
	}
	/**
	 * 保存表单附件
	 */
	public static EnAppMsgNotice MSaveFormUpFiles(String BillCode, HashMap<File,FileTransport.UploadResult> upload)
			throws Exception {
		// Attaches files to an existing bill: BillCode is always sent here, unlike the bill
		// submissions that omit it when null.
		String url = getFillUrl("MSaveFormUpFiles");
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("BillCode", BillCode);
		// MenuCode and ServerCode are the same constants that upload uses to fetch its server
		// info, so the saved records match where the files were stored.
		params.put("MenuCode", MENU_CODE);
		params.put("ServerCode", SERVER_CODE);
		params.put("DepCode", getDeptId());
		params.put("UserId", getUserId());
		params.put("VolCode", "61");	// 操作卷编号


		ArrayList<HashMap<String, String>> loadInfo = new ArrayList<HashMap<String, String>>();

		// Builds the same per-file entries as the bill methods; every map value must be a non-null
		// UploadResult, or reading file_name throws.
		Set<File> fs = upload.keySet();
		for (File f : fs){
			HashMap<String, String> m = new HashMap<String, String>();
			m.put("OldAddress", f.getName());
			m.put("OldFileName", f.getName());
			m.put("FileSize",String.valueOf(f.length()));
			m.put("NewFileName", upload.get(f).file_name);
			loadInfo.add(m);
		}

		EnAppMsgNotice ret = (EnAppMsgNotice) getJsonClient().post(url, params, loadInfo,EnAppMsgNotice.class, false);

		return ret;
	}

	// Called only from upload; it sends UserId and MenuCode and decodes the answer directly into
	// EnAppUploadServerInfo, without an envelope check.
	private static EnAppUploadServerInfo GetUploadServerInfo(String userId, String menuCode, String serverCode)
			throws Exception {
		String url = getFillUrl("GetUploadServerInfo");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UserId", userId);
		params.put("MenuCode", menuCode);

		return (EnAppUploadServerInfo) getJsonClient().get(url, params, EnAppUploadServerInfo.class, false);
	}
}
