// Stand-in for the phone-number one-tap auth SDK (not served): the pre-login result listener.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {

    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String errorMsg);
}
