// Stands in for the translation SDK's logger: writes to the Android log.
package logging;

import android.util.Log;

public class SdkLogger {

    private static final String TAG = "TranslateSdk";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
