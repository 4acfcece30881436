// Stand-in for the phone-number one-tap auth SDK (not served): a result read from its json.
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRet {

    private final String code;
    private final String token;

    private TokenRet(String code, String token) {
        this.code = code;
        this.token = token;
    }

    public static TokenRet fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // Keeps code and token only, while the SDK's TokenRet also offers getMsg.
        return new TokenRet(object.optString("code"), object.optString("token", null));
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
