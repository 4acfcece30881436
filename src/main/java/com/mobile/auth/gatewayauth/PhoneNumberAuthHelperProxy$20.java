/*
 * Runnable that fails a pending request by calling the wrapped callback's onError with a
 * RequestResult.failure carrying code "600015" and a fixed message, the same code $7 and $9 report
 * with a timeout log. Any Throwable goes to ExceptionProcessor, once more if that report throws.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;

class PhoneNumberAuthHelperProxy$20 implements Runnable {
    public final PhoneNumberAuthHelperProxy proxy;
    public final RequestCallback callback;

    public PhoneNumberAuthHelperProxy$20(PhoneNumberAuthHelperProxy proxy,RequestCallback callback) {
        this.proxy = proxy;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            callback.onError(RequestResult.failure(
                    "600015", "\u8bf7\u6c42\u8d85\u65f6"));
        } catch (Throwable tr) {
            try {
                ExceptionProcessor.processException(tr);
            } catch (Throwable tx) {
                ExceptionProcessor.processException(tx);
            }
        }
    }
}
