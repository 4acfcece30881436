/*
 * Entry point for translating a picture. lookup checks the callback, SDK initialization and the
 * target language, then hands the picture, listener, parameters, context and guid to
 * OcrTranslateRequest.send.
 */
package com.youdao.sdk.ydonlinetranslate;

import android.content.Context;

import com.youdao.sdk.ydonlinetranslate.other.OcrTranslateRequest;
import com.youdao.sdk.ydtranslate.TranslateErrorCode;

import language.Language;
import core.SdkInitHelper;

import logging.SdkLogger;

/**
 * 翻译API类
 */
public class OcrTranslate {


    public OcrTranslateParameters parameters;

    private OcrTranslate(OcrTranslateParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns a new object on every call rather than a shared one.
     */
    public static OcrTranslate getInstance(OcrTranslateParameters parameters) {
        return new OcrTranslate(parameters);
    }

    /**
     * 翻译功能
     */
    public void lookup(String pic, String guid, OcrTranslateListener ydTranslateListener) {

        /**
         * 如果没有设置翻译结果回调
         * 则提示空的
         */
        if (ydTranslateListener == null) {
            // With no listener there is nowhere to report, so the call only logs.
            SdkLogger.log("translate result callback is null listener!");
            return;
        }
        /**
         * 判断context是否成功初始化
         */
        Context context = SdkInitHelper.getContext();
        if (context == null) {
            SdkLogger.log("This application may be not init,please use YouDaoApplication init");
            // The guid is passed back so the caller can match this error to its request.
            ydTranslateListener.onError(TranslateErrorCode.CONTEXT_ERROR, guid);
            return;
        }
        // The target must be a concrete language, so AUTO is rejected before any request is sent.
        if (parameters.getTo() == Language.AUTO) {
            ydTranslateListener.onError(TranslateErrorCode.TRANS_LANGUAGE_ERROR, guid);
            return;
        }

        OcrTranslateRequest.send(pic, ydTranslateListener, parameters, context, guid);

    }


}
