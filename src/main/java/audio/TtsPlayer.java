/*
 * Starts the icon's pulse before asking the shared player to play, and passes itself as that
 * player's callback. Every end of playback the player reports then stops the pulse.
 */
package audio;

import android.content.Context;
import android.widget.ImageView;

import app.audio.AudioPlayManager;
import app.audio.AudioPlayer;
import media.WaveAnimator;

/**
 * Reads a translation aloud from its speak URL through the shared AudioPlayer; the given icon
 * pulses while it plays.
 */
public final class TtsPlayer implements AudioPlayManager.PlayCallback {
    private final WaveAnimator animator = new WaveAnimator();

    public void play(Context context, String url, ImageView icon) {
        animator.start(icon);
        AudioPlayer.getInstance().play(url, this);
    }

    /**
     * Asks the shared player, so this is true while any sound plays there, not only a sound this
     * object started.
     */
    public boolean isPlaying() {
        return AudioPlayer.getInstance().isPlaying();
    }

    /**
     * Stops the animation directly as well, without waiting for a callback from the player.
     */
    public void stop() {
        AudioPlayer.getInstance().stop();
        animator.stop();
    }

    /**
     * Stop, completion, error and release all end the pulse the same way.
     */
    @Override
    public void onStop() {
        animator.stop();
    }

    /**
     * Progress and preparation need no change to the icon.
     */
    @Override
    public void onProgress(long time) {
    }

    @Override
    public void onComplete() {
        animator.stop();
    }

    @Override
    public void onPlayError(String errorMsg) {
        animator.stop();
    }

    @Override
    public void onRelease() {
        animator.stop();
    }

    @Override
    public void onPrepared() {
    }
}
