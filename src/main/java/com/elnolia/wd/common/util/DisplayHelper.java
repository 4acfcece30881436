/*
 * Adds 0.5 before truncating, to round to the nearest pixel: 10 dp at density 2.75 gives 28.
 */
package com.elnolia.wd.common.util;

import android.content.Context;

public final class DisplayHelper {
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
