/*
 * A LinearLayout that, only on API levels below 14, forces its own height to exactly the measured
 * height of its parent's first child minus its own top and bottom margins; on level 14 and above
 * it measures like a plain LinearLayout.
 */
package com.erp.android.sop.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 用于填充的一个线性布局
 * 让其布局渲染一次
 *
 */
public class FillLinearLayout extends LinearLayout {

    public FillLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FillLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FillLinearLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (Build.VERSION.SDK_INT < 14) {
            int vMargin = 0;
            try {
                ViewGroup.LayoutParams lp = getLayoutParams();
                // vMargin stays 0 when the layout params carry no margins, so the full sibling
                // height is used.
                if (lp != null && lp instanceof MarginLayoutParams) {
                    MarginLayoutParams mlp = (MarginLayoutParams) lp;
                    vMargin = mlp.bottomMargin + mlp.topMargin;
                }
                // Relies on the first child's height from the parent's earlier measure pass; a
                // missing parent, a non-ViewGroup parent or an empty parent throws here, and the
                // catch below then leaves the incoming height spec untouched.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(((ViewGroup) getParent()).getChildAt(0)
                        .getMeasuredHeight() - vMargin, MeasureSpec.EXACTLY);
            } catch (Exception ex) {
                // 其他的什么都不放 防止意外
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
