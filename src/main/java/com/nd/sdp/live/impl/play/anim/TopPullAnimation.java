/*
 * The top counterpart of the bottom slide. show moves the view from one own height above down into
 * place, and hide moves it up by its height and then sets it GONE. The listener hears each start
 * and end and can block a hide.
 */
package com.nd.sdp.live.impl.play.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a top bar down into view and up out of it.
 */
public class TopPullAnimation extends BaseAnimation {
    public TopPullAnimation(View view, IAnimationListener listener) {
        super(view, listener);
    }

    @Override
    public void show() {
        run(-1f, 0f, View.VISIBLE);
        super.show();
    }

    @Override
    public void hide() {
        // A listener that asks to break stops the whole hide, including the parent's hide.
        if (listener != null && listener.breakWhenHide()) {
            return;
        }
        run(0f, -1f, View.GONE);
        super.hide();
    }

    private void run(float from, float to, final int endVisibility) {
        // -1 in Y RELATIVE_TO_SELF means one full view height above its laid-out place, so the bar
        // starts or ends just off its top edge.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        anim.setDuration(during);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible at the start so a GONE bar can be seen sliding in.
                view.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE after a hide, so the bar no longer takes space or touches once it is out of
                // view.
                view.setVisibility(endVisibility);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }
}
