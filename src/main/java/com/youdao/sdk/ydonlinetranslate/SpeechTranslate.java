/*
 * Entry point for translating speech data. lookup checks the callback and SDK initialization, then
 * passes the speech, listener, parameters, context and guid to SpeechTranslateRequest.send.
 */
package com.youdao.sdk.ydonlinetranslate;

import android.content.Context;

import com.youdao.sdk.ydonlinetranslate.other.SpeechTranslateRequest;
import com.youdao.sdk.ydtranslate.TranslateListener;

import core.SdkInitHelper;

import logging.SdkLogger;

/**
 * 翻译API类
 */
public class SpeechTranslate {


    public SpeechTranslateParameters parameters;

    private SpeechTranslate(SpeechTranslateParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Each call builds a new instance around the given parameters.
     */
    public static SpeechTranslate getInstance(SpeechTranslateParameters parameters) {
        return new SpeechTranslate(parameters);
    }

    /**
     * 翻译功能
     */
    public void lookup(String speech, String guid, TranslateListener ydTranslateListener) {

        /**
         * 如果没有设置翻译结果回调
         * 则提示空的
         */
        if (ydTranslateListener == null) {
            // With no listener there is no way to report anything, so the call returns after
            // logging.
            SdkLogger.log("translate result callback is null listener!");
            return;
        }
        /**
         * 判断context是否成功初始化
         */
        Context context = SdkInitHelper.getContext();
        if (context == null) {
            SdkLogger.log("This application may be not init,please use YouDaoApplication init");
        }
        SpeechTranslateRequest.send(speech, ydTranslateListener, parameters, context, guid);

    }


}
