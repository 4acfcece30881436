/*
 * Adapts the raw callback of a token request into delivery to a TokenResultListener. onSuccess and
 * onError cast their argument to RequestResult and hand it to a handler, which acts only when the
 * CallbackGuard allows delivery. On success the handler records the cache flag on the shared
 * MonitorStruct and calls PhoneNumberAuthHelperProxy.onTokenSuccess with the result data. On
 * failure it forces the cache flag to "false", stores the carrier failure data and calls
 * onTokenFailed. Each stage catches Throwable and gives it to ExceptionProcessor, and gives a
 * second throwable to it once more if that report throws.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

class PhoneNumberAuthHelperProxy$10  implements RequestCallback {
    public final PhoneNumberAuthHelperProxy proxy;
    /**
     * Checked before every delivery; when canDeliver() returns false the result is dropped and the
     * monitor is not written.
     */
    public final CallbackGuard checker;
    /**
     * Monitoring dot structure
     */
    public final MonitorStruct monitorStruct;
    public final String key;
    public final ResultCodeProcessor resultCodeProcessor;
    public final TokenResultListener listener;
    public final String extra;

    public PhoneNumberAuthHelperProxy$10(PhoneNumberAuthHelperProxy proxy,CallbackGuard checker, MonitorStruct monitorStruct, String key, ResultCodeProcessor resultCodeProcessor, TokenResultListener listener, String extra) {
        this.proxy = proxy;
        this.checker = checker;
        this.monitorStruct = monitorStruct;
        this.key = key;
        this.resultCodeProcessor = resultCodeProcessor;
        this.listener = listener;
        this.extra = extra;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            // An argument that is not a RequestResult throws ClassCastException here, which the
            // catch below reports instead of passing to the caller.
            handleSuccessResult((RequestResult) result);
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable error) {
                // Only one retry: if this second report also throws, the throwable leaves
                // onSuccess.
                ExceptionProcessor.processException(error);
            }
        }
    }

    public void handleSuccessResult(RequestResult result) {
        try {
            if (checker.canDeliver()) {
                // The boolean is stored as the string "true" or "false", matching the literal
                // "false" the failure path writes.
                monitorStruct.setCache(String.valueOf(result.isCache()));
                PhoneNumberAuthHelperProxy.onTokenSuccess(proxy, true, key, resultCodeProcessor, monitorStruct,
                        result.getResultData(), listener, extra);
            }
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable error) {
                ExceptionProcessor.processException(error);
            }
        }
    }

    @Override
    public void onError(Object result) {
        try {
            handleFailureResult((RequestResult) result);
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable error) {
                ExceptionProcessor.processException(error);
            }
        }
    }

    public void handleFailureResult(RequestResult result) {
        try {
            if (checker.canDeliver()) {
                // A failed request is never recorded as cached, so the flag is set to "false"
                // before the carrier failure data is stored.
                monitorStruct.setCache("false");
                monitorStruct.setCarrierFailedResultData(result.getResultData());
                // Note the argument order: onTokenFailed takes listener before
                // resultCodeProcessor, the reverse of onTokenSuccess, so swapping them by mistake
                // still compiles only if the types allow it.
                PhoneNumberAuthHelperProxy.onTokenFailed(proxy,result.getCode(), result.getMsg(), result.getResultMessage(), key, listener, resultCodeProcessor,
                        monitorStruct, extra);
            }
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable error) {
                ExceptionProcessor.processException(error);
            }
        }
    }
}
