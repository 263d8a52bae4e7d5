// Stand-in for the maker's audio recorder: the ring shown while a voice plays (no animation).
package com.nd.android.social.audiorecorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CirculateBackgroundView extends View {
    private IOnAnimationClickListener mListener;
    private boolean mAnimating;

    public interface IOnAnimationClickListener {
        boolean onClick(CirculateBackgroundView view);
    }

    public CirculateBackgroundView(Context context) {
        this(context, null);
    }

    public CirculateBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(CirculateBackgroundView.this);
                }
            }
        });
    }

    public void setOnAnimationClickListener(IOnAnimationClickListener listener) {
        mListener = listener;
    }

    public void startAnimation() {
        mAnimating = true;
    }

    public void endAnimation() {
        mAnimating = false;
    }

}
