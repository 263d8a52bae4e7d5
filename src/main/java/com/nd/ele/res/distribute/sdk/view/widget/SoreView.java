/*
 * Five-star rating input: tapping a star sets the score to that star's position, redraws the stars
 * and reports the new score to an optional listener. setScore stores the value and repaints by
 * first darkening all five star images and then lighting as many as the score reaches, so the
 * displayed state depends only on the last score set. Taps are filtered through the first
 * FastClickUtils window before any of this happens.
 */
package com.nd.ele.res.distribute.sdk.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.ele.res.distribute.sdk.R;

/**
 * <p>Description: 可变星级</p>
 *
 */
public class SoreView extends LinearLayout implements View.OnClickListener {

    /**
     * Holds whatever was last passed to setScore, unclamped, so setScore(7) shows five stars yet
     * getScore returns 7.
     */
    private int mScore;
    private ImageView mIvStar1;
    private ImageView mIvStar2;
    private ImageView mIvStar3;
    private ImageView mIvStar4;
    private ImageView mIvStar5;
    /**
     * Null until onSoreChangeListener is called; onClick checks for null before notifying.
     */
    public onSoreChangeListener mOnSoreChangeListener;

    public int getScore() {
        return mScore;
    }

    //设置星级变化的监听
    public void onSoreChangeListener(onSoreChangeListener onClickListener) {
        mOnSoreChangeListener = onClickListener;
    }

    public SoreView(Context context) {
        super(context);
        // Every constructor inflates the same star layout as StarView and wires the five star
        // images, so the ids looked up in initView must exist in it.
        LayoutInflater.from(context).inflate(R.layout.ele_res_distribute_star_view, this, true);
        initView();
    }

    public SoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ele_res_distribute_star_view, this, true);
        initView();
    }

    public SoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ele_res_distribute_star_view, this, true);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SoreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        bindListener();
    }

    private void bindListener() {
        mIvStar1.setOnClickListener(this);
        mIvStar2.setOnClickListener(this);
        mIvStar3.setOnClickListener(this);
        mIvStar4.setOnClickListener(this);
        mIvStar5.setOnClickListener(this);
    }

    public void setScore(int score) {
        mScore = score;
        // Darkening first is required because the branches below only ever light stars; without
        // it, dropping from 4 to 2 would leave stars 3 and 4 lit.
        resetStarView();
        // A score n from 1 to 4 lights stars 1 to n; 0 or a negative value leaves all five dark.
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
     * isHalf matters only when isLight is true; unlit stars always get the dark image.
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

    @Override
    public void onClick(View v) {
        // The window is static and shared, so a tap within 600 ms of any accepted
        // isFastDoubleClick call, even from another SoreView, is dropped with no score change and
        // no callback.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        // Only the five star ids change the score; any other view leaves mScore as it was, but the
        // listener is still told.
        int id = v.getId();
        if (R.id.iv_ele_res_distribute_star1 == id) {
            setScore(1);
        } else if (R.id.iv_ele_res_distribute_star2 == id) {
            setScore(2);
        } else if (R.id.iv_ele_res_distribute_star3 == id) {
            setScore(3);
        } else if (R.id.iv_ele_res_distribute_star4 == id) {
            setScore(4);
        } else if (R.id.iv_ele_res_distribute_star5 == id) {
            setScore(5);
        }
        // Fires after every accepted tap, also when the same star is tapped again and the score
        // does not change.
        if (null != mOnSoreChangeListener) {
            mOnSoreChangeListener.onSoreChange(mScore);
        }
    }

    /**
     * Receives mScore after a tap has been handled.
     */
    public interface onSoreChangeListener {

        void onSoreChange(int score);
    }

}
