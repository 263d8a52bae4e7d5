/*
 * Builds calendar views of a user's affairs and writes affair changes to local storage. For views,
 * it merges single affairs with occurrences expanded from repeat rules, then clips, splits,
 * deduplicates and masks them. For writes, it adds, edits and deletes affairs together with their
 * memo rows, invitations, meeting decisions, alarm clocks and repeat rules. Each write helper
 * appends EnMobileSyncClientSlave entries (a table code, a row code, and lType 1 after inserts, 2
 * after updates, 3 after deletes) to a caller-owned list; the top-level methods pass that list
 * with the affected person codes to BzMobileSync.addSync, mostly inside one BizDatabaseHelper
 * transaction. Server batches are imported by translating server codes to local codes, first
 * through per-batch maps and then through stored EnMapCode rows. Name and network lookups run on
 * RxJava io threads, the NDApp thread pool or a plain thread, and hand results back on the main
 * thread, through a Handler, or through SysContext.sameDept.
 */
package com.nd.erp.schedule.bz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.cloud.org.dao.PeopleDao;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.erp.schedule.ErpUserConfig;
import com.nd.erp.schedule.UserWrapper;
import com.nd.erp.schedule.common.BizJSONRequest;
import com.nd.erp.schedule.common.HttpParams;
import com.nd.erp.schedule.common.SysContext;
import com.nd.erp.schedule.da.DaAffair;
import com.nd.erp.schedule.da.DaAffairAssistantWithAlarmClock;
import com.nd.erp.schedule.da.DaAffairRepeat;
import com.nd.erp.schedule.da.DaMobileSync;
import com.nd.erp.schedule.entity.EnAffair;
import com.nd.erp.schedule.entity.EnAffairAssistantWithAlarmClock;
import com.nd.erp.schedule.entity.EnAffairBespeak;
import com.nd.erp.schedule.entity.EnAffairClock;
import com.nd.erp.schedule.entity.EnAffairLayout;
import com.nd.erp.schedule.entity.EnAffairMeetingBespeak;
import com.nd.erp.schedule.entity.EnAffairMeetingDecision;
import com.nd.erp.schedule.entity.EnAffairMemoRepeat;
import com.nd.erp.schedule.entity.EnAffairRepeat;
import com.nd.erp.schedule.entity.EnAlarmClock;
import com.nd.erp.schedule.entity.EnComplexAffair;
import com.nd.erp.schedule.entity.EnRepeatModel;
import com.nd.erp.schedule.entity.EnTodoEvent;
import com.nd.erp.schedule.entity.EnTwoWeekAffair;

import java.io.Serializable;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDApp;
import nd.erp.android.app.NDLog;
import nd.erp.android.bz.BzLoginUser;
import nd.erp.android.bz.BzSysFrame;
import nd.erp.android.bz.BzUserKeyPairConfig;
import nd.erp.android.common.AsyncRunner;
import nd.erp.android.common.BizDatabaseHelper;
import nd.erp.android.entity.EnMapCode;
import nd.erp.android.entity.EnMobileSyncClient;
import nd.erp.android.entity.EnMobileSyncClientSlave;
import nd.erp.android.entity.EnUserKeyPairConfig;
import nd.erp.android.entity.SimplePerson;
import nd.erp.sdk.util.DateHelper;
import nd.erp.sdk.util.StrHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every field and method is static, so the class is never instantiated; the synchronized layout
 * methods therefore all lock on the class object and build one view at a time.
 */
@SuppressWarnings(value = { "unchecked", "rawtypes", "deprecation" })
public class BzAffair {

    // Set by getAttentionUsers(Handler) and read later from that method's worker task, so a second
    // call made before the first request finishes sends the first result to the newer handler.
    public static Handler mainHandler;

    // Shared data-access object used by almost every method here; only getAffair builds its own
    // DaAffair instead.
    private static DaAffair dal_affair = new DaAffair();
    private static final String TAG = "ERPMobile_BzAffair";

    public static boolean hasAlarmClock(EnAffair affair) {
        return dal_affair.hasClock(affair);
    }

    // Returns the trimmed text of the per-user beginHour setting, or "0" when the user has no such
    // entry; the value is never parsed here, so callers receive it as text.
    public static String getStartHourOfDay(String userID) {
        String beginHour = "";

        EnUserKeyPairConfig enUserKeyPairConfig = BzUserKeyPairConfig.getUserKeyPairConfig(userID,
                                                                                           "beginHour");
        if (enUserKeyPairConfig != null) {
            beginHour = enUserKeyPairConfig.getValue().trim();
        }
        else {
            beginHour = "0";
        }

        return beginHour;
    }

    /**
     * 占用整天
     * */
    public static synchronized List<EnAffairLayout> getAffairLayoutList(String userID,
                                                                        Date vDate) {
        // The window runs from vDate for exactly one day using vDate's own clock time, so a caller
        // who wants a calendar day must pass midnight; the clone keeps the window start apart from
        // the caller's Date.
        Date beginTime = (Date) vDate.clone();
        Date endTime = DateHelper.Add(beginTime, Calendar.DATE, 1);
        return BzAffair.getAffairLayoutList(userID, beginTime, endTime);
    }

    // Same as the forceNetwork variant with forceNetwork false, except that a null result from it
    // is replaced by an empty list, so callers of this overload never need a null check.
    public static synchronized List<EnAffairLayout> getAffairLayoutList(String userID,
                                                                        Date beginTime,
                                                                        Date endTime) {
        List<EnAffairLayout> ret = getAffairLayoutList(userID, beginTime, endTime, false);
        if (null == ret) {
            ret = new ArrayList<EnAffairLayout>();
        }
        return ret;
    }

    // Produces one layout per affair, with display times clipped to the window, adjacent
    // duplicates folded, and other users' private titles masked. Returns null when the chosen
    // source returns null.
    public static synchronized List<EnAffairLayout> getAffairLayoutList(String userID,
                                                                        Date beginTime,
                                                                        Date endTime,
                                                                        boolean forceNetwork) {
        List<EnAffair> affairList = null;

        // Stays null when the source list is null, which the three-argument overload turns into an
        // empty list.
        List<EnAffairLayout> result = null;

        if (!forceNetwork && userID.equals(ErpUserConfig.getInstance().getUserCode())) {
            affairList = getAffairList(userID, beginTime, endTime);
        }
        else {
            // Other users' calendars, and forced refreshes of the own calendar, come from the
            // attention query and bypass the local repeat expansion in getAffairList.
            affairList = dal_affair.getAttentionERPAffairWithCalendar(userID, beginTime, endTime);
        }
        if (affairList != null) {
            result = new ArrayList<EnAffairLayout>();
            // SysContext.sameDept is written by checkSameDept on a background thread, so this
            // reads whatever value the last finished run left there.
            boolean isSame = SysContext.sameDept;
            for (int i = 0; i < affairList.size(); i++) {
                // 如果不是自己，且shareType是0或2，就处理为**********（非公开）
                if (!userID.equals(ErpUserConfig.getInstance().getUserCode())) {
                    // Titles are overwritten on the fetched EnAffair objects themselves, so the
                    // masked text sticks to those objects: share type 0 is masked for every other
                    // viewer, 2 only when the departments differ, and any other value never.
                    if (affairList.get(i).getShareType() == 0) {//0为完全不公开  2公开(部门组内人员可见)
                        affairList.get(i).setTitle("*******(非公开)");
                    } else if(affairList.get(i).getShareType() == 2 && !isSame){
                        affairList.get(i).setTitle("*******(非公开)");
                    }
                }
                // switchToAffairLayout only sets the display times on the layout; the affair's own
                // begin and end stay as fetched.
                EnAffairLayout layout = switchToAffairLayout(affairList.get(i), beginTime, endTime);
                // Only the last kept entry is compared, so a duplicate is folded only when it
                // directly follows its twin in source order, which for the local path is
                // begin-time order.
                if (result.size() > 0) {
                    // 列表中最后一项
                    EnAffairLayout lastItem = result.get(result.size() - 1);
                    // 删除和上一条重复的条目
                    if (lastItem != null
                        && lastItem.getTitle().equals(layout.getTitle())
                        && lastItem.getShowBeginTime().compareTo(layout.getShowBeginTime()) == 0
                        && lastItem.getShowEndTime().compareTo(layout.getShowEndTime()) == 0) {
                        // affaircode较小时，替换为相应项
                        if (lastItem.getAffairCode() < layout.getAffairCode()) {
                            // Example: a kept entry with code 4 followed by an identical one with
                            // code 9 leaves only code 9; with the codes reversed the new entry is
                            // skipped and code 9 stays.
                            result.remove(lastItem);
                        }
                        // affaircode不同的跳过
                        else if (lastItem.getAffairCode() != layout.getAffairCode()) {
                            continue;
                        }
                        else {
                            // 将lastItem的typecode合并到layout，删除lastItem
                            String[] typeCode = lastItem.getTypeCode().split(",");
                            // Merging keeps the newer layout and appends the older one's missing
                            // type codes; for example, kept "1,5" and new "2" end as "2,1,5", and
                            // the kept entry is removed.
                            if (typeCode != null) {
                                for (int j = 0; j < typeCode.length; j++) {
                                    if (!layout.getTypeCode().contains(typeCode[j])) {
                                        layout.setTypeCode(layout.getTypeCode() + "," + typeCode[j]);
                                    }
                                }
                            }
                            result.remove(lastItem);
                        }
                    }
                }

                result.add(layout);
            }
            // For the own user each layout also receives its server-side code, looked up from the
            // local affair code in the stored mapping for table 0, column AffairCode, the same
            // pair the import code writes for new bodies.
            if (userID.equals(ErpUserConfig.getInstance().getUserCode())) {
                for (int i = 0; i < result.size(); i++) {
                    result.get(i).setsAffairCode(BzMobileSync.getServerCodeByClientCode(result.get(i).getAffairCode(),
                                                                                        0,
                                                                                        "AffairCode"));
                }
            }
        }
        return result;
    }

    public static synchronized List<EnAffairLayout> getAffairLayoutListWithSplit(String userID,
                                                                                 Date beginTime,
                                                                                 Date endTime) {
        return getAffairLayoutListWithSplit(userID, beginTime, endTime, false);
    }

    // Works like getAffairLayoutList, but cuts every affair into one layout per calendar day with
    // splitAffairByDate and masks no titles. The own local path asks getAffairList for filtered
    // rows. The result is an empty list, never null, when the source returns null.
    public static synchronized List<EnAffairLayout> getAffairLayoutListWithSplit(String userID,
                                                                                 Date beginTime,
                                                                                 Date endTime,
                                                                                 boolean forceNetwork) {
        List<EnAffair> affairList = null;

        List<EnAffairLayout> result = new ArrayList<EnAffairLayout>();
        if (!forceNetwork && userID.equals(ErpUserConfig.getInstance().getUserCode())) {
            affairList = getAffairList(userID, beginTime, endTime, true);
        }
        else {
            // Uses the attention query without the calendar variant that the unsplit layout method
            // calls.
            affairList = dal_affair.getAttentionERPAffair(userID, beginTime, endTime);
        }
        if (affairList != null) {
            for (int i = 0; i < affairList.size(); i++) {
                // Pieces of one affair arrive consecutively, so the adjacency check below can also
                // fold the first piece of this affair into the last piece of the previous affair
                // when title and display times match.
                List<EnAffairLayout> tmplist = splitAffairByDate(affairList.get(i));
                for (EnAffairLayout layout : tmplist) {
                    if (result.size() > 0) {
                        // 列表中最后一项
                        EnAffairLayout lastItem = result.get(result.size() - 1);
                        // 删除和上一条重复的条目
                        if (lastItem != null
                            && lastItem.getTitle().equals(layout.getTitle())
                            && lastItem.getShowBeginTime().compareTo(layout.getShowBeginTime()) == 0
                            && lastItem.getShowEndTime().compareTo(layout.getShowEndTime()) == 0) {
                            // affaircode较小时，替换为相应项
                            if (lastItem.getAffairCode() < layout.getAffairCode()) {
                                result.remove(lastItem);
                            }
                            // affaircode不同的跳过
                            else if (lastItem.getAffairCode() != layout.getAffairCode()) {
                                continue;
                            }
                            else {
                                // 将lastItem的typecode合并到layout，删除lastItem
                                String[] typeCode = lastItem.getTypeCode().split(",");
                                if (typeCode != null) {
                                    for (int j = 0; j < typeCode.length; j++) {
                                        if (!layout.getTypeCode().contains(typeCode[j])) {
                                            layout.setTypeCode(layout.getTypeCode() + "," + typeCode[j]);
                                        }
                                    }
                                }
                                result.remove(lastItem);
                            }
                        }
                    }
                    result.add(layout);
                }
            }
            if (userID.equals(ErpUserConfig.getInstance().getUserCode())) {
                for (int i = 0; i < result.size(); i++) {
                    result.get(i).setsAffairCode(BzMobileSync.getServerCodeByClientCode(result.get(i).getAffairCode(),
                                                                                        0,
                                                                                        "AffairCode"));
                }
            }
        }
        return result;
    }

    public static EnAffair getAffair(int affairCode) {
        return new DaAffair().getAffair(affairCode);
    }

    /**
     * 联网获取某个时间段内某个人是否有日程安排。
     * */
    public static String getHasEventList(String userID, Date beginTime, Date endTime) {
        // Any failure, including building the URL or formatting the dates, is printed and leaves
        // the result as "", so callers receive "" for errors as well as for an empty answer.
        String result = "";
        try {
            String serverURL = SysContext.getServerURL("getHasEventList");
            HttpParams params = new HttpParams().add("userID", userID);
            String begin = DateHelper.DateFormat(beginTime);
            params.add("beginTime", begin);
            String end = DateHelper.DateFormat(endTime);
            params.add("endTime", end);
            // 获得结果
            result = BizJSONRequest.sendForEntity(serverURL, params, String.class);
        }
        catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    // Linear scan returning the first wrapped affair whose code matches. Returns null when nothing
    // matches or the list is empty. Entries without an affair are skipped.
    public static EnAffair findAffair(List<EnAffairMemoRepeat> enAffairMemoRepeats, int affairCode) {
        EnAffair affair;
        for (EnAffairMemoRepeat enAffairMemoRepeat : enAffairMemoRepeats) {
            affair = enAffairMemoRepeat.getAffair();
            if (affair != null && affair.getAffairCode() == affairCode) {
                return affair;
            }
        }
        return null;
    }

    // Example: an affair from 22:00 on day 1 to 02:00 on day 2, viewed in a window starting at
    // 00:00 on day 2, is shown from 00:00 to 02:00; clones keep later edits to a layout from
    // reaching the caller's window dates.
    private static EnAffairLayout switchToAffairLayout(EnAffair affair, Date beginTime,
                                                       Date endTime) {
        EnAffairLayout layout = new EnAffairLayout(affair);
        layout.setShowBeginTime(layout.getBeginTime());
        layout.setShowEndTime(layout.getEndTime());
        if (affair.getBeginTime().getTime() < beginTime.getTime()) {
            layout.setShowBeginTime((Date) beginTime.clone());
        }
        if (affair.getEndTime().getTime() > endTime.getTime()) {
            layout.setShowEndTime((Date) endTime.clone());
        }
        return layout;
    }

    public static List<EnAffair> getAffairList(String userID, Date beginTime, Date endTime) {
        return getAffairList(userID, beginTime, endTime, false);
    }

    // Merges three local sources for one user and window: plain affairs from the DAO, occurrences
    // expanded from repeat rules, and repeat models that can hide individual days. filter goes
    // only to the DAO query. The result is a new list sorted by begin time and never null.
    public static List<EnAffair> getAffairList(String userID, Date beginTime, Date endTime,
                                               boolean filter) {
        List<EnAffairMemoRepeat> repeatList;
        List<EnRepeatModel> modelList;
        List<EnAffair> result = new ArrayList<EnAffair>();
        // The DAO list may come back null and is then ignored; the repeat and model lists are read
        // for the same user and window.
        List<EnAffair> affairList = dal_affair.getAffairList(userID, beginTime, endTime, filter);
        repeatList = BzAffairRepeat.getRepeatAffairList(userID, beginTime, endTime);
        modelList = BzRepeatModel.getRepeatModelList(userID, beginTime, endTime);
        if (repeatList != null) {
            List<EnAffair> repeatAffairList;
            // Each occurrence is kept only when its clipped span is non-empty and starts inside
            // the window; the layout built for it serves only to compute that clipping and is then
            // discarded.
            repeatAffairList = getRepeatAffair(beginTime, endTime, repeatList, modelList);
            for (EnAffair affair : repeatAffairList) {
                EnAffairLayout layout = new EnAffairLayout(affair);
                layout.setShowBeginTime(layout.getBeginTime());
                layout.setShowEndTime(layout.getEndTime());

                if (affair.getBeginTime().getTime() < beginTime.getTime()) {
                    layout.setShowBeginTime((Date) beginTime.clone());
                }
                if (affair.getEndTime().getTime() > endTime.getTime()) {
                    layout.setShowEndTime((Date) endTime.clone());
                }
                long tSTime = layout.getShowBeginTime().getTime();
                long tETime = layout.getShowEndTime().getTime();
                if ((tSTime < tETime) && (tETime >= beginTime.getTime())
                    && (tSTime <= endTime.getTime()) && (tSTime >= beginTime.getTime())) {
                    result.add(affair);
                }
            }
        }
        if (affairList != null) {
            for (EnAffair en : affairList) {
                // Repeat masters (isRepeat 1 with no parent) are left to the repeat expansion
                // above; children that carry a parent code, such as single-day edits of a series,
                // stay here as plain entries.
                if ((en.getIsRepeat() == 1) && (en.getParentCode() == 0)) {
                    continue;
                }

                long tSTime = en.getBeginTime().getTime();
                long tETime = en.getEndTime().getTime();
                // Overlap test on raw times: a zero-length affair (begin equal to end) is dropped,
                // and one that ends exactly at beginTime still counts as inside.
                if (tSTime < tETime && tETime >= beginTime.getTime()
                    && tSTime <= endTime.getTime()) {
                    result.add(en);
                }
            }
        }
        // 按时间排序
        class AffairSortByBeginTime implements Comparator<EnAffair> {

            @Override
            public int compare(EnAffair a1, EnAffair a2) {
                return a1.getBeginTime().compareTo(a2.getBeginTime());
            }
        }
        Comparator<EnAffair> cmp = new AffairSortByBeginTime();
        // Collections.sort is stable, so affairs with equal begin times keep their insertion
        // order, with repeat occurrences ahead of plain affairs.
        Collections.sort(result, cmp);
        return result;
    }

    // For each repeat whose begin date is on or before its end date, adds the stored affair itself
    // when it overlaps the window and no repeat model covers its first day, then appends the
    // generated later occurrences. Window dates are cloned because getRepeatAffairList moves dates
    // in place.
    public static List<EnAffair> getRepeatAffair(Date beginTime, Date endTime,
                                                 List<EnAffairMemoRepeat> repeatList,
                                                 List<EnRepeatModel> modelList) {
        List<EnAffair> result = new ArrayList<EnAffair>();
        for (EnAffairMemoRepeat en : repeatList) {
            if (en.getAffairRepeat().getBeginDate().compareTo(en.getAffairRepeat().getEndDate()) <= 0) {
                if ((en.getAffair().getBeginTime().compareTo(endTime) < 0)
                    && (en.getAffair().getEndTime().compareTo(beginTime) > 0)) {
                    // checkRepeatIsModel looks in modelList for a model matching this repeat, date
                    // and memo user; a match keeps the stored first occurrence out of the result.
                    Integer modelstate = new Integer(1);
                    boolean isModel = BzRepeatModel.checkRepeatIsModel(modelList,
                                                                       en.getAffairRepeat(),
                                                                       DateHelper.getDate(en.getAffair()
                                                                                            .getBeginTime()),
                                                                       en.getAffair()
                                                                         .getMemoUserID(),
                                                                       modelstate);
                    if (!isModel) {
                        result.add(en.getAffair());
                    }
                }
                getRepeatAffairList(result,
                                    (Date) beginTime.clone(),
                                    (Date) endTime.clone(),
                                    en.getAffairRepeat(),
                                    en.getAffair(),
                                    modelList);
            }
        }
        return result;
    }

    // Walks day by day from the clipped repeat start to the clipped repeat end, and appends a copy
    // of affair for every day the repeat rule selects. The stored first occurrence and days after
    // the window are left out.
    private static void getRepeatAffairList(List<EnAffair> list, Date beginTime, Date endTime,
                                            EnAffairRepeat affairRepeat, EnAffair affair,
                                            List<EnRepeatModel> modelList) {
        // Both window ends are reduced to dates, so the walk and every comparison below work in
        // whole days.
        Date date = DateHelper.getDate(beginTime);
        Date date1 = DateHelper.getDate(endTime);
        // spanDays is how many days one occurrence reaches past its start day, for example 1 for
        // Monday 10:00 to Tuesday 10:00; each generated copy's end is pushed that many days past
        // its own start day.
        int spanDays = DateHelper.dateDiff(affair.getBeginTime(), affair.getEndTime());
        Date affairBeginTime = DateHelper.getDate(affair.getBeginTime());
        Date repeatBDate = DateHelper.getDate(affairRepeat.getBeginDate());
        Date repeatEDate = DateHelper.getDate(affairRepeat.getEndDate());
        // The copies are what the setDate calls below move; sdate becomes this same object and is
        // advanced in place one day per pass.
        repeatBDate = (Date) repeatBDate.clone();
        repeatEDate = (Date) repeatEDate.clone();
        if (repeatBDate.before(date)) {
            repeatBDate = date;
        }
        if (repeatEDate.after(date1)) {
            repeatEDate = date1;
        }
        //往前走一个日程的天数防止第一天重复
        repeatBDate.setDate(repeatBDate.getDate() - spanDays);
        // Example: with spanDays 1 and a window starting Wednesday the walk starts Tuesday, so
        // Tuesday's occurrence, which runs into Wednesday, is still generated.
        Date sdate = repeatBDate;
        while (sdate.compareTo(repeatEDate) <= 0) {
            // Days pulled in by stepping back can fall before the rule's own begin date and are
            // skipped, as are days that checkRepeat rejects for the rule's mode, value and
            // spacing.
            if (!sdate.before(affairRepeat.getBeginDate())) {
                if (BzAffairRepeat.checkRepeat(affairRepeat.getRepeatMode(),
                                               affairRepeat.getRepeatValue(),
                                               affairRepeat.getRepeatSpace(),
                                               affairRepeat.getBeginDate(),
                                               sdate)) {
                    Integer modelState = 1;//0:干掉,1:不处理
                    boolean isModel = BzRepeatModel.checkRepeatIsModel(modelList,
                                                                       affairRepeat,
                                                                       sdate,
                                                                       affair.getMemoUserID(),
                                                                       modelState);
                    if ((isModel && (modelState == 1))) {
                        //不处理
                    }
                    //要处理的日程
                    else {
                        //不要添加第一个日程本身
                        if (sdate.compareTo(affairBeginTime) != 0 && sdate.compareTo(date1) <= 0) {
                            EnAffair other = affair.copy();

                            //如果日程被合并，改模式为0
                            if (modelState == 0) {
                                other.setRepeatModelState(0);
                                other.setIsMemoAvailability(0);
                            }
                            // The copy takes the day's date with the stored clock times; for
                            // example, a rule hitting the 12th for an affair from 09:00 on the 3rd
                            // to 10:00 on the 4th yields 09:00 on the 12th to 10:00 on the 13th.
                            other.setBeginTime(DateHelper.dateSpell(sdate, affair.getBeginTime()));
                            Date tmpDate = DateHelper.dateSpell(sdate, affair.getEndTime());
                            //日程本身持续的天数
                            tmpDate.setDate(tmpDate.getDate() + spanDays);
                            other.setEndTime(tmpDate);
                            list.add(other);
                        }
                    }
                }
            }
            //处理下一天
            sdate.setDate(sdate.getDate() + 1);
        }
    }

    // Thin wrapper: every edit goes through updateSimpleAffair and its single transaction.
    public static boolean updateAffair(EnComplexAffair affairInfo) {
        boolean result;

        result = updateSimpleAffair(affairInfo);

        return result;
    }

    public static List<EnAlarmClock> getList(EnAffair affair) {
        return dal_affair.getClockList(affair);
    }

    public static String getOriginalBeginDate(EnAffair affair) {
        return dal_affair.getOriginalBeginDate(affair);
    }

    // Deletes one clock row, then every link row found under the code that the delete returned. A
    // -1 from the clock delete records no sync entry for the clock, and list may be null when no
    // sync tracking is wanted.
    public static void deleteAlarmClock(EnAffair affair, EnAlarmClock alarm,
                                        List<EnMobileSyncClientSlave> list) {
        DaAffairAssistantWithAlarmClock dal_with = new DaAffairAssistantWithAlarmClock();
        int clock;
        EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
        clock = dal_affair.deleteClock(alarm);
        if (clock != -1 && list != null) {
            en.setlTableNameCode(2);
            en.setsTableCode(String.valueOf(clock));
            en.setlType(3);
            list.add(en);
        }
        List<EnAffairAssistantWithAlarmClock> withClockList = dal_with.getByClockCode(clock);
        for (int i = 0; i < withClockList.size(); i++) {
            int auto = dal_with.delete(withClockList.get(i));
            if (auto != -1 && list != null) {
                EnMobileSyncClientSlave en1 = new EnMobileSyncClientSlave();
                en1.setlTableNameCode(3);
                en1.setsTableCode(String.valueOf(auto));
                en1.setlType(3);
                list.add(en1);
            }
        }
    }

    // Loads the stored clocks for the affair and reconciles them with the edited alarm list for a
    // private affair, where each added clock links only to the affair's own memo row.
    public static void updateRemind(EnComplexAffair affairInfo, List<EnMobileSyncClientSlave> list) {
        EnAffair affair = affairInfo.getAffair();
        List<EnAlarmClock> newlist = affairInfo.getAlarmList();
        List<EnAlarmClock> clockList = BzAffair.getList(affair);
        //如果是自己的情况
        updateRemindSelf(affair, newlist, clockList, list);
    }

    // Reconciles by position: stored and new clocks are paired by index, surplus new clocks are
    // added and surplus stored clocks deleted. Nothing happens when no clocks were stored and
    // reminders stay off, or when isRemind is neither 0 nor 1.
    public static void updateRemindSelf(EnAffair affair, List<EnAlarmClock> newlist,
                                        List<EnAlarmClock> clockList,
                                        List<EnMobileSyncClientSlave> list) {
        //原来有闹钟，后来改成不要了，删除所有闹钟
        if ((clockList != null) && (affair.getIsRemind() == 0)) {
            for (int i = 0; i < clockList.size(); i++) {
                deleteAlarmClock(affair, clockList.get(i), list);
            }
        }
        //原来无闹钟，增加闹钟，增加所有闹钟
        else if ((clockList == null) && (affair.getIsRemind() == 1)) {
            for (int i = 0; i < newlist.size(); i++) {
                addAlarmClock(affair, newlist.get(i), list);
            }
        }
        //原来有提醒，继续提醒和之前提醒的比较对旧的闹钟更新，对新的闹钟添加,对删多了的闹钟删除
        else if ((clockList != null) && (affair.getIsRemind() == 1)) {
            // Times are compared as second-precision text, so clocks that differ only in
            // milliseconds count as unchanged and are not rewritten.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Example: 2 stored and 3 new clocks add new[2] and compare pairs 0 and 1; 3 stored
            // and 1 new delete old[1] and old[2] and compare pair 0; equal counts only compare.
            int oldsize = clockList.size();
            int newsize = newlist.size();
            //新加闹钟,旧的新的都要处理
            if (newsize > oldsize) {
                //处理新加的
                for (int i = oldsize; i < newsize; i++) {
                    addAlarmClock(affair, newlist.get(i), list);
                }
                //处理老的
                for (int i = 0; i < oldsize; i++) {
                    Date newalarm = newlist.get(i).getClockTime();
                    Date oldalarm = clockList.get(i).getClockTime();
                    String newstr = sdf.format(newalarm);
                    String oldstr = sdf.format(oldalarm);
                    if (!newstr.equals(oldstr)) {
                        // The new clock takes the stored clock's code, so updateAlarmClockTime
                        // rewrites that existing row instead of inserting another one.
                        newlist.get(i).setClockCode(clockList.get(i).getClockCode());
                        updateAlarmClockTime(affair, newlist.get(i), list);
                    }
                }
            }
            //新旧数量相同，只处理旧的
            else if (newsize == oldsize) {
                for (int i = 0; i < oldsize; i++) {
                    Date newalarm = newlist.get(i).getClockTime();
                    Date oldalarm = clockList.get(i).getClockTime();
                    String newstr = sdf.format(newalarm);
                    String oldstr = sdf.format(oldalarm);
                    if (!newstr.equals(oldstr)) {
                        newlist.get(i).setClockCode(clockList.get(i).getClockCode());
                        updateAlarmClockTime(affair, newlist.get(i), list);
                    }
                }
            }
            //原来多，后来少
            else if (newsize < oldsize) {
                //删除多于的
                for (int i = newsize; i < oldsize; i++) {
                    deleteAlarmClock(affair, clockList.get(i), list);
                }
                //处理老的
                for (int i = 0; i < newsize; i++) {
                    Date newalarm = newlist.get(i).getClockTime();
                    Date oldalarm = clockList.get(i).getClockTime();
                    String newstr = sdf.format(newalarm);
                    String oldstr = sdf.format(oldalarm);
                    if (!newstr.equals(oldstr)) {
                        newlist.get(i).setClockCode(clockList.get(i).getClockCode());
                        updateAlarmClockTime(affair, newlist.get(i), list);
                    }
                }
            }
        }
    }

    // Same reconciliation as updateRemindSelf, except that added clocks are linked to every memo
    // row listed in assCode; changed and removed clocks are handled exactly as for a private
    // affair.
    public static void updateRemindOther(EnAffair affair, List<EnAlarmClock> newlist,
                                         List<EnAlarmClock> clockList,
                                         List<EnMobileSyncClientSlave> list,
                                         List<Map<String, String>> assCode) {
        //原来有闹钟，后来改成不要了，删除所有闹钟
        if ((clockList != null) && (affair.getIsRemind() == 0)) {
            for (int i = 0; i < clockList.size(); i++) {
                deleteAlarmClock(affair, clockList.get(i), list);
            }
        }
        //原来无闹钟，增加闹钟，增加所有闹钟
        else if ((clockList == null) && (affair.getIsRemind() == 1)) {
            for (int i = 0; i < newlist.size(); i++) {
                addAlarmClockWithPeople(affair, newlist.get(i), list, assCode);
            }
        }
        //原来有提醒，继续提醒和之前提醒的比较对旧的闹钟更新，对新的闹钟添加,对删多了的闹钟删除
        else if ((clockList != null) && (affair.getIsRemind() == 1)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            int oldsize = clockList.size();
            int newsize = newlist.size();
            //新加闹钟,旧的新的都要处理
            if (newsize > oldsize) {
                //处理新加的
                for (int i = oldsize; i < newsize; i++) {
                    addAlarmClockWithPeople(affair, newlist.get(i), list, assCode);
                }
                //处理老的
                for (int i = 0; i < oldsize; i++) {
                    Date newalarm = newlist.get(i).getClockTime();
                    Date oldalarm = clockList.get(i).getClockTime();
                    String newstr = sdf.format(newalarm);
                    String oldstr = sdf.format(oldalarm);
                    if (!newstr.equals(oldstr)) {
                        newlist.get(i).setClockCode(clockList.get(i).getClockCode());
                        updateAlarmClockTime(affair, newlist.get(i), list);
                    }
                }
            }
            //新旧数量相同，只处理旧的
            else if (newsize == oldsize) {
                for (int i = 0; i < oldsize; i++) {
                    Date newalarm = newlist.get(i).getClockTime();
                    Date oldalarm = clockList.get(i).getClockTime();
                    String newstr = sdf.format(newalarm);
                    String oldstr = sdf.format(oldalarm);
                    if (!newstr.equals(oldstr)) {
                        newlist.get(i).setClockCode(clockList.get(i).getClockCode());
                        updateAlarmClockTime(affair, newlist.get(i), list);
                    }
                }
            }
            //原来多，后来少
            else if (newsize < oldsize) {
                //删除多于的
                for (int i = newsize; i < oldsize; i++) {
                    deleteAlarmClock(affair, clockList.get(i), list);
                }
                //处理老的
                for (int i = 0; i < newsize; i++) {
                    Date newalarm = newlist.get(i).getClockTime();
                    Date oldalarm = clockList.get(i).getClockTime();
                    String newstr = sdf.format(newalarm);
                    String oldstr = sdf.format(oldalarm);
                    if (!newstr.equals(oldstr)) {
                        newlist.get(i).setClockCode(clockList.get(i).getClockCode());
                        updateAlarmClockTime(affair, newlist.get(i), list);
                    }
                }
            }
        }
    }

    // Fetches the stored clocks and the affair's memo-row codes per user before reconciling, so
    // clocks added during the edit reach every participant and not only the owner.
    public static void updateRemindWithPeople(EnComplexAffair affairInfo,
                                              List<EnMobileSyncClientSlave> list) {
        EnAffair affair = affairInfo.getAffair();
        List<EnAlarmClock> newlist = affairInfo.getAlarmList();
        List<EnAlarmClock> clockList = BzAffair.getList(affair);

        List<Map<String, String>> assCode = BzAffair.getAssCode(affair.getAffairCode());

        updateRemindOther(affair, newlist, clockList, list, assCode);

    }

    // Rewrites the time of the clock whose code alarm carries, and records an lType 2 entry for
    // table 2 unless the DAO returns -1 or list is null.
    public static void updateAlarmClockTime(EnAffair affair, EnAlarmClock alarm,
                                            List<EnMobileSyncClientSlave> list) {
        EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
        int clock = dal_affair.updateClockTime(alarm);
        if (clock != -1 && list != null) {
            en.setlTableNameCode(2);
            en.setsTableCode(String.valueOf(clock));
            en.setlType(2);
            list.add(en);
        }
    }

    // Inserts the clock, then a link row tying the clock code that alarm holds after addClock to
    // the affair's memo row and user. Returns the two new codes as {clock, link}, which the import
    // methods map to server codes.
    public static int[] addAlarmClock(EnAffair affair, EnAlarmClock alarm,
                                      List<EnMobileSyncClientSlave> list) {
        DaAffairAssistantWithAlarmClock dal_with = new DaAffairAssistantWithAlarmClock();
        EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
        int clock = dal_affair.addClock(alarm);

        if (clock != -1 && list != null) {
            en.setlTableNameCode(2);
            en.setsTableCode(String.valueOf(clock));
            en.setlType(1);
            list.add(en);
        }

        EnAffairAssistantWithAlarmClock withAlarm = new EnAffairAssistantWithAlarmClock();
        withAlarm.setAffairAssistantCode(affair.getAffairAssistantCode());
        withAlarm.setAlarmClockCode(alarm.getClockCode());
        withAlarm.setUserID(affair.getUserID());
        withAlarm.setAddTime(new Date());
        int auto = dal_with.Add(withAlarm);

        if (auto != -1 && list != null) {
            EnMobileSyncClientSlave en1 = new EnMobileSyncClientSlave();
            en1.setlTableNameCode(3);
            en1.setsTableCode(String.valueOf(auto));
            en1.setlType(1);
            list.add(en1);
        }
        return new int[] { clock, auto };
    }

    // Inserts one clock and, only when that insert did not return -1 and list is not null, one
    // link row per assCode entry, with asscode parsed as the memo-row code and userid as the
    // owner; with list null no links are created.
    public static void addAlarmClockWithPeople(EnAffair affair, EnAlarmClock alarm,
                                               List<EnMobileSyncClientSlave> list,
                                               List<Map<String, String>> assCode) {
        DaAffairAssistantWithAlarmClock dal_with = new DaAffairAssistantWithAlarmClock();
        EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
        int clock = dal_affair.addClock(alarm);

        if (clock != -1 && list != null) {
            en.setlTableNameCode(2);
            en.setsTableCode(String.valueOf(clock));
            en.setlType(1);
            list.add(en);

            for (Map<String, String> tmp : assCode) {
                String asscode = tmp.get("asscode");
                String name = tmp.get("userid");

                EnAffairAssistantWithAlarmClock withAlarm = new EnAffairAssistantWithAlarmClock();
                withAlarm.setAffairAssistantCode(Integer.parseInt(asscode));
                withAlarm.setAlarmClockCode(alarm.getClockCode());
                withAlarm.setUserID(name);
                withAlarm.setAddTime(new Date());
                int auto = dal_with.Add(withAlarm);

                if (auto != -1 && list != null) {
                    EnMobileSyncClientSlave en1 = new EnMobileSyncClientSlave();
                    en1.setlTableNameCode(3);
                    en1.setsTableCode(String.valueOf(auto));
                    en1.setlType(1);
                    list.add(en1);
                }
            }
        }
    }

    // Applies an edit to an affair and all its memo rows in one transaction. Steps: body update;
    // new invitees get memo rows, invitations and clocks; stored rows are updated or deleted;
    // invitations reset when visible fields changed; decisions replaced; repeat and reminders
    // updated; one type 3 sync written. Any exception leaves the transaction unmarked and returns
    // false.
    public static boolean updateSimpleAffair(EnComplexAffair affairInfo) {
        boolean result = false;

        BizDatabaseHelper.getInstance().beginTransaction();
        try {
            List<String> personList = new ArrayList<String>();
            List<EnMobileSyncClientSlave> list = new ArrayList<EnMobileSyncClientSlave>();

            EnAffair newAffair = affairInfo.getAffair();
            EnAffair oldAffair = affairInfo.getOldAffair();
            // Memo rows as stored before the edit, one per user holding the affair; they are
            // compared with peopleCodes to find who was added and who was dropped.
            List<EnAffair> oldAffairList = dal_affair.getAffairList(newAffair.getAffairCode());
            //后面循环使用很容易空指针新添加一个空数组
            if (affairInfo.getPeopleCodes() == null) {
                affairInfo.setPeopleCodes(new String[] {});
            }
            // personList receives only the chosen people and is the person list passed to addSync
            // at the end.
            for (int i = 0; i < affairInfo.getPeopleCodes().length; i++) {
                personList.add(affairInfo.getPeopleCodes()[i]);
            }

            // 更新主体内容
            updateAffairBody(newAffair, list);
            for (int i = 0; i < affairInfo.getPeopleCodes().length; i++) {
                boolean isChoose = false;
                for (int j = 0; j < oldAffairList.size(); j++) {
                    if (affairInfo.getPeopleCodes()[i].equals(oldAffairList.get(j).getMemoUserID())) {
                        isChoose = true;
                        break;
                    }
                }
                // A chosen person without a memo row gets a read-only copy with calendar 0; for
                // shared affairs (isAffairType 1) a type list containing 5 becomes 6 and one
                // containing 12 becomes 13, the same swap applied below to stored rows of other
                // users.
                if (!isChoose) {
                    EnAffair addAffair = newAffair.copy();
                    addAffair.setIsMemoAvailability(0);
                    addAffair.setIsCanEdit(0);
                    addAffair.setCalendarCode(0);
                    addAffair.setMemoUserID(affairInfo.getPeopleCodes()[i]);
                    if (newAffair.getIsAffairType() == 1) {
                        if (newAffair.getTypeCode().contains(String.valueOf(5))) {
                            addAffair.setTypeCode(String.valueOf(6));
                        }
                        if (newAffair.getTypeCode().contains(String.valueOf(12))) {
                            addAffair.setTypeCode(String.valueOf(13));
                        }
                    }
                    // codes[0] is the new memo row's code, recorded as a table 1 insert; every
                    // further code is recorded as a table 8 insert.
                    int[] codes = dal_affair.addAffairMemo(addAffair);

                    EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
                    en.setlTableNameCode(1);
                    en.setsTableCode(String.valueOf(codes[0]));
                    en.setlType(1);
                    list.add(en);
                    //同步插入
                    for (int j = 1; j < codes.length; j++) {
                        EnMobileSyncClientSlave en1 = new EnMobileSyncClientSlave();
                        en1.setlTableNameCode(8);
                        en1.setsTableCode(String.valueOf(codes[j]));
                        en1.setlType(1);
                        list.add(en1);
                    }

                    // Each new invitee receives an invitation from the owner in state 0, built as
                    // a meeting invitation when the affair is a meeting.
                    if (affairInfo.isMeeting()) {
                        EnAffairMeetingBespeak bespeak = new EnAffairMeetingBespeak();
                        bespeak.setAffairCode(addAffair.getAffairCode());
                        bespeak.setInitiateUserID(addAffair.getUserID());
                        bespeak.setInceptUserID(addAffair.getMemoUserID());
                        bespeak.setBespeakState(0);

                        BzAffairBespeak.addBespeak(bespeak, list);
                    }
                    else {
                        EnAffairBespeak bespeak = new EnAffairBespeak();
                        bespeak.setAffairCode(addAffair.getAffairCode());
                        bespeak.setInitiateUserID(addAffair.getUserID());
                        bespeak.setInceptUserID(addAffair.getMemoUserID());
                        bespeak.setBespeakState(0);
                        BzAffairBespeak.addBespeak(bespeak, list);
                    }
                    // Invitees also receive the edited alarm list, with each clock linked through
                    // the memo-row code that the added copy carries.
                    if ((affairInfo.getAlarmList() != null)
                        && (affairInfo.getAlarmList().size() != 0)) {
                        for (int j = 0; j < affairInfo.getAlarmList().size(); j++) {
                            BzAffair.addAlarmClock(addAffair, affairInfo.getAlarmList().get(j), list);
                        }
                    }
                }
            }
            for (int i = 0; i < oldAffairList.size(); i++) {
                EnAffair item = oldAffairList.get(i);
                boolean isChoose = false;
                for (int j = 0; j < affairInfo.getPeopleCodes().length; j++) {
                    if (item.getMemoUserID().equals(affairInfo.getPeopleCodes()[j])) {
                        isChoose = true;
                        break;
                    }
                }
                // The owner's own row, whose memo user equals the owner, is always kept, even when
                // the owner is not among peopleCodes.
                if (item.getMemoUserID().equals(item.getUserID())) {
                    isChoose = true;
                }
                if (isChoose) {
                    // Each kept row is overwritten from the edited affair but keeps its own
                    // memo-row code and memo user, so the update lands on that row and not on the
                    // owner's.
                    EnAffair updateAffair = newAffair.copy();

                    //当memoid和userid不一致的时候，不允许修改,改成不可用
                    if (!item.getMemoUserID().equals(item.getUserID())) {
                        updateAffair.setIsMemoAvailability(0);
                        updateAffair.setIsCanEdit(0);
                        if (newAffair.getIsAffairType() == 1) {
                            if (newAffair.getTypeCode().contains(String.valueOf(5))) {
                                updateAffair.setTypeCode(String.valueOf(6));
                            }
                            if (newAffair.getTypeCode().contains(String.valueOf(12))) {
                                updateAffair.setTypeCode(String.valueOf(13));
                            }
                        }
                    }

                    updateAffair.setAffairAssistantCode(item.getAffairAssistantCode());
                    updateAffair.setMemoUserID(item.getMemoUserID());

                    updateAffairMemo(updateAffair, list);
                }
                else {
                    // Rows of people no longer chosen are deleted together with their invitation
                    // of the matching kind.
                    deleteAffairMemoByAffairMemoCode(item, list);

                    if (affairInfo.isMeeting()) {
                        BzAffairBespeak.deleteMeetingBespeak(item, list);
                    }
                    else {
                        BzAffairBespeak.deleteBespeak(item, list);
                    }
                }
            }
            // Invitations are reset only when title, address, times or memo text differ from
            // oldAffair; a change limited to people or reminders leaves existing answers in place.
            if (!newAffair.getTitle().equals(oldAffair.getTitle())
                || !newAffair.getAddress().equals(oldAffair.getAddress())
                || !newAffair.getBeginTime().equals(oldAffair.getBeginTime())
                || !newAffair.getEndTime().equals(oldAffair.getEndTime())
                || !newAffair.getMemo().equals(oldAffair.getMemo())) {

                if (affairInfo.isMeeting()) {
                    BzAffairBespeak.resetMeetingBespeak(newAffair, list, null);
                }
                else {
                    BzAffairBespeak.resetBespeak(newAffair, list, null);
                }
            }

            // Decisions are always deleted and re-added, whether or not they changed.
            updateMeetingDecision(affairInfo, newAffair, list);

            BzAffairRepeat.updateAffairRepeat(affairInfo, list);

            // Private affairs (isAffairType 0) reconcile clocks against the owner's row alone;
            // every other type links added clocks to all memo rows.
            if (newAffair.getIsAffairType() == 0) {
                BzAffair.updateRemind(affairInfo, list);
            }
            else {
                BzAffair.updateRemindWithPeople(affairInfo, list);
            }

            // One sync record of type 3 covers all collected entries and the chosen people.
            EnMobileSyncClient record = new EnMobileSyncClient();
            record.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
            record.setlSyncType(3);

            BzMobileSync.addSync(record, list, personList);

            result = true;

            BizDatabaseHelper.getInstance().setTransactionSuccessful();
        }
        catch (Exception e) {
            NDLog.e(TAG, "[updateSimpleAffair]:" + e.getStackTrace().toString());
            ThrowableExtension.printStackTrace(e);
        }
        finally {
            BizDatabaseHelper.getInstance().endTransaction();
        }
        return result;
    }

    // Moves every memo row of the affair to the new begin and end in one transaction, resets
    // invitations for shared affairs, and reconciles reminders; every memo user goes into the sync
    // person list.
    public static boolean updateAffairTime(EnComplexAffair affairInfo) {
        boolean result = false;

        BizDatabaseHelper.getInstance().beginTransaction();
        try {
            EnAffair newAffair = affairInfo.getAffair();
            List<String> personList = new ArrayList<String>();
            List<EnMobileSyncClientSlave> list = new ArrayList<EnMobileSyncClientSlave>();

            List<EnAffair> affairList = dal_affair.getAffairList(newAffair.getAffairCode());
            int len = affairList.size();
            for (int i = 0; i < len; i++) {
                EnAffair update = affairList.get(i).copy();
                update.setBeginTime(newAffair.getBeginTime());
                update.setEndTime(newAffair.getEndTime());
                // Only the owner's row stays available after a time change; every other user's
                // copy is marked unavailable.
                if (!update.getMemoUserID().equals(newAffair.getUserID())) {
                    update.setIsMemoAvailability(0);
                }

                updateAffairMemoWithoutAffairType(update, list);

                personList.add(affairList.get(i).getMemoUserID());
            }

            // Invitations are reset only for affairs with isAffairType 1, using the meeting
            // variant for meetings.
            if (newAffair.getIsAffairType() == 1) {
                if (affairInfo.isMeeting()) {
                    BzAffairBespeak.resetMeetingBespeak(newAffair, list, null);
                }
                else {
                    BzAffairBespeak.resetBespeak(newAffair, list, null);
                }
            }

            if (newAffair.getIsAffairType() == 0) {
                BzAffair.updateRemind(affairInfo, list);
            }
            else {
                BzAffair.updateRemindWithPeople(affairInfo, list);
            }

            EnMobileSyncClient record = new EnMobileSyncClient();
            record.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
            record.setlSyncType(3);
            BzMobileSync.addSync(record, list, personList);

            result = true;

            BizDatabaseHelper.getInstance().setTransactionSuccessful();
        }
        catch (Exception e) {
            NDLog.e(TAG, "[updateSimpleAffair]:" + e.getStackTrace().toString());
            ThrowableExtension.printStackTrace(e);
        }
        finally {
            BizDatabaseHelper.getInstance().endTransaction();
        }
        return result;
    }

    // Removes one day from a repeating affair without touching the rule. For every memo user it
    // stores a repeat model for viewDate with replacement code 0, which checkRepeatIsModel can
    // match when getRepeatAffairList expands that day. Everything runs in one transaction and ends
    // with a type 1 sync.
    public static boolean delRepeatAffairOneDay(EnComplexAffair curAffair, Date viewDate) {
        boolean result = false;

        BizDatabaseHelper.getInstance().beginTransaction();
        try {
            List<String> personList = new ArrayList<String>();
            List<EnMobileSyncClientSlave> list = new ArrayList<EnMobileSyncClientSlave>();

            List<EnAffair> affairList = dal_affair.getAffairList(curAffair.getAffair()
                                                                         .getAffairCode());
            EnAffairRepeat repeat = BzAffairRepeat.getRepeatInfo(ErpUserConfig.getInstance()
                                                                              .getUserCode(),
                                                                 curAffair.getAffair()
                                                                          .getAffairCode());
            int len = affairList.size();
            for (int i = 0; i < len; i++) {
                EnRepeatModel model = new EnRepeatModel();
                model.setAddTime(new Date());
                model.setRepeatCode(repeat.getRepeatCode());
                model.setUserId(affairList.get(i).getMemoUserID());
                model.setModelState(1);
                model.setModelDate(viewDate);
                model.setModelAffairCode(0);

                BzRepeatModel.addModelSync(model, list);

                personList.add(affairList.get(i).getMemoUserID());
            }

            EnMobileSyncClient record = new EnMobileSyncClient();
            record.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
            record.setlSyncType(1);
            BzMobileSync.addSync(record, list, personList);

            result = true;

            BizDatabaseHelper.getInstance().setTransactionSuccessful();
        }
        catch (Exception e) {
            NDLog.e(TAG, "[delRepeatAffairOneDay]:" + e.getStackTrace().toString());
            ThrowableExtension.printStackTrace(e);
        }
        finally {
            BizDatabaseHelper.getInstance().endTransaction();
        }
        return result;
    }

    // Saves a one-day edit of a repeating affair. The edited affair becomes a new child (isRepeat
    // 1, parentCode set to the original code), added through the list-taking AddSimpleAffair, so
    // no rule is created for it. A model for viewDate pointing at the child is stored per memo
    // user. getAffairList then lists the child as a plain entry.
    public static boolean addModelAndAddNewAffairSync(EnComplexAffair curAffairInfo, Date viewDate) {
        boolean result = false;

        BizDatabaseHelper.getInstance().beginTransaction();
        try {
            String codes = "";
            List<String> personList = new ArrayList<String>();
            List<EnMobileSyncClientSlave> list = new ArrayList<EnMobileSyncClientSlave>();

            List<EnAffair> affairList = dal_affair.getAffairList(curAffairInfo.getAffair()
                                                                             .getAffairCode());
            EnAffairRepeat repeat = BzAffairRepeat.getRepeatInfo(ErpUserConfig.getInstance()
                                                                              .getUserCode(),
                                                                 curAffairInfo.getAffair()
                                                                              .getAffairCode());

            //修改单次日程更改成重复日程并关联到父日程
            curAffairInfo.getAffair().setIsRepeat(1);
            curAffairInfo.getAffair().setParentCode(curAffairInfo.getAffair().getAffairCode());
            curAffairInfo.getAffair().setAddTime(new Date());

            // Without an explicit people list, the invitees default to the current memo users
            // other than the signed-in user; split drops the trailing comma, so "u2,u3," gives
            // {"u2","u3"}.
            if (curAffairInfo.getPeopleCodes() == null) {
                int len = affairList.size();
                for (int i = 0; i < len; i++) {
                    String memoUserID = affairList.get(i).getMemoUserID();
                    personList.add(memoUserID);
                    if (!(memoUserID.equals(ErpUserConfig.getInstance().getUserCode()))) {
                        codes += memoUserID + ",";
                    }
                }
                String[] codearr = codes.split(",");
                if (codearr != null) {
                    curAffairInfo.setPeopleCodes(codearr);
                }
            }
            // Returning inside the try skips setTransactionSuccessful, so the finally block ends
            // the transaction without marking it successful.
            if (!AddSimpleAffair(curAffairInfo, list)) {
                return false;
            }
            NDLog.e(TAG, "[addModelAndAddNewAffairSync]:添加新的affair成功");

            // One model object is reused: each pass overwrites its fields and inserts it again for
            // the next memo user.
            EnRepeatModel model = new EnRepeatModel();
            model.setAddTime(new Date());
            int len = affairList.size();
            for (int i = 0; i < len; i++) {
                model.setRepeatCode(repeat.getRepeatCode());
                model.setUserId(affairList.get(i).getMemoUserID());
                model.setModelState(1);
                model.setModelDate(viewDate);
                //修改本身
                model.setModelAffairCode(curAffairInfo.getAffair().getAffairCode());

                // A non-zero code means a model row was inserted, and it is recorded as a table 11
                // insert.
                int code = BzRepeatModel.add(model);

                if (code != 0) {
                    EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
                    en.setlTableNameCode(11);
                    en.setsTableCode(String.valueOf(code));
                    en.setlType(1);
                    list.add(en);
                }

                String memoUserID = affairList.get(i).getMemoUserID();
                personList.add(memoUserID);
                if (!(memoUserID.equals(ErpUserConfig.getInstance().getUserCode()))) {
                    codes += memoUserID + ",";
                }
            }

            EnMobileSyncClient record = new EnMobileSyncClient();
            record.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
            record.setlSyncType(1);
            BzMobileSync.addSync(record, list, personList);

            result = true;

            BizDatabaseHelper.getInstance().setTransactionSuccessful();
        }
        catch (Exception e) {
            NDLog.e(TAG, "[addModelAndAddNewAffairSync]:" + e.getStackTrace().toString());
            ThrowableExtension.printStackTrace(e);
        }
        finally {
            BizDatabaseHelper.getInstance().endTransaction();
        }
        return result;
    }

    /**
     * 只修改本日之后，把原日程的结束时间修改为改动日的前一天，把新修改的设为起始日期为该天重新插入
     * */
    public static boolean repeatAffairModifyLater(EnComplexAffair curAffairInfo,
                                                  EnComplexAffair oldAffair, Date viewDate) {
        // Order matters: the new series is stored first with its rule starting on viewDate, then
        // the old rule's end is set to the day before; if either step returns false the method
        // leaves before setTransactionSuccessful.
        boolean result = false;
        BizDatabaseHelper.getInstance().beginTransaction();
        try {
            // The new rule starts on viewDate; this same Date object is moved back a day further
            // down, after the new series has already been stored.
            curAffairInfo.getRepeat().setBeginDate(viewDate);
            //新修改的增加为新记录
            curAffairInfo.getAffair().setIsRepeat(1);
            curAffairInfo.getAffair().setAddTime(new Date());
            // The code is cleared so the inserted series does not carry the original affair's
            // code.
            curAffairInfo.getAffair().setAffairCode(0);

            //修改beginTime和endTime
            Date beginTime = curAffairInfo.getAffair().getBeginTime();
            Date endTime = curAffairInfo.getAffair().getEndTime();
            // beginTime and endTime are the affair's own Date objects and are changed in place.
            // They move to viewDate's date with their clock times kept, and the day gap is kept.
            // Example: begin on the 3rd and
            // end on the 4th (dayDiff 1) with viewDate on the 10th give the 10th and the 11th.
            int dayDiff = DateHelper.dateDiff(beginTime, endTime);
            //时间同步
            beginTime.setTime(DateHelper.dateSpell(viewDate, beginTime).getTime());
            endTime.setTime(DateHelper.dateSpell(viewDate, endTime).getTime());
            endTime.setDate(endTime.getDate() + dayDiff);

            curAffairInfo.getAffair().setBeginTime(beginTime);
            curAffairInfo.getAffair().setEndTime(endTime);
            if (!AddAffair(curAffairInfo)) {
                return false;
            }

            NDLog.e(TAG, "[addModelAndAddNewAffairSync]:添加新的affair成功");
            //原来的更新时间
            EnAffairRepeat oldRepeat = BzAffairRepeat.getRepeatInfo(ErpUserConfig.getInstance()
                                                                                 .getUserCode(),
                                                                    oldAffair.getAffair()
                                                                             .getAffairCode());

            // viewDate is moved back one day in place, so the caller's Date object changes too;
            // for example, an edit made on the 10th ends the old rule on the 9th.
            viewDate.setDate(viewDate.getDate() - 1);
            oldRepeat.setEndDate(viewDate);
            oldAffair.setRepeat(oldRepeat);
            if (!updateAffairRepeatEndTime(oldAffair)) {
                return false;
            }
            result = true;

            BizDatabaseHelper.getInstance().setTransactionSuccessful();
        }
        catch (Exception e) {
            NDLog.e(TAG, "[addModelAndAddNewAffairSync]:" + e.getStackTrace().toString());
            ThrowableExtension.printStackTrace(e);
        }
        finally {
            BizDatabaseHelper.getInstance().endTransaction();
        }
        return result;
    }

    // Writes the repeat held in affairInfo and, when updateRepeat returns a non-zero code, records
    // a table 7 update and a type 3 sync for every memo user of the affair. It opens no
    // transaction of its own.
    public static boolean updateAffairRepeatEndTime(EnComplexAffair affairInfo) {
        boolean result = false;
        EnAffairRepeat repeat = affairInfo.getRepeat();
        List<EnMobileSyncClientSlave> list = new ArrayList<EnMobileSyncClientSlave>();
        List<String> personList = new ArrayList<String>();
        List<EnAffair> affairList = dal_affair.getAffairList(affairInfo.getAffair().getAffairCode());
        int len = affairList.size();
        for (int i = 0; i < len; i++) {
            String memoUserID = affairList.get(i).getMemoUserID();
            personList.add(memoUserID);
        }
        DaAffairRepeat dal_repeat = new DaAffairRepeat();
        int code = dal_repeat.updateRepeat(repeat);
        if (code != 0) {
            EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
            en.setlTableNameCode(7);
            en.setsTableCode(String.valueOf(code));
            en.setlType(2);
            list.add(en);
            EnMobileSyncClient record = new EnMobileSyncClient();
            record.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
            record.setlSyncType(3);
            BzMobileSync.addSync(record, list, personList);

            result = true;
        }
        return result;
    }

    // Reloads the stored clocks into affairInfo first, so deleteSimpleAffair removes the clocks
    // actually stored rather than any list the caller passed.
    public static boolean deleteAffair(EnComplexAffair affairInfo) {
        List<EnAlarmClock> list = dal_affair.getClockList(affairInfo.getAffair());

        affairInfo.setAlarmList(list);

        return deleteSimpleAffair(affairInfo);
    }

    // Deletes clocks, invitations, memo rows and the body without a transaction; only the final
    // sync write is wrapped in one. The returned value reflects only the body delete.
    public static boolean deleteSimpleAffair(EnComplexAffair affairInfo) {
        List<EnMobileSyncClientSlave> list = new ArrayList<EnMobileSyncClientSlave>();
        List<String> personList = new ArrayList<String>();
        // Clocks come from affairInfo; deleteAffair fills them from storage, while direct callers
        // must supply them or no clock is removed.
        if ((affairInfo.getAlarmList() != null) && (affairInfo.getAlarmList().size() > 0)) {
            int len = affairInfo.getAlarmList().size();
            for (int i = 0; i < len; i++) {
                deleteAlarmClock(affairInfo.getAffair(), affairInfo.getAlarmList().get(i), list);
            }
        }
        // The person list starts with the owner and is passed to the memo delete before addSync
        // reads it.
        personList.add(affairInfo.getAffair().getUserID());

        // Invitations and memo rows are removed before the body they belong to.
        BzAffairBespeak.deleteByAffairCode(affairInfo.getAffair(), list);

        deleteAffairMemoByAffairCode(affairInfo.getAffair(), list, personList);
        boolean result = deleteAffairBody(affairInfo.getAffair(), list);

        EnMobileSyncClient record = new EnMobileSyncClient();
        record.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
        record.setlSyncType(2);

        BizDatabaseHelper db = BizDatabaseHelper.getInstance();
        try {
            db.beginTransaction();
            BzMobileSync.addSync(record, list, personList);
            db.setTransactionSuccessful();
        }
        catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        db.endTransaction();
        return result;
    }

    // Inserts the body; a code of 0 from the DAO records nothing, while the delete and update
    // helpers below treat -1 as failure. The import code reads affair.getAffairCode() afterwards
    // as the new local code.
    public static void addAffairBody(EnAffair affair, List<EnMobileSyncClientSlave> list) {
        int code = dal_affair.addAffairBody(affair);
        if (list != null && code != 0) {
            EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
            en.setlTableNameCode(0);
            en.setsTableCode(String.valueOf(code));
            en.setlType(1);
            list.add(en);
        }
    }

    public static boolean deleteAffairBody(EnAffair affair, List<EnMobileSyncClientSlave> list) {
        boolean result = false;
        int code = dal_affair.deleteAffairBody(affair);
        if (list != null && code != -1) {
            EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
            en.setlTableNameCode(0);
            en.setsTableCode(String.valueOf(code));
            en.setlType(3);
            list.add(en);
        }
        if (code != -1) {
            result = true;
        }
        return result;
    }

    public static void updateAffairBody(EnAffair affair, List<EnMobileSyncClientSlave> list) {
        int code = dal_affair.updateAffairBody(affair);
        if (list != null && code != -1) {
            EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
            en.setlTableNameCode(0);
            en.setsTableCode(String.valueOf(code));
            en.setlType(2);
            list.add(en);
        }
    }

    public static List<Map<String, String>> addAffairMemo(EnComplexAffair affairInfo,
                                                          EnAffair affair,
                                                          List<EnMobileSyncClientSlave> list,
                                                          List<String> personList) {
        return addAffairMemo(affairInfo, affair, list, personList, false);
    }

    // Inserts the owner's memo row and, when affairInfo carries people codes, one row and
    // invitation per invitee. Returns {asscode, userid} maps for the owner and then each invitee,
    // or null when affairInfo or its people list is null. Along the way the affair is changed:
    // flags set to 0, type reduced to 6 or 13, memoUserID left at the last invitee.
    public static List<Map<String, String>> addAffairMemo(EnComplexAffair affairInfo,
                                                          EnAffair affair,
                                                          List<EnMobileSyncClientSlave> list,
                                                          List<String> personList,
                                                          Boolean isRefresh) {
        if (personList == null) {
            personList = new ArrayList<String>();
        }
        // codes[0] is the owner's memo-row code; every further entry is recorded as a table 8
        // insert.
        int[] codes = dal_affair.addAffairMemo(affair, isRefresh);
        String[] peoples = null;
        List<Map<String, String>> assAndName = null;
        if (affairInfo != null) {
            peoples = affairInfo.getPeopleCodes();
            assAndName = new ArrayList<Map<String, String>>();
            Map<String, String> ass = new HashMap<String, String>();
            // The owner's entry uses the signed-in user's code, not the affair's memo user.
            ass.put("asscode", "" + codes[0]);
            ass.put("userid", ErpUserConfig.getInstance().getUserCode());
            assAndName.add(ass);
        }

        // personList gains the invitees, and the caller later hands it to addSync.
        if (peoples != null) {
            for (int i = 0; i < peoples.length; i++) {
                personList.add(peoples[i]);
            }
        }
        if ((list != null) && (codes != null) && (codes.length > 0)) {
            EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
            en.setlTableNameCode(1);
            en.setsTableCode(String.valueOf(codes[0]));
            en.setlType(1);
            list.add(en);
            //循环插入
            for (int i = 1; i < codes.length; i++) {
                EnMobileSyncClientSlave en1 = new EnMobileSyncClientSlave();
                en1.setlTableNameCode(8);
                en1.setsTableCode(String.valueOf(codes[i]));
                en1.setlType(1);
                list.add(en1);
            }

            // The owner's own invitation is stored in state 1 and the invitees' invitations below
            // in state 0; with list null this whole block is skipped.
            if (affairInfo != null) {
                if (affairInfo.isMeeting()) {
                    EnAffairMeetingBespeak mbespeak = affairInfo.getMeetingbespeak();
                    mbespeak.setBespeakState(1);
                    BzAffairBespeak.addBespeak(mbespeak, list);
                }
                else {
                    EnAffairBespeak bespeak = affairInfo.getBespeak();
                    bespeak.setBespeakState(1);
                    BzAffairBespeak.addBespeak(bespeak, list);
                }
            }
        }
        //没有人员名单时不返回关联码
        if (peoples == null) {
            assAndName = null;
        }
        //有人员名单时为每个人添加
        else {
            affair.setIsMemoAvailability(0);
            affair.setIsCanEdit(0);
            String types = affair.getTypeCode();
            // 6 is checked before 13, so a type list holding both is reduced to 6.
            if (types.contains("6")) {
                affair.setTypeCode("6");
            }
            else if (types.contains("13")) {
                affair.setTypeCode("13");
            }

            // The same invitation object is reused: its state and receiver are overwritten for
            // each person before addBespeak is called.
            for (int i = 0, length = peoples.length; i < length; i++) {
                String tmppeople = peoples[i];
                affair.setMemoUserID(tmppeople);
                codes = dal_affair.addAffairMemo(affair, isRefresh);
                Map<String, String> ass = new HashMap<String, String>();
                ass.put("asscode", "" + codes[0]);
                ass.put("userid", tmppeople);
                assAndName.add(ass);

                if (affairInfo.isMeeting()) {
                    EnAffairMeetingBespeak mbespeak = affairInfo.getMeetingbespeak();
                    mbespeak.setBespeakState(0);
                    mbespeak.setInceptUserID(tmppeople);
                    BzAffairBespeak.addBespeak(mbespeak, list);
                }
                else {
                    EnAffairBespeak bespeak = affairInfo.getBespeak();
                    bespeak.setBespeakState(0);
                    bespeak.setInceptUserID(tmppeople);
                    BzAffairBespeak.addBespeak(bespeak, list);
                }

                // For invitees only codes[1] is recorded as a table 8 insert, whereas the owner's
                // block above records every extra code.
                if ((list != null) && (codes != null) && (codes.length > 0)) {
                    EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
                    en.setlTableNameCode(1);
                    en.setsTableCode(String.valueOf(codes[0]));
                    en.setlType(1);
                    list.add(en);

                    EnMobileSyncClientSlave en1 = new EnMobileSyncClientSlave();
                    en1.setlTableNameCode(8);
                    en1.setsTableCode(String.valueOf(codes[1])); // 取第二个
                    en1.setlType(1);
                    list.add(en1);
                }
            }
        }
        return assAndName;
    }

    // Stamps each decision with the affair's code and inserts it; a null decision list does
    // nothing, and -1 from the DAO records no sync entry.
    public static void addMeetingDecision(EnComplexAffair affairInfo, EnAffair affair,
                                          List<EnMobileSyncClientSlave> list) {
        List<EnAffairMeetingDecision> decisionList = affairInfo.getDecisionList();
        if (decisionList != null) {
            for (EnAffairMeetingDecision decision : decisionList) {
                decision.setAffairCode(affair.getAffairCode());
                int code = dal_affair.addMeetingDecision(decision);
                if (list != null && code != -1) {
                    EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
                    en.setlTableNameCode(6);
                    en.setsTableCode(String.valueOf(code));
                    en.setlType(1);
                    list.add(en);
                }
            }
        }
    }

    // Replaces rather than compares: every stored decision is deleted by item code, then
    // addMeetingDecision inserts the list held by affairInfo.
    public static void updateMeetingDecision(EnComplexAffair affairInfo, EnAffair affair,
                                             List<EnMobileSyncClientSlave> list) {
        List<EnAffairMeetingDecision> oldMeetingDecisions = BzAffair.getMeetingDecision(affair.getAffairCode());
        for (EnAffairMeetingDecision item : oldMeetingDecisions) {
            int row = dal_affair.deleteMeetingDecisionById(item.getMeetingDecisionItemCode());
            if (list != null && row > 0) {
                EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
                en.setlTableNameCode(6);
                en.setsTableCode(String.valueOf(row));
                en.setlType(3);
                list.add(en);
            }
        }
        addMeetingDecision(affairInfo, affair, list);
    }

    public static List<EnAffairMeetingDecision> getMeetingDecision(int affaircode) {
        return dal_affair.getMeetingDecision(affaircode);
    }

    // result.get(0) holds the deleted memo-row codes, each recorded as a table 1 delete;
    // personList is passed to the DAO together with the affair.
    public static void deleteAffairMemoByAffairCode(EnAffair affair,
                                                    List<EnMobileSyncClientSlave> list,
                                                    List<String> personList) {
        List<List<Integer>> result = dal_affair.deleteAffairMemoByAffairCode(affair, personList);
        if (result != null && list != null) {
            for (int i = 0; i < result.get(0).size(); i++) {
                EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
                en.setlTableNameCode(1);
                en.setsTableCode(String.valueOf(result.get(0).get(i)));
                en.setlType(3);
                list.add(en);
            }
        }
    }

    // The DAO result is three arrays: [0][0] is the deleted memo row, [1] holds codes recorded as
    // table 3 deletes, and [2] holds codes recorded as table 8 deletes.
    public static void deleteAffairMemoByAffairMemoCode(EnAffair affair,
                                                        List<EnMobileSyncClientSlave> list) {
        int[][] result = dal_affair.deleteAffairMemoByAffairMemoCode(affair);
        if (result != null && list != null) {
            EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
            en.setlTableNameCode(1);
            en.setsTableCode(String.valueOf(result[0][0]));
            en.setlType(3);
            list.add(en);
            if (result[1] != null && result[1].length > 0) {
                for (int i = 0, len = result[1].length; i < len; i++) {
                    EnMobileSyncClientSlave en1 = new EnMobileSyncClientSlave();
                    en1.setlTableNameCode(3);
                    en1.setsTableCode(String.valueOf(result[1][i]));
                    en1.setlType(3);
                    list.add(en1);
                }
            }

            if (result[2] != null && result[2].length > 0) {
                for (int i = 0, len = result[2].length; i < len; i++) {
                    EnMobileSyncClientSlave en1 = new EnMobileSyncClientSlave();
                    en1.setlTableNameCode(8);
                    en1.setsTableCode(String.valueOf(result[2][i]));
                    en1.setlType(3);
                    list.add(en1);
                }
            }
        }
    }

    // The DAO returns [0] the memo-row code, or "-1" when nothing was updated, [1] comma-separated
    // codes recorded as table 8 deletes, and [2] comma-separated codes recorded as table 8
    // inserts; empty or missing entries add nothing.
    public static void updateAffairMemo(EnAffair affair, List<EnMobileSyncClientSlave> list) {
        List<String> codes;
        codes = dal_affair.updateAffairMemo(affair);

        if ((list != null) && (null != codes) && !"-1".equals(codes.get(0).toString())) {
            EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
            en.setlTableNameCode(1);
            en.setsTableCode(codes.get(0).toString());
            en.setlType(2);
            list.add(en);

            String[] deletes;
            String[] inserts;
            if (codes.size() > 1 && !codes.get(1).toString().isEmpty()) {
                deletes = codes.get(1).toString().split(",");
                for (int i = 0; i < deletes.length; i++) {
                    EnMobileSyncClientSlave en1 = new EnMobileSyncClientSlave();
                    en1.setlTableNameCode(8);
                    en1.setsTableCode(deletes[i]);
                    en1.setlType(3);
                    list.add(en1);
                }
            }
            if (codes.size() > 2 && !codes.get(2).toString().isEmpty()) {
                inserts = codes.get(2).toString().split(",");
                for (int i = 0; i < inserts.length; i++) {
                    EnMobileSyncClientSlave en1 = new EnMobileSyncClientSlave();
                    en1.setlTableNameCode(8);
                    en1.setsTableCode(inserts[i]);
                    en1.setlType(1);
                    list.add(en1);
                }

            }

        }
    }

    // Updates the memo row without the type handling of updateAffairMemo, and records a single
    // table 1 update unless the DAO returns -1.
    public static void updateAffairMemoWithoutAffairType(EnAffair affair,
                                                         List<EnMobileSyncClientSlave> list) {
        int code;
        code = dal_affair.updateAffairMemoWithoutAffairType(affair);

        if ((list != null) && (code != -1)) {
            EnMobileSyncClientSlave en = new EnMobileSyncClientSlave();
            en.setlTableNameCode(1);
            en.setsTableCode(String.valueOf(code));
            en.setlType(2);
            list.add(en);
        }
    }

    // Records an acceptance with sync type 4. The lists are handed to BzAffairBespeak and then to
    // addSync, and no transaction is opened. The sync record is written even when the accept call
    // returns false.
    public static boolean acceptBespeak(EnAffair affair) {
        List<String> personList = new ArrayList<String>();
        List<EnMobileSyncClientSlave> list = new ArrayList<EnMobileSyncClientSlave>();

        boolean result = BzAffairBespeak.acceptBespeak(affair, list, personList);

        EnMobileSyncClient record = new EnMobileSyncClient();
        record.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
        record.setlSyncType(4);
        BzMobileSync.addSync(record, list, personList);
        return result;
    }

    // Same flow as acceptBespeak for a refusal, again writing the type 4 sync whatever denyBespeak
    // returns.
    public static boolean denyBespeak(EnAffair affair) {
        List<String> personList = new ArrayList<String>();
        List<EnMobileSyncClientSlave> list = new ArrayList<EnMobileSyncClientSlave>();
        boolean result = BzAffairBespeak.denyBespeak(affair, list, personList);

        EnMobileSyncClient record = new EnMobileSyncClient();
        record.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
        record.setlSyncType(4);
        BzMobileSync.addSync(record, list, personList);
        return result;
    }

    // Fetches affairs for the window from the DAO and imports them without reading or saving the
    // cached window dates.
    public static void addERPAffairs(String userID, Date beginTime, Date endTime) {
        EnTwoWeekAffair datas = dal_affair.getERPAffairs(userID, beginTime, endTime);
        addERPAffairs(userID, datas, null, false);
    }

    public static List<String> insertERPDailyLog(String userID, Date logDate) {
        List<String> strs = new ArrayList<String>();
        strs = dal_affair.insertERPDailyLog(userID, logDate);
        return strs;
    }

    // In cloud mode the code is looked up as a numeric people id and an unknown person gives ""; a
    // SQLException there falls through to the local DAO lookup, which also serves non-cloud mode.
    // Callers run it on the io scheduler.
    @WorkerThread
    private static String getPersonNameFromPersonCode(String personCode) {
        if (SysContext.isCloud) {
            try {
                OrgPeople people = PeopleDao.getPeopleById(Long.parseLong(personCode));
                return people == null ? "" : people.getSPersonName();
            }
            catch (SQLException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return dal_affair.getPersonNameFromPersonCode(personCode);
    }

    // Emits one line per invitation: the receiver's name (or 未知 when empty) plus an HTML-coloured
    // label for states 0, 1 and 2, with nothing added for other states. Then it emits the
    // initiator's name and completes. Lookups run on io, and the subscriber receives on the
    // Android main thread.
    public static void getPersonNameAndStateFromBespeaks(final List<EnAffairBespeak> bespeaks,
                                                         final String userId,
                                                         Subscriber<String> subscriber) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                for (EnAffairBespeak bespeak : bespeaks) {
                    String namesAndState = getPersonNameFromPersonCode(bespeak.getInceptUserID());
                    if (TextUtils.isEmpty(namesAndState)) {
                        namesAndState = "未知";
                    }
                    if (bespeak.getBespeakState() == 0) {
                        namesAndState += "<font color='#8BA8E2'>(未确定)</font>";
                    }
                    else if (bespeak.getBespeakState() == 1) {
                        namesAndState += "<font color='#A8CE6F'>(已接受)</font>";
                    }
                    else if (bespeak.getBespeakState() == 2) {
                        namesAndState += "<font color='#CB3F2A'>(已拒绝)</font>";
                    }
                    subscriber.onNext(namesAndState);
                }

                //添加发起人的名字
                String name = getPersonNameFromPersonCode(userId);
                // The initiator's name is emitted as returned, without the 未知 fallback or any
                // state label.
                subscriber.onNext(name);
                subscriber.onCompleted();
            }
        })
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(subscriber);
    }

    // Keeps a cached window [times[0], times[1]] of imported server weeks per user, and fetches
    // only when beginTime's week moves outside it. Returns null when BzLoginUser has no entry for
    // the user, otherwise the possibly widened window.
    public static Date[] addERPTwoWeekAffairs(String userID, Date beginTime, boolean isAfter) {
        EnTwoWeekAffair datas = null;
        Date[] times = BzLoginUser.getTimes(userID);
        if (times == null) {
            return null;
        }
        else {
            Date tmp = (Date) beginTime.clone();
            Date tmp1 = (Date) beginTime.clone();
            // tmp and tmp1 bound the 13 days centred on beginTime.
            tmp.setDate(tmp.getDate() - 6);
            tmp1.setDate(tmp1.getDate() + 6);
            // 区间为空或者当前周在区间之外 重新查询服务器,然后区间扩大
            if ((times[0] == null && times[1] == null) || tmp.after(times[1])
                || tmp1.before(times[0])) {
                // Reset case: nothing is cached, or the days around beginTime lie wholly outside
                // the window. The fetch starts at beginTime-7 and the cache becomes [beginTime-7,
                // beginTime+14]; for example, beginTime on the 15th caches the 8th to the 29th.
                Date tmp2 = (Date) beginTime.clone();
                tmp2.setDate(tmp2.getDate() - 7);
                datas = dal_affair.getERPWeeksAffairs(userID, tmp2);
                times[0] = tmp2;
                times[1] = (Date) tmp2.clone();
                times[1].setDate(times[1].getDate() + 21);
            }
            else if (isAfter && beginTime.after(times[1])) {
                // Paging forward past the window fetches from beginTime and moves only the end to
                // beginTime+21; for example, window [1st, 22nd] and beginTime the 25th keep the
                // 1st as start.
                datas = dal_affair.getERPWeeksAffairs(userID, beginTime);
                times[1] = (Date) beginTime.clone();
                times[1].setDate(times[1].getDate() + 21);
            }
            else if (!isAfter && beginTime.before(times[0])) {
                // Paging back before the window fetches from beginTime-21 and moves only the start
                // there.
                Date tmp2 = (Date) beginTime.clone();
                tmp2.setDate(tmp2.getDate() - 21);
                datas = dal_affair.getERPWeeksAffairs(userID, tmp2);
                times[0] = tmp2;
            }
        }

        // When no branch fetched, datas stays null, and addERPAffairs imports and saves nothing
        // and returns times unchanged.
        return addERPAffairs(userID, datas, times, true);
    }

    // Imports one server batch in a single transaction while SyncBiz.sync is true. Repeat masters
    // go first, so singles and models can translate parent, repeat and model codes through the
    // shared maps; then singles, then models. Mappings are stored at the end, and the window is
    // saved only when isUpdateTimes is set. On an exception times is returned as given.
    private static Date[] addERPAffairs(String userID, EnTwoWeekAffair datas, Date[] times,
                                        boolean isUpdateTimes) {
        BizDatabaseHelper db = BizDatabaseHelper.getInstance();
        try {
            db.beginTransaction();
            // sync标记设为true
            SyncBiz.sync.getAndSet(true);
            if (datas != null) {
                List<EnMapCode> maps = new ArrayList<EnMapCode>();
                // These maps translate server codes to local codes for this batch, covering rows
                // inserted now as well as rows found already mapped in storage.
                Map<Integer, Integer> codeMap = new HashMap<Integer, Integer>();
                Map<Integer, Integer> repeatMap = new HashMap<Integer, Integer>();
                Map<Integer, Integer> assistantMap = new HashMap<Integer, Integer>();

                // 1,处理重复日程,主日程 2,处理单次日程 3,处理model日程
                importTwoWeekRepeatAffairs(codeMap,
                                           repeatMap,
                                           assistantMap,
                                           datas.getRepeatAffairs(),
                                           datas.getAffairClocks(),
                                           datas.getAffairBespeaks(),
                                           maps);
                importTwoWeekAffairs(codeMap,
                                     assistantMap,
                                     datas.getAffairs(),
                                     datas.getAffairClocks(),
                                     datas.getAffairBespeaks(),
                                     maps);
                importTwoWeekModelAffairs(codeMap,
                                          repeatMap,
                                          datas.getModelAffairs(),
                                          datas.getAffairClocks(),
                                          datas.getAffairBespeaks(),
                                          maps);

                // All collected mappings are written in one call after the three passes, inside
                // the same transaction.
                if (maps.size() > 0) {
                    DaMobileSync dal_sync = new DaMobileSync();
                    dal_sync.addMapCode(maps);
                }
                if (isUpdateTimes) {
                    BzLoginUser.updateTimes(userID, times);
                }
                db.setTransactionSuccessful();
            }
        }
        catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return times;
        }
        finally {
            // sync标记复位为false
            SyncBiz.sync.set(false);
            db.endTransaction();
        }

        return times;
    }

    // For each server affair: when neither a stored mapping nor this batch knows its code, the
    // body and memo row are inserted and both codes mapped; otherwise only a missing memo row is
    // inserted. Either insertion also copies the matching clock and, for type 6, the receiver's
    // invitation, each with its mapping.
    private static void importTwoWeekAffairs(Map<Integer, Integer> codeMap,
                                             Map<Integer, Integer> assistantMap,
                                             List<EnAffair> affairs, List<EnAffairClock> clocks,
                                             List<EnAffairBespeak> bespeaks,
                                             List<EnMapCode> maps) {
        for (int i = 0; i < affairs.size(); i++) {
            EnAffair affair = affairs.get(i);
            int sAffairCode = affair.getAffairCode();
            int sAssistantCode = affair.getAffairAssistantCode();
            /*如果主体和memo表的主键均不存在，需要执行addAffairBody，而且也要执行addAffairMemo*/
            // 为了区分主体和memo表，需要在maps中有 AffairCode 和 AffairAssistantCode
            int tmpCode = BzMobileSync.getClientCodeByServerCode(sAffairCode,
                                                                 0,
                                                                 "AffairCode");
            if ((tmpCode == 0) && !codeMap.containsKey(sAffairCode)) {
                // The parent's local code comes from the stored mapping first and from this batch
                // second; a parent known to neither is cleared to 0.
                if (affair.getParentCode() != 0) {
                    Integer cParentCode = BzMobileSync.getClientCodeByServerCode(affair.getParentCode(),
                                                                                  0,
                                                                                  "AffairCode");
                    if (cParentCode == 0) {
                        cParentCode = codeMap.get(affair.getParentCode());
                    }
                    if (cParentCode != null) {
                        affair.setParentCode(cParentCode);
                    }
                    else {
                        affair.setParentCode(0);
                    }
                }
                //内部对主键进行增长
                addAffairBody(affair, null);
                // Both inserts write the new local codes back into affair, and the map entries
                // below read them from there; list is null because these rows come from the server
                // and need no sync entries.
                addAffairMemo(null, affair, null, null, true);

                codeMap.put(sAffairCode, affair.getAffairCode());
                assistantMap.put(sAssistantCode, affair.getAffairAssistantCode());

                // Two mappings per new affair: table 0 with column AffairCode for the body, and
                // table 1 with column AffairAssistantCode for the memo row.
                EnMapCode en = new EnMapCode();
                en.setlServerCode(String.valueOf(sAffairCode));
                en.setlClientCode(String.valueOf(affair.getAffairCode()));
                en.setlTableNameCode(0);
                en.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
                en.setColumnName("AffairCode");
                maps.add(en);

                EnMapCode en1 = new EnMapCode();
                en1.setlServerCode(String.valueOf(sAssistantCode));
                en1.setlClientCode(String.valueOf(affair.getAffairAssistantCode()));
                en1.setlTableNameCode(1);
                en1.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
                en1.setColumnName("AffairAssistantCode");
                maps.add(en1);

                int sAlarmCode = 0;
                int sAffairClockCode = 0;
                if (affair.getIsRemind() == 1) {
                    EnAffairClock alarm = null;
                    // Only the first server clock linked to this server memo row is copied; affair
                    // already carries the local memo-row code, so the new link row points at the
                    // local row.
                    for (int j = 0; j < clocks.size(); j++) {
                        EnAffairClock affairClock = clocks.get(j);
                        if (affairClock.getAffairClock().getAffairAssistantCode() == sAssistantCode) {
                            alarm = affairClock;
                            sAlarmCode = affairClock.getClock().getClockCode();
                            sAffairClockCode = affairClock.getAffairClock().getAutoCode();
                            break;
                        }
                    }
                    if (alarm != null) {
                        int[] clockCodes = addAlarmClock(affair, alarm.getClock(), null);
                        EnMapCode en2 = new EnMapCode();
                        en2.setlServerCode(String.valueOf(sAlarmCode));
                        en2.setlClientCode(String.valueOf(clockCodes[0]));
                        en2.setlTableNameCode(2);
                        en2.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
                        en2.setColumnName("ClockCode");
                        maps.add(en2);

                        EnMapCode en3 = new EnMapCode();
                        en3.setlServerCode(String.valueOf(sAffairClockCode));
                        en3.setlClientCode(String.valueOf(clockCodes[1]));
                        en3.setlTableNameCode(3);
                        en3.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
                        en3.setColumnName("AutoCode");
                        maps.add(en3);
                    }

                }

                // Invitations are copied only for type lists containing 6, matched by server
                // affair code with the memo user as receiver, and are repointed to the local
                // affair code before the insert.
                if (checkIsType(affair.getTypeCode(), 6)) {
                    int sAutoCode = 0;
                    EnAffairBespeak bespeak = null;
                    for (int j = 0; j < bespeaks.size(); j++) {
                        EnAffairBespeak affairBespeak = bespeaks.get(j);
                        if ((affairBespeak.getAffairCode() == sAffairCode)
                            && affairBespeak.getInceptUserID().equals(affair.getMemoUserID())) {
                            bespeak = affairBespeak;
                            bespeak.setAffairCode(codeMap.get(sAffairCode));
                            sAutoCode = bespeak.getAutoCode();
                            break;
                        }
                    }
                    if (bespeak != null) {
                        int auto = BzAffairBespeak.addBespeak(bespeak, null);
                        EnMapCode en2 = new EnMapCode();
                        en2.setlServerCode(String.valueOf(sAutoCode));
                        en2.setlClientCode(String.valueOf(auto));
                        en2.setlTableNameCode(4);
                        en2.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
                        en2.setColumnName("AutoCode");
                        maps.add(en2);
                    }
                }
            }
            else {
                // AffairCode不在映射关系中，才需要重新记录
                if ((tmpCode != 0) && !codeMap.containsKey(sAffairCode)) {
                    // Recording the stored mapping here guarantees that the codeMap lookup below
                    // finds the local affair code, since this branch runs only when storage or the
                    // batch already knows it.
                    codeMap.put(sAffairCode, tmpCode);
                }

                // The memo row is checked on its own, so an affair body known locally still gets
                // this user's memo row when only the row is missing.
                int assistantCode = BzMobileSync.getClientCodeByServerCode(sAssistantCode,
                                                                           1,
                                                                           "AffairAssistantCode");
                //AffairAssistantCode不在映射关系中，并且AffairAssistantCode对应的值为0，需要执行AddAffairMemo
                if ((assistantCode == 0) && !assistantMap.containsKey(sAssistantCode)) {
                    // 重新给取AffairCode
                    affair.setAffairCode(codeMap.get(affair.getAffairCode()));
                    // affair's code has just been swapped from the server code to the local one,
                    // so the memo row and any clock link refer to the local body.
                    addAffairMemo(null, affair, null, null, true);

                    EnMapCode en = new EnMapCode();
                    en.setlServerCode(String.valueOf(sAssistantCode));
                    en.setlClientCode(String.valueOf(affair.getAffairAssistantCode()));
                    en.setlTableNameCode(1);
                    en.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
                    en.setColumnName("AffairAssistantCode");
                    maps.add(en);

                    int sAlarmCode = 0;
                    int sAffairClockCode = 0;
                    if (affair.getIsRemind() == 1) {
                        EnAffairClock alarm = null;
                        for (int j = 0; j < clocks.size(); j++) {
                            EnAffairClock affairClock = clocks.get(j);
                            if (affairClock.getAffairClock().getAffairAssistantCode() == sAssistantCode) {
                                alarm = affairClock;
                                sAlarmCode = affairClock.getClock().getClockCode();
                                sAffairClockCode = affairClock.getAffairClock().getAutoCode();
                                break;
                            }
                        }
                        if (alarm != null) {
                            int[] clockCodes = addAlarmClock(affair, alarm.getClock(), null);
                            EnMapCode en1 = new EnMapCode();
                            en1.setlServerCode(String.valueOf(sAlarmCode));
                            en1.setlClientCode(String.valueOf(clockCodes[0]));
                            en1.setlTableNameCode(2);
                            en1.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
                            en1.setColumnName("ClockCode");
                            maps.add(en1);

                            EnMapCode en2 = new EnMapCode();
                            en2.setlServerCode(String.valueOf(sAffairClockCode));
                            en2.setlClientCode(String.valueOf(clockCodes[1]));
                            en2.setlTableNameCode(3);
                            en2.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
                            en2.setColumnName("AutoCode");
                            maps.add(en2);
                        }
                    }

                    if (checkIsType(affair.getTypeCode(), 6)) {
                        int sAutoCode = 0;
                        EnAffairBespeak bespeak = null;
                        for (int j = 0; j < bespeaks.size(); j++) {
                            EnAffairBespeak affairBespeak = bespeaks.get(j);
                            if ((affairBespeak.getAffairCode() == sAffairCode)
                                && affairBespeak.getInceptUserID().equals(affair.getMemoUserID())) {
                                bespeak = affairBespeak;
                                bespeak.setAffairCode(codeMap.get(sAffairCode));
                                sAutoCode = bespeak.getAutoCode();
                                break;
                            }
                        }
                        if (bespeak != null) {
                            int auto = BzAffairBespeak.addBespeak(bespeak, null);
                            EnMapCode en1 = new EnMapCode();
                            en1.setlServerCode(String.valueOf(sAutoCode));
                            en1.setlClientCode(String.valueOf(auto));
                            en1.setlTableNameCode(4);
                            en1.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
                            en1.setColumnName("AutoCode");
                            maps.add(en1);
                        }
                    }
                }
            }
        }
    }

    // Repeat masters: if the rule's server code is already mapped, the body, memo-row and rule
    // codes are copied from stored mappings into the batch maps. Otherwise the body and memo row
    // are inserted when unknown, and the rule is always inserted and mapped as table 7 with column
    // RepeatCode.
    private static void importTwoWeekRepeatAffairs(Map<Integer, Integer> codeMap,
                                                   Map<Integer, Integer> repeatMap,
                                                   Map<Integer, Integer> assistantMap,
                                                   List<EnAffairMemoRepeat> repeats,
                                                   List<EnAffairClock> clocks,
                                                   List<EnAffairBespeak> bespeaks,
                                                   List<EnMapCode> maps) {
        for (int i = 0; i < repeats.size(); i++) {
            EnAffair affair = repeats.get(i).getAffair();
            int sAffairCode = affair.getAffairCode();
            int sAssistantCode = affair.getAffairAssistantCode();
            int sRepeatCode = repeats.get(i).getAffairRepeat().getRepeatCode();

            int tmpCode = BzMobileSync.getClientCodeByServerCode(sRepeatCode,
                                                                 7,
                                                                 "RepeatCode");
            // repeatCode已经对应好，可认为相应的affairCode、affairAssistantCode也已经对应好，直接
            // 从映射map中取出值
            if (tmpCode != 0) {
                repeatMap.put(sRepeatCode, tmpCode);
                tmpCode = BzMobileSync.getClientCodeByServerCode(sAffairCode,
                                                                 0,
                                                                 "AffairCode");
                // A stored rule mapping is taken to cover the body and memo row as well, and
                // whatever these lookups return, 0 included, goes into the maps as is.
                codeMap.put(sAffairCode, tmpCode);
                tmpCode = BzMobileSync.getClientCodeByServerCode(sAssistantCode,
                                                                 1,
                                                                 "AffairAssistantCode");
                assistantMap.put(sAssistantCode, tmpCode);
            }
            else {
                int affairCode = BzMobileSync.getClientCodeByServerCode(sAffairCode,
                                                                        0,
                                                                        "AffairCode");
                // affairCode是否已经对应好，如果没有，那就执行add操作，而且记录到map中
                // 然后执行addRepeat操作
                if (affairCode == 0 && !codeMap.containsKey(sAffairCode)) {
                    /*如果主体和memo表的主键均不存在，需要执行addAffairBody*/

                    addAffairBody(affair, null);
                    addAffairMemo(null, affair, null, null, true);

                    codeMap.put(sAffairCode, affair.getAffairCode());
                    assistantMap.put(sAssistantCode, affair.getAffairAssistantCode());

                    EnMapCode en = new EnMapCode();
                    en.setlServerCode(String.valueOf(sAffairCode));
                    en.setlClientCode(String.valueOf(affair.getAffairCode()));
                    en.setlTableNameCode(0);
                    en.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
                    en.setColumnName("AffairCode");
                    maps.add(en);

                    EnMapCode en1 = new EnMapCode();
                    en1.setlServerCode(String.valueOf(sAssistantCode));
                    en1.setlClientCode(String.valueOf(affair.getAffairAssistantCode()));
                    en1.setlTableNameCode(1);
                    en1.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
                    en1.setColumnName("AffairAssistantCode");
                    maps.add(en1);

                    int sAlarmCode = 0;
                    int sAffairClockCode = 0;
                    if (affair.getIsRemind() == 1) {
                        EnAffairClock alarm = null;
                        for (int j = 0; j < clocks.size(); j++) {
                            EnAffairClock affairClock = clocks.get(j);
                            if (affairClock.getAffairClock().getAffairAssistantCode() == sAssistantCode) {
                                alarm = affairClock;
                                sAlarmCode = affairClock.getClock().getClockCode();
                                sAffairClockCode = affairClock.getAffairClock().getAutoCode();
                                break;
                            }
                        }
                        if (alarm != null) {
                            int[] clockCodes = addAlarmClock(affair, alarm.getClock(), null);
                            EnMapCode en2 = new EnMapCode();
                            en2.setlServerCode(String.valueOf(sAlarmCode));
                            en2.setlClientCode(String.valueOf(clockCodes[0]));
                            en2.setlTableNameCode(2);
                            en2.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
                            en2.setColumnName("ClockCode");
                            maps.add(en2);

                            EnMapCode en3 = new EnMapCode();
                            en3.setlServerCode(String.valueOf(sAffairClockCode));
                            en3.setlClientCode(String.valueOf(clockCodes[1]));
                            en3.setlTableNameCode(3);
                            en3.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
                            en3.setColumnName("AutoCode");
                            maps.add(en3);
                        }
                    }

                    if (checkIsType(affair.getTypeCode(), 6)) {
                        int sAutoCode = 0;
                        EnAffairBespeak bespeak = null;
                        for (int j = 0; j < bespeaks.size(); j++) {
                            EnAffairBespeak affairBespeak = bespeaks.get(j);
                            // Unlike single affairs, the invitation is matched by affair code
                            // alone, so the first one listed for the affair is copied whoever its
                            // receiver is.
                            if (affairBespeak.getAffairCode() == sAffairCode) {
                                bespeak = affairBespeak;
                                int oldCode = bespeak.getAffairCode();
                                bespeak.setAffairCode(codeMap.get(oldCode));
                                sAutoCode = bespeak.getAutoCode();
                                break;
                            }
                        }
                        if (bespeak != null) {
                            int auto = BzAffairBespeak.addBespeak(bespeak, null);
                            EnMapCode en2 = new EnMapCode();
                            en2.setlServerCode(String.valueOf(sAutoCode));
                            en2.setlClientCode(String.valueOf(auto));
                            en2.setlTableNameCode(4);
                            en2.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
                            en2.setColumnName("AutoCode");
                            maps.add(en2);
                        }
                    }
                }

                // The rule is stored against the local affair code, and its new local code is read
                // back from the object after addRepeat for the mapping.
                EnAffairRepeat repeat = repeats.get(i).getAffairRepeat();
                repeat.setAffairCode(codeMap.get(sAffairCode));
                BzAffairRepeat.addRepeat(repeat);
                repeatMap.put(sRepeatCode, repeat.getRepeatCode());

                EnMapCode en = new EnMapCode();
                en.setlServerCode(String.valueOf(sRepeatCode));
                en.setlClientCode(String.valueOf(repeat.getRepeatCode()));
                en.setlTableNameCode(7);
                en.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
                en.setColumnName("RepeatCode");
                maps.add(en);
            }
        }
    }

    // Repeat models not yet mapped (table 11, column AutoCode) get their repeat and
    // replacement-affair codes translated, batch maps first and stored mappings second. Each is
    // inserted only when its repeat resolves; a replacement code of 0 stays 0, and unresolved
    // models are skipped without a mapping.
    private static void importTwoWeekModelAffairs(Map<Integer, Integer> codeMap,
                                                  Map<Integer, Integer> repeatMap,
                                                  List<EnRepeatModel> models,
                                                  List<EnAffairClock> clocks,
                                                  List<EnAffairBespeak> bespeaks,
                                                  List<EnMapCode> maps) {
        for (int i = 0; i < models.size(); i++) {
            EnRepeatModel model = models.get(i);
            int sAutoCode = model.getAutoCode();
            int cModelAffairCode = 0;
            // Example: a model whose server repeat was inserted earlier in this batch finds its
            // local repeat code in repeatMap without a stored lookup.
            if (model.getModelAffairCode() != 0 && codeMap.get(model.getModelAffairCode()) != null) {
                cModelAffairCode = codeMap.get(model.getModelAffairCode()).intValue();
            }
            int cRepeatCode = 0;
            if (repeatMap.get(model.getRepeatCode()) != null) {
                cRepeatCode = repeatMap.get(model.getRepeatCode()).intValue();
            }

            int tmpCode = BzMobileSync.getClientCodeByServerCode(sAutoCode,
                                                                 11,
                                                                 "AutoCode");
            if (tmpCode == 0) {
                if (cModelAffairCode == 0 && model.getModelAffairCode() != 0) {
                    cModelAffairCode = BzMobileSync.getClientCodeByServerCode(model.getModelAffairCode(),
                                                                              0,
                                                                              "AffairCode");
                }

                if (cRepeatCode == 0) {
                    cRepeatCode = BzMobileSync.getClientCodeByServerCode(model.getRepeatCode(),
                                                                         7,
                                                                         "RepeatCode");
                }

                if (cRepeatCode != 0) {
                    // The model's codes are overwritten with local ones before insert, and its new
                    // local code is read back afterwards for the mapping.
                    model.setModelAffairCode(cModelAffairCode);
                    model.setRepeatCode(cRepeatCode);
                    BzRepeatModel.add(model);

                    EnMapCode en = new EnMapCode();
                    en.setlServerCode(String.valueOf(sAutoCode));
                    en.setlClientCode(String.valueOf(model.getAutoCode()));
                    en.setlTableNameCode(11);
                    en.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
                    en.setColumnName("AutoCode");
                    maps.add(en);
                }
            }
        }
    }

    public static String[] getXMName(String[] XMCodes) {
        return dal_affair.getXMName(XMCodes);
    }

    // Exact membership test on a comma-separated list: "5,12" contains type 12 but not type 1, and
    // a null or empty list gives false.
    public static boolean checkIsType(String typeCode, int type) {
        boolean result = false;
        if (TextUtils.isEmpty(typeCode)) {
            return false;
        }
        else {
            String checkValue = String.valueOf(type);
            result = checkIsType(typeCode, checkValue);
        }
        return result;
    }

    // Splits on commas and returns true on the first element equal to checkValue; a null or empty
    // list gives false.
    public static boolean checkIsType(String typeCode, String checkValue) {
        boolean result = false;
        if (!TextUtils.isEmpty(typeCode)) {
            String[] types = typeCode.split(",");
            for (int i = 0, len = types.length; i < len; i++) {
                if (types[i].equals(checkValue)) {
                    return true;
                }
            }
            return result;
        }
        return result;
    }

    // Emits one array of people for the affair, from the V2 DAO query in cloud mode, computed on
    // io and delivered on the main thread.
    public static void getPeopleAdded(final int affairCode, Subscriber<String[]> subscriber) {
        Observable.create(new Observable.OnSubscribe<String[]>() {
            @Override
            public void call(Subscriber<? super String[]> subscriber) {
                subscriber.onNext(SysContext.isCloud ? dal_affair.getPeopleAddedV2(affairCode) :
                                      dal_affair.getPeopleAdded(affairCode));
                subscriber.onCompleted();
            }
        })
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(subscriber);
    }

    public static List<String> getLocalMeetingRoom() {
        return dal_affair.getMeetingRoom();
    }

    public static void addMeetingRoom(List<String> list) {
        dal_affair.addMeetingRoom(list);
    }

    // Returns the affair's memo-row codes per user as maps with keys asscode and userid, the shape
    // that updateRemindOther and addAlarmClockWithPeople read.
    public static List<Map<String, String>> getAssCode(int affairCode) {
        return dal_affair.getAssCodes(affairCode);
    }

    public static List<String> getOftenPlace(String userID) {
        return dal_affair.getOftenPlace(userID);
    }

    // Builds one map per attention user from the local DAO, with keys personName, personCode,
    // sPersonPY (initials from StrHelper.getPYHeader), text as "name(code)" and depName; returns
    // an empty list when the DAO returns null.
    public static List<Map<String, String>> getAttentionUsers() {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        List<SimplePerson> list = dal_affair.getAttentionUsers(ErpUserConfig.getInstance()
                                                                            .getUserCode());
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("personName", list.get(i).getsPersonName());
                map.put("personCode", list.get(i).getsPersonCode());
                map.put("sPersonPY", StrHelper.getPYHeader(list.get(i).getsPersonName()));
                map.put("text",
                        list.get(i).getsPersonName() + "(" + list.get(i).getsPersonCode() + ")");
                map.put("depName", list.get(i).getsDepName());
                result.add(map);
            }
        }
        return result;
    }

    public static List<EnAffair> getBespeakNotAlarm(String userID) {
        return dal_affair.getBespeakListNotAlarm(userID);
    }

    public static void addAlarmedBespeaks(List<EnAffair> list) {
        DaAffair.addBespeakAlarm(list);
    }

    // Stores the handler in the static mainHandler, then fetches the list on NDApp.threadPool and
    // posts it as message 2008 with the list under "data"; a failure is only logged, so the
    // handler then receives no message.
    public static void getAttentionUsers(Handler mainHandler) {
        BzAffair.mainHandler = mainHandler;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("url", SysContext.getServerURL("getAttentionUsers"));
        map.put("sPersonCode", ErpUserConfig.getInstance().getUserCode());
        // The URL and person code reach the task through AsyncRunner's data map, read back with
        // data.get inside run.
        NDApp.threadPool.submit(new AsyncRunner<Map<String, Object>>(map) {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                List<SimplePerson> list;
                try {
                    HttpParams params = new HttpParams().add("sPersonCode",
                                                             data.get("sPersonCode").toString());
                    list = BizJSONRequest.sendForEntityList(data.get("url").toString(),
                                                            params,
                                                            SimplePerson.class);
                    Message msg = BzAffair.mainHandler.obtainMessage(2008);
                    Bundle msgData = new Bundle();
                    msgData.putSerializable("data", (Serializable) list);
                    msg.setData(msgData);
                    BzAffair.mainHandler.sendMessage(msg);
                }
                catch (Exception e) {
                    NDLog.e("GETATTENTIONUSER_EXCEPTION", e.getStackTrace().toString());
                }
            }
        });
    }

    /**
     * 一个日程可能跨越好几天，按天拆分
     * */
    public static List<EnAffairLayout> splitAffairByDate(EnAffair affair) {
        // Example: 09:00 Monday to 00:00 Thursday makes Wednesday the last day (size 3) and yields
        // Mon 09:00 to Tue 00:00, Tue 00:00 to Wed 00:00, and Wed 00:00 to Thu 00:00; a same-day
        // affair yields one layout with its own times.
        List<EnAffairLayout> result = new ArrayList<EnAffairLayout>();
        // Formatting and rebuilding the date drops the clock time, so beginDate is midnight of the
        // start day and can be advanced a whole day per piece.
        Date beginDate = DateHelper.buildDate(DateHelper.DateFormat(affair.getBeginTime()));
        //endTime是0点的日程，显示就需要往前面挪一天
        Date endDate;

        if (affair.getEndTime().getHours() == 0 && affair.getEndTime().getMinutes() == 0) {
            endDate = (Date) affair.getEndTime().clone();
            endDate.setDate(endDate.getDate() - 1);
        }
        else {
            endDate = DateHelper.buildDate(DateHelper.DateFormat(affair.getEndTime()));
        }
        int size = 0;
        size = DateHelper.dateDiff(beginDate, endDate);
        size += 1;

        //只有一天
        if (size <= 1) {
            EnAffairLayout affairLayout = new EnAffairLayout(affair);
            affairLayout.setShowBeginTime(affair.getBeginTime());
            affairLayout.setShowEndTime(affair.getEndTime());
            result.add(affairLayout);
        }
        //多天就拉平分有几天对象就分几个,在这里分对象
        else {
            // Every piece after the first starts at midnight of its day, and every piece but the
            // last ends at the following midnight.
            for (int i = 0; i < size; i++) {
                EnAffairLayout affairLayout = new EnAffairLayout(affair);
                //第一个开始日期不变，后面的开始日期用拉平日期0点
                if (i == 0) {
                    affairLayout.setShowBeginTime(affair.getBeginTime());
                }
                else {
                    affairLayout.setShowBeginTime((Date) beginDate.clone());
                }
                //最后一个结束日期不变，前面的结束日期用拉平日期24点
                if (i == size - 1) {
                    affairLayout.setShowEndTime(affair.getEndTime());
                }
                else {
                    //这里必须要clone一下不然beginDate会被修改
                    Date tmp = (Date) beginDate.clone();
                    // Date.setHours is lenient, so 24 rolls over to 00:00 of the next day and
                    // marks the end of this piece.
                    tmp.setHours(24);
                    affairLayout.setShowEndTime(tmp);
                }
                result.add(affairLayout);
                //beginDate日期+1处理下一天
                beginDate.setDate(beginDate.getDate() + 1);
            }
        }
        return result;
    }

    public static boolean AddAffair(EnComplexAffair affairInfo) {
        boolean result;

        result = AddSimpleAffair(affairInfo);

        return result;
    }

    // Creates a new affair in its own transaction: body, memo rows (owner only for private affairs
    // or isOrderToTM, otherwise owner plus invitees with invitations and, for meetings,
    // decisions), clocks, and a rule for masters. It ends with a type 1 sync. An empty memo is
    // first replaced by the title.
    public static boolean AddSimpleAffair(EnComplexAffair affairInfo) {
        EnAffair affair = affairInfo.getAffair();
        if ((null == affair.getMemo()) || affair.getMemo().equals("")) {
            affair.setMemo(affair.getTitle());
            affairInfo.setAffair(affair);
        }

        boolean result = false;
        try {
            BizDatabaseHelper.getInstance().beginTransaction();
            List<EnMobileSyncClientSlave> list = new ArrayList<EnMobileSyncClientSlave>();
            List<String> personCodeList = new ArrayList<String>();
            //分为自己的情况和别人的情况
            List<Map<String, String>> assCode = null;

            // The body is inserted first so the memo rows, clocks and rule can use the code it
            // assigns to the affair.
            addAffairBody(affairInfo.getAffair(), list);
            //自己加自己
            if (affairInfo.getAffair().getIsAffairType() == 0) {
                addAffairMemo(null, affairInfo.getAffair(), list, personCodeList);
            }
            //给别人加
            else {
                // isOrderToTM passes affairInfo as null to addAffairMemo, so only the owner's row
                // is written and no assCode comes back.
                if (affairInfo.isOrderToTM()) {
                    addAffairMemo(null, affairInfo.getAffair(), list, personCodeList);
                }
                else {
                    if (affairInfo.isMeeting()) {
                        // Meeting invitations and decisions are prepared before the memo rows,
                        // because addAffairMemo reads the invitation object from affairInfo.
                        affairInfo.setMeetingbespeak(BzAffairBespeak.builtMeetingBespeak(affairInfo));
                        addMeetingDecision(affairInfo, affairInfo.getAffair(), list);
                    }
                    else {
                        affairInfo.setBespeak(BzAffairBespeak.builtBespeak(affairInfo));
                    }
                    assCode = addAffairMemo(affairInfo, affairInfo.getAffair(), list, personCodeList);
                }
            }
            // Clocks go to every memo row listed in assCode only when invitees were added;
            // otherwise each clock is linked once, to the affair's own row.
            if ((affairInfo.getAlarmList() != null) && (affairInfo.getAlarmList().size() > 0)) {
                //给别人的情况需要把闹钟多插几条，为相应人考虑
                if ((affairInfo.getAffair().getIsAffairType() != 0) && !affairInfo.isOrderToTM()) {
                    for (int k = 0, len = affairInfo.getAlarmList().size(); k < len; k++) {
                        addAlarmClockWithPeople(affairInfo.getAffair(),
                                                affairInfo.getAlarmList().get(k),
                                                list,
                                                assCode);
                    }
                }
                //给自己不需要
                else {
                    for (int k = 0, len = affairInfo.getAlarmList().size(); k < len; k++) {
                        addAlarmClock(affairInfo.getAffair(), affairInfo.getAlarmList().get(k), list);
                    }
                }
            }

            // Only masters (isRepeat 1, parentCode 0) get a rule; children that carry a parent
            // code, such as single-day edits, get none.
            if ((affairInfo.getAffair().getIsRepeat() == 1)
                && (affairInfo.getAffair().getParentCode() == 0)) {
                EnAffairRepeat repeat = affairInfo.getRepeat();
                repeat.setAffairCode(affairInfo.getAffair().getAffairCode());

                BzAffairRepeat.addAffairRepeat(repeat, list);
            }

            EnMobileSyncClient record = new EnMobileSyncClient();
            record.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
            record.setlSyncType(1);

            BzMobileSync.addSync(record, list, personCodeList);

            result = true;

            BizDatabaseHelper.getInstance().setTransactionSuccessful();
        }
        catch (Exception e) {
            NDLog.e(TAG, "[AddSimpleAffair]:" + e.getStackTrace().toString());
            ThrowableExtension.printStackTrace(e);
        }
        finally {
            BizDatabaseHelper.getInstance().endTransaction();
        }
        return result;
    }

    /**
     * 不开事务，同步记录写入传入的list
     * */
    public static boolean AddSimpleAffair(EnComplexAffair affairInfo,
                                          List<EnMobileSyncClientSlave> list) {
        // Same steps as the transactional version, but entries go to the caller's list and addSync
        // is never called, so the caller must write the sync record and close its own transaction;
        // it always returns true and lets exceptions propagate.
        EnAffair affair = affairInfo.getAffair();
        if ((null == affair.getMemo()) || affair.getMemo().equals("")) {
            affair.setMemo(affair.getTitle());
            affairInfo.setAffair(affair);
        }

        boolean result = true;
        List<String> personCodeList = new ArrayList<String>();
        //分为自己的情况和别人的情况

        List<Map<String, String>> assCode = null;
        addAffairBody(affairInfo.getAffair(), list);
        //自己加自己
        if (affairInfo.getAffair().getIsAffairType() == 0) {
            addAffairMemo(null, affairInfo.getAffair(), list, personCodeList);
        }
        //给别人加
        else {
            if (affairInfo.isOrderToTM()) {
                addAffairMemo(null, affairInfo.getAffair(), list, personCodeList);
            }
            else {
                if (affairInfo.isMeeting()) {
                    affairInfo.setMeetingbespeak(BzAffairBespeak.builtMeetingBespeak(affairInfo));
                    addMeetingDecision(affairInfo, affairInfo.getAffair(), list);
                }
                else {
                    affairInfo.setBespeak(BzAffairBespeak.builtBespeak(affairInfo));
                }
                assCode = addAffairMemo(affairInfo, affairInfo.getAffair(), list, personCodeList);
            }
        }
        if ((affairInfo.getAlarmList() != null) && (affairInfo.getAlarmList().size() > 0)) {
            //给别人的情况需要把闹钟多插几条，为相应人考虑
            if ((affairInfo.getAffair().getIsAffairType() != 0) && !affairInfo.isOrderToTM()) {
                for (int k = 0, len = affairInfo.getAlarmList().size(); k < len; k++) {
                    addAlarmClockWithPeople(affairInfo.getAffair(),
                                            affairInfo.getAlarmList().get(k),
                                            list,
                                            assCode);
                }
            }
            //给自己不需要
            else {
                for (int k = 0, len = affairInfo.getAlarmList().size(); k < len; k++) {
                    addAlarmClock(affairInfo.getAffair(), affairInfo.getAlarmList().get(k), list);
                }
            }
        }

        if ((affairInfo.getAffair().getIsRepeat() == 1)
            && (affairInfo.getAffair().getParentCode() == 0)) {
            EnAffairRepeat repeat = affairInfo.getRepeat();
            repeat.setAffairCode(affairInfo.getAffair().getAffairCode());

            BzAffairRepeat.addAffairRepeat(repeat, list);
        }

        EnMobileSyncClient record = new EnMobileSyncClient();
        record.setsPersonCode(ErpUserConfig.getInstance().getUserCode());
        record.setlSyncType(1);

        return result;
    }

    // Reads local rooms first, and fetches and saves the server list only when none are stored; a
    // failed fetch returns the local result, which may be null or empty.
    @SuppressWarnings("deprecation")
    public static List<String> getMeetingRoom() {
        List<String> list = getLocalMeetingRoom();
        //当数据库没有数据的时候，取网络获取
        if ((list == null) || (list.size() <= 0)) {
            String serverURL;
            serverURL = SysContext.getServerURL("getMeetingRoom");
            try {
                list = BizJSONRequest.sendForEntityList(serverURL, null, String.class);
                addMeetingRoom(list);
            }
            catch (Exception e) {
                NDLog.e(TAG, "[getMeetingRoom]:" + e.getStackTrace().toString());
            }
        }

        return list;
    }

    // Fetches the signed-in user's to-do list; on failure the empty list created first is
    // returned.
    public static List<EnTodoEvent> getToDoEventList() {
        List<EnTodoEvent> list = new ArrayList<EnTodoEvent>();
        String serverURL = SysContext.getServerURL("getToDoList");
        HttpParams params = new HttpParams().add("userID", ErpUserConfig.getInstance().getUserCode());
        try {
            list = BizJSONRequest.sendForEntityList(serverURL, params, EnTodoEvent.class);
        }
        catch (Exception e) {
            NDLog.e(TAG, "[getToDoEventList]:" + e.getStackTrace().toString());
        }
        return list;
    }

    // Resolves names on io and delivers one list on the main thread; cloud mode reads org people
    // by numeric id, while ERP mode maps work ids through uc ids.
    public static void getPersonNameFromUserIds(final List<String> userIds,
                                                Subscriber<List<String>> subscriber) {
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                subscriber.onNext(SysContext.isCloud ? getPersonNameFromUserIdsWithCloud(
                    userIds) : getPersonNameFromUserIdsWithErp(userIds));
                subscriber.onCompleted();
            }
        })
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(subscriber);
    }

    // Names follow the order PeopleDao returns, not the order of userIds, and a SQLException from
    // the query returns an empty list.
    private static List<String> getPersonNameFromUserIdsWithCloud(List<String> userIds) {
        List<String> names = new ArrayList<String>();
        try {
            List<Long> ids = new ArrayList<Long>();
            for (String id : userIds) {
                ids.add(Long.parseLong(id));
            }
            List<OrgPeople> peoples = PeopleDao.getPeopleByIds(ids);
            for (OrgPeople p : peoples) {
                names.add(p.getSPersonName());
            }
        }
        catch (SQLException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return names;
    }

    // Keeps the order of userIds: users are indexed by code, and any id without a match gets a
    // placeholder named 未知 before getReceiverName formats the list.
    private static List<String> getPersonNameFromUserIdsWithErp(List<String> userIds) {
        List<Long> ids = BzSysFrame.getUcIdByWorkId(userIds);

        long[] ucIds = new long[ids.size()];
        for (int i = 0; i < userIds.size(); i++) {
            ucIds[i] = ids.get(i);
        }
        ArrayList<UserWrapper> users = UserWrapper.id2Users(ucIds);
        Map<String, UserWrapper> map = new HashMap<String, UserWrapper>();
        for (UserWrapper user : users) {
            map.put(user.code, user);
        }
        ArrayList<UserWrapper> users1 = new ArrayList<UserWrapper>();
        for (String userCode : userIds) {
            UserWrapper user = map.get(userCode);
            if (user == null) {
                user = new UserWrapper(String.valueOf(userCode), userCode, "未知");
            }
            users1.add(user);
        }
        return UserWrapper.getReceiverName(users1);
    }

    // Same pattern as getPeopleAdded, calling getDeadLineAcceptUserNameV2 in cloud mode and
    // getDeadLineAcceptUserName otherwise.
    public static void getDeadLineAcceptUserName(final int affairCode,
                                                 Subscriber<List<String>> subscriber) {
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                subscriber.onNext(SysContext.isCloud ? dal_affair.getDeadLineAcceptUserNameV2(
                    affairCode) : dal_affair.getDeadLineAcceptUserName(affairCode));
                subscriber.onCompleted();
            }
        })
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(subscriber);
    }

    public static int getClientCodeByServerCode(int serverCode, String userCode) {
        return dal_affair.getClientCodeByServerCode(serverCode, userCode);
    }

    // Works out on a new thread whether userId shares the current user's department, and stores
    // the answer in SysContext.sameDept for the masking in getAffairLayoutList. Until the thread
    // finishes the old value stays, and after an exception it is left unchanged.
    public static void checkSameDept(final String userId) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    if (SysContext.isCloud) {
                        SysContext.sameDept = new UserWrapper(
                            PeopleDao.getPeopleById(Long.valueOf(userId))).sameDept;
                    }
                    else {
                        Long ucId = BzSysFrame.getUcIdByWorkId(userId);
                        SysContext.sameDept = UserWrapper.id2User(ucId).sameDept;
                    }
                }
                catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        })
              .start();
    }

}
