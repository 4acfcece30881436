// Stand-in for the phone-number one-tap auth SDK (not served): the page-event codes its callers switch on.
package com.mobile.auth.gatewayauth;

public final class ResultCode {

    public static final String CODE_ERROR_USER_CANCEL = "700000";
    public static final String CODE_ERROR_USER_SWITCH = "700001";
    public static final String CODE_ERROR_USER_LOGIN_BTN = "700002";
    public static final String CODE_ERROR_USER_CHECKBOX = "700003";
    public static final String CODE_ERROR_USER_PROTOCOL_CONTROL = "700004";

    private ResultCode() {
    }
}
