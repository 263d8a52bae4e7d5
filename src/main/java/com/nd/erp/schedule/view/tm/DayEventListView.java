/*
 * Shows one user's affairs for a single view day, which starts at the user's configured begin hour
 * rather than at midnight, so times before that hour belong to the previous day. viewDate holds
 * that start. getAffairData and getAffairBackground read affairs on the thread pool into datas,
 * then on the UI thread turn them into row maps through AffairList2MapList and bind them to the
 * switcher. Taps, swipes and long presses come in as messages to handleMessage. The context menu
 * and the repeat-delete dialog both act on curAffair, which getEnAffairByMapData must set first.
 */
package com.nd.erp.schedule.view.tm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.erp.schedule.ErpUserConfig;
import com.nd.erp.schedule.R;
import com.nd.erp.schedule.bz.BzAffair;
import com.nd.erp.schedule.bz.BzAffairRepeat;
import com.nd.erp.schedule.bz.SyncBiz;
import com.nd.erp.schedule.common.ListViewFactory;
import com.nd.erp.schedule.entity.EnAffairLayout;
import com.nd.erp.schedule.entity.EnAffairRepeat;
import com.nd.erp.schedule.entity.EnComplexAffair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDApp;
import nd.erp.android.app.NDLog;
import nd.erp.android.bz.BzLoginUser;
import nd.erp.android.bz.BzUserKeyPairConfig;
import nd.erp.android.common.AsyncRunner;
import nd.erp.android.common.ListViewGestureListener;
import nd.erp.android.control.NDButton;
import nd.erp.android.control.NDListSwitcher;
import nd.erp.android.entity.EnUserKeyPairConfig;
import nd.erp.sdk.util.BaseHelper;
import nd.erp.sdk.util.DateHelper;
import nd.erp.sdk.util.JSONHelper;
import nd.erp.sdk.util.ToastHelper;

/**
 * 日视图(文件名未改，实际为日视图)
 */
public class DayEventListView extends BaseFragment implements GestureDetector.OnGestureListener,
        Handler.Callback {

    public static final int HIDEMODESELECT = 1537;


    /**
     * Set only by getEnAffairByMapData, from a tapped or long-pressed row. The context menu,
     * onContextItemSelected and the repeat-delete dialog all read it. When no row matches, it
     * keeps its previous value.
     */
    public EnAffairLayout curAffair;// 当前编辑的活动
    /**
     * Built with this fragment as callback, so gesture messages and the 901 message from
     * getAffairBackground end up in handleMessage.
     */
    protected Handler mainHandler;
    // 手势监听器
    protected ListViewGestureListener listener;
    // 日历切换器
    protected NDListSwitcher switcher;
    // 无纪录时显示
    protected TextView txtNoRecord, txtLoadingData;
    /**
     * Shown together with txtNoRecord only when the day has no rows.
     */
    protected NDButton txtAddRecord;
    // 数据
    protected List<EnAffairLayout> datas;

    private int isChoosingViewDate = 0;

    /**
     * Set in findUIControl and used for the title bar and hideModeSelect.
     */
    private TMFrameActivity parentAct;

    /**
     * The begin-hour instant that opens the shown view day. showNextView, showPreviousView and
     * onSyncFinished change this object in place. Background loads read it when they run, so a
     * change during a load affects what is queried.
     */
    protected Date viewDate;
    /**
     * 增加活动时若comViewDate不为空，则用其替换viewDate
     */
    public Date comViewDate;
    // 计算开始及结束时间的Date数组
    protected Date[] comDates;
    /**
     * Whose calendar is shown: taken from the arguments, or else the logged-in user. Comparing it
     * with the logged-in user's code turns on the features meant for one's own calendar:
     * long-press menu, server fetch and the "[未同步]" tag.
     */
    protected String userID;
    /**
     * Passed to AddEvent as currentName only when viewing someone else's calendar.
     */
    protected String userName;
    protected Date addDate;

    /**
     * Builds the long-press menu for the row under the gesture position. The item ids it adds (0
     * edit, 1 delete, 2 accept, 3 reject) are the cases handled in onContextItemSelected.
     */
    protected View.OnCreateContextMenuListener contextMenuListener = new View.OnCreateContextMenuListener() {

        public void onCreateContextMenu(ContextMenu menu, View v,
                                        ContextMenu.ContextMenuInfo menuInfo) {
            // The gesture listener reports -1 when the press did not land on a row.
            int pos = listener.getPosition();
            if (-1 != pos) {
                // The adapter item is a map built by AffairList2MapList. Its affairCode leads back
                // to the entity in datas.
                Map<String, Object> clickItem = (Map<String, Object>) switcher
                        .getView().getAdapter().getItem(pos);
                if (clickItem == null || clickItem.isEmpty()) {
                    return;
                }
                // Codes -1 and -2 mark rows that are not affairs. handleMessage treats -1 as the
                // date bar. The trailing add row is an empty map and was already rejected above.
                Integer acode = (Integer) clickItem.get("affairCode");
                if (acode == null || acode.intValue() == -1
                        || acode.intValue() == -2) {
                    return;
                }

                // Called for its side effect of setting curAffair, which every check below reads.
                getEnAffairByMapData(clickItem);
            } else {
                return;
            }
            menu.setHeaderTitle("操作");
            // 检查类型
            String typecode = curAffair.getTypeCode();

            // 当为个人活动、会议、重复事件、联系人时类型时可编辑，否则为数据同步而来的数据，不能编辑
            // 0 Individual Affair个人事件
            // 5 Personal require个人要求
            // 6 meet会议
            // 12 Com Affair公共事件
            // 13 Com Meet公共会议
            // 在界面上做保护不能编辑同步数据的操作
            if (typecode != null
                    && (typecode.equals("") == false && typecode.contains("0") == false)
                    && typecode.contains("5") == false
                    && typecode.contains("6") == false
                    && typecode.contains("12") == false
                    && typecode.contains("13") == false) {
                // Leaving here adds no items. These are substring tests, so a code such as "2"
                // contains none of the listed values and is stopped. A null or empty code goes on
                // to the checks below.
                return;
            }
            // 联系人生日
            // 添加活动，不能编辑和删除activ_type表中EN_AFFAIR_TYPE_CONTACT的事件
            if (BzAffair.checkIsType(curAffair.getTypeCode(), 8)) {
                return;
            }

            // Another user's booking of type 6 or 13 (memo user differs from owner) only gets
            // accept or reject, never edit or delete. Once isMemoAvailability is nonzero, only
            // reject remains.
            if (!curAffair.getUserID().equals(curAffair.getMemoUserID())
                    && (BzAffair.checkIsType(curAffair.getTypeCode(), 6) || BzAffair
                    .checkIsType(curAffair.getTypeCode(), 13))) {
                // IsMemoAvailability 0:未确认;1:已确认;2:已拒绝
                // 他人预约（未签收）
                if (curAffair.getIsMemoAvailability() == 0) {
                    menu.add(Menu.NONE, 2, Menu.NONE, "接受预约");
                    menu.add(Menu.NONE, 3, Menu.NONE, "拒绝预约");
                } else {
                    // 他人预约（已签收）
                    menu.add(Menu.NONE, 3, Menu.NONE, "拒绝预约");
                }
            } else {
                // 外来计划、外来要求
                if (BzAffair.checkIsType(curAffair.getTypeCode(), 2)
                        || BzAffair.checkIsType(curAffair.getTypeCode(), 4)) {
                    return;
                }

                // 联系人生日
                if (BzAffair.checkIsType(curAffair.getTypeCode(), 8)) {
                    return;
                }

                // 是否可以编辑
                if (curAffair.getIsCanEdit() != 0) {
                    // Edit needs a nonzero isCanEdit, while delete is always offered on this
                    // branch.
                    menu.add(Menu.NONE, 0, Menu.NONE, "编辑活动");
                }
                menu.add(Menu.NONE, 1, Menu.NONE, "删除活动");
            }
        }

    };

    /**
     * Option picked in the repeat-delete dialog: 0 deletes this day's occurrence, 1 deletes this
     * day and all later ones, 2 deletes the whole series. It is reset to 0 each time the dialog is
     * built.
     */
    private int repeateEditswitchIndex;

    // 重复事件的编辑时的确定按钮
    private DialogInterface.OnClickListener RepeatEditConfirm_onclick = new DialogInterface.OnClickListener() {
        // Runs when 确定 is pressed. It applies the option held in repeateEditswitchIndex to
        // curAffair, starts a server sync on success, reloads the day, and closes the dialog in
        // every case.
        public void onClick(DialogInterface dialog, int which) {
            EnUserKeyPairConfig enUserKeyPairConfig = BzUserKeyPairConfig
                    .getUserKeyPairConfig(ErpUserConfig.getInstance()
                            .getUserCode(), "beginHour");
            // Parsed with Integer.parseInt below, so a stored value that is not a number throws
            // NumberFormatException. A missing config counts as midnight.
            String beginHourString;
            if (enUserKeyPairConfig != null) {
                beginHourString = enUserKeyPairConfig.getValue().trim();
            } else {
                beginHourString = "0";
            }

            boolean result = false;
            EnComplexAffair complexAffair = new EnComplexAffair();

            switch (repeateEditswitchIndex) {
                case 0:// 删除当前日期所在的重复事件
                    // Works on a clone so that the shown day in viewDate is not moved.
                    Date viewDateTemp0 = (Date) viewDate.clone();
                    // 处理以viewDate为基准的判断逻辑
                    // 如果活动开始时间小于用户设置起始时间
                    if (curAffair.getBeginTime().getHours() < Integer
                            .parseInt(beginHourString)) {
                        // An affair that starts before the begin hour lies on the next calendar
                        // day within this view day. With begin hour 6, viewDate on the 9th at
                        // 06:00 and the affair at 02:00, the occurrence deleted is the one on the
                        // 10th.
                        viewDateTemp0.setDate(viewDateTemp0.getDate() + 1);
                    }
                    boolean isMeeting = false;
                    if (BzAffair.checkIsType(curAffair.getTypeCode(), 12)) {
                        // Only type 12 is flagged as a meeting for this one-day delete.
                        isMeeting = true;
                    }

                    complexAffair.setMeeting(isMeeting);
                    complexAffair.setAffair(curAffair);
                    // When this returns false, this case shows no toast and does not reload.
                    result = BzAffair.delRepeatAffairOneDay(complexAffair,
                            viewDateTemp0);
                    if (result) {
                        // 异步同步到服务器
                        SyncBiz.AsyncSyncToServer();
                        getAffairData();

                    }
                    break;
                case 1:// 删除当前日期及之后所有的日期
                    EnComplexAffair updateAffair = new EnComplexAffair();
                    // Reads the stored repeat rule under the logged-in user's code. Its end date
                    // is shortened rather than occurrences being deleted one by one.
                    EnAffairRepeat oldRepeat = BzAffairRepeat.getRepeatInfo(
                            ErpUserConfig.getInstance().getUserCode(),
                            curAffair.getAffairCode());
                    updateAffair.setAffair(curAffair);
                    Date viewDateTemp1 = (Date) viewDate.clone();
                    // 如果活动开始时间大于等于用户设置起始时间
                    if (curAffair.getBeginTime().getHours() >= Integer
                            .parseInt(beginHourString)) {
                        // Ending the series the day before viewDate keeps earlier occurrences and
                        // drops this one and every later one. With begin hour 6 and viewDate the
                        // 9th, a series at 08:00 now ends on the 8th. An earlier affair lies on
                        // the next date, so its series ends on viewDate itself.
                        viewDateTemp1.setDate(viewDateTemp1.getDate() - 1);
                    }
                    // Sets the end date to the adjusted clone, so viewDate itself stays unchanged.
                    oldRepeat.setEndDate(viewDateTemp1);
                    updateAffair.setRepeat(oldRepeat);
                    result = BzAffair.updateAffairRepeatEndTime(updateAffair);
                    if (result) {
                        // 异步同步到服务器
                        SyncBiz.AsyncSyncToServer();
                        getAffairData();
                    } else {
                        ToastHelper.displayToastLong(getSupportActivity(),
                                "活动删除失败");
                    }
                    break;
                case 2:// 删除所有重复活动的日期
                    EnComplexAffair complexAffair1 = new EnComplexAffair();
                    complexAffair1.setAffair(curAffair);
                    // Deletes the affair itself, which removes every occurrence, past ones
                    // included.
                    result = BzAffair.deleteAffair(complexAffair1);
                    if (result) {
                        // 异步同步到服务器
                        SyncBiz.AsyncSyncToServer();
                        getAffairData();
                    } else {
                        ToastHelper.displayToastLong(getSupportActivity(),
                                "活动删除失败");
                    }
                    break;
                default:
                    break;
            }
            // Runs for every option, including an unknown index, which does nothing else.
            dialog.dismiss();
        }
    };


    private EnComplexAffair affairInfoTemp;
    private Thread getAffairThread;

    /**
     * Android re-creates fragments through this public no-argument constructor, so it must stay.
     */
    public DayEventListView() {

    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // initUIControl hands this handler to the gesture listener, so it has to exist before the
        // view is built.
        mainHandler = new Handler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be a TMFrameActivity, or this cast throws ClassCastException.
        TMFrameActivity act = (TMFrameActivity) getSupportActivity();
        mRootView = inflater.inflate(R.layout.erp_tm_activity_dayeventlistview, null);
        Bundle extras = getArguments();

        // Arguments carry another user's calendar. Without them, the fragment shows the logged-in
        // user.
        if (extras != null) {
            userID = extras.getString("userID");
            userName = extras.getString("userName");
        } else {
            userID = ErpUserConfig.getInstance().getUserCode();
            userName = ErpUserConfig.getInstance().getUserName();
        }
        // 取得用户自定义设置的起始时间
        String beginHourString = BzAffair
                .getStartHourOfDay(ErpUserConfig.getInstance()
                        .getUserCode());
        // 设置日期
        if (extras != null
                && extras.getString("viewDate") != null) {
            // A day passed in arguments is opened at the begin hour as-is, without the
            // before-begin-hour shift used for today below.
            viewDate = DateHelper.buildDate(extras
                    .getString("viewDate"));
            viewDate.setHours(Integer.valueOf(beginHourString));
        } else {
            // 得到当前日期
            viewDate = DateHelper.getDate(new Date());
            // Today's view day starts at the begin hour. Integer.valueOf throws if the stored hour
            // is not numeric.
            viewDate.setHours(Integer.valueOf(beginHourString));
            // Before the begin hour, the current view day began yesterday. With begin hour 6 at
            // 03:00 on the 9th, viewDate becomes the 8th at 06:00.
            if (new Date().getTime() < viewDate.getTime()) {
                viewDate.setDate(viewDate.getDate() - 1);
            }

        }

        act.setTitleBarText(viewDate);
        // The controls must be looked up before initUIControl styles and wires them.
        findUIControl();
        initUIControl();
        return mRootView;
    }

    /**
     * Looks the views up in mRootView, so it only works after the layout is inflated.
     */
    private void findUIControl() {
        switcher = (NDListSwitcher) findViewById(R.id.switcher);
        txtNoRecord = (TextView) findViewById(R.id.tmListView_norecord);
        txtAddRecord = (NDButton) findViewById(R.id.tmListView_addRecord);

        parentAct = (TMFrameActivity) getSupportActivity();
        txtLoadingData = (TextView) findViewById(R.id.tmListView_loadingData);
    }

    /**
     * Styles the add button, creates the empty datas list and the gesture listener, and binds the
     * row keys "title", "time", "img", "rytParent" and "addButton" to the row views. Then it
     * starts the first load.
     */
    protected void initUIControl() {
        // 初始化控件
        txtAddRecord.setIconResID(R.drawable.erp_tm_add_event);
        txtAddRecord.setTextColor(0xff777777);
        txtAddRecord.setGap(17.0f);
        txtAddRecord.setTextSize(15);
        txtAddRecord.setText("添加活动");

        // Starts empty so that locationView and AffairList2MapList have a list to walk before the
        // first load finishes.
        datas = new ArrayList<EnAffairLayout>();
        // The listener posts gesture messages (200, 201, 202, 207) to mainHandler.
        listener = new ListViewGestureListener(getSupportActivity(), mainHandler);

        txtAddRecord.setOnClickListener(addEventClick);

        ListViewFactory factory = new ListViewFactory(getSupportActivity(),
                R.layout.erp_tm_activity_dayeventlist, listener);

        // The long-press menu reaches the list through the factory, and the list then uses
        // contextMenuListener.
        factory.setOnCreateContextMenuListener(contextMenuListener);

        // 设置日历数据
        switcher.initSwitcher(factory, R.layout.erp_tm_item_eventlist,
                new String[]{"title", "time", "img", "rytParent",
                        "addButton"}, new int[]{R.id.lblTitle, R.id.lblTime,
                        R.id.imgState, R.id.ryt_affair_view, R.id.txv_add_affair},
                new int[]{R.anim.erp_main_push_left_in_250,
                        R.anim.erp_main_push_left_out_250,
                        R.anim.erp_main_push_right_in_250,
                        R.anim.erp_main_push_right_out_250}, new ArrayList<Map<String, Object>>());

        // 取得日历数据
        getAffairData();
        // getAffairData is asynchronous, so this first call walks the still-empty datas.
        // getAffairData calls locationView again once rows are bound.
        locationView();

    }

    // 从ERP取得当前日期起一天内的活动
    public void onRefresh() {
        // The window is exactly one view day. With viewDate on the 9th at 06:00, it runs to the
        // 10th at 06:00. It runs on the calling thread.
        Date tmpDate = DateHelper.Add(viewDate, Calendar.DATE, 1);

        BzAffair.addERPAffairs(userID, viewDate, tmpDate);
    }

    public void onSyncFinished() {
        // 取得用户自定义设置的起始时间
        EnUserKeyPairConfig enUserKeyPairConfig = BzUserKeyPairConfig
                .getUserKeyPairConfig(ErpUserConfig.getInstance()
                        .getUserCode(), "beginHour");
        String beginHourString;
        if (enUserKeyPairConfig != null) {
            beginHourString = enUserKeyPairConfig.getValue().trim();
        } else {
            beginHourString = "0";
        }
        // Rereads the begin hour so that a changed setting moves the start of the shown day while
        // keeping its date.
        viewDate.setHours(Integer.valueOf(beginHourString));
        if (DateHelper.getDate(viewDate).getTime() < viewDate.getTime()) {
            viewDate.setDate(viewDate.getDate());
        }

        getAffairData();
        TMFrameActivity act = (TMFrameActivity) getSupportActivity();
        act.setTitleBarText(viewDate);
    }

    /**
     * Only reloads. viewDate is left as it is.
     */
    public void onWifiSyncFinished() {
        NDLog.v("DayEventListView", "onWifiSyncFinished----wifi情况下更新数据加载完毕");
        getAffairData();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go to the list's gesture detector, which reports results as handler messages.
        return listener.getDetector().onTouchEvent(event);
    }

    /**
     * The OnGestureListener callbacks below do no work. Taps and swipes reach this fragment as
     * messages in handleMessage.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return true;
    }

    /**
     * Does a linear search of datas by affairCode and keeps the first match in curAffair. It
     * returns curAffair even when nothing matched, so the caller may get the previous affair or
     * null. A map without affairCode, such as the empty add row, throws NullPointerException on
     * unboxing.
     */
    public EnAffairLayout getEnAffairByMapData(Map<String, Object> item) {
        int code = (Integer) item.get("affairCode");

        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getAffairCode() == code) {
                curAffair = datas.get(i);
                break;
            }
        }

        return curAffair;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        super.onContextItemSelected(item);
        // The ids are the ones added in contextMenuListener, and all four act on curAffair.
        switch (item.getItemId()) {
            case 0:// 编辑
                // Request code 0. onActivityResult reloads on RESULT_OK whatever the code.
                Intent intent = new Intent(getSupportActivity(), AddEvent.class);
                intent.putExtra("EnAffair", JSONHelper.serialize(curAffair));
                intent.putExtra("viewDate", DateHelper.DateFormat(viewDate));
                startActivityForResult(intent, 0);
                break;
            case 1:// 删除
                // A repeating series parent (isRepeat 1, parentCode 0) asks how much to delete.
                // Any other affair is deleted at once.
                if (curAffair.getIsRepeat() == 1
                        && curAffair.getParentCode() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            getSupportActivity());
                    builder.setTitle("删除重复事件");
                    // RepeatEditConfirm_onclick reads the index chosen in the list below.
                    builder.setPositiveButton("确定", RepeatEditConfirm_onclick);
                    builder.setNegativeButton("取消", null);
                    // Item 0 is preselected, and the field is reset to 0 to match it.
                    repeateEditswitchIndex = 0;
                    builder.setSingleChoiceItems(getResources().getStringArray(
                            R.array.delete_repeat_affair_list), 0,
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Only records the choice. Nothing is deleted until 确定 is
                                    // pressed.
                                    repeateEditswitchIndex = which;
                                }
                            });
                    builder.create().show();
                } else {
                    // A direct delete with no confirmation.
                    EnComplexAffair complexAffair = new EnComplexAffair();
                    complexAffair.setAffair(curAffair);
                    boolean result = BzAffair.deleteAffair(complexAffair);
                    if (result) {
                        // 异步同步到服务器
                        SyncBiz.AsyncSyncToServer();
                        getAffairData();
                    } else {
                        ToastHelper.displayToastLong(getSupportActivity(),
                                "活动删除失败");
                    }
                }
                break;
            case 2:// 接受预约
                // A success syncs and reloads. A failure only shows a short toast.
                boolean acceptBespeak = BzAffair.acceptBespeak(curAffair);
                if (acceptBespeak) {
                    // 异步同步到服务器
                    SyncBiz.AsyncSyncToServer();
                    getAffairData();
                } else {
                    ToastHelper.displayToastShort(getSupportActivity(),
                            "预约接受失败");
                }
                break;
            case 3:// 拒绝预约
                boolean denyBespeak = BzAffair.denyBespeak(curAffair);
                if (denyBespeak) {
                    // 异步同步到服务器
                    SyncBiz.AsyncSyncToServer();
                    getAffairData();
                } else {
                    ToastHelper.displayToastShort(getSupportActivity(),
                            "预约拒绝失败");
                }
                break;
        }

        // Always reports the item as handled.
        return true;
    }

    /**
     * Queries the stored affairs for userID and viewDate on the thread pool. It reads viewDate
     * when the task runs, not when it is submitted. datas is replaced on the worker thread, and
     * the rows are then built and bound on the UI thread.
     */
    protected void getAffairData() {
        // 在后台线程中从数据库取得活动数据
        NDApp.threadPool.submit(new AsyncRunner(null) {
            @Override
            public void run() {
                // 从数据库中取得活动数据
                datas = BzAffair.getAffairLayoutList(userID, viewDate);
                runOnUiThread(new Runnable() {
                    public void run() {
                        // adpData为要绑定到界面中的列表数据
                        List<Map<String, Object>> adpData = AffairList2MapList(viewDate);

                        // The trailing empty map becomes the add row. handleMessage treats an
                        // empty map as a request to add. An empty day gets no add row and shows
                        // txtNoRecord and txtAddRecord instead.
                        if (adpData.size() != 0) {
                            // 在界面上为listview加上一行用于添加活动的控件
                            Map<String, Object> map = new HashMap<String, Object>();
                            adpData.add(map);
                        }

                        switcher.setViewData(adpData);

                        if (adpData == null || adpData.size() == 0) {
                            // An empty day shows the no-record text and the add button. Otherwise
                            // both are hidden.
                            txtNoRecord.setVisibility(View.VISIBLE);
                            txtAddRecord.setVisibility(View.VISIBLE);
                        } else {
                            txtNoRecord.setVisibility(View.GONE);
                            txtAddRecord.setVisibility(View.GONE);
                        }
                        // 显示当前时间段
                        locationView();
                    }
                });
            }
        });
    }

    /**
     * Reads the begin hour on the thread pool, then on the UI thread scrolls to the first affair
     * not yet over, but only when the shown day is the current view day.
     */
    private void locationView() {
        // 在后台获取用户配置的差
        NDApp.threadPool.submit(new AsyncRunner(null) {
            @Override
            public void run() {
                final EnUserKeyPairConfig enUserKeyPairConfig = BzUserKeyPairConfig.getUserKeyPairConfig(
                        ErpUserConfig.getInstance().getUserCode(), "beginHour");
                // 回到界面执行
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Date currentTime = new Date();
                        // 如果存在配置信息
                        if (enUserKeyPairConfig != null) {
                            String beginHourString = enUserKeyPairConfig.getValue().trim();
                            // Moving now back by the begin hour maps it to its view day. With
                            // begin hour 6, 03:00 on the 10th becomes 21:00 on the 9th and matches
                            // a viewDate on the 9th.
                            currentTime.setHours(currentTime.getHours() - Integer.parseInt(beginHourString));
                        }

                        if (DateHelper.dateDiff(viewDate, currentTime) == 0) {
                            // 如果日期相同则修改位置
                            Date date = new Date();

                            // Compares against the real current time, not the shifted one. If
                            // every affair has ended, i equals datas.size(), which is the index of
                            // the trailing add row.
                            int i = 0;
                            for (; i < datas.size(); i++) {
                                EnAffairLayout affair = datas.get(i);

                                if (affair.getShowEndTime().compareTo(date) >= 0) {
                                    break;
                                }

                            }
                            switcher.getView().setSelection(i);
                        }
                    }
                });

            }
        });
    }

    public boolean handleMessage(Message msg) {
        // A message that arrives after the fragment has detached is consumed without effect.
        if (getActivity() == null) {
            return true;
        }
        // Runs for every message, even one no case below handles.
        hideModeSelect();
        switch (msg.what) {
            // 点击活动的手势
            case 200:
                Map<String, Object> itemData = (Map<String, Object>) msg
                        .getData().getSerializable("data");
                // An empty map is the trailing add row that getAffairData appends.
                if (itemData.size() == 0) {
                    // 添加活动
                    if (comViewDate != null) {
                        // This overwrites the field itself, so later loads and titles also use
                        // comViewDate.
                        viewDate = (Date) comViewDate.clone();
                    }
                    Intent intent = new Intent(getSupportActivity(), AddEvent.class);

                    Date now = new Date();
                    String hourStr;
                    // Now is rounded up to the next half hour: 11:10 gives 11:30 and 11:42 gives
                    // 12:00. After 23:30 the result is 00:00 on the day after viewDate.
                    if (now.getMinutes() < 30) {
                        hourStr = DateHelper.format("HH:30:00", now);
                    } else {
                        now.setHours(now.getHours() + 1);
                        hourStr = DateHelper.format("HH:00:00", now);
                    }
                    // The rounded time can pass midnight, and beginDay moves the date along with
                    // it.
                    Date beginDay = beginDay(hourStr);
                    // For another user's calendar, currentName and currentCode tell AddEvent whose
                    // calendar gets the new affair. beginTime is only sent while viewDate is set.
                    if (userID.equals(ErpUserConfig.getInstance().getUserCode())) {
                        if (viewDate != null) {

                            intent.putExtra("beginTime", DateHelper.DateFormat(beginDay) + " " + hourStr);
                        }
                    } else {
                        if (viewDate != null) {

                            intent.putExtra("beginTime", DateHelper.DateFormat(beginDay) + " " + hourStr);
                        }
                        intent.putExtra("currentName", userName);
                        intent.putExtra("currentCode", userID);
                    }
                    // Request code 1. onActivityResult reloads on RESULT_OK.
                    startActivityForResult(intent, 1);
                } else {
                    int acode = (Integer) itemData.get("affairCode");

                    // -1 is the date bar and opens AddEvent for that date. -2 is ignored.
                    if (acode == -1 || acode == -2) {
                        if (acode == -1) {// 点击日期栏时的处理
                            clickWeekTagToAddEvent(itemData);
                        }

                    } else {
                        getEnAffairByMapData(itemData);

                        // This only guards the case where no affair has ever been matched, because
                        // getEnAffairByMapData keeps any earlier value.
                        if (curAffair != null) {
                            Intent intent = new Intent(getSupportActivity(), EventView.class);
                            intent.putExtra("affairCode",
                                    curAffair.getAffairCode());
                            intent.putExtra("viewDate",
                                    DateHelper.DateFormat(viewDate));
                            intent.putExtra("currentCode", userID);
                            startActivityForResult(intent, 0);
                        }
                    }
                }


                break;

            // [右到左]切换至下一天
            case 201:
                // Swipe right-to-left moves one view day ahead. The opposite swipe moves one day
                // back.
                showNextView();
                break;
            // [左到右]切换至前一天
            case 202:
                showPreviousView();
                break;
            // 长按
            case 207:
                // 只允许自己查看日视图时长按
                if (userID.equals(ErpUserConfig.getInstance().getUserCode())) {
                    // Long press opens the menu only on the logged-in user's own calendar.
                    switcher.getView().showContextMenu();
                }
                break;
        }
        return true;
    }

    /**
     * Opens AddEvent for the date carried in the tapped date bar row, with the time rounded up to
     * the next half hour. Unlike the add row, it sends no currentName or currentCode.
     */
    private void clickWeekTagToAddEvent(Map<String, Object> itemData) {
        Intent intent;
        // 点击日期栏时的处理
        Date date = (Date) itemData.get("date");
        // 在点击"添加活动"的时候，会将选中的日期带入"开始时间"，开始时间的时间段是当前时间的最近半小时（例如当前时间是11:42，开始时间就默认为12:00；-
        // 当前时间是17:48，开始时间就默认为18:00）
        Date now = new Date();
        String hourStr;
        if (now.getMinutes() < 30) {
            hourStr = DateHelper.format("HH:30:00", now);
        } else {
            now.setHours(now.getHours() + 1);
            hourStr = DateHelper.format("HH:00:00", now);
        }
        // In the else branch this text is parsed back by DateHelper.buildDate, so daysdf has to
        // produce a form buildDate reads.
        String titleStr = DateHelper.daysdf.format(date);
        EnUserKeyPairConfig enUserKeyPairConfig = BzUserKeyPairConfig
                .getUserKeyPairConfig(
                        ErpUserConfig.getInstance().getUserCode(),
                        "beginHour");
        String beginHourString;
        if (enUserKeyPairConfig != null) {
            beginHourString = enUserKeyPairConfig.getValue().trim();
        } else {
            beginHourString = "0";
        }
        // Integer.valueOf throws NumberFormatException if the stored hour is not numeric.
        int beginHour = Integer.valueOf(beginHourString);

        intent = new Intent(getSupportActivity(), AddEvent.class);
        // Before the begin hour, now belongs to the previous view day, so the begin date is the
        // day after the clicked date, as it is after 23:30. With begin hour 6 at 03:10 and the
        // 9th clicked, the begin time is the 10th at 03:30.
        if (now.getHours() >= beginHour && DateHelper.isToday(now)) {

            intent.putExtra("beginTime", titleStr + " " + hourStr);
        } else {
            Date tmpDate = DateHelper.buildDate(titleStr);
            tmpDate.setDate(tmpDate.getDate() + 1);

            intent.putExtra("beginTime", DateHelper.DateFormat(tmpDate) + " " + hourStr);
        }
        startActivityForResult(intent, 0);

    }

    /**
     * Delegates to the host, which parentAct holds once findUIControl has run.
     */
    public void hideModeSelect() {
        parentAct.hideModeSelect();
    }

    /** The day a start proposed at hourStr falls on: 00:00 comes only from rounding up after 23:30, so it is the day after viewDate. */
    private Date beginDay(String hourStr) {
        // Returns null when viewDate is null. Callers only use the result when viewDate is set.
        return "00:00:00".equals(hourStr) && viewDate != null ? DateHelper.Add(viewDate, Calendar.DATE, 1) : viewDate;
    }

    /**
     * The add button shown on empty days works like tapping the add row in handleMessage. It uses
     * the same half-hour rounding, the same beginDay handling and request code 1.
     */
    private View.OnClickListener addEventClick = new View.OnClickListener() {
        public void onClick(View v) {

            Intent intent;
            // Like handleMessage, it overwrites viewDate itself with the clone.
            if (comViewDate != null) {
                viewDate = (Date) comViewDate.clone();
            }
            Date now = new Date();
            String hourStr;
            if (now.getMinutes() < 30) {
                hourStr = DateHelper.format("HH:30:00", now);
            } else {
                now.setHours(now.getHours() + 1);
                hourStr = DateHelper.format("HH:00:00", now);
            }
            Date beginDay = beginDay(hourStr);

            intent = new Intent(getSupportActivity(), AddEvent.class);
            if (userID.equals(ErpUserConfig.getInstance().getUserCode())) {
                if (viewDate != null) {

                    intent.putExtra("beginTime", DateHelper.DateFormat(beginDay) + " " + hourStr);
                }
            } else {
                if (viewDate != null) {
                    intent.putExtra("beginTime", DateHelper.DateFormat(beginDay) + " " + hourStr);
                }
                intent.putExtra("currentName", userName);
                intent.putExtra("currentCode", userID);
            }
            startActivityForResult(intent, 1);
        }
    };

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code reloads on RESULT_OK. A cancelled screen leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            getAffairData();
        }
    }

    /**
     * Jumps back to the current view day on screen 0. viewDate is rebuilt the same way as in
     * onCreateView, so before the begin hour it lands on yesterday.
     */
    public void showTodayView() {
        txtNoRecord.setVisibility(View.GONE);
        txtAddRecord.setVisibility(View.GONE);
        txtLoadingData.setVisibility(View.GONE);

        switcher.showScreenByIndex(0);

        // 取得用户自定义设置的起始时间
        EnUserKeyPairConfig enUserKeyPairConfig = BzUserKeyPairConfig
                .getUserKeyPairConfig(ErpUserConfig.getInstance()
                        .getUserCode(), "beginHour");
        String beginHourString;
        if (enUserKeyPairConfig != null) {
            beginHourString = enUserKeyPairConfig.getValue().trim();
        } else {
            beginHourString = "0";
        }
        // 得到当前日期
        viewDate = DateHelper.getDate(new Date());
        viewDate.setHours(Integer.valueOf(beginHourString));
        if (new Date().getTime() < viewDate.getTime()) {
            viewDate.setDate(viewDate.getDate() - 1);
        }

        parentAct.setTitleBarText(viewDate);
        getAffairData();
    }

    public void showNextView() {
        // Date.setDate normalizes an out-of-range day, so the 31st plus one rolls into the next
        // month.
        viewDate.setDate(viewDate.getDate() + 1);
        parentAct.setTitleBarText(viewDate);

        // Clearing the rows first keeps the previous day's affairs off screen while the new day
        // loads.
        switcher.setViewData(null);
        switcher.showNextScreen();
        txtLoadingData.setVisibility(View.VISIBLE);
        txtNoRecord.setVisibility(View.GONE);
        txtAddRecord.setVisibility(View.GONE);

        // 在后台线程中通过网络从服务器取得活动数据
        NDApp.threadPool.submit(new AsyncRunner(null) {
            public void run() {
                try {
                    // If the load throws, only the loading text is hidden, and the list stays
                    // empty.
                    getAffairBackground();
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            txtLoadingData.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    public void showPreviousView() {
        // Moves the same viewDate object back one day, rolling back into the previous month when
        // needed.
        viewDate.setDate(viewDate.getDate() - 1);
        parentAct.setTitleBarText(viewDate);

        switcher.setViewData(null);
        switcher.showPreviousScreen();
        txtLoadingData.setVisibility(View.VISIBLE);
        txtNoRecord.setVisibility(View.GONE);
        txtAddRecord.setVisibility(View.GONE);

        // 在后台线程中通过网络从服务器取得活动数据
        NDApp.threadPool.submit(new AsyncRunner(null) {
            public void run() {
                try {
                    getAffairBackground();
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            txtLoadingData.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void getAffairBackground() {

        // Fetches two weeks from the server only for the logged-in user's own calendar, with
        // internet. It needs either no cached range or a viewDate outside
        // comDates[0]..comDates[1]. Everyone else is read from local storage only.
        boolean getERP = false;
        // The range already fetched for the logged-in user. Both ends are read, so the array needs
        // at least two entries.
        comDates = BzLoginUser.getTimes(ErpUserConfig.getInstance().getUserCode());
        if (!userID.equals(ErpUserConfig.getInstance().getUserCode())) {
            getERP = false;
        } else if (BaseHelper.hasInternet(getSupportActivity())) {
            if (comDates[0] == null
                    || (userID.equals(ErpUserConfig.getInstance().getUserCode()) && (viewDate
                    .before(comDates[0]) || viewDate.after(comDates[1])))) {
                getERP = true;
            }
        }
        // Without internet, message 901 goes to mainHandler, and the local data is still loaded
        // below.
        if (!BaseHelper.hasInternet(getSupportActivity())) {
            Message msg = mainHandler
                    .obtainMessage(901);
            mainHandler.sendMessage(msg);
        }
        if (getERP && BaseHelper.hasInternet(getSupportActivity())) {
            // 如果不存在则抓取从服务器取得数据
            comDates = BzAffair.addERPTwoWeekAffairs(ErpUserConfig.getInstance()
                    .getUserCode(), viewDate, false);
        }
        // 取得数据
        final Date loadDate = (Date) viewDate.clone();
        // The day is copied before the query runs, so the check below can tell whether it is still
        // shown. If the view swipes from the 9th to the 10th and then the 11th, a slow load for
        // the 10th finishes with loadDate on the 10th and viewDate on the 11th, and it is dropped.
        final List<EnAffairLayout> loaded = BzAffair.getAffairLayoutList(userID, loadDate);
        runOnUiThread(new Runnable() {
            public void run() {
                // A load for a day that is no longer shown is dropped.
                if (!loadDate.equals(viewDate)) {
                    return;
                }
                // datas changes only for the day still on screen, which keeps curAffair lookups
                // consistent with the visible rows.
                datas = loaded;
                // adpData为要绑定到界面中的列表数据
                List<Map<String, Object>> adpData = AffairList2MapList(viewDate);
                txtLoadingData.setVisibility(View.GONE);
                if (adpData.size() != 0) {
                    // 在界面上为listview加上一个用于添加活动的控件
                    Map<String, Object> map = new HashMap<String, Object>();
                    adpData.add(map);
                }

                switcher.setViewData(adpData);

                // The non-empty case needs no hiding here, because showNextView and
                // showPreviousView already hid both controls before the load.
                if (adpData == null || adpData.size() == 0) {
                    txtNoRecord.setVisibility(View.VISIBLE);
                    txtAddRecord.setVisibility(View.VISIBLE);
                }
                locationView();
            }
        });
    }

    public Date getViewDate() {
        // Returns the field itself, so a caller that changes it moves this fragment's view day.
        return viewDate;
    }

    /**
     * Builds one map per affair in datas, in order. It adds status tags to the title, a time range
     * measured against viewDate's day, and a state icon. The affairCode key is what the context
     * menu and taps use to find the affair again.
     */
    protected List<Map<String, Object>> AffairList2MapList(Date date) {
        Date now = new Date();
        List<Map<String, Object>> adpData = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < datas.size(); i++) {
            EnAffairLayout affair = datas.get(i);

            String isConfirmedString = "";
            // "[未确认]" marks a type 6 booking not yet accepted. "[未同步]" marks an own affair that
            // has no server code yet.
            if (BzAffair.checkIsType(affair.getTypeCode(), 6)
                    && affair.getIsMemoAvailability() == 0) {
                isConfirmedString = "[未确认]";
            }
            if (affair.getsAffairCode() == 0
                    && userID.equals(ErpUserConfig.getInstance().getUserCode())) {
                isConfirmedString = isConfirmedString + "[未同步]";
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("affairCode", affair.getAffairCode());
            map.put("title", isConfirmedString + affair.getTitle());
            map.put("isRepeat", affair.getIsRepeat());
            map.put("isAffairType", affair.getIsAffairType());
            map.put("typeCode", affair.getTypeCode());
            map.put("isMemoAvailability", affair.getIsMemoAvailability());

            String timeStr = "";


            Date comBeginDate = DateHelper.getDate(affair.getBeginTime());
            Date comEndDate = DateHelper.getDate(affair.getEndTime());
            // Dates are compared on their day part only. An affair after midnight in a view day
            // therefore shows its date: with viewDate on the 9th at 06:00, 02:00 to 03:00 on the
            // 10th reads "MM-dd 02:00 - 03:00".
            Date comDate = DateHelper.getDate(viewDate);
            if (comBeginDate.compareTo(comDate) != 0) {
                timeStr = timeStr
                        + DateHelper.format("MM-dd HH:mm",
                        affair.getBeginTime());
            } else {
                timeStr = timeStr
                        + DateHelper.format("HH:mm", affair.getBeginTime());
            }
            timeStr = timeStr + " - ";
            // The end omits its date when it falls on viewDate's day or on the begin day. So 22:00
            // on the 9th to 01:00 on the 10th shows "22:00 - MM-dd 01:00".
            if (comEndDate.compareTo(comDate) == 0
                    || comBeginDate.compareTo(comEndDate) == 0) {
                timeStr = timeStr
                        + DateHelper.format("HH:mm", affair.getEndTime());
            } else {
                timeStr = timeStr
                        + DateHelper.format("MM-dd HH:mm",
                        affair.getEndTime());
            }
            timeStr = timeStr
                    + " ("
                    + DateHelper.hourDiff(affair.getBeginTime(),
                    affair.getEndTime()) + "小时)";

            map.put("time", timeStr);
            // Red means running, green means future and gray means finished. An affair that begins
            // or ends exactly at now matches none of these and gets no img entry.
            if (affair.getBeginTime().before(now)
                    && affair.getEndTime().after(now)) {
                // 当前事件
                map.put("img", R.drawable.erp_tm_state_red);
            } else {
                if (affair.getBeginTime().after(now)) {
                    // 未来事件
                    map.put("img", R.drawable.erp_tm_state_green);
                } else if (affair.getEndTime().before(now)) {
                    // 已经过去的时间灰色
                    map.put("img", R.drawable.erp_tm_state_gray);
                }
            }

            adpData.add(map);

        }

        return adpData;
    }

}
