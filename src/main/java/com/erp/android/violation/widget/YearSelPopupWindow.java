/*
 * Shows a full-width popup, 84 dp high, containing a grid of nine year strings that ends at the
 * current year. From the 21st of the twelfth month, the grid ends at the next year instead. The
 * popup is focusable and closes on an outside touch. A YearGridAdapter fills the grid and is given
 * the caller's selection listener. The constructor inflates the layout before findComponent and
 * initComponent run, because both use rootView.
 */
package com.erp.android.violation.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.erp.android.violation.R;
import com.erp.android.violation.adapter.YearGridAdapter;
import com.erp.common.util.BaseHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

/**
 * 年份选择
 */
public class YearSelPopupWindow extends PopupWindow {

    private Context mContext;
    private YearGridAdapter.OnYearSelListener mOnYearSelListener;
    private View rootView;
    private GridView mGvYear;

    public YearSelPopupWindow(Context context, YearGridAdapter.OnYearSelListener onYearSelListener){
        super(context);
        mContext = context;
        mOnYearSelListener = onYearSelListener;
        rootView = View.inflate(context, R.layout.layout_violation_year_sel, null);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight((int) BaseHelper.dip2px(context, 84.0F));
        setContentView(rootView);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.year_pop_anim_style);
        findComponent();
        initComponent();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initComponent() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 makes 12 mean the last month of the year.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (month == 12 && day > 20) {
            currentYear++;
        }

        // Years are listed oldest first: for a current year Y, index 0 holds Y-8 and index 8 holds
        // Y.
        String[] years = new String[9];
        years[0] = "" + (currentYear - 8);
        years[1] = "" + (currentYear - 7);
        years[2] = "" + (currentYear - 6);
        years[3] = "" + (currentYear - 5);
        years[4] = "" + (currentYear - 4);
        years[5] = "" + (currentYear - 3);
        years[6] = "" + (currentYear - 2);
        years[7] = "" + (currentYear - 1);
        years[8] = "" + (currentYear);

        YearGridAdapter gridAdapter = new YearGridAdapter(years, mContext, mOnYearSelListener);
        mGvYear.setAdapter(gridAdapter);
    }

    private void findComponent(){
        mGvYear = (GridView) rootView.findViewById(R.id.gv_year);
    }
}
