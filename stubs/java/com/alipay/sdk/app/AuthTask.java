// Stand-in for the Alipay SDK's authorisation (sign-in service, not served): answers "not authorised" unless a test's own call sets an auth code.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    private static String testAuthCode;

    public AuthTask(Activity activity) {
    }

    /**
     * For tests only: a non-null code makes every authorisation succeed with it; null (the start
     * state) makes it refuse again.
     */
    public static void setTestAuthCode(String authCode) {
        testAuthCode = authCode;
    }

    /**
     * Returns resultStatus, result and memo: "9000" with result_code 200 and the auth code when
     * authorised, else "6001" and an empty result.
     */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        String authCode = testAuthCode;
        Map<String, String> result = new HashMap<>();
        if (authCode == null) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "not authorised");
        } else {
            result.put("resultStatus", "9000");
            result.put("result", "success=true&result_code=200&auth_code=" + authCode);
            result.put("memo", "");
        }
        return result;
    }
}
