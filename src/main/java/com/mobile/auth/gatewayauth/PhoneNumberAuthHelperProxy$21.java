/*
 * Wraps a RequestCallback for the login-phone request. A successful RequestResult is reduced to
 * its LoginPhoneInfo: the number is written to the shared MonitorStruct and saved on the proxy,
 * and the monitor gets the converted success code. The LoginPhoneInfo, not the RequestResult, then
 * goes to the wrapped callback. A failure sets cache to "false", stores the carrier failure data,
 * logs the error detail and passes the original RequestResult to onError. Neither path does
 * anything unless CallbackGuard.canDeliver() returns true, and every Throwable is routed to
 * ExceptionProcessor.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

class PhoneNumberAuthHelperProxy$21 implements RequestCallback {
    public final PhoneNumberAuthHelperProxy proxy;
    public final CallbackGuard checker;
    public final MonitorStruct monitorStruct;
    public final ResultCodeProcessor resultCodeProcessor;
    /**
     * Receives a LoginPhoneInfo from onSuccess but a RequestResult from onError, so an
     * implementation must cast according to which method was called.
     */
    public final RequestCallback callback;

    public PhoneNumberAuthHelperProxy$21(PhoneNumberAuthHelperProxy proxy,CallbackGuard checker, MonitorStruct monitorStruct,
                             ResultCodeProcessor resultCodeProcessor, RequestCallback callback) {
        this.proxy = proxy;
        this.checker = checker;
        this.monitorStruct = monitorStruct;
        this.resultCodeProcessor = resultCodeProcessor;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            // A non-RequestResult argument throws ClassCastException here and is reported by the
            // catch below; the wrapped callback is then never called.
            handleLoginPhoneSuccess((RequestResult) result);
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable error) {
                ExceptionProcessor.processException(error);
            }
        }
    }

    public void handleLoginPhoneSuccess(RequestResult result) {
        try {
            if (checker.canDeliver()) {
                monitorStruct.setCache(String.valueOf(result.isCache()));
                // If this returns null, the next line throws NullPointerException, the catch
                // reports it and callback.onSuccess is skipped.
                LoginPhoneInfo loginPhoneInfo = result.getLoginPhoneInfo();
                monitorStruct.setPhoneNumber(loginPhoneInfo.getPhoneNumber());
                // The number is recorded on the monitor and saved on the proxy before the callback
                // runs; if either call throws, callback.onSuccess is never reached.
                proxy.savePhoneNumber(loginPhoneInfo.getPhoneNumber());
                // The success code "600000" goes through resultCodeProcessor, so the monitor holds
                // the converted code.
                monitorStruct.setAuthSdkCode(resultCodeProcessor.convertCode("600000"));
                callback.onSuccess(loginPhoneInfo);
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
            handleLoginPhoneFailure((RequestResult) result);
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable error) {
                ExceptionProcessor.processException(error);
            }
        }
    }

    public void handleLoginPhoneFailure(RequestResult result) {
        try {
            if (checker.canDeliver()) {
                monitorStruct.setCache("false");
                monitorStruct.setCarrierFailedResultData(result.getResultData());
                // The log is written before the callback, so the failure detail is recorded even
                // if callback.onError throws.
                PhoneNumberAuthHelperProxy.getLogger(proxy)
                        .e("justGetLoginPhone failed!", result.getErrorDetail());
                // The RequestResult is passed on unchanged, so the caller sees the raw code,
                // message and result data.
                callback.onError(result);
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
