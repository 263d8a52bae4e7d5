/*
 * Renders a label item as one CheckBox per label, in list order, and keeps each label's isChoose
 * in step with its box. setWordAppraiseModel must come after inflation and before any other call
 * that uses mModel. A check that would exceed maxChoose is undone at once. setChooseLabels
 * restores a saved appraisal by pairing labels and boxes by index. The ContentLabelVo is only
 * stored here, for callers to read.
 */
package com.nd.sdp.android.appraise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.appraise.model.appraisal.ContentLabelVo;
import com.nd.sdp.android.appraise.model.dto.Label;
import com.nd.sdp.android.appraise.model.dto.WordAppraiseModel;

import java.util.List;

/**
 * 标签评价(选择): 每个标签可选中或取消, 选中状态记在标签上; 有选择上限时超出的不能再选
 */
public class LabelChooseAppraiseLayout extends AppraiseModeLayout {
    protected TextView mTvTitle;
    protected LinearLayout mLlLabels;
    /**
     * Shared with the subclass, which appends labels to it; the list order must match the order of
     * boxes in mLlLabels.
     */
    protected WordAppraiseModel mModel;
    private ContentLabelVo mContentLabelVo;

    public LabelChooseAppraiseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.apc_tv_label_title);
        mLlLabels = (LinearLayout) findViewById(R.id.apc_ll_labels);
    }

    public void setWordAppraiseModel(WordAppraiseModel model) {
        mModel = model;
        mLlLabels.removeAllViews();
        for (Label label : model.labels) {
            addLabelView(label);
        }
    }

    protected void addLabelView(final Label label) {
        CheckBox box = new CheckBox(getContext());
        box.setText(label.title);
        // Checked before the listener is attached, so the initial state skips the limit check.
        box.setChecked(label.isChoose);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: maxChoose is 2 and two labels are chosen. Checking a third finds a
                // count of 2, which is at least 2, so the box is reverted. That revert re-enters
                // this listener with false, which leaves the label unchosen. The !label.isChoose
                // test lets a label already flagged chosen be checked without counting against
                // itself.
                if (isChecked && !label.isChoose && mModel.maxChoose > 0 && chosenCount() >= mModel.maxChoose) {
                    buttonView.setChecked(false);
                    return;
                }
                label.isChoose = isChecked;
            }
        });
        mLlLabels.addView(box);
    }

    /**
     * Counts flags in the model, not checked boxes.
     */
    private int chosenCount() {
        int n = 0;
        for (Label label : mModel.labels) {
            if (label.isChoose) {
                n++;
            }
        }
        return n;
    }

    public void setTitleStr(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Same as setTitleStr.
     */
    public void setTitle(String title) {
        setTitleStr(title);
    }

    /** 按已评价的标签(id)设为选中 */
    public void setChooseLabels(List<ContentLabelVo.Label> labels) {
        // Only sets flags to true, never clears them; a label chosen earlier stays chosen even if
        // it is absent from the saved list.
        for (int i = 0; i < mModel.labels.size(); i++) {
            Label label = mModel.labels.get(i);
            for (ContentLabelVo.Label chosen : labels) {
                if (label.id != null && label.id.equals(chosen.id)) {
                    label.isChoose = true;
                }
            }
            // Relies on the i-th child being the i-th label's box. setChecked fires the box
            // listener, which finds the flag already true, so the limit check does not undo
            // restored labels.
            View v = mLlLabels.getChildAt(i);
            if (v instanceof CheckBox) {
                ((CheckBox) v).setChecked(label.isChoose);
            }
        }
    }

    public ContentLabelVo getContentLabelVo() {
        return mContentLabelVo;
    }

    public void setContentLabelVo(ContentLabelVo vo) {
        mContentLabelVo = vo;
    }
}
