// Stand-in for the Umeng analytics SDK (not served): there is no analytics server, so events are dropped.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    /**
     * Umeng ties later events to this account; this stub ignores the call.
     */
    public static void onProfileSignIn(String userId) {
    }
}
