/*
 * Shows a task's priority and starred flag for editing: four tappable priority items, a switch,
 * and an indicator that shows the priority as an icon or a text. The constructor inflates the
 * layout, tags each item with its priority, and loads the current client's default priority and
 * star state through setData. Only after that does it attach the listeners, so the initial load
 * notifies nobody. Taps and switch changes update the display and go to the one registered
 * IPriorityAndStarOnChange; setData, isMyCreateTask and the getters let the host load, lock and
 * read the values.
 */
package com.nd.sdp.android.todoui.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskPriority;
import com.nd.sdp.android.todoui.common.utils.TDLCommonUtils;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.todoui.R;

/**
 * 任务编辑界面
 * 设置优先级和是否收藏
 *
 */
public class TDLTaskSetPriorityAndStarView extends LinearLayout{
    private TextView mTv_priority;//优先级图标
    private SwitchCompat mSc_is_star;//是否收藏
    private TextView mTv_priority_none;//优先级-无
    private TextView mTv_priority_one;//优先级-1
    private TextView mTv_priority_two;//优先级-2
    private TextView mTv_priority_three;//优先级-3
    private TDLTaskPriority mTDLTaskPriority;
    private IPriorityAndStarOnChange mIPriorityAndStarOnChange;
    /**
     * Maps each priority's int value to its item view so refreshPriority can restyle all four
     * items in one loop; it is filled once in initView and emptied by destory.
     */
    private Map<Integer, TextView> mPriorityItems = new HashMap<Integer, TextView>();

    public interface IPriorityAndStarOnChange {
        void onPriorityChange(TDLTaskPriority priority);
        /**
         * Receives 1 when the switch becomes checked and 0 when it is cleared.
         */
        void onIsStarChange(int isStart);
    }
    public TDLTaskSetPriorityAndStarView(Context context) {
        this(context, null);
    }
    public TDLTaskSetPriorityAndStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * initView must run before initEvent: the defaults are applied while no listener is attached,
     * so loading them fires no callback.
     */
    public TDLTaskSetPriorityAndStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initEvent();
    }
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.tdl_task_set_priority_and_star_view,this,true);

        mTv_priority = (TextView) findViewById(R.id.tv_priority);
        mSc_is_star = (SwitchCompat) findViewById(R.id.sc_is_star);
        mTv_priority_none = (TextView) findViewById(R.id.tv_priority_none);
        // The tag holds the priority this item stands for; the shared click listener reads it back
        // instead of checking view ids.
        mTv_priority_none.setTag(TDLTaskPriority.UnImportant);
        mTv_priority_one = (TextView) findViewById(R.id.tv_priority_one);
        mTv_priority_one.setTag(TDLTaskPriority.Normal);
        mTv_priority_two = (TextView) findViewById(R.id.tv_priority_two);
        mTv_priority_two.setTag(TDLTaskPriority.Important);
        mTv_priority_three = (TextView) findViewById(R.id.tv_priority_three);
        mTv_priority_three.setTag(TDLTaskPriority.VeryImportant);
        mPriorityItems.put(TDLTaskPriority.UnImportant.getValue(),mTv_priority_none);
        mPriorityItems.put(TDLTaskPriority.Normal.getValue(),mTv_priority_one);
        mPriorityItems.put(TDLTaskPriority.Important.getValue(),mTv_priority_two);
        mPriorityItems.put(TDLTaskPriority.VeryImportant.getValue(), mTv_priority_three);
        initDefaultData();
    }

    private void initDefaultData() {
        // The defaults come from the current client of TDLManager, so a new view starts with that
        // client's priority and star state.
        mTDLTaskPriority = TDLTaskPriority.getType(TDLManager.getInstance().getCurrentClient().getPriority());
        setData(mTDLTaskPriority,TDLManager.getInstance().getCurrentClient().getIsStar());
    }

    private void initEvent() {
        mTv_priority_none.setOnClickListener(mOnPriorityClick);
        mTv_priority_one.setOnClickListener(mOnPriorityClick);
        mTv_priority_two.setOnClickListener(mOnPriorityClick);
        mTv_priority_three.setOnClickListener(mOnPriorityClick);
        mSc_is_star.setOnCheckedChangeListener(mIsStarChangeListener);
    }

    /**
     * Shared by all four priority items: it redraws the selection first, then reports the chosen
     * priority; a view without a TDLTaskPriority tag is ignored.
     */
    private View.OnClickListener mOnPriorityClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            if (obj instanceof TDLTaskPriority) {
                TDLTaskPriority tdlTaskPrority = (TDLTaskPriority) obj;
                refreshPriority(tdlTaskPrority.getValue());
                if (mIPriorityAndStarOnChange != null) {
                    mIPriorityAndStarOnChange.onPriorityChange(tdlTaskPrority);
                }
            }
        }
    };

    /**
     * Fires for user toggles and also for setData calls made after initEvent, whenever the checked
     * state actually changes.
     */
    private CompoundButton.OnCheckedChangeListener mIsStarChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mIPriorityAndStarOnChange != null) {
                mIPriorityAndStarOnChange.onIsStarChange(isChecked ? 1 : 0);
            }
        }
    };

    /**
     * Stores the priority and redraws the indicator and the items. For example, with Important the
     * indicator gets the icon from getPriorityIconId and empty text, the Important item gets the
     * pressed color and background, and the other three get the normal ones. With UnImportant the
     * indicator drops its icon and shows the none text instead.
     */
    private void refreshPriority(int value) {
        mTDLTaskPriority = TDLTaskPriority.getType(value);
        if (value == TDLTaskPriority.UnImportant.getValue()) {
            mTv_priority.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTv_priority.setText(R.string.tdl_priority_none);
        }else {
            mTv_priority.setText("");
            mTv_priority.setCompoundDrawablesWithIntrinsicBounds(TDLCommonUtils.getPriorityIconId(value), 0, 0, 0);
        }
        // Items are found through mPriorityItems, so once destory has emptied the map this loop
        // restyles nothing.
        for(Integer integer : mPriorityItems.keySet()){
            int itemValue = integer.intValue();
            TextView view = mPriorityItems.get(itemValue);
            if(view != null){
                if(itemValue == value){
                    view.setTextColor(CommonSkinUtils.getColor(getContext(),R.color.tdl_priority_item_txt_pressed));
                    view.setBackgroundDrawable(CommonSkinUtils.getDrawable(getContext(),R.drawable.tdl_priority_item_bg_pressed));
                }else{
                    view.setTextColor(CommonSkinUtils.getColorStateList(getContext(),R.color.tdl_priority_item_txt));
                    view.setBackgroundDrawable(CommonSkinUtils.getDrawable(getContext(),R.drawable.tdl_priority_item_bg));
                }
            }
        }
    }

    /**
     * With false, the priority items lose their click listener and the switch is disabled, so the
     * values change only through setData; true restores both.
     */
    public void isMyCreateTask(boolean isMyCreateTask){
        if(isMyCreateTask){
            mTv_priority_none.setOnClickListener(mOnPriorityClick);
            mTv_priority_one.setOnClickListener(mOnPriorityClick);
            mTv_priority_two.setOnClickListener(mOnPriorityClick);
            mTv_priority_three.setOnClickListener(mOnPriorityClick);
            mSc_is_star.setEnabled(true);
        }else {
            mTv_priority_none.setOnClickListener(null);
            mTv_priority_one.setOnClickListener(null);
            mTv_priority_two.setOnClickListener(null);
            mTv_priority_three.setOnClickListener(null);
            mSc_is_star.setEnabled(false);
        }
    }

    /**
     * Never calls onPriorityChange, but a change of star state can still reach onIsStarChange
     * through the switch listener.
     */
    public void setData(@NonNull TDLTaskPriority tdlTaskPrority,int isStar){
        refreshPriority(tdlTaskPrority.getValue());
        // Any positive value counts as starred; zero and negative values clear the switch.
        mSc_is_star.setChecked(isStar > 0 ? true : false);
    }

    public void setItemTitle(@StringRes int priorityTitle,@StringRes int starTitle){
        TextView tv_priority_title = (TextView) findViewById(R.id.tv_priority_title);
        tv_priority_title.setText(priorityTitle);
        TextView tv_star_title = (TextView) findViewById(R.id.tv_star_title);
        tv_star_title.setText(starTitle);
    }
    public void setIPriorityAndStarOnChange(IPriorityAndStarOnChange iPriorityAndStarOnChange) {
        this.mIPriorityAndStarOnChange = iPriorityAndStarOnChange;
    }

    public int getPriority(){
        return mTDLTaskPriority.getValue();
    }

    public int getIsStar(){
        return mSc_is_star != null && mSc_is_star.isChecked() ? 1 : 0;
    }

    /**
     * After this, taps still redraw the indicator, but no items are restyled and no callback is
     * made.
     */
    public void destory(){
        if(mPriorityItems != null){
            mPriorityItems.clear();
        }
        mIPriorityAndStarOnChange = null;
    }
}
