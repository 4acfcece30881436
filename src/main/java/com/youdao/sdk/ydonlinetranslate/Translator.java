/*
 * Entry point for text translation. lookup checks the callback and SDK initialization, then hands
 * the query, listener, parameters, context and guid to TranslateRequest.send.
 */
package com.youdao.sdk.ydonlinetranslate;

import android.content.Context;

import com.youdao.sdk.ydonlinetranslate.other.TranslateRequest;
import com.youdao.sdk.ydtranslate.TranslateListener;
import com.youdao.sdk.ydtranslate.TranslateParameters;

import core.SdkInitHelper;

import logging.SdkLogger;

public class Translator {

    public TranslateParameters parameters;

    private Translator(TranslateParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns a new instance on every call, so separate instances do not share the lock that
     * lookup takes.
     */
    public static Translator getInstance(TranslateParameters parameters) {
        return new Translator(parameters);
    }

    /**
     * 同步翻译功能
     */
    public synchronized void lookup(String query, String guid, TranslateListener ydTranslateListener) {

        /**
         * 如果没有设置翻译结果回调
         * 则提示空的
         */
        if (ydTranslateListener == null) {
            SdkLogger.log("translate result callback is null listener!");
            return;
        }
        /**
         * 判断context是否成功初始化
         */
        Context context = SdkInitHelper.getContext();
        // An uninitialized SDK ends the call after logging, without any listener callback.
        if (context == null) {
            SdkLogger.log("This application may be not init,please use YouDaoApplication init");
            return;
        }

        parameters.getFrom();
        parameters.getTo();

        // The instance lock is held while send runs, so concurrent lookups on the same Translator
        // enter it one at a time.
        TranslateRequest.send(
                query, ydTranslateListener, parameters, context, guid
        );
    }


}
