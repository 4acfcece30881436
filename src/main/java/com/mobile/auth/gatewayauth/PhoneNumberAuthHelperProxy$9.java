/*
 * Runnable that reports a plain token request as failed with code "600015". It calls onTokenFailed
 * with that code, a fixed message, and a ResultMessageBuilder message built from the same pair,
 * plus the captured key, listener, processor, monitor and extra. It then logs "justGetToken
 * Timeout!" and checks no CallbackGuard first.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.utils.ResultMessageBuilder;

class PhoneNumberAuthHelperProxy$9 implements Runnable {
	public final PhoneNumberAuthHelperProxy proxy;
	public final String key;
	public final TokenResultListener listener;
	public final ResultCodeProcessor resultCodeProcessor;
	public final MonitorStruct monitorStruct;
	public final String extra;

	public PhoneNumberAuthHelperProxy$9(PhoneNumberAuthHelperProxy proxy,String key,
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
			PhoneNumberAuthHelperProxy.onTokenFailed(proxy, "600015",
					"\u8bf7\u6c42\u8d85\u65f6", ResultMessageBuilder.build(
							"600015", "\u8bf7\u6c42\u8d85\u65f6"),
					key,listener,
					resultCodeProcessor, monitorStruct, extra);
			// Runs only if onTokenFailed returned normally; otherwise the throwable goes to
			// ExceptionProcessor and no timeout is logged.
			PhoneNumberAuthHelperProxy.getLogger(proxy).e("justGetToken Timeout!");
		} catch (Throwable e) {
			try {
				ExceptionProcessor.processException(e);
			} catch (Throwable error) {
				ExceptionProcessor.processException(error);
			}
		}
	}
}
