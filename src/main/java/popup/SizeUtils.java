/*
 * Scales dp by display density and rounds: 16 dp at density 1.5 gives 24 px.
 */
package popup;

import android.content.Context;

/**
 * Sizes in dp to pixels of the screen.
 */
public final class SizeUtils {
    private SizeUtils() {
    }

    public static int toPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
