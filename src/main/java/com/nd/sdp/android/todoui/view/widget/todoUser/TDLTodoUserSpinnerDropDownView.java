package com.nd.sdp.android.todoui.view.widget.todoUser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import nd.sdp.android.todoui.R;
import rx.Subscription;

/**
 * 待办用户下拉列表的一项: 用户, 是否当前选中, 最后一项不显示分隔线
 */
public class TDLTodoUserSpinnerDropDownView extends LinearLayout {

    private TextView mTvUserName;
    private View mIvSelected;
    private View mVDivider;
    /**
     * Name lookup started by the previous setData. It is handed back to the helper so a reused row
     * cancels the old lookup first.
     */
    private Subscription mNameSub;

    public TDLTodoUserSpinnerDropDownView(Context context) {
        super(context);
    }

    public TDLTodoUserSpinnerDropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mIvSelected = findViewById(R.id.iv_selected);
        mVDivider = findViewById(R.id.v_divider);
    }

    public void setData(Long uid, boolean isSelected, boolean isLast) {
        mNameSub = TDLTodoUserSpinnerView.showTodoUserName(mTvUserName, uid, mNameSub);
        // INVISIBLE keeps the mark's space in the layout, so the row's width does not change
        // between the selected and unselected states.
        mIvSelected.setVisibility(isSelected ? VISIBLE : INVISIBLE);
        mVDivider.setVisibility(isLast ? GONE : VISIBLE);
    }
}
