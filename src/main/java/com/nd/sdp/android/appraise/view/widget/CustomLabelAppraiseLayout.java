/*
 * Extends the label chooser with typed-in labels. The add button appends a new, already-checked
 * label to the shared model and to its view. Restoring a saved appraisal first adds any chosen
 * labels the template lacks, then lets the parent mark them checked.
 */
package com.nd.sdp.android.appraise.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.appraise.model.appraisal.ContentLabelVo;
import com.nd.sdp.android.appraise.model.dto.Label;

import java.util.List;
import java.util.UUID;

/**
 * 标签评价(可自定义): 在可选标签之外, 可输入新标签, 新标签加入后即选中
 */
public class CustomLabelAppraiseLayout extends LabelChooseAppraiseLayout {
    public CustomLabelAppraiseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final EditText input = (EditText) findViewById(R.id.apc_et_custom_label);
        findViewById(R.id.apc_btn_add_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = input.getText().toString().trim();
                // Blank input, and clicks before setWordAppraiseModel, are ignored.
                if (TextUtils.isEmpty(title) || mModel == null) {
                    return;
                }
                // A title already in the list, checked or not, is not added twice; the comparison
                // is exact and case-sensitive.
                for (Label label : mModel.labels) {
                    if (title.equals(label.title)) {
                        return;
                    }
                }
                Label label = new Label();
                // A random UUID serves as the new label's id.
                label.id = UUID.randomUUID().toString();
                label.title = title;
                // Set before the view is built, so addLabelView shows the box checked. The
                // maxChoose check in the box listener runs only on later toggles.
                label.isChoose = true;
                mModel.labels.add(label);
                addLabelView(label);
                input.setText("");
            }
        });
    }

    /** 已评价的标签: 模板中有的设为选中, 自定义的加为新标签 */
    @Override
    public void setChooseLabels(List<ContentLabelVo.Label> labels) {
        for (ContentLabelVo.Label chosen : labels) {
            boolean found = false;
            for (Label label : mModel.labels) {
                // Matches by id only; template labels with a null id never count as found.
                found |= label.id != null && label.id.equals(chosen.id);
            }
            // Saved labels missing from the template are appended unchecked here; the parent call
            // below checks them.
            if (!found) {
                Label label = new Label();
                label.id = chosen.id;
                label.title = chosen.name;
                mModel.labels.add(label);
                addLabelView(label);
            }
        }
        // Runs last, so the parent's index-based pairing of labels and check boxes also covers the
        // labels just added.
        super.setChooseLabels(labels);
    }
}
