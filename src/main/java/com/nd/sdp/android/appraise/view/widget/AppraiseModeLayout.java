/*
 * Vertical LinearLayout base for the item widgets. It stores the AppraiseMode it renders, so
 * callers can read the mode back when they collect results.
 */
package com.nd.sdp.android.appraise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.sdp.android.appraise.model.dto.AppraiseMode;

/**
 * 评价项视图的公共部分: 所属的评价项
 */
public class AppraiseModeLayout extends LinearLayout {
    private AppraiseMode mAppraiseMode;

    public AppraiseModeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public AppraiseMode getAppraiseMode() {
        return mAppraiseMode;
    }

    public void setAppraiseMode(AppraiseMode appraiseMode) {
        mAppraiseMode = appraiseMode;
    }
}
