/*
 * Static helpers that take a LoginCallback, and for bindView also a View; each body is empty, so
 * calls have no effect.
 */
package app.login;

import android.view.View;

public final class LoginCallbackUtils {

    public static void clearCallback(LoginCallback callback) {
    }

    public static void resetCallback(LoginCallback callback) {
    }

    public static void bindView(LoginCallback callback, View view) {
    }

}
