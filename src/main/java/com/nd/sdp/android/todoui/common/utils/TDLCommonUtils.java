/*
 * Collects helpers for the task screens: readable due-date text, priority icons, screen-size
 * measurements, bookkeeping for selection lists, and launchers for the photo picker, audio
 * recorder, contact chooser and file viewer. The methods are static and mostly independent.
 * getTaskTimeForShow relies on isInSpecifiedDay, getNavigationBarHeight subtracts getScreenHeight
 * from getDpi, and several methods use isEmptyList for their null-or-empty checks. The two
 * list-maintenance methods both read curList and update showList; one also feeds addList and the
 * other deleteList.
 */
package com.nd.sdp.android.todoui.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.sdp.android.todosdk.dao.utils.NetWorkUtils;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskPriority;
import com.nd.sdp.android.todosdk.utils.TimeUtils;
import com.nd.sdp.android.todoui.common.constant.TDLEnumRemindTime;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.todoui.R;

/**
 * 业务层面的工具包
 *
 */
@SuppressWarnings(value={"hiding", "all"})
public final class TDLCommonUtils {
    public TDLCommonUtils() {
        
    }
    // Null and empty both count as empty, so callers need no separate null check.
    public static boolean isEmptyList(List<?> list) {
        if (list == null) {
            return true;
        }
        
        return list.isEmpty() ? true : false;
        
    }
    
    /**
     * 显示任务时间 跟服务器交互统一用yyyy-MM-dd'T'HH:mm:ss.SSSZ
     * @param context 上下文
     * @param targetTimeMillis 目标时间
     * @param showTime 是否显示 时间
     * @return 
     */
    public static String getTaskTimeForShow(@NonNull Context context, long targetTimeMillis, boolean showTime) {

        String showTimeStr;
        // A deadline equal to the instant parsed from this fixed server-format string is shown as
        // the no-deadline label instead of a date.
        if (targetTimeMillis == TimeUtils.getTimeByServerString("2222-01-01T00:00:00.000+0800")) {
            showTimeStr =  context.getResources().getString(R.string.tdl_todolist_no_deadline);
        } else {
            StringBuilder showStr = new StringBuilder();
            long now = System.currentTimeMillis();
            Calendar target = Calendar.getInstance();
            target.setTimeInMillis(targetTimeMillis);
            Calendar nowTime = Calendar.getInstance();
            nowTime.setTimeInMillis(now);

            int hour = target.get(Calendar.HOUR_OF_DAY);
            int minute = target.get(Calendar.MINUTE);
            // The hour comes from HOUR_OF_DAY, so it is in 0 to 23; the resource string decides
            // how hour and minute are laid out.
            String timeStr = context.getString(R.string.tdl_time_hhmm, hour, minute);

            String showDayTime = "";
            if (showTime) {
                // The leading space separates the day text from the time. With showTime false,
                // only the day part is returned.
                showDayTime = " " + timeStr;
            }

            // The three day ranges do not overlap, so at most one branch matches. Example: now is
            // Mar 5 14:00 and the target is Mar 6 09:05. isInSpecifiedDay(target, 1) is true, so
            // the result is the tomorrow label, plus " " and the 9:05 text when showTime is set.
            if (isInSpecifiedDay(target, 1)) {
                showStr.append(context.getString(R.string.tdl_time_tomorrow)).append(showDayTime);
                showTimeStr = showStr.toString();
            } else if (isInSpecifiedDay(target, 0)) {
                showStr.append(context.getString(R.string.tdl_time_today)).append(showDayTime);
                showTimeStr = showStr.toString();
            } else if (isInSpecifiedDay(target, -1)) {
                showStr.append(context.getString(R.string.tdl_time_yesterday)).append(showDayTime);
                showTimeStr = showStr.toString();
            } else {
                // Dates outside yesterday to tomorrow show month and day if they fall in the
                // current year, and year, month and day otherwise. Calendar.MONTH is zero-based,
                // hence the +1: March reads as 2 and is shown as 3.
                if (target.get(Calendar.YEAR) == nowTime.get(Calendar.YEAR)) {
                    showStr.append(context.getString(R.string.tdl_time_mmdd, target.get(Calendar.MONTH) + 1,
                            target.get(Calendar.DAY_OF_MONTH)));
                } else {
                    showStr.append(context.getString(R.string.tdl_time_yymmdd, target.get(Calendar.YEAR),
                            target.get(Calendar.MONTH) + 1, target.get(Calendar.DAY_OF_MONTH)));
                }
                showStr.append(showDayTime);
                showTimeStr = showStr.toString();
            }
        }
        return showTimeStr;
    }

    // index is a day offset from today. For example, with now on Mar 5 and index 1, the range is
    // Mar 6 00:00:00 up to and including 23:59:59. The comparison is done in whole seconds.
    private static boolean isInSpecifiedDay(Calendar target, int index) {
        boolean result = false;
        long now = System.currentTimeMillis();
        Calendar calBeg = Calendar.getInstance();
        calBeg.setTimeInMillis(now);
        calBeg.set(Calendar.HOUR_OF_DAY, 0);
        calBeg.set(Calendar.MINUTE, 0);
        calBeg.set(Calendar.SECOND, 0);
        calBeg.add(Calendar.DAY_OF_YEAR,index);

        Calendar calEnd = Calendar.getInstance();
        calEnd.setTimeInMillis(now);
        calEnd.set(Calendar.HOUR_OF_DAY, 23);
        calEnd.set(Calendar.MINUTE, 59);
        calEnd.set(Calendar.SECOND, 59);
        calEnd.add(Calendar.DAY_OF_YEAR,index);
        // Neither calendar has MILLISECOND reset, so both bounds carry the milliseconds of now;
        // dividing by 1000 drops them. A target at 23:59:59.500 therefore still counts as inside
        // the day.
        if (target.getTimeInMillis() / 1000 >= calBeg.getTimeInMillis() /1000 &&
                target.getTimeInMillis() / 1000 <= calEnd.getTimeInMillis() /1000) {
            result = true;
        }
        return result;
    }

    /**
     * 根据优先级别获取优先级图标
     * @param priority
     * @return 无对应返回0
     */
    public static int getPriorityIconId(int priority) {
        // The priority is compared with the numeric values of the SDK enum. Any other value yields
        // 0, meaning no icon.
        if (priority == TDLTaskPriority.Normal.getValue()) {
            return R.drawable.tdl_todo_priority_one;
        } else if (priority == TDLTaskPriority.Important.getValue()) {
            return R.drawable.tdl_todo_priority_two;
        } else if (priority == TDLTaskPriority.VeryImportant.getValue()) {
            return R.drawable.tdl_todo_priority_three;
        } else {
            return 0;
        }
    }

    // The result is the full physical display height in pixels, read from Display.getRealMetrics
    // through reflection. If the lookup or the call throws, the trace is printed and 0 is
    // returned.
    public static int getDpi(Context context) {
        int dpi = 0;
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            dpi = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    // Real display height minus the height available to the app. Example: real 1920 and usable
    // 1794 give 126. If getDpi falls back to 0, the result is negative.
    public static int getNavigationBarHeight(Context context) {
        int dpi = getDpi(context);
        int height = getScreenHeight(context);
        return dpi - height;
    }

    // getMetrics reports the size available to the app, which leaves out system bars such as the
    // navigation bar, unlike getRealMetrics.
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    // Reads the id of the internal status_bar_height dimension by reflection and resolves it to
    // pixels for this context. Returns -1 if any step throws.
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 选中或者反选后列表信息的维护
     * @param curList
     * @param showList
     * @param addList
     * @param addData
     * @param <T>
     */
    public static <T> void maintainsListOfAdditions(@NonNull List<T> curList, @NonNull List<T> showList, @NonNull List<T> addList, T addData) {
        // Membership is decided by equals(). Example: curList holds A and an object equal to A is
        // added. curList's own A goes into showList and addList is left alone. A new item goes
        // into both addList and showList.
        if (curList.contains(addData)) {
            //之前选中过
            T curData = curList.get(curList.indexOf(addData));
            showList.add(curData);
        } else {
            addList.add(addData);
            showList.add(addData);
        }
    }

    /**
     * 选中或者反选后列表信息的维护
     * @param curList
     * @param showList
     * @param deleteList
     * @param deleteData
     * @param <T>
     */
    public static <T> void maintainsListOfDeletions(@NonNull List<T> curList, @NonNull List<T> showList, @NonNull List<T> deleteList, T deleteData) {

        // Nothing happens unless the item is currently shown. When it is, it leaves showList, and
        // curList's own instance is recorded in deleteList only if curList holds it. An item that
        // is not in curList is only removed from showList.
        if (showList.contains(deleteData)) {
            showList.remove(deleteData);
            //之前选中过
            if (curList.contains(deleteData)) {
                deleteList.add(curList.get(curList.indexOf(deleteData)));
            }
        }
    }
    /**
     * 调用图片选择器
     */
    public static void callPhotoPicker(Activity activity, int requestCode, PickerConfig pickerConfig) {
        //调用图片选择器
        PhotoPickerActivity.startWithConfig(activity, requestCode, pickerConfig);
    }

    public static PickerConfig getPickerConfig(int maxCount, boolean needOriginal, 
                                               boolean isSelectImagesOriginal, ArrayList<String> selectedImages) {
        PickerConfig.Builder pickerConfig = new PickerConfig.Builder();
        // Video is always off; the count, original-image flags and preselected images come
        // straight from the arguments.
        pickerConfig.setVideo(false)
                .setMaxCount(maxCount)
                .setNeedOriginal(needOriginal)
                .setSelectImagesOriginal(isSelectImagesOriginal)
                .setChooseImages(selectedImages);
        return pickerConfig.build();
    }

    /**
     * 调用录制音频
     * @param activity
     * @param audioInfo 
     * @param onRecordDialogResultListener 
     * @return AudioRecordDialog 
     */
    public static AudioRecordDialog callAudioRecord(Activity activity, AudioInfo audioInfo, 
                                                    AudioRecordDialog.IOnRecordDialogResultListener onRecordDialogResultListener) {
        //调用录制音频
         return callAudioRecord(activity, audioInfo, 180 ,onRecordDialogResultListener);
    }

    /**
     * 调用录制音频
     * @param activity
     * @param audioInfo
     * @param onRecordDialogResultListener 
     * @return AudioRecordDialog 
     */
    public static AudioRecordDialog callAudioRecord(Activity activity, AudioInfo audioInfo, 
                                                    int maxAudioDuration, AudioRecordDialog.IOnRecordDialogResultListener onRecordDialogResultListener) {
        //调用录制音频
        AudioRecordDialog recordDialog = new AudioRecordDialog(activity);
        // Listener and maximum duration are set before show(), so they are in place when the
        // dialog appears.
        recordDialog.setOnRecordDialogResultListener(onRecordDialogResultListener);
        // The shorter overload passes 180 here.
        recordDialog.setMaxAudioDuration(maxAudioDuration);
        
        recordDialog.show(audioInfo);

        // The dialog is returned so the caller keeps a reference to it.
        return recordDialog;
    }
    
    /**
     * 转跳到联系人选择页面
     * @param activity 请求的activity
     * @param requestCode 请求码
     * @param uidList 已选择的人
     * @param limitSize 单词请求最大可选择的数量
     */
    public static void goContactChoosePageForResule(final Activity activity, final int requestCode, List<String> uidList, int limitSize) {
        PageUri pageUri = new PageUri("cmp://com.nd.social.im/contact_choose_multi");
        Map<String, String> param = new HashMap<>();
        if (!isEmptyList(uidList)) {
            // Builds a comma-separated uid string: ["1","2","3"] gives "1,2,3", with no trailing
            // comma. selUids is left out when the list is null or empty, while limitSize is always
            // sent.
            String selUids = "";
            int size = uidList.size();
            for (int i = 0; i < size; i++) {
                selUids += uidList.get(i);
                if (i != size - 1) {
                    selUids += ",";
                }
            }
            param.put("selUids", selUids);
        }
        param.put("limitSize", String.valueOf(limitSize));
        pageUri.setParam(param);
        // The callback supplies the request code and activity that goPageForResult asks for.
        AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
            @Override public int getRequestCode() {
                return requestCode;
            }

            @Override public Activity getActivityContext() {
                return activity;
            }
        });
    }
    
    /**
     * 显示提醒时间
     * @param ctx
     * @param remindTimeList
     * @return
     */
    public static String getRemindTimeForShow(Context ctx, List<TDLEnumRemindTime> remindTimeList) {
        // Joins each reminder's label with "/" in list order: three reminders give "A/B/C". A null
        // or empty list gives "".
        String result = "";
        if (isEmptyList(remindTimeList)) {
            return "";
        } else {
            int size = remindTimeList.size();
            for (int index = 0; index < size; index ++) {
                result += (remindTimeList.get(index).getLabelString(ctx));
                if (index < size - 1) {
                    result += "/";
                }
            }
            return result;
        }
    }

    public static void openFile(Context mContext, String strFilePath) {
        try {
            File f = new File(strFilePath);
            // FileUtil picks an intent for the file. A null intent and any exception, such as no
            // activity able to open it, both end in the same unsupported-file toast.
            Intent intent = FileUtil.getOpenFileIntent(f);
            if (intent != null) {
                mContext.startActivity(intent);
            } else {
                Toast.makeText(mContext,
                        mContext.getString(R.string.tdl_todolist_not_support_file_type),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(mContext,
                    mContext.getString(R.string.tdl_todolist_not_support_file_type),
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 根据url获得拓展名称
     *
     * @param url
     * @return
     */
    public static String getFileExt(final String url) {
        // Empty input returns "", but input with no dot returns null, so callers must handle both.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String substring = null;
        String tempUrl = url;
        //过滤?和%
        if (url.contains("?")) {
            // The query is cut off first, so a dot inside a parameter is not taken as the
            // extension.
            tempUrl = url.substring(0, url.indexOf("?"));
        }
        if (tempUrl.lastIndexOf(".") == -1) {
            //url中不包含.xxx
            return null;
        } else {
            substring = tempUrl.substring(tempUrl.lastIndexOf(".") + 1);
            if (substring.contains("%")) {
                substring = substring.substring(0, substring.indexOf("%"));
            }
            if (substring.contains("/")) {
                substring = substring.substring(0, substring.indexOf("/"));
            }

            substring = substring.toLowerCase(); //小写
        }
        return substring;
    }

    // Delegates to the SDK network check without adding logic.
    public static boolean isNetworkAvaiable(Context ctx){
        return NetWorkUtils.isNetworkAvaiable(ctx);
    }
}
