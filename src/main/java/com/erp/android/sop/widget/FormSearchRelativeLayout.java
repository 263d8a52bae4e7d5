/*
 * A search form that inflates its own field layout, lets the user pick start and finish times from
 * a shared date popup, and on the search button checks that start is not after finish before
 * handing off to an OnSearchListener. While a search runs the fields and button are replaced by a
 * loading view, and the owner must call stopSearch to bring them back. The owner reads the entered
 * values through the getters when startSearch fires.
 */
package com.erp.android.sop.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.android.sop.R;
import com.erp.common.popup.DateSetPopupWindow;
import com.erp.common.util.GxToastUtil;

import java.util.Date;

public class FormSearchRelativeLayout extends RelativeLayout implements View.OnClickListener{
    private Context mContext;
    private GxToastUtil bugToastUtil;
    private TextView mTvStartTime;
    private TextView mTvFinishTime;
    private EditText mEtOrderCode;
    private EditText mEtOrderName;
    private Button mBtnSearch;
    private RelativeLayout rootView;
    private DateSetPopupWindow mDateSetPopupWindow;
    private OnSearchListener mOnSearchListener;
    private LinearLayout mLlytContent;
    private LinearLayout mLlytLoad;

    private String timeTip;

    public FormSearchRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        timeTip = getResources().getString(R.string.ERP_ESOP_TimeTip);
        bugToastUtil = new GxToastUtil(mContext);
        mDateSetPopupWindow = new DateSetPopupWindow(context);
        init();
    }

    public FormSearchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        bugToastUtil = new GxToastUtil(mContext);
        mDateSetPopupWindow = new DateSetPopupWindow(context);
        init();
    }

    public FormSearchRelativeLayout(Context context) {
        super(context);
        mContext = context;
        bugToastUtil = new GxToastUtil(mContext);
        mDateSetPopupWindow = new DateSetPopupWindow(context);
        init();
    }

    /**
     * findComponent must run first, because initComponent attaches listeners to the views it looks
     * up.
     */
    private void init(){
        findComponent();
        initComponent();
    }

    private void initComponent() {
        mBtnSearch.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // An invalid range shows a toast and does not notify the listener, so the form
                // stays editable.
                if(!dateCheckPass()){
                    bugToastUtil.show("开始时间不能大于结束时间");
                    return;
                }
                if(mOnSearchListener != null){
                    // Switches to the loading state only when a listener exists; it stays there
                    // until stopSearch is called.
                    mLlytLoad.setVisibility(VISIBLE);
                    mLlytContent.setVisibility(GONE);
                    mBtnSearch.setVisibility(GONE);
                    mOnSearchListener.startSearch();
                }
            }
        });
        // One popup serves both time fields; the view id passed to show() comes back here and
        // picks which text view receives the chosen date.
        mDateSetPopupWindow.setmOnDateChangeListener(new DateSetPopupWindow.OnDateChangeListener() {

            @Override
            public void onDateChanged(String date, int viewId) {
                if(viewId == R.id.llyt_startTime){
                    mTvStartTime.setText(date);
                } else if(viewId == R.id.llyt_finishTime){
                    mTvFinishTime.setText(date);
                }
            }
        });
        // Tapping either time row goes through onClick below, which opens the popup anchored at
        // that row.
        rootView.findViewById(R.id.llyt_startTime).setOnClickListener(this);
        rootView.findViewById(R.id.llyt_finishTime).setOnClickListener(this);
    }
    /**
     * Passes when either time is empty; otherwise both strings are read by fixed positions,
     * characters 0-3 as year, 5-6 month, 8-9 day, 11-12 hour and 14-15 minute, and turned into
     * local-time Dates using the deprecated constructor's offsets (year minus 1900, zero-based
     * month). Equal times pass because only start strictly after finish fails. A string shorter
     * than 16 characters throws StringIndexOutOfBoundsException and a non-digit in those spans
     * throws NumberFormatException; neither is caught here.
     */
    protected boolean dateCheckPass() {
        String startDateStr = mTvStartTime.getText().toString();
        String finishDateStr = mTvFinishTime.getText().toString();
        if(TextUtils.isEmpty(startDateStr) || TextUtils.isEmpty(finishDateStr)){
            return true;
        } else {
            int startMonth = Integer.parseInt(startDateStr.substring(5, 7));
            int finishMonth = Integer.parseInt(finishDateStr.substring(5, 7));
            Date startDate = new Date(Integer.parseInt(startDateStr.substring(0,4)) - 1900,
                startMonth -1, Integer.parseInt(startDateStr.substring(8,10)),
                Integer.parseInt(startDateStr.substring(11,13)), Integer.parseInt(startDateStr.substring(14,16)));
            Date finishDate = new Date(Integer.parseInt(finishDateStr.substring(0,4)) - 1900,
                finishMonth -1, Integer.parseInt(finishDateStr.substring(8,10)),
                Integer.parseInt(finishDateStr.substring(11,13)), Integer.parseInt(finishDateStr.substring(14,16)));
            return !startDate.after(finishDate);
        }
    }

    private void findComponent() {
        // Passing this as root attaches the inflated layout to this view, and inflate then returns
        // the root, so rootView is this same layout.
        rootView = (RelativeLayout) View.inflate(mContext, R.layout.layout_esop_condition_search, this);
        mTvStartTime = (TextView) rootView.findViewById(R.id.tv_startTime);
        mTvFinishTime = (TextView) rootView.findViewById(R.id.tv_finishTime);
        mEtOrderCode = (EditText) rootView.findViewById(R.id.et_orderCode);
        mEtOrderName = (EditText) rootView.findViewById(R.id.et_orderName);
        mBtnSearch = (Button) rootView.findViewById(R.id.btn_search);
        mLlytContent = (LinearLayout) rootView.findViewById(R.id.llyt_content);
        mLlytLoad = (LinearLayout) rootView.findViewById(R.id.llyt_load);
    }

    /**
     * Both time rows open the same popup; the clicked row's id is forwarded so onDateChanged knows
     * which field to fill.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.llyt_startTime){
            mDateSetPopupWindow.show(v, viewId);
        } else if(viewId == R.id.llyt_finishTime){
            mDateSetPopupWindow.show(v, viewId);
        }
    }
    /**
     * The getters return the raw field text, which is an empty string when nothing was entered or
     * picked.
     */
    public String getOrderName(){
        return mEtOrderName.getText().toString();
    }
    public String getOrderCode(){
        return mEtOrderCode.getText().toString();
    }
    public String getStartTime(){
        return mTvStartTime.getText().toString();
    }
    public String getFinishTime(){
        return mTvFinishTime.getText().toString();
    }

    public void setmOnSearchListener(OnSearchListener onSearchListener) {
        this.mOnSearchListener = onSearchListener;
    }

    public interface OnSearchListener{
        void startSearch();
    }
    /**
     * Reverses the loading state set by the search button, restoring the fields and the button.
     */
    public void stopSearch(){
        mLlytLoad.setVisibility(GONE);
        mLlytContent.setVisibility(VISIBLE);
        mBtnSearch.setVisibility(VISIBLE);
    }
}
