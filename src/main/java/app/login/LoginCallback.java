/*
 * Receives LoginManager's one-tap login results: the token, error text, cancel, dismissal, page
 * opening, custom layout creation and forwarded UI clicks.
 */
package app.login;

import android.view.View;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public interface LoginCallback {
    void onSuccess(String token);

    void onError(String msg);

    void onDismissed();

    void onCancel();

    void onPageCreated(View view);

    void onAuthPageOpened();

    void onUiEvent(String viewType, Object data, PhoneNumberAuthHelper authHelper);
}
