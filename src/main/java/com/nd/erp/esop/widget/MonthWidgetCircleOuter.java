/*
 * Hosts one MonthCircleWidget and tracks the shown year and month plus the current day. setDate
 * must come first: it builds the adapter, and until then the month animations do nothing and the
 * listener hears nothing. Contents are stored in the grid per month, so each animated switch
 * reloads what was stored for the new month and reports the new date.
 */
package com.nd.erp.esop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * 月历外层：放一个月的日历网格（MonthCircleWidget），上滑动画切到下个月，下滑动画切到上个月，
 * 当前年月日变化时通知 OnCurDateGetListener。
 */
public class MonthWidgetCircleOuter extends FrameLayout {

    private static final long ANIM_DURATION = 200;

    private final MonthCircleWidget mMonthWidget;
    private MonthCircleGridAdapter mAdapter;
    private OnCurDateGetListener mOnCurDateGetListener;

    private int mYear;// 当前显示的年
    private int mMonth;// 当前显示的月
    private int mDay;// 当前的日
    private boolean isAnimating = false;// 动画中不再开始新的动画

    public MonthWidgetCircleOuter(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMonthWidget = new MonthCircleWidget(context);
        addView(mMonthWidget, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 显示 year 年 month 月（月份从1开始），day 为当前日，也是选中的日。
     */
    public void setDate(MonthCircleGridAdapter.DaySelectListener daySelectListener, int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
        // The adapter gets the shown month's stored contents, which are null if none were set yet.
        mAdapter = new MonthCircleGridAdapter(getContext(), year, month, day, year, month, day,
                daySelectListener, mMonthWidget.getContents(year, month), null, mMonthWidget);
        mMonthWidget.setAdapter(mAdapter);
        notifyCurDate();
    }

    public void setSelDate(int year, int month, int day) {
        // The day is kept only when the selection lies in the shown month; the adapter is told
        // either way.
        if (year == mYear && month == mMonth) {
            mDay = day;
        }
        if (mAdapter != null) {
            mAdapter.setSelDate(year, month, day);
        }
        notifyCurDate();
    }

    /**
     * 设置 year 年 month 月每天显示的内容（第 i 项为 i+1 号），正在显示该月时即刻刷新。
     */
    public void setContentList(ArrayList<String> contents, int year, int month) {
        mMonthWidget.putContents(contents, year, month);
        // Contents for other months are only stored, to be picked up when the grid moves to them.
        if (mAdapter != null && year == mYear && month == mMonth) {
            mAdapter.setMonthContents(contents);
        }
    }

    public void setmOnCurDateGetListener(OnCurDateGetListener onCurDateGetListener) {
        mOnCurDateGetListener = onCurDateGetListener;
        notifyCurDate();
    }

    // 上滑：切到下个月
    public void startUpAnim() {
        startMonthAnim(true);
    }

    // 下滑：切到上个月
    public void startDownAnim() {
        startMonthAnim(false);
    }

    private void startMonthAnim(final boolean toNext) {
        // A swipe during a running switch is dropped; the flag stays set until the slide-in ends.
        if (mAdapter == null || isAnimating) {
            return;
        }
        isAnimating = true;
        // Sliding by the view's own height moves the grid fully out of sight before the month
        // changes.
        final float distance = getHeight();
        mMonthWidget.animate().translationY(toNext ? -distance : distance).alpha(0f)
                .setDuration(ANIM_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (toNext) {
                    mAdapter.toNextMonth();
                    // The month wraps across years: month 12 of year Y going forward becomes month
                    // 1 of Y+1, and month 1 going back becomes month 12 of Y-1.
                    if (++mMonth > 12) {
                        mMonth = 1;
                        mYear++;
                    }
                } else {
                    mAdapter.toPreMonth();
                    if (--mMonth < 1) {
                        mMonth = 12;
                        mYear--;
                    }
                }
                mAdapter.setMonthContents(mMonthWidget.getContents(mYear, mMonth));
                notifyCurDate();
                // The grid restarts from the opposite side, so the new month slides in the same
                // direction the old one left.
                mMonthWidget.setTranslationY(toNext ? distance : -distance);
                mMonthWidget.animate().translationY(0f).alpha(1f).setDuration(ANIM_DURATION)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                isAnimating = false;
                            }
                        });
            }
        });
    }

    private void notifyCurDate() {
        // Needs both a listener and an adapter, so nothing is reported before setDate.
        if (mOnCurDateGetListener != null && mAdapter != null) {
            mOnCurDateGetListener.onCurDateGet(mYear, mMonth, mDay);
        }
    }

    public interface OnCurDateGetListener {
        void onCurDateGet(int year, int month, int day);
    }
}
