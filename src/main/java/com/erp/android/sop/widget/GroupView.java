/*
 * A floating group header for an ExpandableListView: installed as the list's scroll listener, it
 * decodes the first visible row on every scroll, shows that row's group title and colour obtained
 * from a GroupResGenerater, or hides itself, and then forwards the event to an optional second
 * scroll listener. Static helpers turn a Date into a group label such as overdue, today, tomorrow,
 * the day after tomorrow or a formatted date.
 */
package com.erp.android.sop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.android.sop.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 列表头部
 *
 */
public class GroupView extends LinearLayout implements AbsListView.OnScrollListener {

    /**
     * Fallback format for the key helpers when the caller passes a null format.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE);

    private View mGroup;

    private AbsListView.OnScrollListener mOnScrollListener;

    private GroupResGenerater mGroupResGenerater;

    public GroupView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        mGroup = LayoutInflater.from(context).inflate(
            R.layout.esop_main_view_list_group, this, true);
    }

    public GroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGroup = LayoutInflater.from(context).inflate(
            R.layout.esop_main_view_list_group, this, true);
    }

    public GroupView(Context context) {
        super(context);
        mGroup = LayoutInflater.from(context).inflate(
            R.layout.esop_main_view_list_group, this, true);
    }

    public void setGroupResGenerater(GroupResGenerater generater) {
        this.mGroupResGenerater = generater;
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
        int visibleItemCount, int totalItemCount) {
        ExpandableListView listView = (ExpandableListView) view;
        // The flat row is converted to a packed position and decoded: gid is the group of the
        // first visible row, cid is its child index or -1 when that row is a group header or
        // nothing, and nid is the same test for the row below.
        int gid = ExpandableListView.getPackedPositionGroup(listView
            .getExpandableListPosition(firstVisibleItem));
        int cid = ExpandableListView.getPackedPositionChild(listView
            .getExpandableListPosition(firstVisibleItem));
        int nid = ExpandableListView.getPackedPositionChild(listView
            .getExpandableListPosition(firstVisibleItem + 1));

        String gtitle;
        if (gid > -1) {
            // The generator must be set before the list scrolls, because it supplies the title and
            // the colour.
            gtitle = mGroupResGenerater.getGroup(gid).toString();
        } else {
            gtitle = "";
        }

        // 显示或隐藏整个布局
        if (cid == -1 && nid == -1) {
            // 隐藏
            setVisibility(View.GONE);
        } else {
            // 显示
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
            TextView date = (TextView) findViewById(R.id.list_item_tv_date);
            // The text is only reassigned when it differs from what is already shown.
            if (!(date.getText().toString().equals(gtitle))) {
                date.setText(gtitle);
            }
            date.setTextColor(mGroupResGenerater.getTitleTextColor(gid, gtitle));
        }

        // The list has a single scroll listener slot occupied by this view, so other listeners
        // receive events through this forwarding.
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(listView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.mOnScrollListener = listener;
    }

    /**
     * The checks run in order: any moment before now is labelled overdue even earlier today; a
     * later time on today's calendar day is today; then the limit moves to 23:59:59 of the next
     * day for tomorrow and one more day for the day after tomorrow; anything later is formatted.
     * For example, at 10:00 a time 30 hours ahead falls before the first limit and is labelled
     * tomorrow. setDate rolls over month ends, and a null d throws.
     */
    public static String getGroupKey(Date d, SimpleDateFormat format) {
        if (format == null) {
            format = DATE_FORMAT;
        }
        Date today = new Date();
        String text;
        if (d.before(today)) {
            text = "超期";
        } else if (sameDate(d, today)) {
            text = "今天";
        } else {
            today.setHours(23);
            today.setMinutes(59);
            today.setSeconds(59);
            today.setDate(today.getDate() + 1);
            if (d.before(today)) {
                text = "明天";
            } else {
                today.setDate(today.getDate() + 1);
                if (d.before(today)) {
                    text = "后天";
                } else {
                    text = format.format(d);
                }
            }
        }
        return text;
    }

    /**
     * Unlike getGroupKey there is no overdue or tomorrow label: only today's calendar day gets a
     * word, and every other date is formatted.
     */
    public static String getDDateGroupKey(Date d, SimpleDateFormat format) {
        if (format == null) {
            format = DATE_FORMAT;
        }
        Date today = new Date();
        String text;
        if (sameDate(d, today)) {
            text = "今天";
        } else {
            text = format.format(d);
        }
        return text;
    }

    /**
     * Compares day of month, month and year in local time, ignoring the time of day; a null
     * argument gives false.
     */
    static boolean sameDate(Date d1, Date d2) {
        if (d1 != null && d2 != null) {
            if (d1.getDate() == d2.getDate() && d1.getMonth() == d2.getMonth()
                    && d1.getYear() == d2.getYear()) {
                return true;
            }
        }
        return false;
    }

    public interface GroupResGenerater {

        String getGroup(int groupPosition);

        int getGroupBackgroundRes(int groupPosition, String title);

        int getTitleTextColor(int groupPosition, String title);
    }
}
