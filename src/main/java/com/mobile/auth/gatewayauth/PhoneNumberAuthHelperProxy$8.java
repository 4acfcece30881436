/*
 * Turns the raw callback of a login-token request into delivery to a TokenResultListener.
 * onSuccess and onError cast their argument to RequestResult and pass it to a handler, which does
 * nothing unless CallbackGuard.canDeliver() returns true. On success the cache flag is copied onto
 * the shared MonitorStruct and the result data goes to
 * PhoneNumberAuthHelperProxy.onLoginTokenSuccess. On failure the cache flag is forced to "false",
 * the carrier failure data is stored, and code, message and result message go to
 * onLoginTokenFailed. Every stage catches Throwable and reports it to ExceptionProcessor,
 * reporting a second throwable once more.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

class PhoneNumberAuthHelperProxy$8 implements RequestCallback {
	public final PhoneNumberAuthHelperProxy proxy;
	/**
	 * Consulted before each delivery; if canDeliver() returns false, neither the monitor nor the
	 * listener is touched.
	 */
	public final CallbackGuard checker;
	/**
	 * Monitoring dot structure
	 */
	public final MonitorStruct monitorStruct;
	public final String key;
	public final TokenResultListener listener;
	public final ResultCodeProcessor resultCodeProcessor;
	public final String extra;

	public PhoneNumberAuthHelperProxy$8(PhoneNumberAuthHelperProxy proxy,CallbackGuard checker, MonitorStruct monitorStruct, String key,
										TokenResultListener listener, ResultCodeProcessor resultCodeProcessor, String extra) {
		this.proxy = proxy;
		this.checker = checker;
		this.monitorStruct = monitorStruct;
		this.key = key;
		this.listener = listener;
		this.resultCodeProcessor = resultCodeProcessor;
		this.extra = extra;
	}

	@Override
	public void onSuccess(Object result) {
		try {
			// A non-RequestResult argument throws ClassCastException here, which is reported
			// rather than passed to the caller.
			handleSuccessResult((RequestResult) result);
		} catch (Throwable e) {
			try {
				ExceptionProcessor.processException(e);
			} catch (Throwable error) {
				ExceptionProcessor.processException(error);
			}
		}
	}

	public void handleSuccessResult(RequestResult result) {
		try {
			if (checker.canDeliver()) {
				// Stored as the string form of the boolean, so the monitor holds "true" or
				// "false", the same form the failure path writes.
				monitorStruct.setCache(String.valueOf(result.isCache()));
				PhoneNumberAuthHelperProxy.onLoginTokenSuccess(proxy, true, key, listener, 
						resultCodeProcessor, result.getResultData(), monitorStruct, extra);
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
				// A failed request never counts as cached, whatever the result says.
				monitorStruct.setCache("false");
				monitorStruct.setCarrierFailedResultData(result.getResultData());
				// onLoginTokenFailed takes listener before resultCodeProcessor, the reverse of
				// onLoginTokenSuccess, so check the order when editing either call.
				PhoneNumberAuthHelperProxy.onLoginTokenFailed(proxy, result.getCode(), result.getMsg(), result.getResultMessage(), key, listener, resultCodeProcessor,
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
