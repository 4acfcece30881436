// Stand-in for the phone-number one-tap auth SDK (not served): receives TokenRet json.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String tokenRet);

    void onTokenFailed(String tokenRet);
}
