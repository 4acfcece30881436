// Stand-in for the outside device-id helper (not served): an app may read no hardware id, so none is given.
package device;

import android.app.Application;
import android.content.Context;

public final class DeviceHelper {

    private DeviceHelper() {
    }

    public static void init(Application application) {
    }

    /**
     * Empty: callers then fall back to their own id.
     */
    public static String getDeviceId(Context context) {
        return "";
    }
}
