// Stand-in for the ByteDance hume channel reader (not served): this build's package carries no channel, so none is read.
package com.bytedance.hume.readapk;

import android.content.Context;

public final class HumeSDK {

    private HumeSDK() {
    }

    /**
     * Empty: callers then fall back to their own channel.
     */
    public static String getChannel(Context context) {
        return "";
    }
}
