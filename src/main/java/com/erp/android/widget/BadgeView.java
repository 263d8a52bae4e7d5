/*
 * Draws a rounded count label over another view. The setters only store the corner position,
 * margins and colour; nothing takes effect until show(). show() builds the rounded background,
 * wraps the target in a tagged FrameLayout the first time, and adds the badge to that frame with
 * gravity and margins taken from the stored settings. Later show() calls find the same frame and
 * reuse it.
 */
package com.erp.android.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count shown over a target view. show() puts the target into a FrameLayout at its place
 * (once) and adds the badge as that frame's second child.
 */
public class BadgeView extends TextView {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    /**
     * The view the badge sits on; show() moves it into the wrapper frame.
     */
    private final View target;
    private int badgePosition = POSITION_TOP_RIGHT;
    /**
     * Margins in pixels, converted from dp by setBadgeMargin; they stay 0 if it is never called.
     */
    private int marginH;
    private int marginV;
    /**
     * Opaque red by default.
     */
    private int backgroundColor = 0xFFFF0000;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        setGravity(Gravity.CENTER);
        // 4 dp of side padding, none above or below.
        int pad = dip(4);
        setPadding(pad, 0, pad, 0);
    }

    public void setBadgePosition(int position) {
        badgePosition = position;
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        // Takes dp. For example, 5 on a density-2 screen stores 10 pixels.
        marginH = dip(horizontal);
        marginV = dip(vertical);
    }

    public void setBadgeBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void show() {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dip(8));
        bg.setColor(backgroundColor);
        setBackgroundDrawable(bg);

        FrameLayout frame;
        ViewGroup parent = (ViewGroup) target.getParent();
        // The tag check tells a frame made by an earlier show() apart from any other FrameLayout
        // that happens to hold the target as its first child.
        if (parent instanceof FrameLayout && parent.getChildAt(0) == target && parent.getTag() == BadgeView.class) {
            frame = (FrameLayout) parent;
        } else {
            frame = new FrameLayout(getContext());
            frame.setTag(BadgeView.class);
            // The frame takes the target's index and layout params in the old parent, so the
            // surrounding layout does not change. A target with no parent is wrapped without being
            // placed anywhere.
            if (parent != null) {
                int index = parent.indexOfChild(target);
                ViewGroup.LayoutParams lp = target.getLayoutParams();
                parent.removeView(target);
                parent.addView(frame, index, lp);
            }
            // The target fills the frame and comes first, so the badge, added after it, is drawn
            // on top.
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Detaches the badge from wherever an earlier show() put it, since a view can have only
        // one parent.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            // POSITION_TOP_RIGHT and any unknown value end here.
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        lp.setMargins(marginH, marginV, marginH, marginV);
        frame.addView(this, lp);
        setVisibility(View.VISIBLE);
    }

    /**
     * Converts dp to pixels with the screen density, truncating the fraction.
     */
    private int dip(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
