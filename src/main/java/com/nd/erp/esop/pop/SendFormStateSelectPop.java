/*
 * Shows a full-screen filter of four states for forms the user has sent and reports the tapped one
 * to an OnStateSelListener. The constructor finds the rows, registers this object for their clicks
 * and starts with "all" selected. Each tap selects only the tapped row, passes its code and
 * dismisses. The selected flags stay on the views, so the same instance reopens with the last
 * choice marked.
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
 * 获取选择的提交的审批单状态PopUpWindow
 */
public class SendFormStateSelectPop extends BasePopWindow implements View.OnClickListener{
    private Context mContext;
    private View rootView;
    private RelativeLayout mRlytAll;//全部
    private RelativeLayout mRlytApproval;//审核中
    private RelativeLayout mRlytNoPass;//被驳回
    private RelativeLayout mRlytHasPass;//通过
    /**
     * May be null; taps then still update the selection and close the popup.
     */
    private OnStateSelListener mOnStateSelListener;

    public SendFormStateSelectPop(Context context, OnStateSelListener onStateSelListener) {
        super(context);
        mContext = context;
        mOnStateSelListener = onStateSelListener;
        rootView = View.inflate(context, R.layout.layout_pop_send_form_state_select, null);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(rootView);
        setBackgroundDrawable(new BitmapDrawable());

        // findComponent must come first, because initComponent calls setOnClickListener on the
        // fields it fills.
        findComponent();
        initComponent();
    }

    private void initComponent() {
        mRlytApproval.setOnClickListener(this);
        mRlytNoPass.setOnClickListener(this);
        mRlytHasPass.setOnClickListener(this);
        mRlytAll.setOnClickListener(this);

        mRlytAll.setSelected(true);
    }

    private void findComponent() {
        mRlytAll = (RelativeLayout) rootView.findViewById(R.id.rlyt_all);
        mRlytApproval = (RelativeLayout) rootView.findViewById(R.id.rlyt_approval);
        mRlytHasPass = (RelativeLayout) rootView.findViewById(R.id.rlyt_hasPass);
        mRlytNoPass = (RelativeLayout) rootView.findViewById(R.id.rlyt_noPass);
    }

    @Override
    public void onClick(View v) {
        // Codes follow OnStateSelListener: all 0, approval 1, hasPass 2, noPass 3. Code 4 is never
        // sent here since there is no withdrawn row; e.g. tapping rlyt_approval sends 1. Unknown
        // ids change nothing and keep the popup open.
        int i = v.getId();
        if (i == R.id.rlyt_all) {
            mRlytAll.setSelected(true);
            mRlytApproval.setSelected(false);
            mRlytHasPass.setSelected(false);
            mRlytNoPass.setSelected(false);
            if (null != mOnStateSelListener) {
                mOnStateSelListener.onStateSelected(0);
            }
            // Dismiss follows the callback, so the listener runs while the popup is still up.
            dismiss();

        } else if (i == R.id.rlyt_hasPass) {
            mRlytAll.setSelected(false);
            mRlytApproval.setSelected(false);
            mRlytHasPass.setSelected(true);
            mRlytNoPass.setSelected(false);
            if (null != mOnStateSelListener) {
                mOnStateSelListener.onStateSelected(2);
            }
            dismiss();

        } else if (i == R.id.rlyt_noPass) {
            mRlytAll.setSelected(false);
            mRlytApproval.setSelected(false);
            mRlytHasPass.setSelected(false);
            mRlytNoPass.setSelected(true);
            if (null != mOnStateSelListener) {
                mOnStateSelListener.onStateSelected(3);
            }
            dismiss();

        } else if (i == R.id.rlyt_approval) {
            mRlytAll.setSelected(false);
            mRlytApproval.setSelected(true);
            mRlytHasPass.setSelected(false);
            mRlytNoPass.setSelected(false);
            if (null != mOnStateSelListener) {
                mOnStateSelListener.onStateSelected(1);
            }
            dismiss();
        }
    }
}
