/*
 * Pulses one ImageView's alpha between full and 0.3, reversing every 400 ms without end, so a full
 * pulse lasts 800 ms. Only one view is animated at a time: start clears the previous view, and
 * stop clears the current one.
 */
package media;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Pulses an icon while sound plays or is recorded.
 */
public final class WaveAnimator {
    private ImageView view;

    public void start(ImageView view) {
        // Clears any earlier view first, so starting on a new icon never leaves the old one
        // pulsing.
        stop();
        this.view = view;
        // A null view just leaves nothing animating.
        if (view != null) {
            AlphaAnimation animation = new AlphaAnimation(1f, 0.3f);
            animation.setDuration(400);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            view.startAnimation(animation);
        }
    }

    public void stop() {
        if (view != null) {
            view.clearAnimation();
            // Forgetting the view makes a second stop do nothing.
            view = null;
        }
    }
}
