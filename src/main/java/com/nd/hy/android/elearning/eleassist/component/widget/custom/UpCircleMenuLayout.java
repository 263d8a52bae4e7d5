package com.nd.hy.android.elearning.eleassist.component.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A row of menu items (the children's avatars); the item at the start angle is the selected one,
 * and a tap on an item tells the listener its position.
 */
public class UpCircleMenuLayout extends LinearLayout {
    public interface OnMenuItemClickListener {
        void itemClick(View view, int pos);

        void itemCenterClick(View view);

        void itemClick(int pos);
    }

    private OnMenuItemClickListener listener;
    private int angleInterval;

    public UpCircleMenuLayout(Context context) {
        super(context);
    }

    public UpCircleMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAngleInterval(int angleInterval) {
        this.angleInterval = angleInterval;
    }

    public void addByAllView(List<View> views) {
        for (int i = 0; i < views.size(); i++) {
            final int pos = i;
            final View v = views.get(i);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.itemClick(view, pos);
                        listener.itemClick(pos);
                    }
                }
            });
            addView(v);
        }
    }

    /** Selects the item at the position. */
    public void setStartAngleByInt(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }
}
