/*
 * Shows a full-screen list of five states for forms the user has submitted, and reports the tapped
 * one to an OnStateSelListener. The constructor inflates the layout, looks up the five rows, then
 * registers this object as their click handler, with "all" selected at the start. Each tap selects
 * only the tapped row, passes its state code to the listener and closes the popup. The rows keep
 * their selected flags, so reopening the same instance shows the last choice.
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
 * 获取选择的我提交的审批单状态PopUpWindow
 */
public class ApplyFormStateSelectPop extends BasePopWindow implements View.OnClickListener {
    private Context mContext;
    private View rootView;
    private RelativeLayout mRlytAll;//全部
    private RelativeLayout mRlytApproval;//审核中
    private RelativeLayout mRlytNoPass;//被驳回
    private RelativeLayout mRlytHasPass;//通过
    private RelativeLayout mRlytHasCancel;//已撤回
    /**
     * May be null; onClick then still updates the selection and dismisses, and only skips the
     * callback.
     */
    private OnStateSelListener mOnStateSelListener;

    public ApplyFormStateSelectPop(Context context, OnStateSelListener onStateSelListener) {
        super(context);
        mContext = context;
        mOnStateSelListener = onStateSelListener;
        rootView = View.inflate(context, R.layout.layout_pop_apply_form_state_select, null);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(rootView);
        setBackgroundDrawable(new BitmapDrawable());

        // findComponent has to run first because initComponent calls methods on the row fields it
        // assigns; the other order would throw a NullPointerException.
        findComponent();
        initComponent();
    }

    private void initComponent() {
        mRlytApproval.setOnClickListener(this);
        mRlytNoPass.setOnClickListener(this);
        mRlytHasPass.setOnClickListener(this);
        mRlytAll.setOnClickListener(this);
        mRlytHasCancel.setOnClickListener(this);

        // The default selection matches code 0, so before any tap the popup shows "all" as the
        // current filter.
        mRlytAll.setSelected(true);
    }

    private void findComponent() {
        mRlytAll = (RelativeLayout) rootView.findViewById(R.id.rlyt_all);
        mRlytApproval = (RelativeLayout) rootView.findViewById(R.id.rlyt_approval);
        mRlytHasPass = (RelativeLayout) rootView.findViewById(R.id.rlyt_hasPass);
        mRlytNoPass = (RelativeLayout) rootView.findViewById(R.id.rlyt_noPass);
        mRlytHasCancel = (RelativeLayout) rootView.findViewById(R.id.rlyt_hasCancel);
    }

    @Override
    public void onClick(View v) {
        // Codes sent to the listener are all 0, approval 1, hasPass 2, noPass 3 and hasCancel 4.
        // They follow the numbering in OnStateSelListener rather than the order of the branches
        // below; e.g. tapping rlyt_noPass sends 3. Any other id falls through with no change, and
        // the popup stays open.
        int id = v.getId();
        if (id == R.id.rlyt_all) {
            mRlytAll.setSelected(true);
            mRlytApproval.setSelected(false);
            mRlytHasPass.setSelected(false);
            mRlytNoPass.setSelected(false);
            mRlytHasCancel.setSelected(false);
            if (null != mOnStateSelListener) {
                mOnStateSelListener.onStateSelected(0);
            }
            // Dismiss comes after the callback, so the listener runs while the popup is still
            // showing.
            dismiss();

        } else if (id == R.id.rlyt_hasPass) {
            mRlytAll.setSelected(false);
            mRlytApproval.setSelected(false);
            mRlytHasPass.setSelected(true);
            mRlytNoPass.setSelected(false);
            mRlytHasCancel.setSelected(false);
            if (null != mOnStateSelListener) {
                mOnStateSelListener.onStateSelected(2);
            }
            dismiss();

        } else if (id == R.id.rlyt_noPass) {
            mRlytAll.setSelected(false);
            mRlytApproval.setSelected(false);
            mRlytHasPass.setSelected(false);
            mRlytNoPass.setSelected(true);
            mRlytHasCancel.setSelected(false);
            if (null != mOnStateSelListener) {
                mOnStateSelListener.onStateSelected(3);
            }
            dismiss();

        } else if (id == R.id.rlyt_approval) {
            mRlytAll.setSelected(false);
            mRlytApproval.setSelected(true);
            mRlytHasPass.setSelected(false);
            mRlytNoPass.setSelected(false);
            mRlytHasCancel.setSelected(false);
            if (null != mOnStateSelListener) {
                mOnStateSelListener.onStateSelected(1);
            }
            dismiss();

        } else if (id == R.id.rlyt_hasCancel) {
            mRlytAll.setSelected(false);
            mRlytApproval.setSelected(false);
            mRlytHasPass.setSelected(false);
            mRlytNoPass.setSelected(false);
            mRlytHasCancel.setSelected(true);
            if (null != mOnStateSelListener) {
                mOnStateSelListener.onStateSelected(4);
            }
            dismiss();
        }
    }
}
