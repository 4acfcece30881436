/*
 * Parses once in the constructor and then only exposes getters, so the values don't change
 * afterwards. Any field left unset stays null.
 */
package auth;

import java.util.Map;

/**
 * Alipay's answer to an authorisation: resultStatus from the map, and result_code and auth_code
 * from its result string of name=value pairs joined by &. With removeBrackets, a value in double
 * quotes loses them.
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * A null map leaves all three fields null. A map without result still sets resultStatus but
     * leaves resultCode and authCode null.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // Splits at the first =, so a value may itself contain =. A pair with no = is skipped,
            // and names other than the two below are ignored.
            int equals = pair.indexOf('=');
            if (equals < 0) {
                continue;
            }
            String value = pair.substring(equals + 1);
            // The length check keeps a lone " as it is, while "" becomes an empty string.
            if (removeBrackets && value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // A name that appears twice keeps its last value.
            switch (pair.substring(0, equals)) {
                case "result_code":
                    resultCode = value;
                    break;
                case "auth_code":
                    authCode = value;
                    break;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
