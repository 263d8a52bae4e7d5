/*
 * Lists the three sort orders of the to-do list as tappable texts and highlights the active one.
 * On creation it highlights the order held by TDLManager. A tap highlights the tapped order and
 * passes it to the listener given to the constructor, which is called without a null check and so
 * must not be null. The view only reports the choice and does not write it to TDLManager.
 */
package com.nd.sdp.android.todoui.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.enumConst.TDLSortType;

import nd.sdp.android.todoui.R;

/**
 * 代办清单排序view
 *
 */
public class TDLTodoListSortingPopView extends LinearLayout{
    private ISortingClickListener mISortingClickListener;//排序监听
    private TextView mTv_last_modify_time;
    private TextView mTv_deadline;
    private TextView mTv_priority;
    public interface ISortingClickListener{
        void onSortingItemClick(TDLSortType tdlSortType);
    }
    public TDLTodoListSortingPopView(Context context,ISortingClickListener iSortingClickListener) {
        super(context);
        this.mISortingClickListener = iSortingClickListener;
        initView();
        initEvent();
    }
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.tdl_todolist_sorting_pop_view,this,true);

        mTv_last_modify_time = (TextView) findViewById(R.id.tv_last_modify_time);
        mTv_deadline = (TextView) findViewById(R.id.tv_deadline);
        mTv_priority = (TextView) findViewById(R.id.tv_priority);
        // Reads the saved sort order so the view opens with it highlighted.
        initBySortType(TDLManager.getInstance().getSortType());
    }

    private void initEvent() {
        mTv_last_modify_time.setOnClickListener(onClickListener);
        mTv_deadline.setOnClickListener(onClickListener);
        mTv_priority.setOnClickListener(onClickListener);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // An id that matches none of the three items falls back to UpdateTime.
            TDLSortType tdlSortType = TDLSortType.UpdateTime;
            if(id == R.id.tv_last_modify_time){
                tdlSortType = TDLSortType.UpdateTime;
            }else if(id == R.id.tv_deadline){
                tdlSortType = TDLSortType.EndTime;
            }else if(id == R.id.tv_priority){
                tdlSortType = TDLSortType.Priority;
            }
            // The highlight is updated before the listener runs, so the view already shows the new
            // order whatever the listener then does.
            initBySortType(tdlSortType);
            mISortingClickListener.onSortingItemClick(tdlSortType);
        }
    };

    /**
     * Gives the checked color to the item of the given order and the normal color to the other
     * two. Null is treated as UpdateTime, and a type other than the three leaves all colors
     * unchanged.
     */
    private void initBySortType(TDLSortType tdlSortType) {
        if(tdlSortType == null){
            tdlSortType = TDLSortType.UpdateTime;
        }

        if(tdlSortType == TDLSortType.UpdateTime){
            mTv_last_modify_time.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todolist_sorting_pop_txt_checked));
            mTv_deadline.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todolist_sorting_pop_txt_normal));
            mTv_priority.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todolist_sorting_pop_txt_normal));
        }else if(tdlSortType == TDLSortType.EndTime){
            mTv_last_modify_time.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todolist_sorting_pop_txt_normal));
            mTv_deadline.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todolist_sorting_pop_txt_checked));
            mTv_priority.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todolist_sorting_pop_txt_normal));
        }else if(tdlSortType == TDLSortType.Priority){
            mTv_last_modify_time.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todolist_sorting_pop_txt_normal));
            mTv_deadline.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todolist_sorting_pop_txt_normal));
            mTv_priority.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todolist_sorting_pop_txt_checked));
        }
    }
}
