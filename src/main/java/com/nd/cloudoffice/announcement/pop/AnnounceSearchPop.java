/*
 * A full-screen popup that filters the announcement list on the host page by date range, category
 * and, for published items, read status, and then reloads that list. The constructor inflates the
 * layout, finds its views, then wires every control. Filter choices are written into fields of the
 * shared AnnounceMainAdapter (selectedCgy, readStatus, cMoreStatus, filterCons), which the open
 * handler reads back to restore the form. The category list and the announcement query both run on
 * NDApp.threadPool, and their results are posted back through the handler. Picked dates come back
 * only through setStartTime and setEndTime.
 */
package com.nd.cloudoffice.announcement.pop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.erp.common.util.ToastHelper;
import com.erp.service.app.NDApp;
import com.nd.android.cloudoffice.helper.Helper;
import com.nd.android.cloudoffice.riverlilibrary.widget.LoadMoreRecyclerView;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.announcement.activity.AnnounceDateActivity;
import com.nd.cloudoffice.announcement.adapter.AnnounceMainAdapter;
import com.nd.cloudoffice.announcement.entity.Announcement;
import com.nd.cloudoffice.announcement.entity.Category;
import com.nd.cloudoffice.announcement.http.AnnounceBz;
import com.nd.cloudoffice.announcement.utils.Constants;
import com.nd.cloudoffice.announcement.utils.DateUtils;
import com.nd.cloudoffice.announcement.utils.Utils;
import com.nd.cloudoffice.announcement.utils.ViewUtils;
import com.nd.cloudoffice.announcement.view.AutoNextLineLinearlayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Announcement 主页面中的检索 pop
 *
 */
public class AnnounceSearchPop extends PopupWindow implements View.OnClickListener{
    /**
     * Both date fields hold yyyy-MM-dd text, and confirm sends that text, not a Date, to the
     * query.
     */
    private TextView tvBeginTime, tvEndTime, tvTimeTitle;
    /**
     * Quick range presets; only one is highlighted at a time, through setTimeStyle.
     */
    private TextView oneWeek, oneMonth, twoMonth;
    /**
     * Read-status choices, shown only for published announcements.
     */
    private TextView sAll, sReaded, sUnread;
    private AutoNextLineLinearlayout categoryContainer;
    /**
     * Used both to format today's date as the end date and to parse the field text back on
     * confirm.
     */
    private SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd");
    private Activity activity;
    /**
     * rootView is the popup's own content; acView is the host page, whose filter button, condition
     * label, list and empty view this class looks up and changes.
     */
    private View rootView, acView;
    /**
     * Besides the list data, the adapter holds the filter state that outlives each showing of the
     * popup.
     */
    private AnnounceMainAdapter adapter;
    /**
     * Picks the time title, whether the read-status row is shown, and the lState query parameter.
     */
    private int acType;

    private LinearLayout lReadStatus,lMore;
    /**
     * Bound to the thread that builds the popup, so background results are posted back to that
     * thread before views are touched.
     */
    private Handler handler = new Handler();

    /**
     *
     * @param activity 公告主页面activity
     * @param acView 公告主页面view
     * @param adapter 主页面adapter
     * @param acType 公告类型
     */
    public AnnounceSearchPop(Activity activity, View acView, AnnounceMainAdapter adapter,int acType) {
        // setContentView must come before initView, and initView before initComponent, because
        // initComponent uses the fields that initView fills.
        super(activity);
        this.activity = activity;
        this.acView = acView;
        this.adapter = adapter;
        this.acType = acType;
        rootView = View.inflate(activity, R.layout.announce_main_search, null);
        setFocusable(true); //设置PopupWindow可获得焦点
        setOutsideTouchable(true);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT); //设置PopupWindow的宽
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT); //设置PopupWindow的高
        // A non-null background lets the popup close on an outside touch or the back key on older
        // Android releases.
        setBackgroundDrawable(new BitmapDrawable()); //设置PopupWindow的背景
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
        initComponent();
    }

    /**
     * Only looks up views; all behaviour is attached in initComponent.
     */
    private void initView() {
        lReadStatus = (LinearLayout)rootView.findViewById(R.id.lly_read_status);
        lMore =  (LinearLayout)rootView.findViewById(R.id.lly_more);
        tvBeginTime = (TextView) rootView.findViewById(R.id.begin_time);
        tvEndTime = (TextView) rootView.findViewById(R.id.end_time);
        tvTimeTitle = (TextView) rootView.findViewById(R.id.time_title);

        oneWeek = (TextView) rootView.findViewById(R.id.one_week);
        oneMonth = (TextView) rootView.findViewById(R.id.one_month);
        twoMonth = (TextView) rootView.findViewById(R.id.two_month);

        sAll = (TextView) rootView.findViewById(R.id.s_all);
        sReaded = (TextView) rootView.findViewById(R.id.s_readed);
        sUnread = (TextView) rootView.findViewById(R.id.s_unread);

        categoryContainer = (AutoNextLineLinearlayout) rootView.findViewById(R.id.category_container);
    }

    /**
     * Draft and withdrawn lists relabel the time title; any other type keeps the layout's default
     * text.
     */
    private void initComponent() {
        if (acType == Constants.STATUS_DRAFT) {
            tvTimeTitle.setText(activity.getResources().getString(R.string.announce_edit_time));
        } else if (Constants.STATUS_WITHDRAWED == acType) {
            tvTimeTitle.setText(activity.getResources().getString(R.string.announce_withdraw_time));
        }
        // These views belong to the host page and are captured as finals for the listeners below.
        final LinearLayout llytFilter = (LinearLayout)acView.findViewById(R.id.ll_filter);
        final TextView tvFilter = (TextView)acView.findViewById(R.id.tv_filter);
        final ImageView ivFilter = (ImageView)acView.findViewById(R.id.iv_filter);
        final TextView tvConditions = (TextView)acView.findViewById(R.id.tv_conditions);
        final LinearLayout lemptyView = (LinearLayout) acView.findViewById(R.id.llyt_empty);
        final LinearLayout layout = (LinearLayout) acView.findViewById(R.id.btn_view);
        final LoadMoreRecyclerView mRecyclerView = (LoadMoreRecyclerView) acView.findViewById(R.id.rv_job_data);
        // The host list gets its vertical layout manager here, so it only has one once this popup
        // has been built.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        final SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) acView.findViewById(R.id.srl_job_list_refresh);
        final ImageView delConditions = (ImageView)acView.findViewById(R.id.del_conditions);
        // Opening the popup highlights the filter button; the dismiss listener registered on each
        // click undoes that, replacing any earlier one.
        llytFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show();
                llytFilter.setBackgroundResource(R.drawable.search_all_bg);
                tvFilter.setTextColor(activity.getResources().getColor(R.color.base_white));
                ivFilter.setImageResource(R.drawable.announce_filter_click_icon);
                setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        llytFilter.setBackgroundResource(R.drawable.ac_filter_btn_bg);
                        tvFilter.setTextColor(Color.parseColor("#4DA2FF"));
                        ivFilter.setImageResource(R.drawable.announce_filter_icon);
                    }
                });
                // Restores the form from filterCons. Stored times look like yyyy-MM-dd 00:00:00,
                // so the text before the first space is the date. A time with no space makes
                // substring throw, and the empty catch then leaves the rest of the form as it was.
                try {
                    String typeName = adapter.filterCons.get("typeName")+"";
                    String timeStart = adapter.filterCons.get("timeStart")+"";
                    String timeEnd = adapter.filterCons.get("timeEnd")+"";
                    int count = categoryContainer.getChildCount();
                    // The chip whose text matches the stored typeName is highlighted; with no
                    // stored name, only index 0, the "all" chip, is highlighted.
                    for (int i=0;i<count;i++) {
                        TextView tv = (TextView)categoryContainer.getChildAt(i).findViewById(R.id.tv_name);
                        if (Utils.notEmpty(typeName)&&typeName.equals(tv.getText().toString())) {
                            setCategoryStyle(tv,true);
                        } else {
                            setCategoryStyle(tv,Utils.isEmpty(typeName)&&i==0);
                        }
                    }
                    if (Utils.notEmpty(timeStart)) {
                        tvBeginTime.setText(timeStart.substring(0,timeStart.indexOf(" ")));
                    }
                    if(Utils.notEmpty(timeEnd)) {
                        tvEndTime.setText(timeEnd.substring(0,timeEnd.indexOf(" ")));
                    }
                }catch (Exception e){}
            }
        });
        // Cleared before the asynchronous fill below adds the chips.
        categoryContainer.removeAllViews();
        //刷新公告类别
        NDApp.threadPool.submit(new Runnable() {

            @Override
            public void run() {
                // Order matters: "all" sits at index 0 and "no category" at index 1, ahead of the
                // server categories. "All" gets no id here; "no category" uses id -1.
                final List<Category> cys = new ArrayList<Category>();
                //添加全部
                Category all = new Category();
                all.setName(activity.getResources().getString(R.string.announce_all_text));

                //添加无类型
                Category noCgy = new Category();
                noCgy.setId(-1);
                noCgy.setName(activity.getResources().getString(R.string.announce_no_category));

                cys.add(all);
                cys.add(noCgy);

                // Runs on the pool thread; a null result leaves just the two built-in entries.
                List<Category> cdata = AnnounceBz.getCategoryList();
                if (cdata!=null) {
                    cys.addAll(cdata);
                }

                // Chips are inflated on the handler's thread because views may not be touched from
                // the pool thread.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (cys!=null) {
                            // Fewer than 6 entries wrap their content; 6 or more fix the container
                            // at 300dp. For example, the two built-ins plus four server categories
                            // make 6, so the container is 300dp tall.
                            LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    cys.size()<6?LinearLayout.LayoutParams.WRAP_CONTENT:Utils.dip2px(activity,300));
                            for (final Category c:cys) {
                                View view = View.inflate(activity,R.layout.category_item,null);
                                final TextView tvName = (TextView)view.findViewById(R.id.tv_name);
                                tvName.setText(c.getName());
                                tvName.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Selection is stored on the adapter at once, before
                                        // confirm. Every chip is then greyed and only this one is
                                        // highlighted.
                                        adapter.selectedCgy = c;
                                        int count = categoryContainer.getChildCount();
                                        for (int i=0;i<count;i++) {
                                            TextView tv = (TextView)categoryContainer.getChildAt(i).findViewById(R.id.tv_name);
                                            setCategoryStyle(tv,false);
                                        }
                                        setCategoryStyle(tvName,true);
                                    }
                                });
                                categoryContainer.addView(view);
                            }
                            categoryContainer.setLayoutParams(lParam);
                        }
                        
                    }
                });
            }
        });

        // Published lists are the only ones that show read status; confirm sends lread only for
        // them as well.
        lReadStatus.setVisibility(Constants.STATUS_PUBLISHED==acType?View.VISIBLE:View.GONE);

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Defaults to a range from DateUtils.getLastMonth() to today.
        tvBeginTime.setText(DateUtils.getLastMonth());
        tvEndTime.setText(sdf.format(new Date()));
        tvBeginTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hands the current text to the picker. The request code tells the host activity
                // which setter should receive the result.
                Intent intent = new Intent(activity, AnnounceDateActivity.class);
                intent.putExtra("time", tvBeginTime.getText().toString());
                activity.startActivityForResult(intent, Constants.REQUEST_START_TIME);
            }
        });

        tvEndTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AnnounceDateActivity.class);
                intent.putExtra("time", tvEndTime.getText().toString());
                activity.startActivityForResult(intent, Constants.REQUEST_END_TIME);
            }
        });

        // Presets overwrite both dates, always ending today; "a", "o" and "t" tell setTimeStyle to
        // highlight the first, second or third view.
        oneWeek.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setTimeStyle(oneWeek, oneMonth, twoMonth, "a");
                tvBeginTime.setText(DateUtils.getLastWeek());
                tvEndTime.setText(sdf.format(new Date()));
            }
        });

        oneMonth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setTimeStyle(oneWeek, oneMonth, twoMonth, "o");
                tvBeginTime.setText(DateUtils.getLastMonth());
                tvEndTime.setText(sdf.format(new Date()));
            }
        });

        twoMonth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setTimeStyle(oneWeek, oneMonth, twoMonth, "t");
                tvBeginTime.setText(DateUtils.getLastThreeMonth());
                tvEndTime.setText(sdf.format(new Date()));
            }
        });

        // readStatus: -1 means all, 1 read, 0 unread. The value is only sent on confirm.
        sAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setTimeStyle(sAll, sReaded, sUnread, "a");
                adapter.readStatus=-1;
            }
        });

        sReaded.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setTimeStyle(sAll, sReaded, sUnread, "o");
                adapter.readStatus=1;
            }
        });

        sUnread.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setTimeStyle(sAll, sReaded, sUnread, "t");
                adapter.readStatus=0;
            }
        });

        // cMoreStatus lives on the adapter, so the expanded or collapsed state of the category
        // area survives across popups; the arrow icon and visibility follow it.
        rootView.findViewById(R.id.lly_more).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adapter.cMoreStatus = !adapter.cMoreStatus;
                ImageView ivMore = (ImageView)lMore.findViewById(R.id.iv_more);
                ivMore.setImageResource(adapter.cMoreStatus?R.drawable.announce_more_up:R.drawable.announce_more_down);
                
                categoryContainer.setVisibility(adapter.cMoreStatus?View.VISIBLE:View.GONE);
                
            }
        });

        rootView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Only used to shorten dates in the condition label shown on the host page.
                    SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
                    final String beginTime = tvBeginTime.getText().toString();
                    final String endTime = tvEndTime.getText().toString();
                    // Only results 1 and 0 of compareData(end, begin) pass; any other result shows
                    // the range-limit toast.
                    int compareResult = DateUtils.compareData(endTime, beginTime);
                    if (compareResult==1||compareResult==0) {
                        // Dates in the current year are shortened to MM-dd for the label, so a
                        // begin date in the current year on the fifth of March shows as 03-05;
                        // dates in other years keep the full form.
                        final String bcon = DateUtils.isCurrentYear(beginTime)?monthDayFormat.format(sdf.parseObject(beginTime)):beginTime;
                        final String econ = DateUtils.isCurrentYear(endTime)?monthDayFormat.format(sdf.parseObject(endTime)):endTime;
                        // A category counts only when one is selected and its name is not the
                        // "all" text.
                        final boolean hasCgy = adapter.selectedCgy==null||activity.getString(R.string.announce_all_text).equals(adapter.selectedCgy.getName())?false:true;

                        // The label is begin, the separator string, end, then a space and the
                        // category name when one counts.
                        tvConditions.setText(bcon+activity.getString(R.string.announce_util)+econ+(hasCgy?" "+adapter.selectedCgy.getName():""));
                        final boolean useCategory = hasCgy;
                        // The query runs off the main thread; the captured finals fix the values
                        // as they were at the click.
                        NDApp.threadPool.submit(new Runnable() {

                            @Override
                            public void run() {
                                Map<String, Object> params = new HashMap<String, Object>();
                                // Always asks for page 1. Times are widened to whole days, so a
                                // single date from 00:00:00 to 23:59:59 covers that day.
                                params.put("currPage", 1);
                                params.put("lState", acType);
                                params.put("timeStart",beginTime+" 00:00:00");
                                params.put("timeEnd",endTime+" 23:59:59");
                                // filterCons is written here on the pool thread and read by the
                                // open handler on the main thread.
                                adapter.filterCons.put("timeStart",beginTime+" 00:00:00");
                                adapter.filterCons.put("timeEnd",endTime+" 23:59:59");
                                if (Constants.STATUS_PUBLISHED==acType) {
                                    params.put("lread", adapter.readStatus);
                                    adapter.filterCons.put("lread",adapter.readStatus);
                                }
                                // typeId is sent as text; choosing "no category" sends "-1".
                                if (useCategory) {
                                    params.put("typeId", adapter.selectedCgy.getId()+"");
                                    adapter.filterCons.put("typeId", adapter.selectedCgy.getId()+"");
                                    adapter.filterCons.put("typeName", adapter.selectedCgy.getName());
                                }
                                // Storing the "all" name lets the open handler highlight the "all"
                                // chip again next time.
                                if (adapter.selectedCgy!=null&&activity.getString(R.string.announce_all_text).equals(adapter.selectedCgy.getName())){
                                    adapter.filterCons.put("typeName", activity.getString(R.string.announce_all_text));
                                }
                                final List<Announcement> mData = AnnounceBz.getAnnouncementList(params);
                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        // A null or empty result replaces the adapter data and
                                        // shows the host's empty view.
                                        boolean hasData = mData!=null&&mData.size()>0;
                                        adapter.mData = mData;
                                        mSwipeRefreshLayout.setRefreshing(false);
                                        mRecyclerView.notifyRefreshAllDataFinish();
                                        lemptyView.setVisibility(hasData?View.GONE:View.VISIBLE);
                                        ViewUtils.initChangePageInfo(adapter, false);
                                    }
                                });
                            }
                        });
                        // The popup closes right after the query is submitted, before any result
                        // arrives.
                        dismiss();
                        delConditions.setVisibility(View.VISIBLE);
                    } else {
                        ToastHelper.displayToastLong(activity,activity.getString(R.string.announce_time_limit));
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Greys all three presets; used once a custom date is picked, so that no preset appears
     * active.
     */
    private void setTimeNoSelected(TextView tv1, TextView tv2, TextView tv3) {
        tv1.setBackgroundResource(R.drawable.search_other_bg);
        tv2.setBackgroundResource(R.drawable.search_other_bg);
        tv3.setBackgroundResource(R.drawable.search_other_bg);
        tv1.setTextColor(Color.parseColor("#868d95"));
        tv2.setTextColor(Color.parseColor("#868d95"));
        tv3.setTextColor(Color.parseColor("#868d95"));
    }


    /**
     * The type letter picks which of the three views is highlighted; any other letter leaves all
     * three grey. It is also reused for the read-status row.
     */
    private void setTimeStyle(TextView tv1, TextView tv2, TextView tv3, String type) {
        tv1.setBackgroundResource("a".equals(type)?R.drawable.search_all_bg:R.drawable.search_other_bg);
        tv2.setBackgroundResource("o".equals(type)?R.drawable.search_all_bg:R.drawable.search_other_bg);
        tv3.setBackgroundResource("t".equals(type)?R.drawable.search_all_bg:R.drawable.search_other_bg);
        tv1.setTextColor(Color.parseColor("a".equals(type)?"#ffffff":"#868d95"));
        tv2.setTextColor(Color.parseColor("o".equals(type)?"#ffffff":"#868d95"));
        tv3.setTextColor(Color.parseColor("t".equals(type)?"#ffffff":"#868d95"));
    }

    /**
     * Padding is set again after the background because setBackgroundResource replaces the view's
     * padding with the drawable's.
     */
    private void setCategoryStyle(TextView tv, boolean isSelected) {
        tv.setBackgroundResource(isSelected?R.drawable.search_all_bg:R.drawable.search_other_bg);
        tv.setTextColor(isSelected?Color.parseColor("#ffffff"):Color.parseColor("#868d95"));
        tv.setPadding(Utils.dip2px(activity, 12),0, Utils.dip2px(activity, 12),0);
    }

    /**
     * Has no cases and does nothing; every control gets its own listener in initComponent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        }

    }

    /**
     * From SDK 24 the height is set to the screen height minus the anchor's bottom edge, so the
     * popup fills the space below the anchor. For example, on a 1920px screen with the anchor
     * ending at 400px, the height is 1520px. That height stays set for later showings.
     */
    public void show() {
        final View targetView = acView.findViewById(R.id.btn_view);
        if (android.os.Build.VERSION.SDK_INT < 24) {
            showAsDropDown(targetView);
        } else {
            Rect rect = new Rect();
            targetView.getGlobalVisibleRect(rect);
            int h = targetView.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
            showAsDropDown(targetView);
        }
    }

    /**
     * Empty or null text is ignored. A custom date clears the preset highlight because the range
     * may no longer match a preset.
     */
    public void setStartTime(String time) {
        if (tvBeginTime != null && Helper.isNotEmpty(time)) {
            tvBeginTime.setText(time);
            setTimeNoSelected(oneWeek,oneMonth,twoMonth);
        }
    }

    /**
     * Same rule as setStartTime, applied to the end date.
     */
    public void setEndTime(String time) {
        if (tvEndTime != null && Helper.isNotEmpty(time)) {
            tvEndTime.setText(time);
            setTimeNoSelected(oneWeek,oneMonth,twoMonth);
        }
    }
}
