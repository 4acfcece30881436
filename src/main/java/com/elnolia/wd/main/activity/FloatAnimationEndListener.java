/*
 * Ends one round of the floating button's bob: when the downward animation finishes, the same
 * TextView goes back to MainActivity.startFloatAnimation, which loads fresh animations for the
 * next round.
 */
package com.elnolia.wd.main.activity;

import android.view.animation.Animation;
import android.widget.TextView;

public final class FloatAnimationEndListener implements Animation.AnimationListener {

    public final MainActivity activity;
    public final TextView textView;

    public FloatAnimationEndListener(MainActivity mainActivity, TextView textView) {
        this.activity = mainActivity;
        this.textView = textView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Starts the up/down float cycle again.
        activity.startFloatAnimation(textView);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
