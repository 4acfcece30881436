// Stands in for the vendors' advertising id service (MSA), which is not served: every id is reported unsupported.
package com.elnolia.wd.common.util;

import android.content.Context;

/**
 * Asks for the device's advertising ids (OAID, AAID, VAID). The vendors' id service (MSA) is not
 * part of this build, so every id is reported as unsupported and empty.
 */
public final class MiitHelper {
    private final AppIdsUpdater updater;

    public MiitHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    public void getDeviceIds(Context context) {
        updater.onOaid(false, "");
        updater.onAaid(false, "");
        updater.onVaid(false, "");
    }

    public interface AppIdsUpdater {
        void onOaid(boolean isSupported, String oaid);

        void onAaid(boolean isSupported, String aaid);

        void onVaid(boolean isSupported, String vaid);
    }
}
