/*
 * Shows a score item as a NumberPicker bounded by the model's score range. The chosen score is
 * read back with getChooseValue, and a saved ContentStarVo is only stored for callers.
 */
package com.nd.sdp.android.appraise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.appraise.model.appraisal.ContentStarVo;
import com.nd.sdp.android.appraise.model.dto.StarPointAppraiseModel;

/**
 * 分数评价(选择): 在最低分到最高分之间选一个分数
 */
public class PointsChooseAppraiseLayout extends AppraiseModeLayout {
    private TextView mTvTitle;
    private NumberPicker mPicker;
    private ContentStarVo mContentStarVo;

    public PointsChooseAppraiseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.apc_tv_points_title);
        mPicker = (NumberPicker) findViewById(R.id.apc_np_points);
        // Without wrapping, scrolling stops at the ends instead of jumping from the maximum back
        // to the minimum.
        mPicker.setWrapSelectorWheel(false);
    }

    public void setStarPointAppraiseModel(StarPointAppraiseModel model) {
        // Bounds are ordered first, so reversed values still work: scoreMin 100 with scoreMax 0
        // gives a range of 0 to 100. Every whole number in the range is offered.
        mPicker.setMinValue(Math.min(model.scoreMin, model.scoreMax));
        mPicker.setMaxValue(Math.max(model.scoreMin, model.scoreMax));
        // Resets to the lowest score each time a model is set.
        mPicker.setValue(mPicker.getMinValue());
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * With wrapping off, NumberPicker clamps out-of-range values to the nearest bound; for
     * example, 120 with a maximum of 100 shows 100.
     */
    public void setValue(int value) {
        mPicker.setValue(value);
    }

    public int getChooseValue() {
        return mPicker.getValue();
    }

    public ContentStarVo getContentStarVo() {
        return mContentStarVo;
    }

    public void setContentStarVo(ContentStarVo vo) {
        mContentStarVo = vo;
    }
}
