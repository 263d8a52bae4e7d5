/*
 * Shows a title above a divided RecyclerView list in a popup that is three quarters of the screen
 * width and the height of the activity's content area. Callers chain bindData to set the title and
 * adapter, then call showAsDropDown to open it against the right edge of the anchor.
 */
package com.nd.erp.todo.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.erp.todo.R;

/**
 * 列表形的popup
 */
public class ListPopupWindow extends PopupWindow {
    private RecyclerView mRvList;
    private TextView mTvTitle;

    public ListPopupWindow(Activity activity) {
        // The width is worked out in integer pixels, so a 1080 px wide screen gives 1080 * 3 / 4 =
        // 810. The height is read from the content view when the constructor runs.
        super(activity.getResources().getDisplayMetrics().widthPixels * 3 / 4, activity.findViewById(android
                .R.id.content).getHeight());
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = mLayoutInflater.inflate(R.layout.erp_todo_popup_list, null);
        setContentView(popupView);
        mTvTitle = (TextView) popupView.findViewById(R.id.tv_title);
        mRvList = (RecyclerView) popupView.findViewById(R.id.rv_list);
        mRvList.addItemDecoration(new DividerItemDecoration(activity, 0));
        mRvList.setLayoutManager(new LinearLayoutManager(activity));
        // Outside-touchable and focusable are set together with a non-null background, so a touch
        // outside the popup or the back key closes it.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    /**
     * 绑定数据
     */
    public ListPopupWindow bindData(String title, RecyclerView.Adapter adapter) {
        mTvTitle.setText(title);
        mRvList.setAdapter(adapter);
        return this;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The x offset pushes the popup to the anchor's right edge: an 1080 px anchor and an 810
        // px popup give 270. The y offset of minus its own height lifts it up over the anchor
        // instead of below it.
        super.showAsDropDown(anchor.findViewById(android.R.id.content), anchor.getWidth() - getWidth(), -getHeight());
    }

    public interface OnItemClickListener {
        void onItemClick(String filter);
    }
}
