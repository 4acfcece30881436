/*
 * Chains the two halves of the float cycle. When the upward animation ends, the paired downward
 * animation plays on the same TextView.
 */
package com.elnolia.wd.main.activity;

import android.view.animation.Animation;
import android.widget.TextView;

public final class FloatUpAnimationListener implements Animation.AnimationListener {

    public final Animation downAnimation;
    public final TextView textView;
    public final MainActivity activity;

    public FloatUpAnimationListener(Animation animation, TextView textView, MainActivity mainActivity) {
        this.downAnimation = animation;
        this.textView = textView;
        this.activity = mainActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The end listener is attached just before the down phase starts. That way the down phase
        // finishes by handing control back to MainActivity for another round.
        downAnimation.setAnimationListener(new FloatAnimationEndListener(activity, textView));
        // With no TextView, nothing plays and the cycle stops here.
        if (textView != null) {
            textView.startAnimation(downAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
