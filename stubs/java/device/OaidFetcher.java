// Stand-in for the outside OAID helper (not served): there is no OAID provider here, so every request fails.
package device;

import android.content.Context;

public final class OaidFetcher {

    private OaidFetcher() {
    }

    public static void fetch(Context context, OaidCallback callback) {
        callback.onError(new UnsupportedOperationException("no OAID provider on this device"));
    }
}
