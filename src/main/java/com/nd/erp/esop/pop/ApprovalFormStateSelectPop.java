/*
 * Shows a full-screen filter of approval results (all, agreed, disagreed) for the pending-approval
 * list and sends the tapped choice to an OnStateSelListener. The constructor finds the three rows
 * before registering their clicks and starts with "all" selected. Each tap selects just that row,
 * reports its code and dismisses.
 */
package com.nd.erp.esop.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.app.factory.fjsygzxx.R;

/**
 *
 * 获取选择的待审批列表事件状态PopUpWindow
 */
public class ApprovalFormStateSelectPop extends BasePopWindow implements View.OnClickListener {
    private Context mContext;
    private View rootView;
    private RelativeLayout mRlytAll;//全部
    private RelativeLayout mRlytAgree;//同意
    private RelativeLayout mRlytDisagree;//不同意
    private OnStateSelListener mOnStateSelListener;

    public ApprovalFormStateSelectPop(Context context, OnStateSelListener onStateSelListener) {
        super(context);
        mContext = context;
        mOnStateSelListener = onStateSelListener;
        rootView = View.inflate(context, R.layout.layout_pop_approvalform_state_select, null);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(rootView);
        setBackgroundDrawable(new BitmapDrawable());

        // Must stay in this order, since initComponent dereferences the fields findComponent sets.
        findComponent();
        initComponent();

    }
    
    private void initComponent(){
        mRlytAgree.setOnClickListener(this);
        mRlytDisagree.setOnClickListener(this);
        mRlytAll.setOnClickListener(this);

        mRlytAll.setSelected(true);
    }
    
    private void findComponent(){
        mRlytAll = (RelativeLayout) rootView.findViewById(R.id.rlyt_all);
        mRlytAgree = (RelativeLayout) rootView.findViewById(R.id.rlyt_agree);
        mRlytDisagree = (RelativeLayout) rootView.findViewById(R.id.rlyt_disagree);
    }

    @Override
    public void onClick(View v) {
        // Codes reuse the shared state listener's numbering: all 0, agree 2, disagree 3. Codes 1
        // and 4 are never sent from this popup, so a listener shared with the other state popups
        // gets the same code for agree as for hasPass.
        int i = v.getId();
        if (i == R.id.rlyt_all) {
            mRlytAll.setSelected(true);
            mRlytAgree.setSelected(false);
            mRlytDisagree.setSelected(false);
            // A null listener only skips the callback; the selection change and the dismiss still
            // happen.
            if (null != mOnStateSelListener) {
                mOnStateSelListener.onStateSelected(0);
            }
            dismiss();

        } else if (i == R.id.rlyt_agree) {
            mRlytAll.setSelected(false);
            mRlytAgree.setSelected(true);
            mRlytDisagree.setSelected(false);
            if (null != mOnStateSelListener) {
                mOnStateSelListener.onStateSelected(2);
            }
            dismiss();

        } else if (i == R.id.rlyt_disagree) {
            mRlytAll.setSelected(false);
            mRlytAgree.setSelected(false);
            mRlytDisagree.setSelected(true);
            if (null != mOnStateSelListener) {
                mOnStateSelListener.onStateSelected(3);
            }
            dismiss();
        }
    }
}
