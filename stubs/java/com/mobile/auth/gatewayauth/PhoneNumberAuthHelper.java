// Stand-in for the phone-number one-tap auth SDK (sign-in service, not served): the environment check fails unless a test has set a token.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens no authorisation page and reaches no carrier. By default the environment check reports a
 * failure to the listener. Only a test's own call to {@link #setTestToken(String)} makes the check
 * pass and {@link #getLoginToken(Context, int)} hand that token to the listener. Results reach the
 * listener as TokenRet json, on the calling thread.
 */
public class PhoneNumberAuthHelper {

    public static final int SERVICE_TYPE_LOGIN = 2;

    private static final String CODE_TOKEN_SUCCESS = "600000";
    private static final String CODE_PAGE_OPENED = "600001";
    private static final String CODE_ENV_CHECK_FAILED = "600008";
    private static final String CODE_ENV_AVAILABLE = "600024";

    private static String testToken;

    private final Reporter reporter = new Reporter();
    private TokenResultListener authListener;

    private PhoneNumberAuthHelper(TokenResultListener authListener) {
        this.authListener = authListener;
    }

    /**
     * For tests only: a non-null token passes the environment check and is handed out as the
     * login token; null (the start state) makes the check fail again.
     */
    public static void setTestToken(String token) {
        testToken = token;
    }

    /**
     * Each call builds a new helper, unlike the real SDK, whose getInstance hands back one shared
     * helper; a listener set on one helper here is not seen by helpers got later.
     */
    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener authListener) {
        return new PhoneNumberAuthHelper(authListener);
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String authSdkInfo) {
    }

    public void setAuthListener(TokenResultListener authListener) {
        this.authListener = authListener;
    }

    public boolean checkEnvAvailable() {
        return testToken != null;
    }

    public void checkEnvAvailable(int serviceType) {
        if (testToken != null) {
            reportSuccess(CODE_ENV_AVAILABLE, "environment check passed", null);
        } else {
            reportFailure(CODE_ENV_CHECK_FAILED, "environment check failed: no carrier to sign in with");
        }
    }

    /**
     * The timeout is ignored, and the string handed on success is a fixed message rather than a
     * carrier name.
     */
    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        if (testToken != null) {
            listener.onTokenSuccess("pre-login done");
        } else {
            listener.onTokenFailed("", "environment check failed: no carrier to sign in with");
        }
    }

    public void getLoginToken(Context context, int timeout) {
        String token = testToken;
        if (token == null) {
            reportFailure(CODE_ENV_CHECK_FAILED, "environment check failed: no carrier to sign in with");
            return;
        }
        reportSuccess(CODE_PAGE_OPENED, "authorisation page opened", null);
        reportSuccess(CODE_TOKEN_SUCCESS, "token issued", token);
    }

    /**
     * The listener is kept nowhere, so the 700000-series page events in ResultCode never reach
     * callers here; the real SDK reports taps on its page through it.
     */
    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void addAuthRegistViewConfig(String key, AuthRegisterViewConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    private void reportSuccess(String code, String msg, String token) {
        if (authListener != null) {
            authListener.onTokenSuccess(tokenRet(code, msg, token));
        }
    }

    private void reportFailure(String code, String msg) {
        if (authListener != null) {
            authListener.onTokenFailed(tokenRet(code, msg, null));
        }
    }

    private static String tokenRet(String code, String msg, String token) {
        try {
            JSONObject json = new JSONObject().put("code", code).put("msg", msg);
            if (token != null) {
                json.put("token", token);
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Reporter {
        public void setLoggerEnable(boolean enable) {
        }
    }
}
