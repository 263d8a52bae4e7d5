/*
 * Renders an icon item as one horizontal RadioGroup per icon group, so at most one icon per group
 * is checked. Each RadioButton carries its IconAppraiseIconModel as its tag. The group listener
 * copies every button's checked state back into isChoose, so getIconAppraiseModel returns the same
 * model with the user's choices. setContentIconVoList restores saved choices by checking buttons,
 * which updates the models through the same listener. onFinishInflate must run before
 * setIconAppraiseModel.
 */
package com.nd.sdp.android.appraise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.appraise.model.appraisal.ContentIconVo;
import com.nd.sdp.android.appraise.model.dto.IconAppraiseGroup;
import com.nd.sdp.android.appraise.model.dto.IconAppraiseIconModel;
import com.nd.sdp.android.appraise.model.dto.IconAppraiseModel;

import java.util.List;

/**
 * 图标评价: 每组图标中选一个, 选中状态记在图标上
 */
public class IconAppraiseLayout extends AppraiseModeLayout {
    private TextView mTvTitle;
    private LinearLayout mLlGroups;
    private IconAppraiseModel mModel;

    public IconAppraiseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.apc_tv_icon_title);
        mLlGroups = (LinearLayout) findViewById(R.id.apc_ll_icon_groups);
    }

    public void setIconAppraiseModel(IconAppraiseModel model) {
        mModel = model;
        // Clears earlier groups, so a repeated call rebuilds the groups instead of stacking new
        // ones.
        mLlGroups.removeAllViews();
        for (final IconAppraiseGroup group : model.iconAppraiseGroupList) {
            RadioGroup rg = new RadioGroup(getContext());
            rg.setOrientation(RadioGroup.HORIZONTAL);
            for (final IconAppraiseIconModel icon : group.iconList) {
                RadioButton rb = new RadioButton(getContext());
                rb.setText(icon.name);
                // The tag links the button back to its model entry, for both the listener and
                // setContentIconVoList.
                rb.setTag(icon);
                rg.addView(rb);
                // Checked after being added to the group, so RadioGroup enforces a single choice.
                // If several icons in a group are marked chosen, only the last stays checked on
                // screen.
                rb.setChecked(icon.isChoose);
            }
            // Attached after the initial checks, so building the groups does not write to the
            // models.
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup g, int checkedId) {
                    // Rewrites the whole group rather than only checkedId, so the previously
                    // checked icon's flag is cleared too.
                    for (int i = 0; i < g.getChildCount(); i++) {
                        RadioButton b = (RadioButton) g.getChildAt(i);
                        ((IconAppraiseIconModel) b.getTag()).isChoose = b.isChecked();
                    }
                }
            });
            mLlGroups.addView(rg);
        }
    }

    public IconAppraiseModel getIconAppraiseModel() {
        return mModel;
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /** 按已评价的图标设为选中 */
    public void setContentIconVoList(List<ContentIconVo> list) {
        // Walks groups and buttons in view order and expects the RadioGroup-of-RadioButtons
        // structure built in setIconAppraiseModel.
        for (int g = 0; g < mLlGroups.getChildCount(); g++) {
            RadioGroup rg = (RadioGroup) mLlGroups.getChildAt(g);
            for (int i = 0; i < rg.getChildCount(); i++) {
                RadioButton b = (RadioButton) rg.getChildAt(i);
                IconAppraiseIconModel icon = (IconAppraiseIconModel) b.getTag();
                for (ContentIconVo vo : list) {
                    // Matched by iconId. Within a group, a later match replaces an earlier one,
                    // because RadioGroup keeps only one checked. Icons with no match are left as
                    // they were, not unchecked.
                    if (icon.iconId != null && icon.iconId.equals(vo.iconId)) {
                        b.setChecked(true);
                    }
                }
            }
        }
    }
}
