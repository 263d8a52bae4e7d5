/*
 * Builds the day time-grid views that a ViewSwitcher swaps between. Each view is an inflated
 * layout holding a background view 24 hours tall, whose first hour comes from the current user's
 * beginHour setting. Both the view and its background pass touches to the TimeViewListener given
 * to the constructor.
 */
package com.nd.erp.schedule.common;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.nd.erp.schedule.R;

import java.util.Date;

import nd.erp.android.app.NDLog;
import nd.erp.android.bz.BzUserKeyPairConfig;
import nd.erp.sdk.ui.TMBackgroundView;
import nd.erp.sdk.util.BaseHelper;

public class NDViewFactory implements ViewSwitcher.ViewFactory
{
    private static final String TAG = "NDViewFactory";

    /** 布局 **/
    private LayoutInflater inflater;
    final private Context context;
    private TimeViewListener listener;
    private View.OnLongClickListener onLongClickListener;
    /**
     * Height of one hour in dip. 24 × 55 = 1320 dip covers the full day, and that total is
     * converted to pixels for the background height.
     */
    private final static int hourheight = 55; // 小时对应的高度(dip)

    /**
     * 构造函数
     * @param context 上下文
     * @param listener 触屏事件监听器
     */
    public NDViewFactory(Context context, TimeViewListener listener)
    {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View makeView()
    {
        View testView = inflater.inflate(R.layout.erp_tm_activity_daytimeview, null);
        RelativeLayout layout1 = (RelativeLayout)testView.findViewById(R.id.tmDayTimeView_layout);
        //背景
        int defaultHeight = (int) BaseHelper.dip2px(context, hourheight * 24);

        TMBackgroundView timeNum = new TMBackgroundView(context);
        // Falls back to 0 when the user has no beginHour saved.
        timeNum.setBeginHourString(BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser(SettingConst.beginHour, 0));
        timeNum.setTag("bg");
        timeNum.setHeight(defaultHeight);
        timeNum.setGravity(Gravity.CENTER_VERTICAL);
        timeNum.setTextColor(Color.BLACK);
        layout1.addView(timeNum);
        testView.setOnTouchListener(listener); //设置屏幕触击监听事件
        // Read after addView, which gives the child RelativeLayout parameters, so the cast holds.
        // The height is set both on the view and in these parameters.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) timeNum.getLayoutParams();
        p.setMargins(0, 0, 0, 0);
        p.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        p.height = defaultHeight;
        timeNum.setOnTouchListener(listener);

        NDLog.d(TAG, "maked view:" + new Date().toString());
        return testView;
    }

}
