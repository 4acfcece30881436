package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.annotations.AuthNumber;

/**
 * One method per log level plus monitor. Each receives the whole message as one string.
 */
@AuthNumber
public interface PnsLoggerHandler {

	/**
	 * logger message
	 * @param message 日志详情
     */
	void debug(String message);

	/**
	 * logger message
	 * @param message 日志详情
     */
	void info(String message);

	/**
	 * logger message
	 * @param message 日志详情
     */
	void error(String message);

	/**
	 * logger message
	 * @param message 日志详情
     */
	void warning(String message);

	/**
	 * logger message
	 * @param message 日志详情
     */
    void verbose(String message);

	/**
	 * logger message
	 * @param message 日志详情
     */
	void monitor(String message);
}
