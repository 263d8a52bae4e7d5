/*
 * Holds a self-entered score for one appraisal item: a title and a text box whose hint and input
 * watcher come from the model's minimum and maximum score. The views are looked up in
 * onFinishInflate, so the setters can only be used after the layout has been inflated. Callers
 * read the trimmed text back and check it with isValueCorrect. isValueCorrect treats an empty box
 * as valid and otherwise needs an integer inside the model's inclusive range.
 */
package com.nd.sdp.android.appraise.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.appraise.model.appraisal.ContentStarVo;
import com.nd.sdp.android.appraise.model.dto.StarPointAppraiseModel;
import com.nd.sdp.android.appraise.utils.PointLimitWatcher;

/**
 * 分数评价(自填): 输入的分数须在最低分到最高分之间, 不填按0分
 */
public class PointsCustomAppraiseLayout extends AppraiseModeLayout {
    private TextView mTvTitle;
    private EditText mEtValue;
    /**
     * Stays null until setStarPointAppraiseModel is called, and isValueCorrect reads its bounds
     * when the box holds text.
     */
    private StarPointAppraiseModel mModel;
    /**
     * Kept only so callers can link this view back to its content item; nothing in this class
     * reads it.
     */
    private ContentStarVo mContentStarVo;

    public PointsCustomAppraiseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups run after inflation, so any setter called earlier would find these fields
        // still null.
        mTvTitle = (TextView) findViewById(R.id.apc_tv_custom_points_title);
        mEtValue = (EditText) findViewById(R.id.apc_et_custom_points);
    }

    public void setStarPointAppraiseModel(StarPointAppraiseModel model) {
        mModel = model;
        // The hint shows the allowed range, for example "0-100" when the minimum is 0 and the
        // maximum is 100.
        mEtValue.setHint(model.scoreMin + "-" + model.scoreMax);
        // The watcher gets the same bounds and the same EditText, so it reacts to typing while
        // isValueCorrect checks the value at the end.
        mEtValue.addTextChangedListener(new PointLimitWatcher(getContext(), model.scoreMin, model.scoreMax, mEtValue));
    }

    public StarPointAppraiseModel getStarPointAppraiseModel() {
        return mModel;
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setValue(int value) {
        mEtValue.setText(String.valueOf(value));
    }

    public String getValue() {
        // Spaces at either end are dropped, so " 7 " is read as "7".
        return mEtValue.getText().toString().trim();
    }

    /** 空(按0分)或在分数范围内的整数 */
    public boolean isValueCorrect() {
        String value = getValue();
        // An empty box counts as valid, matching the class rule that a blank score counts as zero.
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        try {
            // Text that is not a plain int fails here, such as "7.5" or a number too large for
            // int, and is reported as invalid.
            int v = Integer.parseInt(value);
            // Both bounds are inclusive. With a minimum of 0 and a maximum of 10, the values 0 and
            // 10 pass and 11 fails.
            return v >= mModel.scoreMin && v <= mModel.scoreMax;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public ContentStarVo getContentStarVo() {
        return mContentStarVo;
    }

    public void setContentStarVo(ContentStarVo vo) {
        mContentStarVo = vo;
    }
}
