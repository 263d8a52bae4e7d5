/*
 * Shows a star rating for one appraisal item with a title and a RatingBar that moves in whole
 * stars. The star count comes from the model and falls back to five. The rating is set from an int
 * and read back as a float.
 */
package com.nd.sdp.android.appraise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.appraise.model.appraisal.ContentStarVo;
import com.nd.sdp.android.appraise.model.dto.StarPointAppraiseModel;

/**
 * 星级评价: 标题和星星(整星)
 */
public class StarAppraiseLayout extends AppraiseModeLayout {
    private TextView mTvTitle;
    private RatingBar mRatingBar;
    /**
     * Only stored for callers so they can link this view back to its content item.
     */
    private ContentStarVo mContentStarVo;

    public StarAppraiseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.apc_tv_star_title);
        mRatingBar = (RatingBar) findViewById(R.id.apc_rb_star);
        // A step of 1 lets the bar take only whole-star ratings, so getAppraiseValue returns
        // values such as 3.0 and never 3.5.
        mRatingBar.setStepSize(1);
    }

    public void setStarPointAppraiseModel(StarPointAppraiseModel model) {
        // A star count of zero or less falls back to five stars.
        mRatingBar.setNumStars(model.starNum > 0 ? model.starNum : 5);
        // Setting the max to the star count keeps one rating unit equal to one star.
        mRatingBar.setMax(mRatingBar.getNumStars());
    }

    public void setTitleStr(String title) {
        mTvTitle.setText(title);
    }

    public void setAppraiseValue(int value) {
        // The int is passed straight through as a rating, so a value of 4 lights four stars.
        mRatingBar.setRating(value);
    }

    public float getAppraiseValue() {
        return mRatingBar.getRating();
    }

    public ContentStarVo getContentStarVo() {
        return mContentStarVo;
    }

    public void setContentStarVo(ContentStarVo vo) {
        mContentStarVo = vo;
    }
}
