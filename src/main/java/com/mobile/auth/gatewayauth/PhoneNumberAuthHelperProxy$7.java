/*
 * Runnable that reports a login-token request as failed with code "600015". It calls
 * onLoginTokenFailed with that code, a fixed message, and the result message that
 * ResultMessageBuilder builds from the same pair. It also passes on the key, listener, processor,
 * monitor and extra captured at construction, then logs "justGetLoginToken Timeout!". Unlike the
 * request callbacks, it checks no CallbackGuard before reporting.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.utils.ResultMessageBuilder;

class PhoneNumberAuthHelperProxy$7 implements Runnable {
    public final PhoneNumberAuthHelperProxy proxy;
    public final String key;
    public final TokenResultListener listener;
    public final ResultCodeProcessor resultCodeProcessor;
    public final MonitorStruct monitorStruct;
    public final String extra;

    public PhoneNumberAuthHelperProxy$7(PhoneNumberAuthHelperProxy proxy,String key,
                                        TokenResultListener listener,
                                        ResultCodeProcessor resultCodeProcessor, MonitorStruct monitorStruct, String extra) {
        this.proxy = proxy;
        this.key = key;
        this.listener = listener;
        this.resultCodeProcessor = resultCodeProcessor;
        this.monitorStruct = monitorStruct;
        this.extra = extra;
    }

    @Override
    public void run() {
        try {
            PhoneNumberAuthHelperProxy.onLoginTokenFailed(proxy, "600015",
                    "\u8bf7\u6c42\u8d85\u65f6", ResultMessageBuilder.build(
                            "600015", "\u8bf7\u6c42\u8d85\u65f6"),
                    key,listener,
                    resultCodeProcessor, monitorStruct, extra);
            // Logging comes after the failure report, so if onLoginTokenFailed throws, this line
            // is skipped and the throwable goes to ExceptionProcessor.
            PhoneNumberAuthHelperProxy.getLogger(proxy).e("justGetLoginToken Timeout!");
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable error) {
                ExceptionProcessor.processException(error);
            }
        }
    }
}
