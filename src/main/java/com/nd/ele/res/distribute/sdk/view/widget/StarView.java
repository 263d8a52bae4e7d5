/*
 * Read-only five-star display for a fractional score: setScore darkens all five star images, then
 * lights full stars for the whole part and a half image for the next star when there is a
 * fraction. Unlike SoreView it keeps no score, takes no clicks and has no listener, but it
 * inflates the same star layout and uses the same three star drawables.
 */
package com.nd.ele.res.distribute.sdk.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.ele.res.distribute.sdk.R;

/**
 * <p>Description: 基本星级组件</p>
 *
 */
public class StarView extends LinearLayout {

    private ImageView mIvStar1;
    private ImageView mIvStar2;
    private ImageView mIvStar3;
    private ImageView mIvStar4;
    private ImageView mIvStar5;

    public StarView(Context context) {
        super(context);
        // Each constructor inflates and attaches the star layout, then caches its five images
        // before setScore can use them.
        LayoutInflater.from(context).inflate(R.layout.ele_res_distribute_star_view, this, true);
        initView();
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ele_res_distribute_star_view, this, true);
        initView();
    }

    public StarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ele_res_distribute_star_view, this, true);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.ele_res_distribute_star_view, this, true);
        initView();
    }

    private void initView() {
        mIvStar1 = (ImageView) findViewById(R.id.iv_ele_res_distribute_star1);
        mIvStar2 = (ImageView) findViewById(R.id.iv_ele_res_distribute_star2);
        mIvStar3 = (ImageView) findViewById(R.id.iv_ele_res_distribute_star3);
        mIvStar4 = (ImageView) findViewById(R.id.iv_ele_res_distribute_star4);
        mIvStar5 = (ImageView) findViewById(R.id.iv_ele_res_distribute_star5);
    }

    /**
     * For example 3.5 gives three full stars, a half fourth and a dark fifth; 3.0 gives three
     * full; 4.9 gives four full and a half fifth.
     */
    public void setScore(float score) {
        // Resetting first matters because the branches below only light stars; a lower score after
        // a higher one would otherwise keep the old stars lit.
        resetStarView();
        // Scores below 1, such as 0.5, match no branch and leave all stars dark; since comparisons
        // with NaN are false, NaN does the same.
        if (score >= 1 && score < 2) {
            lightStar(mIvStar1, true, false);
            if (score > 1) {
                lightStar(mIvStar2, true, true);
            }
        }
        if (score >= 2 && score < 3) {
            lightStar(mIvStar1, true, false);
            lightStar(mIvStar2, true, false);
            if (score > 2) {
                lightStar(mIvStar3, true, true);
            }
        }
        if (score >= 3 && score < 4) {
            lightStar(mIvStar1, true, false);
            lightStar(mIvStar2, true, false);
            lightStar(mIvStar3, true, false);
            if (score > 3) {
                lightStar(mIvStar4, true, true);
            }
        }
        if (score >= 4 && score < 5) {
            lightStar(mIvStar1, true, false);
            lightStar(mIvStar2, true, false);
            lightStar(mIvStar3, true, false);
            lightStar(mIvStar4, true, false);
            if (score > 4) {
                lightStar(mIvStar5, true, true);
            }
        }
        // Any score of 5 or more shows five full stars; larger values are not distinguished.
        if (score >= 5) {
            lightStar(mIvStar1, true, false);
            lightStar(mIvStar2, true, false);
            lightStar(mIvStar3, true, false);
            lightStar(mIvStar4, true, false);
            lightStar(mIvStar5, true, false);
        }
    }

    private void resetStarView() {
        lightStar(mIvStar1, false, false);
        lightStar(mIvStar2, false, false);
        lightStar(mIvStar3, false, false);
        lightStar(mIvStar4, false, false);
        lightStar(mIvStar5, false, false);
    }

    /**
     * The half case uses the dark-half drawable; isHalf is ignored when isLight is false.
     */
    private void lightStar(ImageView view, boolean isLight, boolean isHalf) {
        if (isLight) {
            if (isHalf) {
                view.setImageResource(R.drawable.ele_res_distribute_star_dark_half);
            } else {
                view.setImageResource(R.drawable.ele_res_distribute_star_light);
            }
        } else {
            view.setImageResource(R.drawable.ele_res_distribute_star_dark);
        }
    }

}
