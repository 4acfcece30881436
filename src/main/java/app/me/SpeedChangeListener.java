/*
 * Saves the seek bar's speed to AnalyticsManager on every progress change, whether or not the user
 * made it; the other two callbacks do nothing.
 */
package app.me;

import com.xw.repo.BubbleSeekBar;

import app.core.AnalyticsManager;

public final class SpeedChangeListener implements BubbleSeekBar.OnProgressChangedListener {
  @Override
  public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat,
      boolean fromUser) {
    // Map the seek bar's rounded values back to the speed steps
    float value = progressFloat;
    // For example, 1.8 is stored as 1.75, while 1.5 or 2.0 pass through unchanged.
    if (progressFloat == 0.8f) {
      value = 0.75f;
    } else if (progressFloat == 1.8f) {
      value = 1.75f;
    } else if (progressFloat == 1.3f) {
      value = 1.25f;
    }
    AnalyticsManager.getInstance().setAudioSpeed(value);

  }

  @Override
  public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat,
      boolean fromUser) {

  }

  @Override
  public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

  }
}
