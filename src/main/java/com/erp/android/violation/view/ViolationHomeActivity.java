/*
 * Shows one person's violation summary for a chosen attendance month. A year label and a strip of
 * twelve month tabs, twice the window width with a sliding highlight, pick the month, and
 * reloadData fetches that month's violation count through an observable handed to toSubscribe. A
 * zero count leads to fillNoViolationView, which fetches the clean-month streak and fills a
 * cartoon, title, rank text and share content; any other result fills the ring chart and starts
 * four detail requests whose lists are joined by setWGList once all four are set. A generation
 * counter, guarded by the activity's monitor, keeps lists from an earlier load out of a later one.
 * The attendance month moves to the next month after the 20th, and that decides the default tab,
 * the year and which not-yet-started month may be clicked.
 */
package com.erp.android.violation.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.erp.android.violation.R;
import com.erp.android.violation.adapter.ViolationDetailAdapter;
import com.erp.android.violation.adapter.YearGridAdapter;
import com.erp.android.violation.bz.ViolationGetBz;
import com.erp.android.violation.common.TextViewUtil;
import com.erp.android.violation.common.ViolationPicManager;
import com.erp.android.violation.entity.EsopWGDetail;
import com.erp.android.violation.entity.KQWGDetail;
import com.erp.android.violation.entity.LGWGDetail;
import com.erp.android.violation.entity.TaskWGDetail;
import com.erp.android.violation.entity.WGCountMsg;
import com.erp.android.violation.entity.WGPerformance;
import com.erp.android.violation.widget.AnimRingTypeView;
import com.erp.android.violation.widget.BoldTextView;
import com.erp.android.violation.widget.YearSelPopupWindow;
import com.erp.common.util.ToastHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloudoffice.library.mvp.BaseActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Acts as the click listener for the year label, the twelve month tabs and the back icon; the
 * share button gets its own listener in setListener.
 */
public class ViolationHomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in loadViewLayout from the configured environment, and read by initCartoonDentryIds to
     * choose which set of twelve dentry ids is used for share images.
     */
    private static boolean DEBUG = false;

    private ListView mLvViolationDetail;
    private ViolationDetailAdapter mViolationDetailAdapter;

    private HorizontalScrollView mScrollView;
    private TextView mTvYear;
    private LinearLayout mLlytMonths;
    private ImageView mIvMoveBg;
    private TextView mTvJanuary;
    private TextView mTvFebruary;
    private TextView mTvMarch;
    private TextView mTvApril;
    private TextView mTvMay;
    private TextView mTvJune;
    private TextView mTvJuly;
    private TextView mTvAugust;
    private TextView mTvSeptember;
    private TextView mTvOctober;
    private TextView mTvNovember;
    private TextView mTvDecember;

    private AnimRingTypeView animRingTypeView;
    private BoldTextView wgCount;
    private RelativeLayout mNoViolation;
    private ImageView mIvCartoon;
    private ImageView mIvTitle;
    private ImageView mIvBack;
    private TextView mTvLastMonths;
    private TextView mTvPercent;

    /**
     * Width in pixels of one month tab, one twelfth of the strip width; the highlight is moved in
     * whole multiples of this value.
     */
    private int mStepWidth;

    private YearSelPopupWindow mYearSelPopupWindow;
    /**
     * Zero-based index of the tab where the highlight currently rests; startMoveAnimation uses it
     * as the animation's start point and then overwrites it.
     */
    private int mCurSelMonth = 0;

    private Button btnShare;

    /**
     * Read once when the activity instance is built. currentMonth is 1-based because
     * Calendar.MONTH counts from 0, so March gives 2 + 1 = 3.
     */
    Calendar calendar = Calendar.getInstance();
    int currentYear = calendar.get(Calendar.YEAR);
    int currentMonth = calendar.get(Calendar.MONTH) + 1;
    int currentDay = calendar.get(Calendar.DATE);

    /**
     * Parses the "yyyy-MM" keys built from the year label and tab strings, such as "2015-06"; the
     * parsed Date is midnight on the first day of that month.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");

    /**
     * Ring colours in the order attendance, esop, task, journal, which matches the order of counts
     * passed to setDataAndColors in getWgMsgByMonth.
     */
    private int[] colors;
    /**
     * Share title and image dentry id, written only by fillNoViolationView and read by the share
     * button's click handler.
     */
    private String finalShareTitle;
    private String finalShareImgUrl;
    /**
     * Detail lists for the current load. Null means that list has not arrived yet, and setWGList
     * waits until none of the four is null.
     */
    private List<TaskWGDetail> mTaskWGDetails;
    private List<KQWGDetail> mKqwgDetails;
    private List<LGWGDetail> mLgwgDetails;
    private List<EsopWGDetail> mEsopWGDetails;
    /**
     * Load generation. GetWGList increments it, and each detail request captures it, storing its
     * list only if the value is unchanged when the response returns.
     */
    private int mWgListGen;
    private ScrollView mViolation;

    /**
     *  0 默认值<br>
     *  1 无违规<br>
     *  2 有违规
     */
    private int handingStatus;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.violation_home);
        // The pre-formal environment switches DEBUG on; any other environment switches it off, so
        // the value follows the current configuration each time the layout loads.
        ProtocolConstant.ENV_TYPE env = AppFactory.instance().getConfigManager().getEnvironment();
        if(env == ProtocolConstant.ENV_TYPE.PRE_FORMAL) {
            DEBUG = true;
        } else {
            DEBUG = false;
        }
    }

    @Override
    protected void loadIntent() {

    }

    @Override
    protected void bindViews() {
        findViews();
    }

    @Override
    protected void processLogic(Bundle bundle) {
        initComponents();
    }

    @Override
    protected void setListener() {
        // Builds a compose-page URI with the share title, the download URL of the share image
        // dentry and the dentry id itself, each URL-encoded so they can sit in the query string.
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = URLEncoder.encode(finalShareTitle);
                String csUrl = CsManager.getDownCsUrlByRangeDen(finalShareImgUrl);
                String webUrl = URLEncoder.encode(csUrl);
                String image = URLEncoder.encode(finalShareImgUrl);

                AppFactory.instance().goPage(ViolationHomeActivity.this,
                        "cmp://com.nd.social.weibo/weiboCompose?title=" + title + "&web_url=" + webUrl + "&image=" + image);
            }
        });
    }

	private void findViews() {
        mLvViolationDetail = (ListView) findViewById(R.id.lv_violationDetail);
        // The header is inflated without a parent and added to the list before any adapter is set;
        // on older platform versions addHeaderView has to come before setAdapter.
        View headVIew = LayoutInflater.from(this).inflate(R.layout.violation_header, null);
        mLvViolationDetail.addHeaderView(headVIew);

        mScrollView = (HorizontalScrollView) findViewById(R.id.months_scrollView);
        mTvYear = (TextView) findViewById(R.id.tv_year);
        mLlytMonths = (LinearLayout) findViewById(R.id.llyt_monthContainer);
        mIvMoveBg = (ImageView) findViewById(R.id.iv_moveBg);

        mTvJanuary = (TextView) findViewById(R.id.tv_January);
        mTvFebruary = (TextView) findViewById(R.id.tv_February);
        mTvMarch = (TextView) findViewById(R.id.tv_March);
        mTvApril = (TextView) findViewById(R.id.tv_April);
        mTvMay = (TextView) findViewById(R.id.tv_May);
        mTvJune = (TextView) findViewById(R.id.tv_June);
        mTvJuly = (TextView) findViewById(R.id.tv_July);
        mTvAugust = (TextView) findViewById(R.id.tv_August);
        mTvSeptember = (TextView) findViewById(R.id.tv_September);
        mTvOctober = (TextView) findViewById(R.id.tv_October);
        mTvNovember = (TextView) findViewById(R.id.tv_November);
        mTvDecember = (TextView) findViewById(R.id.tv_December);


        animRingTypeView = (AnimRingTypeView) findViewById(R.id.animRingTypeView);
        wgCount = (BoldTextView) findViewById(R.id.wgCount);
        mNoViolation = (RelativeLayout) findViewById(R.id.noViolation);
        mIvCartoon = (ImageView) findViewById(R.id.iv_cartoon);
        mIvTitle = (ImageView) findViewById(R.id.iv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvLastMonths = (TextView) findViewById(R.id.tv_lastMonths);
        mTvPercent = (TextView) findViewById(R.id.tv_percent);
        btnShare = (Button) findViewById(R.id.btn_share);
    }

    private void initComponents() {
        //初始化年月控件
        initYearAndMonths();

        // When a year is picked, the currently selected tab is kept if that month in the new year
        // has already started. If its first day is now or later, the tab moves to the attendance
        // month. Example: on day 10 of month 3 with tab 06 selected, picking the current year
        // gives year-06-01, which is later than now, so the tab, highlight and scroll move to 03;
        // picking an earlier year keeps 06.
        mYearSelPopupWindow = new YearSelPopupWindow(this, new YearGridAdapter.OnYearSelListener() {
            @Override
            public void onYearSel(String year) {
                mTvYear.setText(year);
                String toMonth = getSelectedMonth();
                try {
                    // compareDate returns 1 both for a later time and for the same time, so a
                    // month starting exactly now also falls back.
                    if (compareDate(sdf.parse(year + "-" + toMonth), new Date()) == 1) {
                        toMonth = getAttendanceMonth();
                        resetMonthState();
                        // Tab strings are zero-padded, so "03" parses to 3 and the array index is
                        // 2.
                        getMonthViews()[Integer.parseInt(toMonth) - 1].setSelected(true);
                        startMoveAnimation(Integer.parseInt(toMonth) - 1);
                        scrollToByMonth(Integer.parseInt(toMonth) - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Passing a null tag leaves this reload out of the timing logs.
                reloadData(year + "-" + toMonth, null);
            }
        });

        //获取默认考勤月（今天.20之前：本月，之后：下个月），刷新页面
        startMoveAnimation(Integer.parseInt(getAttendanceMonth()) - 1);
        // Scrolls the strip so the attendance month's tab is at its left edge; the tab itself was
        // already marked selected in initYearAndMonths.
        scrollToByMonth(Integer.parseInt(getAttendanceMonth()) - 1);
        // Tag "1" marks the first load in the start and end timing log lines written by
        // reloadData.
        reloadData(getAttendanceYear() + "-" + getAttendanceMonth(),"1");
    }

    /**
     * 取考勤年（12月20日之后为下一年）
     * @return
     */
    private int getAttendanceYear() {
        // The attendance month for a day after December 20 is January, so the year moves up by
        // one. Example: on December 21 this returns currentYear + 1, and getAttendanceMonth
        // returns "01".
        int year = currentYear;

        if (currentMonth == 12 && currentDay > 20) {
            year++;
        }
        return year;
    }

    /**
     * 取考勤月（今天.20之前：本月，之后：下个月）
     * @return
     */
    private String getAttendanceMonth() {
        // From the 21st onward the month is moved forward with Calendar.add, so December wraps to
        // January: index 11 plus 1 gives 0, and kqmonth is 1.
        int kqmonth = currentMonth;
        if (currentDay > 20) {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            c.add(Calendar.MONTH, 1);
            kqmonth = c.get(Calendar.MONTH) + 1;
        }

        // Pads with a zero to two digits, so 4 becomes "04". This matches the tab strings and the
        // "yyyy-MM" pattern used for keys.
        return new StringBuilder().append(kqmonth < 10 ? "0" : "").append(kqmonth).toString();
    }

    /**
     * Splits a "yyyy-MM" key at its first dash and compares both parts with the attendance year
     * and month. Input with no dash or a non-numeric year throws inside the try and yields false.
     */
    private boolean isAttendanceMonth(String smonth) {
        boolean flag = false;
        try {
            String year = smonth.substring(0, smonth.indexOf("-"));
            String month = smonth.substring(smonth.indexOf("-") + 1);
            if (getAttendanceYear() == Integer.parseInt(year) && getAttendanceMonth().equals(month)) {
                flag = true;
            }
        } catch (Exception e) {
        }

        return flag;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, not only on first launch.
        ViolationPicManager.getInstance().checkAndSavePics(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The animation runs from mCurSelMonth to the same index, which puts the highlight back on
        // the selected tab when the activity returns. Any parse error is swallowed.
        try {
            if(getSelectedMonth() != null) {
                startMoveAnimation(Integer.parseInt(getSelectedMonth()) - 1);
            }
        } catch (Exception e) {

        }
    }

    private void scrollToByMonth(final int month) {
        if (mScrollView != null) {
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // The strip is twice the window width, so one tab is winWidth / 12 pixels.
                    // Example: on a 1080-pixel window the strip is 2160, each tab is 180, and
                    // month index 5 scrolls to 900. post defers the scroll to the view's message
                    // queue instead of running it during setup.
                    int winWidth = getWindowManager().getDefaultDisplay().getWidth() * 2;
                    mScrollView.scrollTo(winWidth / 12 * month, 0);
                }
            });
        }
    }

    private TextView[] getMonthViews() {
        // Same January-to-December order as getMonthIds; onClick depends on index i - 1 meaning
        // the same month in both arrays.
        return new TextView[] {mTvJanuary, mTvFebruary, mTvMarch,  mTvApril, mTvMay, mTvJune, mTvJuly,
                mTvAugust, mTvSeptember, mTvOctober, mTvNovember, mTvDecember};
    }

    private int[] getMonthIds() {
        return new int[] {R.id.tv_January, R.id.tv_February, R.id.tv_March, R.id.tv_April, R.id.tv_May, R.id.tv_June,
                R.id.tv_July, R.id.tv_August, R.id.tv_September, R.id.tv_October, R.id.tv_November, R.id.tv_December};
    }

    private void setListViewHeightBasedOnChildren(ListView listView) {
        if(listView == null) return;

        listView.getAdapter();
    }

    public static int dip2px(Context context, int dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero by adding or subtracting 0.5 before truncation. Example at
        // density 1.5: 7 dip gives 10.5 + 0.5 = 11, and -7 dip gives -11.
        return (int) (dip * scale + 0.5f * (dip >= 0 ? 1 : -1));
    }

    /**
     * Sets the ring's line lengths and ring widths in pixels, sets the region value -1 and fills
     * colors. It runs before getWgMsgByMonth so colors already exists when the ring data arrives.
     */
    private void initAnimRingTypeView() {
        int hLength = dip2px(this, 10);
        int tLength = dip2px(this, 28);
        int mRingWidth = dip2px(this, 20);
        int mRingClickedWidth = dip2px(this, 23);
        int extendLength = dip2px(this, 10);
        animRingTypeView.setmDrawHorizontalLineLength(hLength);
        animRingTypeView.setmDrawTiltLineLength(tLength);
        animRingTypeView.setmRingWidth(mRingWidth);
        animRingTypeView.setmRingClickedWidth(mRingClickedWidth);
        animRingTypeView.setmSelRegion(-1);
        animRingTypeView.setExtendLength(extendLength);

        colors= new int[]{getResources().getColor(R.color.Violation_workAttendance), getResources().getColor(R.color.Violation_esop),
                getResources().getColor(R.color.Violation_task), getResources().getColor(R.color.Violation_journal)};

        // Tapping a slice only shows a short toast with that slice's category label.
        animRingTypeView.setPieOnClickListener(new AnimRingTypeView.PieOnClickListener() {
            @Override
            public void onClicked(String category) {
                ToastHelper.displayToastShort(ViolationHomeActivity.this, category);
            }
        });
    }


    private void initYearAndMonths() {
        ViewGroup.LayoutParams params = mLlytMonths.getLayoutParams();

        // The month container is sized to twice the window width, so only about six tabs are
        // visible at once and the strip scrolls horizontally.
        int winWidth = getWindowManager().getDefaultDisplay().getWidth() * 2;
        params.width = winWidth;
        mLlytMonths.setLayoutParams(params);
        mStepWidth = params.width / 12;

        ViewGroup.LayoutParams moveBgParams = mIvMoveBg.getLayoutParams();
        // The highlight image is given the width of exactly one tab so that it covers a single
        // month.
        moveBgParams.width = mStepWidth;
        mIvMoveBg.setLayoutParams(moveBgParams);

        mTvYear.setOnClickListener(this);
        for (TextView mTvMonth : getMonthViews()) {
            mTvMonth.setOnClickListener(this);
        }
        mIvBack.setOnClickListener(this);

        mTvYear.setText(getAttendanceYear() + "");
        // Marks the attendance month's tab selected before any data loads; getSelectedMonth reads
        // this state later.
        getMonthViews()[Integer.parseInt(getAttendanceMonth()) - 1].setSelected(true);
    }

    private Map<Integer, int[]> initCartoonAndTitle() {
        // Keys 1 to 12 map to a pair in which index 0 is the cartoon drawable and index 1 is the
        // title drawable, as read in fillNoViolationView.
        Map<Integer, int[]> data = new HashMap<>();

        data.put(1, new int[]{R.drawable.violation_cartoon_1, R.drawable.violation_title_1});
        data.put(2, new int[]{R.drawable.violation_cartoon_2, R.drawable.violation_title_2});
        data.put(3, new int[]{R.drawable.violation_cartoon_3, R.drawable.violation_title_3});
        data.put(4, new int[]{R.drawable.violation_cartoon_4, R.drawable.violation_title_4});
        data.put(5, new int[]{R.drawable.violation_cartoon_5, R.drawable.violation_title_5});
        data.put(6, new int[]{R.drawable.violation_cartoon_6, R.drawable.violation_title_6});
        data.put(7, new int[]{R.drawable.violation_cartoon_7, R.drawable.violation_title_7});
        data.put(8, new int[]{R.drawable.violation_cartoon_8, R.drawable.violation_title_8});
        data.put(9, new int[]{R.drawable.violation_cartoon_9, R.drawable.violation_title_9});
        data.put(10, new int[]{R.drawable.violation_cartoon_10, R.drawable.violation_title_10});
        data.put(11, new int[]{R.drawable.violation_cartoon_11, R.drawable.violation_title_11});
        data.put(12, new int[]{R.drawable.violation_cartoon_12, R.drawable.violation_title_12});

        return data;
    }

    private Map<Integer, String> initCartoonDentryIds() {
        // Keys 1 to 12 map to dentry ids used as share images, one set per environment chosen by
        // DEBUG; the key is the same capped streak value used for the drawables.
        Map<Integer, String> data = new HashMap<>();

        if(DEBUG) {
            data.put(1, "189bdc3c-189b-4813-be3e-7f99ae67d7b6");
            data.put(2, "9dafaf61-469b-4e62-ae1b-0d341aa9f228");
            data.put(3, "112e1069-a82e-4486-a01c-56fa74f75dd0");
            data.put(4, "6c365e8a-7359-4934-a665-be28efea1e9b");
            data.put(5, "37bddd89-55c7-463c-8f2c-9b271bd19330");
            data.put(6, "72b4b5d3-5084-41a7-b7bc-b750804e169e");
            data.put(7, "12f185a7-6607-4b0e-a55e-99b05094fc39");
            data.put(8, "b9dcb527-24c6-4a34-986a-5b050a9557b0");
            data.put(9, "d5041469-8702-46f1-b50d-642580ac04dd");
            data.put(10, "f34335c4-b418-4b68-be04-919e35c74d6d");
            data.put(11, "5d35006a-ffdc-4a17-a68e-391193137188");
            data.put(12, "9f1db05f-d697-40c3-9f2f-e8f594f0475b");
        } else {
            data.put(1, "ea6e76d2-fdd3-45b6-a3fd-5646efc8bdd7");
            data.put(2, "32667343-5ad9-4afb-af21-1a1b40ee4470");
            data.put(3, "15b05432-801a-4141-8dd6-e0421969e53d");
            data.put(4, "96601950-5899-477d-9eee-a19d5a21aef4");
            data.put(5, "d1cd0f0b-8ab0-4059-a413-44c193827e5c");
            data.put(6, "7f96448a-7cec-40d8-a51a-6d8a976d2841");
            data.put(7, "c3f47d1d-8363-4006-a6e8-0f6e4ecaf35c");
            data.put(8, "17905ece-aaeb-415a-9d0c-ed833c19bba7");
            data.put(9, "fe162591-63d5-4d19-973f-ad7a2857e962");
            data.put(10, "ff2da284-ca78-4d23-b12f-ad0f69e803f0");
            data.put(11, "8c9d50bb-0745-49e3-9b9c-1d400e747c5c");
            data.put(12, "06217a79-14d1-4462-9bfe-a2b42c9cb6c3");
        }

        return data;
    }

    /**
     * 根据选中的月份显示不同的信息，以及分享内容
     * @param smonth 选中的月份，如2015-06
     */
    private void fillNoViolationView(final String smonth) {
        // Fills the clean-month view from the performance result. A null result returns early and
        // leaves the views as they were.
        Subscriber subscriber = new Subscriber<WGPerformance>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(WGPerformance wgPerformance) {
                if(wgPerformance == null){
                    return;
                }
                mLvViolationDetail.setVisibility(View.GONE);
                // A value of -1 selects the never-violated branch with the twelfth cartoon and
                // image id. Any other value is increased by one and capped at 12 before it picks
                // drawables and text. Example: 4 becomes 5, so cartoon 5 and title 5 are shown and
                // "$" in the tip becomes 5; 15 becomes 16 and is capped to 12.
                int month = wgPerformance.getMonth();
                try{
                    Map<Integer, int[]> mdata;
                    Map<Integer, String> dentryIds = initCartoonDentryIds();
                    String text;
                    String shareTitle;
                    String shareImgUrl;
                    if (month == -1) {
                        mIvCartoon.setImageResource(R.drawable.violation_cartoon_12);
                        mIvTitle.setImageResource(R.drawable.violation_title_12);
                        text = getResources().getString(R.string.never_violate_tip);
                        mTvLastMonths.setText(text);
                        shareTitle = "棒极了，我在" + smonth + "及之前都没有违规单据，打败了" + wgPerformance.getRank() + "的小伙伴！";
                        shareImgUrl = dentryIds.get(12);
                    } else {
                        month++;
                        mdata = initCartoonAndTitle();
                        if (month > 12) {
                            month = 12;
                        }
                        int[] res = mdata.get(month);
                        mIvCartoon.setImageResource(res[0]);
                        mIvTitle.setImageResource(res[1]);
                        text = getResources().getString(R.string.last_months_tip);
                        text = text.replace("$", month + "");
                        mTvLastMonths.setText(text);
                        shareTitle = "棒极了，我连续" + month + "个月没有违规单据了，打败了" + wgPerformance.getRank() + "的小伙伴！";
                        shareImgUrl = dentryIds.get(month);
                    }

                    // Finds "$" in the percent tip, substitutes the rank and colours the span from
                    // that index over the rank's length. Example: with "$" at index 4 and rank
                    // "85%", characters 4 to 7 are coloured.
                    int start = getResources().getString(R.string.percent_tip).indexOf("$");
                    TextViewUtil.setTextColor(mTvPercent, getResources().getString(R.string.percent_tip).replace("$", wgPerformance.getRank()),
                            Color.parseColor("#4d96e0"), start, start + wgPerformance.getRank().length());

                    finalShareTitle = shareTitle;
                    finalShareImgUrl = shareImgUrl;
                    // The view becomes visible only after every step succeeded; any exception,
                    // such as a missing map entry, hides it instead.
                    mNoViolation.setVisibility(View.VISIBLE);
                }catch (Exception e){
                    mNoViolation.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        };


        Observable<WGPerformance> observable = Observable.create(new Observable.OnSubscribe<WGPerformance>() {
            @Override
            public void call(Subscriber<? super WGPerformance> subscriber) {
                // The streak is looked up by the UC uid and the "yyyy-MM" key; the result is
                // emitted once and the observable then completes.
                WGPerformance wgPerformance = ViolationGetBz.GetNoWgMonth(CloudPersonInfoBz.getUcUid(), smonth);
                subscriber.onNext(wgPerformance);
                subscriber.onCompleted();
            }
        });

        toSubscribe(observable, subscriber);
    }

    // 第一个时间是否比第二个时间晚 ===============================
    private int compareDate(Date dt1, Date dt2) {
        // Returns 1 when the first time is at or after the second and -1 otherwise.
        if (dt1.getTime() >= dt2.getTime()) {
            return 1;
        } else if (dt1.getTime() < dt2.getTime()) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        // Scans the twelve tab ids with a 1-based month counter. A matching tab is accepted if its
        // month has started, meaning now is at or after its first day, or if it is the attendance
        // month. Example: on day 25 of month 3, tab 04 has not started but equals the attendance
        // month "04", so it loads; tab 05 is ignored.
        int id = v.getId();
        String year = mTvYear.getText().toString();
        int i = 1;
        int[] monthIds = getMonthIds();
        TextView[] monthViews = getMonthViews();
        for (int monthId : monthIds) {
            try {
                String month = new StringBuilder().append(i < 10 ? "0" : "").append(i).toString();
                if (id == monthId) {
                    //判断日期
                    if (compareDate(new Date(), sdf.parse(year + "-" + month)) == 1) {
                        monthOnclickOper(monthViews[i - 1], year, month);
                        break;
                    } else {
                        if (getAttendanceYear() == Integer.parseInt(year) && month.equals(getAttendanceMonth())) {
                            monthOnclickOper(monthViews[i - 1], year, month);
                            break;
                        }
                    }
                }
                i++;
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        // The year label opens the year popup anchored below the month strip; the back icon writes
        // timing logs around finish for scenario 4.
        if (id == R.id.tv_year) {
            mYearSelPopupWindow.showAsDropDown(mLlytMonths);
        } else if (id == R.id.iv_back) {
            Log.d("起点-场景4:", System.currentTimeMillis() + "ms");
            finish();
            Log.d("终点-场景4:", System.currentTimeMillis() + "ms");
        }
    }

    //月份的点击处理
    private void monthOnclickOper(TextView mTvMonth, String year, String month) {
        // Clears every tab's selection first so that exactly one tab is selected; tag "2" marks
        // month-click loads in the timing logs.
        resetMonthState();
        mTvMonth.setSelected(true);
        startMoveAnimation(Integer.parseInt(month) - 1);
        reloadData(year + "-" + month,"2");
    }

    private void startMoveAnimation(int pos) {
        if (mIvMoveBg != null) {
            // Translates from the old tab's offset to the new one over 500 ms. Example: with
            // 180-pixel steps, moving from index 2 to 5 animates from 360 to 900. setFillAfter
            // keeps the image at the end position, because a TranslateAnimation does not move the
            // view's layout position.
            TranslateAnimation animation = new TranslateAnimation(mCurSelMonth * mStepWidth, mStepWidth * pos, 0, 0);
            animation.setFillAfter(true);
            animation.setDuration(500);
            mIvMoveBg.startAnimation(animation);
            mCurSelMonth = pos;
        }
    }

    /**
     * Returns the first selected tab as "01" to "12", or null when no tab is selected.
     */
    private String getSelectedMonth() {
        int i = 1;
        for (TextView mTvMonth : getMonthViews()) {
            if (mTvMonth != null && mTvMonth.isSelected()) {
                return new StringBuilder().append(i < 10 ? "0" : "").append(i).toString();
            }
            i++;
        }
        return null;
    }

    private void resetMonthState() {
        for (TextView mTvMonth : getMonthViews()) {
            mTvMonth.setSelected(false);
        }
    }

    /**
     * 清空违规相关数据
     */
    private void clearWgViewData() throws Exception {
        // Replaces the ring data with four zero values and empty labels, and installs a new empty
        // adapter so rows from the previous month disappear before the new lists arrive.
        String[] categorys = {"", "", "", ""};
        animRingTypeView.setDataAndColors(new float[4], new int[4], categorys);

        mViolationDetailAdapter = new ViolationDetailAdapter(this);
        mLvViolationDetail.setAdapter(mViolationDetailAdapter);

        wgCount.setText("");
    }

    /**
     * smonth is the "yyyy-MM" key; i is a timing-log tag, and null skips the log lines.
     * handingStatus becomes 0 on error, 1 for a zero count and 2 otherwise, which includes a null
     * message.
     */
    private void reloadData(final String smonth, final String i) {
        if(i != null){
            Log.d("起点-场景" + i + ":", System.currentTimeMillis() + "ms");
        }
        final LinearLayout lData = (LinearLayout) findViewById(R.id.llyt_data);
        lData.removeView(mViolation);
        Subscriber<WGCountMsg> subscriber = new Subscriber<WGCountMsg>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure both the clean-month view and the old ring and list data are cleared,
                // so the previous month's figures are not left on screen.
                handingStatus = 0;
                mNoViolation.setVisibility(View.GONE);
                try {
                    clearWgViewData();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                ToastHelper.displayToastShort(ViolationHomeActivity.this, "加载失败");
            }

            @Override
            public void onNext(WGCountMsg wgCountMsg) {
                try {
                    // Only a non-null message with a zero count takes the clean-month branch; a
                    // null message goes to the violation branch, where getWgMsgByMonth ignores it.
                    if(wgCountMsg != null && wgCountMsg.getWgcount() == 0){
                        handingStatus = 1;
                        mLvViolationDetail.setVisibility(View.GONE);
                        fillNoViolationView(smonth);
                    } else {
                        handingStatus = 2;
                        // The order matters: clearWgViewData creates the adapter that setWGList
                        // later fills, and initAnimRingTypeView sets colors before getWgMsgByMonth
                        // passes them to the ring.
                        clearWgViewData();
                        mLvViolationDetail.setVisibility(View.VISIBLE);
                        mNoViolation.setVisibility(View.GONE);
                        initAnimRingTypeView();
                        GetWGList(smonth);
                        getWgMsgByMonth(wgCountMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The end log is written whether or not the branch above threw.
                    if(i != null)
                        Log.d("终点-场景" + i + ":", System.currentTimeMillis() + "ms");
                }
            }
        };

        Observable observable = Observable.create(new Observable.OnSubscribe<WGCountMsg>() {
            @Override
            public void call(Subscriber<? super WGCountMsg> subscriber) {
                // The count is fetched with the UC uid, whereas the detail lists in GetWGList use
                // getUserId.
                WGCountMsg wMsg = ViolationGetBz.GetWgByMonth(CloudPersonInfoBz.getUcUid(), smonth);
                subscriber.onNext(wMsg);
                subscriber.onCompleted();
            }
        });

        toSubscribe(observable, subscriber);
    }

    private void getWgMsgByMonth(final WGCountMsg msg) {
        // Converted once here so the subscriber can reuse the pixel size.
        final int categorySize = dip2px(this, 10);

        // Pushes an already-fetched count message through toSubscribe so the ring and total are
        // updated the same way as the other results. A null message changes nothing.
        Subscriber subscriber = new Subscriber<WGCountMsg>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(WGCountMsg msg) {
                try {
                    if (msg != null) {
                        // Counts go in the order attendance, esop, task, work log to match colors.
                        // A zero count gets an empty label; otherwise "$" in that category's
                        // string is replaced with the count.
                        animRingTypeView.setDataAndColors(new float[] {msg.getKqcount(), msg.getEsopcount(), msg.getTaskcount(), msg.getWorklogcount()}, colors,
                                new String[]{msg.getKqcount() == 0 ? "" : getResources().getString(R.string.kq_count).replace("$", msg.getKqcount() + ""),
                                        msg.getEsopcount() == 0 ? "" : getResources().getString(R.string.esop_count).replace("$", msg.getEsopcount() + ""),
                                        msg.getTaskcount() == 0 ? "" : getResources().getString(R.string.task_count).replace("$", msg.getTaskcount() + ""),
                                        msg.getWorklogcount() == 0 ? "" : getResources().getString(R.string.log_count).replace("$", msg.getWorklogcount() + "")});
                        animRingTypeView.setmCategorySize(categorySize);

                        wgCount.setText(msg.getWgcount() + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        Observable observable = Observable.create(new Observable.OnSubscribe<WGCountMsg>() {
            @Override
            public void call(Subscriber<? super WGCountMsg> subscriber) {
                subscriber.onNext(msg);
                subscriber.onCompleted();
            }
        });

        toSubscribe(observable, subscriber);
    }

    private void GetTaskWg(final String spersoncode, final String smonth) {
        // Captures the generation at call time. The response is stored under the activity's
        // monitor only if no newer load has started, and setWGList is then called, which does
        // nothing until all four lists are present.
        final int gen = mWgListGen;
        Subscriber subscribe = new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(String s) {
                setWGList();
            }
        };
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                List<TaskWGDetail> list = ViolationGetBz.GetTaskWg(spersoncode, smonth);
                synchronized (ViolationHomeActivity.this) {
                    if (gen == mWgListGen) {
                        mTaskWGDetails = list;
                    }
                }
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        });

        toSubscribe(observable, subscribe);
    }

    private synchronized void setWGList(){
        // Synchronized on the same monitor as the list stores and the reset in GetWGList, so it
        // sees either all four lists of one load or waits for the rest.
        if(mTaskWGDetails != null && mKqwgDetails != null && mLgwgDetails != null && mEsopWGDetails != null) {
            // Passes the lists in the order task, attendance, work log, esop.
            mViolationDetailAdapter.setWGLists(mTaskWGDetails,mKqwgDetails,mLgwgDetails, mEsopWGDetails);
            setListViewHeightBasedOnChildren(mLvViolationDetail);
        }
    }

    private void GetKQWg(final String spersoncode, final String smonth) {
        // Same pattern as GetTaskWg for attendance details: the list is stored only if the
        // generation still matches, and the join in setWGList then runs.
        final int gen = mWgListGen;
        Subscriber<String> subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(String o) {
                setWGList();
            }
        };
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                List<KQWGDetail> list = ViolationGetBz.GetKqWg(spersoncode, smonth);
                synchronized (ViolationHomeActivity.this) {
                    if (gen == mWgListGen) {
                        mKqwgDetails = list;
                    }
                }
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        });

        toSubscribe(observable, subscriber);
    }

    private void GetWorkLogWg(final String spersoncode, final String smonth) {
        // Same generation-checked store for work-log details, followed by the join attempt in
        // setWGList.
        final int gen = mWgListGen;
        Subscriber<String> subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(String o) {
                setWGList();
            }
        };

        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                List<LGWGDetail> list = ViolationGetBz.GetLgWg(spersoncode, smonth);
                synchronized (ViolationHomeActivity.this) {
                    if (gen == mWgListGen) {
                        mLgwgDetails = list;
                    }
                }
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        });

        toSubscribe(observable, subscriber);
    }

    private void GetEsopWg(final String spersoncode, final String smonth) {
        // Same generation-checked store for esop details; whichever of the four requests finishes
        // last is the one whose setWGList call fills the adapter.
        final int gen = mWgListGen;
        Subscriber<String> subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(String o) {
                setWGList();
            }
        };

        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                List<EsopWGDetail> list = ViolationGetBz.GetEsopWg(spersoncode, smonth);
                synchronized (ViolationHomeActivity.this) {
                    if (gen == mWgListGen) {
                        mEsopWGDetails = list;
                    }
                }
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        });

        toSubscribe(observable, subscriber);
    }

    private void GetWGList(String smonth) {
        // The lists are cleared first so setWGList waits for all four requests of this load. Lists
        // from an earlier load are dropped by the generation check, so months are not mixed.
        synchronized (this) {
            mWgListGen++;
            mTaskWGDetails = null;
            mKqwgDetails = null;
            mLgwgDetails = null;
            mEsopWGDetails = null;
        }
        // All four requests start here, and they may finish in any order, which is why the join
        // waits for four non-null lists.
        GetTaskWg(CloudPersonInfoBz.getUserId(), smonth);
        GetKQWg(CloudPersonInfoBz.getUserId(), smonth);
        GetWorkLogWg(CloudPersonInfoBz.getUserId(), smonth);
        GetEsopWg(CloudPersonInfoBz.getUserId(), smonth);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the request code, result code and result intent as the
        // "event_authorize_callback" event, so the platform's event listeners receive results
        // returned to this activity.
        MapScriptable<String, Object> map = new MapScriptable<String, Object>();
        map.put("share_request_code", requestCode);
        map.put("share_result_code", resultCode);
        map.put("share_data", data);
        AppFactory.instance().triggerEvent(this, "event_authorize_callback", map);
    }
}
